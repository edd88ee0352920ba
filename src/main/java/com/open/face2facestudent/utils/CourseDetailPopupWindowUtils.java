/*
 * Shows a popup under an anchor view that describes a course and its main lecturer. It first logs
 * an analytics event and inflates layout_course_details. It then fills in the course name, brief,
 * lecturer name, title, workplace and photo, hiding the parts whose data is empty. Next it
 * configures the embedded WebView and, when the lecturer has an id, loads the lecturer's template
 * page. Finally it shows the popup, dims the activity window to 0.7 alpha, and puts alpha back to
 * 1 when the popup is dismissed.
 */
package com.open.face2facestudent.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renlarel.common.view.Solve7PopupWindow;
import com.renlarel.common.view.TextViewDrawable;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.utils.ImageUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.course.bean.LecturerBean;
import com.open.face2facestudent.R;

public class CourseDetailPopupWindowUtils {
    public static void showCourseDetail(final Activity mContext, View contextView, CoursesBean coursesBean) {
        TongjiUtil.tongJiOnEvent(mContext, "id_professorAndClassInfo_view");
        String courseName = coursesBean.getName();
        String courseBrief = coursesBean.description;
        LecturerBean mainTeacher = coursesBean.getMainTeacher();
        // Without a main teacher an empty LecturerBean is used so that the getters below stay
        // usable. The name then shows "暂无专家", the empty rows hide, and no page is loaded.
        if (mainTeacher == null) {
            mainTeacher = new LecturerBean();
        }
        String teacherName = mainTeacher.getName();
        String teacherAvatar = mainTeacher.photo;
        String professionalTitle = mainTeacher.title;
        String role = mainTeacher.workPlace;

        final Solve7PopupWindow mPopWindow;
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.layout_course_details, null);
        TextViewDrawable tvCourseName = (TextViewDrawable) view.findViewById(R.id.tv_course_name);
        TextView tvCourseBrief = (TextView) view.findViewById(R.id.tv_course_brief);
        TextView tvMainTeacther = (TextView) view.findViewById(R.id.tv_teacher_name);
        TextView tvTitleName = (TextView) view.findViewById(R.id.tv_mainteacther);
        SimpleDraweeView ivTeacherPhoto = (SimpleDraweeView) view.findViewById(R.id.iv_teacher_photo);
        TextView tvWorkPlace = (TextView) view.findViewById(R.id.tv_work_place);
        tvCourseName.setText(courseName);
        if (!TextUtils.isEmpty(courseBrief)) {
            // The whole text gets the "课程简介:" prefix, and SpannableHelper colours only that prefix
            // with main_course_title_color.
            tvCourseBrief.setText(new SpannableHelper("课程简介:  " + courseBrief).partTextViewColor("课程简介:", mContext.getResources().getColor(R.color.main_course_title_color)));
        } else {
            tvCourseBrief.setVisibility(View.GONE);
        }
        String teacherText = TextUtils.isEmpty(teacherName) ? "暂无专家" : teacherName;
        tvMainTeacther.setText(teacherText);

        // With no professional title, the title view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(professionalTitle)) {
            tvTitleName.setText("(" + professionalTitle + ")");
        }
        View roleMain = view.findViewById(R.id.ll_role);
        if (TextUtils.isEmpty(role)) {
            roleMain.setVisibility(View.GONE);
        } else {
            roleMain.setVisibility(View.VISIBLE);
            tvWorkPlace.setText(role);
        }
        view.findViewById(R.id.ll_brief);
        if (TextUtils.isEmpty(teacherAvatar)) {
            ivTeacherPhoto.setVisibility(View.GONE);
        } else {
            ImageUtils.displayImage(mContext, ivTeacherPhoto, teacherAvatar);
        }
        // The popup is as wide as the screen and as tall as its content.
        mPopWindow = new Solve7PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setAnimationStyle(R.style.anim_pop_bottombar);
        mPopWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A background drawable is set so that, with outside touch and focus enabled below, a tap
        // outside or the back key dismisses the popup.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        WebView webView = (WebView) view.findViewById(R.id.webview);

        WebSettings settings = webView.getSettings();
        //禁止加载本地的文件
        settings.setAllowFileAccess(false);// 默认为true
        // The two file-URL access settings exist only from API 16 (JELLY_BEAN), so they are set
        // behind this version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        //自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);//支持缩放
        settings.setBuiltInZoomControls(true);//设置是否显示缩放工具，true为显示。但不会显示具体缩放的工具，只有通过支持缩放才能看出来。
        settings.setUseWideViewPort(true);//让html自适应屏幕。
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        // 开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // The page URL carries the lecturer id and the lower-cased role. Without an id nothing is
        // loaded and the WebView stays empty.
        if (!TextUtils.isEmpty(mainTeacher.getIdentification())) {
            webView.loadUrl("https://api.coursehost.example/template.html?contentId=" + mainTeacher.getIdentification() + "&type=" + mainTeacher.getRole().toLowerCase());
        }
        mPopWindow.showAsDropDown(contextView);
        // lp is the activity window's attribute object. The same object is changed again in the
        // dismiss listener to undo the dimming.
        final WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.7f;
        // Since alpha was just set to 0.7, the else branch runs here and FLAG_DIM_BEHIND is added.
        if (lp.alpha == 1f) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
        view.findViewById(R.id.tv_course_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mPopWindow) {
                    mPopWindow.dismiss();
                }
            }
        });
        final ScrollView scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        // While a finger is down or moving on the WebView, the ScrollView is told not to
        // intercept, so the page can scroll itself. On ACTION_UP the ScrollView gets events back.
        // Returning false lets the WebView still handle every event.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // Dismissal from any path, including the close button, an outside tap or back, restores
        // the window's alpha to 1.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                mContext.getWindow().setAttributes(lp);
            }
        });
    }
}
