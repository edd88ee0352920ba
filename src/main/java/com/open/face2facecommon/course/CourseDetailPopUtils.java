/*
 * Builds and shows a popup with a course's name, description, assistant and main teacher,
 * including the teacher's photo and an intro page loaded in a WebView. The caller's activity
 * window is dimmed to 0.7 alpha while the popup is shown. The dismiss listener restores alpha 1
 * and destroys the WebView, so each call inflates a new layout. initWebViewSetting prepares that
 * WebView before any page is loaded into it.
 */
package com.open.face2facecommon.course;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlarel.base.FrecoFactory;
import com.renlarel.common.view.Solve7PopupWindow;
import com.renlarel.common.view.TextViewDrawable;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.open.face2facecommon.R;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.course.bean.LecturerBean;

public class CourseDetailPopUtils {


    /**
     * Logs a statistics event, then fills the layout and shows the popup under rootView. Most
     * empty fields hide their row or show a placeholder rather than blank text.
     */
    public static void showCourseDetail(Activity mContext, View rootView, CoursesBean coursesBean) {
        TongjiUtil.tongJiOnEvent(mContext, "id_professorAndClassInfo_view");
        String courseName = coursesBean.getName();
        String description = coursesBean.description;
        LecturerBean teacher = coursesBean.getMainTeacher();
        // Without a teacher object, one is built from the course's main teacher id and name. The
        // id concatenation never gives an empty string, so the intro page below still loads for
        // this teacher.
        if (teacher == null) {
            teacher = new LecturerBean();
            teacher.setIdentification(coursesBean.getMainTeacherId() + "");
            teacher.setName(coursesBean.getMainTeacherName());
        }
        String teacherName = teacher.getName();
        String teacherPhoto = teacher.photo;
        String teacherTitle = teacher.title;
        String teacherWorkPlace = teacher.workPlace;
        String intro_type = teacher.getRole();
        if (!TextUtils.isEmpty(intro_type)) {
            // Lower-cased because it is passed as the type parameter of the intro page address.
            intro_type = intro_type.toLowerCase();
        }
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_course_details, null);
        final View assistantLayout=contentView.findViewById(R.id.assistantLayout);
        final TextView assistantName=contentView.findViewById(R.id.assistantName);

        if (TextUtils.isEmpty(coursesBean.getAssistantName())){
            assistantLayout.setVisibility(View.GONE);
        }else {
            assistantLayout.setVisibility(View.VISIBLE);
            assistantName.setText(coursesBean.getAssistantName());
        }
        TextViewDrawable course_title_tv = contentView.findViewById(R.id.tv_course_name);
        TextView course_brief_tv = contentView.findViewById(R.id.tv_course_brief);
        TextView teacher_name_tv = contentView.findViewById(R.id.tv_teacher_name);
        TextView teacher_role_tv = contentView.findViewById(R.id.tv_mainteacther);
        final SimpleDraweeView iv_teacher_photo = contentView.findViewById(R.id.iv_teacher_photo);
        TextView work_place_tv = contentView.findViewById(R.id.tv_work_place);

        course_title_tv.setText(courseName);
        if (!TextUtils.isEmpty(description)) {
            String intro_content = "课程简介:  " + description;
            SpannableHelper spannableHelper = new SpannableHelper(intro_content);
            // Only the label prefix is coloured; the description after it keeps the default text
            // colour.
            course_brief_tv.setText(spannableHelper.partTextViewColor("课程简介:", mContext.getResources().getColor(R.color.main_course_title_color)));
        } else {
            course_brief_tv.setVisibility(View.GONE);
        }

        teacher_name_tv.setText(TextUtils.isEmpty(teacherName) ? "暂无专家" : teacherName);
        if (!TextUtils.isEmpty(teacherTitle)) {
            // The title is wrapped in parentheses; when it is empty the view keeps its layout
            // text.
            teacher_role_tv.setText("(" + teacherTitle + ")");
        }
        View ll_role = contentView.findViewById(R.id.ll_role);
        if (TextUtils.isEmpty(teacherWorkPlace)) {
            ll_role.setVisibility(View.GONE);
        } else {
            ll_role.setVisibility(View.VISIBLE);
            work_place_tv.setText(teacherWorkPlace);
        }

        final WebView mWebView = contentView.findViewById(R.id.textInclude);
        initWebViewSetting(mWebView);

        if (!TextUtils.isEmpty(teacher.getIdentification())) {
            // The teacher's identification and lower-cased role form the query of the intro
            // template page.
            String load_url = "https://api.training.example/template.html?contentId=" + teacher.getIdentification() + "&type=" + intro_type;
            //模板老师简介H5
            mWebView.loadUrl(load_url);
        }
        // The literal string "undefined" is treated like a missing photo, and the image view is
        // hidden.
        if (!"undefined".equals(teacherPhoto) && !TextUtils.isEmpty(teacherPhoto)) {
            FrecoFactory.getInstance().disPlay(iv_teacher_photo, teacherPhoto, null, new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    // Sizes the view to the loaded image: a 300 by 200 image gives ratio 1.5. A
                    // zero width gives 0, which is replaced by 1 so the view stays square.
                    float ratio = (float) imageInfo.getWidth() / imageInfo.getHeight();
                    if (ratio == 0) {
                        ratio = 1;
                    }
                    iv_teacher_photo.setAspectRatio(ratio);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                }
            });
        } else {
            iv_teacher_photo.setVisibility(View.GONE);
        }

        final Solve7PopupWindow mPopWindow = new Solve7PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setAnimationStyle(R.style.anim_pop_bottombar);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A transparent background, together with outside touch and focus, lets a tap outside or
        // the back key dismiss the popup.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.showAsDropDown(rootView);

        final WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        // Because alpha is set to 0.7 just above, the check below takes the branch that adds
        // FLAG_DIM_BEHIND.
        params.alpha = 0.7f;

        if (params.alpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(params);


        contentView.findViewById(R.id.tv_course_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
            }
        });

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Reuses the same params object to undo the dimming; the WebView is destroyed and
                // can't be used again.
                params.alpha = 1f;
                mContext.getWindow().setAttributes(params);
                mWebView.stopLoading();
                mWebView.destroy();

            }
        });
    }

    /**
     * Turns on JavaScript, DOM storage and multiple windows for the intro page, turns off file
     * access and zoom, and installs a client that keeps web links inside the view. A null view is
     * ignored.
     */
    private static void initWebViewSetting(WebView mWebView) {
        if (mWebView == null) {
            return;
        }

        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(false);
        // The file URL access setters exist only from API 16.
        if (Build.VERSION.SDK_INT >= 16) {
            webSetting.setAllowFileAccessFromFileURLs(false);
            webSetting.setAllowUniversalAccessFromFileURLs(false);
        }
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setAppCacheEnabled(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any address not starting with http, such as a tel: link, is swallowed by
                // returning true; http and https addresses load in this WebView.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    return true;
                }
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
    }
}
