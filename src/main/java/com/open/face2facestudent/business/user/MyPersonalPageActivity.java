/*
 * Shows the signed-in user's profile and lets the user change their phone, gender, learning stage,
 * work unit, subject and avatar. onCreate shows a loading view and asks the presenter for the user
 * record. loadSucess takes the fetched UserBean, fills the views, caches the bean and closes the
 * loading view. Gender and stage are picked in a wheel popup, held in selectSex or selectXueDuan
 * and sent to the presenter; modifySucess and modifyXueDuanSucess then copy the held value into
 * the view. Phone, unit and subject are edited in other activities and come back through
 * onActivityResult, matched by ModifyUserInfoEnum values. The avatar is picked, scaled and
 * uploaded to object storage, and its URL is passed to the presenter; uploadAvatarSucess finishes
 * that path.
 */
package com.open.face2facestudent.business.user;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.imagepicker.ui.ImageGridActivity;
import com.renlarel.common.view.wheelview.SinglePickerPopWin;
import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.permission.GrantedListener;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.Config;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.FileUtils;
import com.renlarel.utils.ImageCompressUtils;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.SdkCompat;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.OnOSSInfoListener;
import com.open.face2facecommon.entity.OSSInfoBean;
import com.open.face2facecommon.im.EaseUserUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.main.EventUpdateUserinfo;
import com.open.face2facestudent.business.member.MemberManagementActivity;
import com.open.face2facestudent.factory.enumeration.ModifyUserInfoEnum;
import com.open.face2facestudent.presenter.PersonalPagePresenter;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.PreferencesHelper;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 项目名称：Face2FaceProject</p>
 * 类描述：个人页面</p>
 */
