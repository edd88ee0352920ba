/*
 * Side-menu fragment that shows the user's avatar, name, class, app version and photo-upload
 * status, and opens a screen for each menu entry. Views are bound in onActivityCreated, so any
 * method that touches a view field needs that step to have run first. On each resume it asks
 * LeftPresenter for the photo status. The presenter answers through isUploadPicture, which stores
 * remoteUrl; the picture entry later reads that value when clicked. The course-schedule entry
 * shows a loading dialog and asks the presenter for the schedule. The presenter closes the dialog
 * and passes the result to updateScheduleInfo, which opens an image screen or a PDF screen.
 */
package com.open.face2facestudent.business.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.base.BrowserActivity;
import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.downloadmanager.DownloadManagerActivity;
import com.open.face2facecommon.factory.helper.ErCodeActivity;
import com.open.face2facecommon.factory.helper.HelperActivity;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseFragment;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.group.MySpeakListActivity;
import com.open.face2facestudent.business.group.NotDisturbListActivity;
import com.open.face2facestudent.business.leave.LeaveListActivity;
import com.open.face2facestudent.business.message.MessageActivity;
import com.open.face2facestudent.business.resource.ResourceDetailActivity;
import com.open.face2facestudent.business.schedule.ScheduleActivity;
import com.open.face2facestudent.business.sign.SignRecoderActivity;
import com.open.face2facestudent.business.user.MyCertificateActivity;
import com.open.face2facestudent.business.user.SettingActivity;
import com.open.face2facestudent.business.user.StudentPersonalActivity;
import com.open.face2facestudent.business.user.SwitchClassActivity;
import com.open.face2facestudent.factory.bean.ScheduleInfo;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.PreferencesHelper;

/**
 * Names LeftPresenter as this fragment's presenter, the object that getPresenter() is used for
 * below.
 */
@RequiresPresenter(LeftPresenter.class)
public class LeftFragment extends BaseFragment<LeftPresenter> {

    @BindView(R.id.imgPic)
    SimpleDraweeView imgPic;

    @BindView(R.id.personal)
    TextView personal;

    /**
     * Red dot whose visibility is driven from outside through setRedPotinVisiblity.
     */
    @BindView(R.id.iv_point_comment)
    View iv_point_comment;


    @BindView(R.id.tv_clazzinfo)
    TextView tvClazzinfo;
    /**
     * Set only by isUploadPicture from the server response message; non-empty means a photo is
     * already uploaded.
     */
    private String remoteUrl;

    @BindView(R.id.version_tv)
    TextView version_tv;

    @BindView(R.id.pictureStatus)
    TextView pictureStatus;

