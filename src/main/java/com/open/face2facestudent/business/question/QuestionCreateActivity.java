/*
 * Screen for posting a question with a title, text and optional pictures, built on
 * ImgPickWithTxtActivity. onCreate reads the course and activity ids from the intent, defaulting
 * to 0, and sets the menu action. That action validates the inputs, shows a loading dialog and
 * passes everything to QuestionPresenter.qaCreate.
 */
package com.open.face2facestudent.business.question;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import com.renlarel.base.ImgPickWithTxtActivity;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.StrUtils;
import com.open.face2facestudent.R;

import rx.functions.Action1;

/**
 * 提问
 */
@RequiresPresenter(QuestionPresenter.class)
public class QuestionCreateActivity extends ImgPickWithTxtActivity<QuestionPresenter> {
    EditText send_work_title_edt;
    String currentDesc = "";
    long courseId;
    long activityId ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("提问");
        // Here "params1" carries the course id and "params2" the activity id.
        courseId = getIntent().getLongExtra("params1", 0);
        activityId = getIntent().getLongExtra("params2", 0);
        send_work_title_edt = (EditText) findViewById(R.id.send_work_title_edt);
        menuClick = new Action1<MenuItem>() {
            @Override
            public void call(MenuItem menuItem) {
                try {
                    // Each check throws InputNullException with its message when it fails. The
                    // first failing rule is shown as a toast and nothing is sent. The title may be
                    // at most 20 characters and the content at most 500.
                    String title = StrUtils.checkEditString(send_work_title_edt, "请输入问题标题");
                    StrUtils.checkString(title.length() <= 20, "标题不能超过20字");

                    String content = StrUtils.checkEditString(edit_speak_content, "请输入问题内容");
                    StrUtils.checkString(content.length() <= 500, "问题说明" + "不能超过500字");

                    DialogManager.getInstance().showNetLoadingView(mContext, "上传中..." + currentDesc);
                    // The presenter is told whether any image is selected in the shared
                    // ImagePicker.
                    boolean hasImage = !ImagePicker.getInstance().getSelectedImages().isEmpty();
                    //提交

                    getPresenter().qaCreate(content,  title,activityId, courseId, hasImage);
                } catch (InputNullException e) {
                    e.printStackTrace();
                    showToast(e.getMessage());
                }
            }
        };

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns currentDesc, or an empty string when currentDesc is null or empty.
     */
    public String getInternetStr() {
        if (!TextUtils.isEmpty(currentDesc)) {
            return currentDesc;
        } else {
            return "";
        }
    }

    @Override
    protected int getCotentViewId() {
        return R.layout.activity_questioncreate;
    }

}
