/*
 * A form that creates a question-and-answer activity for one of the courses passed in the intent.
 * initView fills a picker with the course names, shows the first one, and installs a menu action.
 * That action validates the input, shows a loading dialog and asks the presenter to create an
 * activity of type "QA" for the chosen course, with a picture flag taken from the image picker.
 * showStageDialog lets the user pick another course and updates currentPosition, which the submit
 * action reads.
 */
package com.open.face2facestudent.business.question;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.renlarel.base.ImgPickWithTxtActivity;
import com.renlarel.common.view.wheelview.SinglePickerPopWin;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.StrUtils;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facestudent.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(QuestionSectionPresenter.class)
public class QuestionSectionActivity extends ImgPickWithTxtActivity<QuestionSectionPresenter> {
    TextView send_work_title_edt;
    TextView send_work_course_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("问答活动");
        initView();
    }

    ArrayList<CoursesBean> coursesBeans;

    private void initView() {
        // If the "params1" list is missing, a toast is shown and the method returns before the
        // views, picker data and menu action are set up.
        coursesBeans = (ArrayList<CoursesBean>) getIntent().getSerializableExtra("params1");
        if (coursesBeans == null) {
            showToast("课程数据异常，请稍后重试");
            return;
        }
        send_work_title_edt = (TextView) findViewById(R.id.send_work_title_edt);
        send_work_course_tv = (TextView) findViewById(R.id.send_work_course_tv);
        if (!coursesBeans.isEmpty()) {
            for (int i = 0; i < coursesBeans.size(); i++) {
                pickerStageData.add(coursesBeans.get(i).getName());
            }
            // currentPosition starts at 0, so the first course is preselected; for courses [A, B],
            // A is shown.
            mStrStage = pickerStageData.get(currentPosition);
            send_work_course_tv.setText(mStrStage);
        }
        send_work_course_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStageDialog();
            }
        });
        menuClick = new Action1<MenuItem>() {
            @Override
            public void call(MenuItem menuItem) {
                try {
                    String content = edit_speak_content.getText().toString();
                    // The checks run in order and the first failure throws InputNullException,
                    // whose message is toasted and nothing is sent; limits are 500 characters for
                    // content and 30 for the title, so a 31-character title is rejected.
                    StrUtils.checkString(content.length()<=500,"活动说明不能超过500字");
                    String title = StrUtils.checkEditString(send_work_title_edt, "请输入活动标题");
                    StrUtils.checkString(title.length()<=30,"活动标题不能超过30字");
                    StrUtils.checkString(!coursesBeans.isEmpty(),"课程数据异常，请稍后重试");
                    DialogManager.getInstance().showNetLoadingView(QuestionSectionActivity.this);
                    // The value passed as courseId is the chosen course's getClazzId, and the
                    // picture flag is true when any image is selected.
                    getPresenter().createActivity(content,title,"QA"
                        ,coursesBeans.get(currentPosition).getClazzId(),
                            !imagePicker.getSelectedImages().isEmpty());
                } catch (InputNullException e) {
                    e.printStackTrace();
                    showToast(e.getMessage());
                }
            }
        };
    }

    List<String> pickerStageData = new ArrayList<>();
    String mStrStage = "";
    /**
     * Indexes both pickerStageData and coursesBeans; the two stay aligned because names are added
     * in course order.
     */
    int currentPosition = 0;

    private void showStageDialog() {
        ScreenUtils.closeKeybord(this);
        SinglePickerPopWin mStagePicker = new SinglePickerPopWin.Builder(this,
                new SinglePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(String stage) {
                        mStrStage = stage;
                        // The position comes from the name's first occurrence, so if two courses
                        // share a name, the earlier one is selected.
                        currentPosition = pickerStageData.indexOf(stage);
                        send_work_course_tv.setText(stage);
                    }
                }).dataList(pickerStageData).build();
        mStagePicker.showPopWin(this);
    }


    @Override
    protected int getCotentViewId() {
        // Layout supplied to ImgPickWithTxtActivity through this hook.
        return R.layout.activity_questionsection;
    }
}