    private AvatarHelper avatarHelper = new AvatarHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checking on every resume means the status text updates after the user returns from
        // the upload screen.
        checkUploadLoad();
    }

    public void checkUploadLoad() {
        // Asynchronous: the answer arrives later in isUploadPicture, not as a return value.
        getPresenter().isUploadLoad();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // View fields are null until this bind, so nothing earlier in the lifecycle may touch
        // them.
        ButterKnife.bind(this, getView());
        // The version label is formatted with the current year and the application's version
        // string.
        version_tv.setText(getString(R.string.left_version, DateUtil.getYyyy(), TApplication.getInstance().getVersion()));
       // Casts the host to MainActivity; any other host activity throws ClassCastException here.
       rsetPersonInfo(((MainActivity) getActivity()).getUserInfo());
    }

    /**
     * A null argument falls back to the UserBean cached in preferences. If both are null, the
     * avatar and name keep their current content. The class name is set only when a stored
     * ClassEntity is non-empty, so otherwise the old text stays.
     */
    public void rsetPersonInfo(UserBean userInfo) {
        if (userInfo == null) {
            userInfo = PreferencesHelper.getInstance().getBean(UserBean.class);
        }
        if (userInfo != null) {
            avatarHelper.initAvatarNoClick(mContext, imgPic, userInfo.getMiniAvatar(), userInfo.getRole());
            personal.setText(userInfo.getName());
        }
        ClassEntity bean = PreferencesHelper.getInstance().getBean(ClassEntity.class);
        if (!EmptyUtil.isEmpty(bean)) {
            tvClazzinfo.setText(bean.name);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setRedPotinVisiblity(int visiblity) {
        iv_point_comment.setVisibility(visiblity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected int createViewByLayoutId() {
        return R.layout.layout_left;
    }

    /**
     * One handler serves all sixteen ids listed here, and the switch picks the action by view id.
     * Most branches log an analytics event and then start an activity.
     */
    @OnClick({R.id.rl_userbg, R.id.btn_changeclazz, R.id.trial_layout, R.id.ll_course_layout, R.id.ll_message, R.id.ll_mytopic,
            R.id.helper_layout, R.id.ercode_layout, R.id.ll_leave_layout, R.id.ll_download, R.id.ll_push_layout,
            R.id.ll_sign_recode, R.id.ll_setting, R.id.ll_project, R.id.ll_certificate, R.id.picture_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_userbg://个人信息
                TongjiUtil.tongJiOnEvent(getActivity(), "id_userinfo_self");
                Intent personalIntent = new Intent(mActivity, StudentPersonalActivity.class);
                // Concatenating with "" turns the numeric user id into a String extra; for example
                // 42 becomes "42".
                personalIntent.putExtra("params1", "" + TApplication.getInstance().getUserId_2());
                personalIntent.putExtra("isStartChat", false);
                startActivity(personalIntent);
                break;
            case R.id.ll_course_layout://课程安排
                TongjiUtil.tongJiOnEvent(getActivity(), "id_classplan_view");
                // The loading dialog is dismissed in the presenter's schedule callback, whether or
                // not a schedule comes back.
                DialogManager.getInstance().showNetLoadingView(getActivity());
                // Despite its name, this call starts the schedule request whose result reaches
                // updateScheduleInfo.
                getPresenter().createGroup();
                break;
            case R.id.trial_layout://申请试用
                String apply_trial_url = getString(R.string.release_sqsy);
                TongjiUtil.tongJiOnEvent(getActivity(), "id_apply_try");
                Intent apply_trial_intent = new Intent(mContext, BrowserActivity.class);
                apply_trial_intent.putExtra("params1", apply_trial_url);
                apply_trial_intent.putExtra("params2", getString(R.string.sqsy_title));
                startActivity(apply_trial_intent);
                break;

            case R.id.ll_message:
                TongjiUtil.tongJiOnEvent(getActivity(), "id_message_view");
                startActivity(new Intent(mActivity, MessageActivity.class));
                break;
            case R.id.ll_mytopic:
                TongjiUtil.tongJiOnEvent(getActivity(), "id_post_view");
                startActivity(new Intent(mActivity, MySpeakListActivity.class));
                break;
            case R.id.helper_layout://帮助说明
                String helper_release_url = getString(R.string.release_helper);
                Intent intent_helper = new Intent(mContext, HelperActivity.class);
                // The help URL gets a type=STUDENT query parameter appended.
                intent_helper.putExtra("params1", helper_release_url + "?type=STUDENT");
                intent_helper.putExtra("params2", "帮助");
                startActivity(intent_helper);
                TongjiUtil.tongJiOnEvent(getActivity(), "id_user_feedback");
                break;
            case R.id.ercode_layout://二维码
                Intent ercode_intent = new Intent(mContext, ErCodeActivity.class);
                startActivity(ercode_intent);

                break;
            case R.id.btn_changeclazz://转班
                TongjiUtil.tongJiOnEvent(getActivity(), "id_class_change");
                Intent changeclazzIntent = new Intent(mActivity, SwitchClassActivity.class);
                // Started through the host activity rather than the fragment.
                mActivity.startActivity(changeclazzIntent);
                break;
            case R.id.ll_setting:
                TongjiUtil.tongJiOnEvent(getActivity(), "id_setting_view");
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
            case R.id.ll_push_layout://免打扰
                startActivity(new Intent(mContext, NotDisturbListActivity.class));
                break;
            case R.id.ll_project://项目介绍
                TongjiUtil.tongJiOnEvent(getActivity(), "id_projectIntroduction_view");
                Intent demo = new Intent(mActivity, ProjectIntroduceActivity.class);
                startActivity(demo);
                break;
            case R.id.ll_leave_layout://请假列表
                TongjiUtil.tongJiOnEvent(getActivity(), "id_sidebar_LeaveRequest_click");
                startActivity(new Intent(this.mContext, LeaveListActivity.class));
                break;
            case R.id.ll_download://下载
                startActivity(new Intent(getActivity(), DownloadManagerActivity.class));
                break;
            case R.id.ll_certificate://证书
                Intent certificate = new Intent(mActivity, MyCertificateActivity.class);
                startActivity(certificate);
                break;
            case R.id.ll_sign_recode://签到记录
                TongjiUtil.tongJiOnEvent(getActivity(), "id_sign_record");
                startActivity(new Intent(mActivity, SignRecoderActivity.class));
                break;
            case R.id.picture_layout:
                //上传照片
                Intent picture = new Intent(mContext, UploadPictureActivity.class);
                // With no stored photo URL the screen gets the uploadWithOut flag. Otherwise it
                // gets the existing remoteUrl, read at click time from the last status response.
                if (!isUpload()) {
                    picture.putExtra("uploadWithOut", true);
                } else {
                    picture.putExtra("remoteUrl", remoteUrl);
                }
                startActivity(picture);
                break;
        }
    }

    /**
     * 更新schedule信息
     */
    public void updateScheduleInfo(ScheduleInfo scheduleInfo) {
        // Only "IMAGE" and "PDF" types open a screen; any other type does nothing. scheduleInfo
        // must be non-null, which the presenter's callback checks before calling.
        if ("IMAGE".equals(scheduleInfo.getType())) {
            Intent demo = new Intent(getActivity(), ScheduleActivity.class);
            demo.putExtra("IMAGE_INFO", scheduleInfo.getPictures());
            demo.putExtra("params1", scheduleInfo.getContent());
            startActivity(demo);
        } else if ("PDF".equals(scheduleInfo.getType())) {
            Intent resourceIntent = new Intent(getActivity(), ResourceDetailActivity.class);
            resourceIntent.putExtra("params1", scheduleInfo.getFileUrl());
            resourceIntent.putExtra("params2", "课程安排");
            resourceIntent.putExtra("params4", scheduleInfo.getType());
            // The identification is cast to long, so the receiver must read params5 as a long
            // extra.
            resourceIntent.putExtra("params5", (long) scheduleInfo.getIdentification());
            resourceIntent.putExtra("schedule", true);
            startActivity(resourceIntent);
        }
    }

    /**
     * The url is the message of the photo-status response; for example null or "" shows the
     * not-uploaded text, and any other string shows the uploaded text.
     */
    public void isUploadPicture(String url) {
        this.remoteUrl = url;
        if (isUpload()) {
            pictureStatus.setText("已上传");
        } else {
            pictureStatus.setText("去上传");
        }
    }

    private boolean isUpload() {
        // TextUtils.isEmpty treats both null and "" as empty.
        return !TextUtils.isEmpty(remoteUrl);
    }
}
