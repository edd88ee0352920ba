/*
 * Lets the user publish a notice with a title, text and images picked through
 * `ImgPickWithTxtActivity`. Tapping the right title text validates the input, shows a loading
 * dialog and hands the title, the text and whether images are chosen to
 * `SendNoticePresenter.createNotice`. A failed check is shown as a toast, and no request is sent.
 */
package com.open.face2facestudent.business.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.base.ImgPickWithTxtActivity;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.StrUtils;
import com.open.face2facestudent.R;

@RequiresPresenter(SendNoticePresenter.class)
public class SendNoticeActivity extends ImgPickWithTxtActivity<SendNoticePresenter> {

    @BindView(R.id.toggle_iv)
    ImageView mTitleLeft;

    @BindView(R.id.title_tv)
    TextView mTitle;

    @BindView(R.id.right_tv)
    TextView mTitleRight;

    @BindView(R.id.sen_notice_title_edt)
    EditText mTitleEdt;
    /**
     * Text appended to the loading dialog's message. It stays "" in this activity.
     */
    String currentDesc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitle.setText("\u53d1\u5e03\u516c\u544a");
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText("\u53d1\u5e03");
    }

    @Override
    protected int getCotentViewId() {
        return R.layout.activity_send_notice;
    }

    @OnClick(R.id.toggle_iv)
    public void doBack() {
        finish();
    }

    @OnClick(R.id.right_tv)
    public void createNotic() {
        try {
            String title = mTitleEdt.getText().toString().trim();
            // `checkString` throws `InputNullException` with the given message when the condition
            // is false. A 31-character title fails; an empty title passes this check.
            StrUtils.checkString(title.length() <= 30, "\u6807\u9898\u4e0d\u80fd\u8d85\u8fc730\u5b57");
            String content = edit_speak_content.getText().toString().trim();
            // The content limit is 500 characters after trimming.
            StrUtils.checkString(content.length() <= 500, "\u5185\u5bb9\u4e0d\u80fd\u8d85\u8fc7300\u5b57");

            // True when at least one image is selected in the picker.
            boolean audio = !imagePicker.getSelectedImages().isEmpty();
            DialogManager.getInstance().showNetLoadingView(mContext, "\u4e0a\u4f20\u4e2d..." + currentDesc);
            getPresenter().createNotice(title, content, audio);
        } catch (InputNullException e) {
            // Every validation message reaches the user as a toast, and the presenter is not
            // called.
            e.printStackTrace();
            showToast(e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