@RequiresPresenter(PersonalPagePresenter.class)
public class MyPersonalPageActivity extends BaseActivity<PersonalPagePresenter> {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.personal_iamge)
    SimpleDraweeView personalIamge;
    @BindView(R.id.personal_name)
    TextView personalName;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.person_phone_layout)
    RelativeLayout personPhoneLayout;
    @BindView(R.id.gender_text)
    TextView genderText;
    @BindView(R.id.person_gender_layout)
    RelativeLayout personGenderLayout;
    @BindView(R.id.person_unit_layout)
    RelativeLayout person_unit_layout;
    @BindView(R.id.unit_text)
    TextView unit_text;
    @BindView(R.id.person_xueduan_layout)
    RelativeLayout person_xueduan_layout;
    @BindView(R.id.xueduan_text)
    TextView xueduan_text;
    @BindView(R.id.person_xueke_layout)
    RelativeLayout person_xueke_layout;
    @BindView(R.id.xueke_text)
    TextView xueke_text;
    @BindView(R.id.banji_text)
    TextView banjiText;
    @BindView(R.id.app_status)
    ImageView app_status;

    @BindView(R.id.banji_time)
    TextView banji_time;

    String currentDesc;

    /**
     * Holds the last gender picked in the popup until modifySucess shows it. A second pick made
     * before the first reply overwrites it, so only the newest value can be displayed.
     */
    private String selectSex;
    private String selectXueDuan;
    /**
     * Option lists filled in onCreate. The picked string itself, for example "女", is what goes to
     * the presenter, not its index in the list.
     */
    List<String> pickerStageData;
    List<String> xueduanStageData;

    /**
     * Shared by loadSucess and uploadAvatarSucess, so both paths draw the avatar from the same
     * inputs: the mini avatar URL and the role.
     */
    private AvatarHelper avatarHelper = new AvatarHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_page);
        // Must run after setContentView so the layout's views exist; until it runs, every
        // @BindView field is null.
        ButterKnife.bind(this);
        pickerStageData = new ArrayList<>();
        pickerStageData.add("男");
        pickerStageData.add("女");
        xueduanStageData = new ArrayList<>();
        xueduanStageData.add("高中");
        xueduanStageData.add("初中");
        xueduanStageData.add("小学");
        xueduanStageData.add("幼儿园");
        // This loading view stays up until loadSucess dismisses it at its end.
        DialogManager.getInstance().showNetLoadingView(mContext);
        // Appending "" turns the user id into the String that getList takes.
        getPresenter().getList(TApplication.getInstance().getUserId_2() + "");
        EaseUserUtils.clearCache();
    }

    /**
     * Fills every profile view from the fetched bean. The class name is not part of the bean and
     * is read from the ClassEntity kept in preferences. The bean is then written back to
     * preferences so later reads see the fresh record.
     */
    public void loadSucess(UserBean bean) {
        avatarHelper.initAvatarNoClick(mContext, personalIamge, bean.getMiniAvatar(), bean.getRole());
        personalName.setText(bean.getName());
        phoneText.setText(bean.getPhone());
        genderText.setText(bean.getSex());
        xueduan_text.setText(bean.getLearningStage());
        unit_text.setText(bean.getWorkPlace());
        xueke_text.setText(bean.getSubject());
        banji_time.setText(bean.getCreateDate());
        ClassEntity class_bean = PreferencesHelper.getInstance().getBean(ClassEntity.class);
        banjiText.setText(class_bean.name);
        // An appStatus of 1 shows the highlighted contact icon; any other value shows the plain
        // one.
        if (bean.getAppStatus() == 1) {//已开通app
            app_status.setImageResource(R.mipmap.img_phone_linkman);
        } else {
            app_status.setImageResource(R.mipmap.img_phone_linkman_nor);
        }
        // The user is saved as a class member only when status is 1 and the role is not
        // "ORGADMIN". In that case the static refresh flag on MemberManagementActivity is also
        // raised.
        if (bean.getStatus() == 1 && !bean.getRole().equals("ORGADMIN")) {
            DBManager.saveClazzMember(bean.getName(),bean.getMiniAvatar(),TApplication.getInstance().getClazzId(),bean.getRole(),bean.getIdentification(),bean.getAppStatus(),bean.getWorkPlace(), bean.getUsername(), bean.getPhone());
            MemberManagementActivity.refresh = true;
        }
        if (bean != null) {
            PreferencesHelper.getInstance().saveBean(bean);
        }
        DialogManager.getInstance().dismissNetLoadingView();
    }

    /**
     * One handler serves all seven clickable views; the binding class routes each of their clicks
     * here.
     */
    @OnClick({R.id.btn_back, R.id.personal_iamge, R.id.person_phone_layout, R.id.person_gender_layout, R.id.person_unit_layout, R.id.person_xueduan_layout, R.id.person_xueke_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.person_phone_layout:
                // The enum goes in as "type" and the current text as "value". The enum's int value
                // is the request code, and onActivityResult expects the same value back as the
                // result code.
                Intent intent = new Intent(mContext, BindPhoneActivity.class);
                intent.putExtra("type", ModifyUserInfoEnum.MODIFY_PHONE);
                intent.putExtra("value", phoneText.getText().toString() + "");
                startActivityForResult(intent, ModifyUserInfoEnum.MODIFY_PHONE.getValue());
                break;
            case R.id.person_gender_layout:
                showGenderDialog();
                break;
            case R.id.person_unit_layout:
                Intent intent_unit = new Intent(mContext, ModifyUserInfoActivity.class);
                intent_unit.putExtra("type", ModifyUserInfoEnum.MODIFY_UNIT);
                intent_unit.putExtra("value", unit_text.getText().toString().trim() + "");
                startActivityForResult(intent_unit, ModifyUserInfoEnum.MODIFY_UNIT.getValue());
                break;
            case R.id.person_xueduan_layout:
                showStageDialog();
                break;
            case R.id.person_xueke_layout:
                Intent intent_xueke = new Intent(mContext, ModifyUserInfoActivity.class);
                intent_xueke.putExtra("type", ModifyUserInfoEnum.MODIFY_XUEKE);
                intent_xueke.putExtra("value", xueke_text.getText().toString().trim() + "");
                startActivityForResult(intent_xueke, ModifyUserInfoEnum.MODIFY_XUEKE.getValue());
                break;
            case R.id.personal_iamge:
                // Storage read permission is requested first. The picker opens only inside
                // permissionSuccess, with request code 99, which onActivityResult checks for.
                requestPermission(
                        Config.getPermissionHint(Manifest.permission.READ_EXTERNAL_STORAGE)
                        , new GrantedListener<List<String>>() {
                            @Override
                            public void permissionSuccess(List<String> data) {
                                TongjiUtil.tongJiOnEvent(MyPersonalPageActivity.this, "id_portrait");
                                TApplication.getInstance().changePickerModeAndClear(false, 1);
                                ImagePicker.getInstance().setShowCamera(true);
                                Intent intent = new Intent(mContext, ImageGridActivity.class);
                                startActivityForResult(intent, 99);
                            }
                        },
                        SdkCompat.getSdCardPermission());
                break;
        }
    }

    /**
     * Builds a fresh popup over pickerStageData on each call. Picking a value records it before
     * calling the presenter, because modifySucess later reads selectSex.
     */
    private void showGenderDialog() {
        SinglePickerPopWin singlePickerPopWin = new SinglePickerPopWin.Builder(mContext, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String string) {
                selectSex = string;
                getPresenter().modifySex(string);
            }
        }).
                dataList(pickerStageData).
                build();
        singlePickerPopWin.showPopWin(this);
    }

    /**
     * Works like showGenderDialog, but uses xueduanStageData, selectXueDuan and modifyXueDuan.
     */
    private void showStageDialog() {
        SinglePickerPopWin singlePickerPopWin = new SinglePickerPopWin.Builder(mContext, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String string) {
                selectXueDuan = string;
                getPresenter().modifyXueDuan(string);
            }
        }).
                dataList(xueduanStageData).
                build();
        singlePickerPopWin.showPopWin(this);
    }

    public void modifySucess() {
        genderText.setText(selectSex);
        showToast("修改成功");
    }

    public void modifyXueDuanSucess() {
        xueduan_text.setText(selectXueDuan);
        showToast("修改成功");
    }

    /**
     * Redraws the avatar, stores the bean and posts EventUpdateUserinfo so EventBus subscribers
     * get the new data. The toast adds the reward only when it is non-zero: a reward of 5.0 shows
     * "上传头像成功+5.0积分", and 0 shows "上传头像成功".
     */
    public void uploadAvatarSucess(UserBean bean) {
        avatarHelper.initAvatarNoClick(mContext, personalIamge, bean.getMiniAvatar(), bean.getRole());
        PreferencesHelper.getInstance().saveBean(bean);
        //发布属性更新通知
        EventBus.getDefault().post(new EventUpdateUserinfo(bean));
        showToast("上传头像成功" + (bean.changeAvatorRewards == 0d ? "" : ("+" + bean.changeAvatorRewards + "积分")));
        TongjiUtil.tongJiOnEvent(this, "id_portraitok");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results arrive with result code 1004. Only request code 99 with non-null data
        // goes on to the upload; other results with this code show the "nothing selected" toast.
        if (resultCode == 1004) {
            if (data != null && requestCode == 99) {
                // The picked items come back under "extra_result_items". Only the first item is
                // uploaded.
                final ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.isEmpty() == false) {
                    DialogManager.getInstance().showNetLoadingView(mContext, "头像上传中...");
                    // Storage credentials are fetched asynchronously for the "USER_AVATAR"
                    // category, and the upload starts only inside the success callback.
                    getPresenter().asyncGetOSSTokenclient("USER_AVATAR", new OnOSSInfoListener() {
                        @Override
                        public void onOSSloadSuccess(TransferManager transferManager, OSSInfoBean ossInfoBean) {
                            // The image is scaled with bounds 620 and 760 first, and the scaled
                            // file, not the original, is uploaded.
                            String selectedImagePath = ImageCompressUtils.getScaledImage(BaseApplication.getInstance().getApplicationContext(), images.get(0).path, 620, 760);
                            // 获取文件名称包含后缀
                            String fileName = FileUtils.getFileNameFromPath(selectedImagePath);
                            // The object key is the directory followed by the file name. When
                            // objectDir is "a/b/" and the file is "x.jpg", the key becomes
                            // "a/b/x.jpg".
                            transferManager.upload(ossInfoBean.getBucket(), ossInfoBean.getObjectDir()
                                    + fileName, selectedImagePath, "").setCosXmlResultListener(new CosXmlResultListener() {
                                @Override
                                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                    // The URL returned by storage is handed to the presenter. The
                                    // loading view is not closed in this branch.
                                    final String remoteUrl = result.accessUrl;
                                    getPresenter().upLoadAvatar(remoteUrl);
                                    LogUtil.i("SetHeadActivity", "remoteUrl = " + remoteUrl);
                                }

                                @Override
                                public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                                    // On failure the loading view is closed here and the user is
                                    // asked to retry.
                                    DialogManager.getInstance().dismissNetLoadingView();
                                    showToast("上传失败,请重试");
                                }
                            });
                        }
                    });
                } else {
                    showToast(R.string.select_pick_none);
                }
            } else {
                showToast(R.string.select_pick_none);
            }
        }

        // The three edit results each need both the request code and the result code to equal the
        // same enum value. The returned "requestData" then replaces the shown text; a missing
        // extra would display as "null" because of the appended "".
        if (requestCode == ModifyUserInfoEnum.MODIFY_PHONE.getValue() && resultCode == ModifyUserInfoEnum.MODIFY_PHONE.getValue()) {
            phoneText.setText(data.getStringExtra("requestData") + "");
        }
        if (requestCode == ModifyUserInfoEnum.MODIFY_XUEKE.getValue() && resultCode == ModifyUserInfoEnum.MODIFY_XUEKE.getValue()) {
            xueke_text.setText(data.getStringExtra("requestData") + "");
        }
        if (requestCode == ModifyUserInfoEnum.MODIFY_UNIT.getValue() && resultCode == ModifyUserInfoEnum.MODIFY_UNIT.getValue()) {
            unit_text.setText(data.getStringExtra("requestData") + "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    /**
     * Returns currentDesc, or "" when it is null or empty, so callers never receive null.
     */
    public String getInternetStr() {
        if (!TextUtils.isEmpty(currentDesc)) {
            return currentDesc;
        } else {
            return "";
        }
    }
}
