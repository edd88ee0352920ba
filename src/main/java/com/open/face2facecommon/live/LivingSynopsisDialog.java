/*
 * Dialog anchored to the bottom of the screen that shows the current course's type, time, teacher,
 * title and description, taken from a LivingContract.LivingBusiness. All text is filled in once in
 * the constructor, so a dialog built earlier keeps its old values if the course changes. The
 * caller sets the height and the width fills the screen.
 */
package com.open.face2facecommon.live;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.open.face2facecommon.R;
import com.open.live.base.LivingContract;

/**
 * 直播室课程简介dialog
 */
public class LivingSynopsisDialog extends Dialog{
    private Context context;
    private TextView courseDetailType, tvCourseTime, tvCourseTeacher, courseDetailTitle,courseDesc;

    public LivingSynopsisDialog(Context context, int height, LivingContract.LivingBusiness business) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        setContentView(R.layout.dialog_livingsynopsis);
        Window window = getWindow();
        window.getAttributes().gravity = Gravity.BOTTOM;  //设置对话框底部显示
        window.setWindowAnimations(R.style.MyPopwindow_anim_style);  //添加动画
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);//显示dialog大小
        // Tapping outside the window dismisses the dialog.
        setCanceledOnTouchOutside(true);
        courseDetailTitle = findViewById(R.id.courseDetailTitle);
        tvCourseTeacher = findViewById(R.id.tv_course_teacher);
        tvCourseTime = findViewById(R.id.tv_course_time);
        courseDetailType = findViewById(R.id.courseDetailType);
        courseDesc = findViewById(R.id.courseDesc);
        courseDetailType.setText(business.getCurrentCourseType());
        tvCourseTime.setText(business.getCurrentCourseTime());
        // An empty or null teacher shows a placeholder meaning there is no lecturing expert yet.
        tvCourseTeacher.setText(!TextUtils.isEmpty(business.getCurrentCourseTeacher())?business.getCurrentCourseTeacher():"暂无授课专家");
        courseDetailTitle.setText(business.getCurrentCourseName());
        // The description always has the course-intro prefix; an empty one shows the prefix
        // followed by a "none" marker.
        if(!TextUtils.isEmpty(business.getCurrentCourseDescription())){
            courseDesc.setText("课程简介：" + business.getCurrentCourseDescription());
        }else {
            courseDesc.setText("课程简介：无");
        }
    }

    /**
     * 显示对话框
     */
    public void showSynopsisDialog() {
        show();
    }
}
