/*
 * Runs the personal profile screen, where each tappable row leads either to an edit screen, a
 * wheel picker or the image picker. onCreate inflates the layout, binds the views and clears the
 * EaseUserUtils cache. Taps are routed through onClick. The phone and subject rows open
 * ModifyUserInfoActivity with the current text and an edit type, and onActivityResult writes the
 * returned "requestData" back into the matching text view. The avatar opens the image grid once
 * storage permission is granted, and the first picked image is shown. The gender and stage rows
 * each show a single-choice wheel picker.
 */
package com.open.face2facestudent.business.user;

import android.Manifest.permission;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.imagepicker.ui.ImageGridActivity;
import com.renlarel.common.view.wheelview.SinglePickerPopWin;
import com.renlarel.permission.GrantedListener;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.Config;
import com.renlarel.utils.SdkCompat;
import com.open.face2facecommon.im.EaseUserUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.enumeration.ModifyUserInfoEnum;
import com.open.face2facestudent.presenter.PersonalPagePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation names PersonalPagePresenter as this screen's presenter, the same type given to
 * BaseActivity.
 */
@RequiresPresenter(PersonalPagePresenter.class)
public class PersonalPageActivity extends BaseActivity<PersonalPagePresenter> {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreate and are null before that
     * call and after unbinding.
     */
    @BindView(R.id.btn_back)

    ImageView btnBack;
    @BindView(R.id.personal_iamge)
    ImageView personalIamge;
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
    @BindView(R.id.xueduan_text)
    TextView xueduanText;
    @BindView(R.id.person_xueduan_layout)
    RelativeLayout personXueduanLayout;
    @BindView(R.id.xueke_text)
    TextView xuekeText;
    @BindView(R.id.person_xueke_layout)
    RelativeLayout personXuekeLayout;
    @BindView(R.id.intime_text)
    TextView intimeText;
    @BindView(R.id.person_intime_layout)
    RelativeLayout personIntimeLayout;
    @BindView(R.id.banji_text)
    TextView banjiText;


    /**
     * Option list for whichever picker was opened last; both dialog methods replace it with a new
     * list, so it holds either stage or gender options.
     */
    List<String> pickerStageData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before binding, because the binding looks views up under the
        // window's decor view.
        setContentView(R.layout.activity_personal_page);
        ButterKnife.bind(this);
        //获取设置头像时候需要刷新缓存
        EaseUserUtils.clearCache();
    }

    /**
     * Only these ids reach the handler; the name and class text views are bound but have no click
     * listener.
     */
    @OnClick({R.id.btn_back, R.id.personal_iamge,
            R.id.person_phone_layout, R.id.person_gender_layout, R.id.person_xueduan_layout, R.id.person_xueke_layout,
            R.id.person_intime_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.person_gender_layout:
                showGenderDialog();
                break;
            case R.id.person_phone_layout:
                Intent it = new Intent(mContext, ModifyUserInfoActivity.class);
                //传递当前值和修改类型
                it.putExtra("type", ModifyUserInfoEnum.MODIFY_PHONE);
                it.putExtra("value", "" + phoneText.getText().toString());
                // The enum value is used as the request code, and onActivityResult later compares
                // both the request code and the result code against it.
                startActivityForResult(it, ModifyUserInfoEnum.MODIFY_PHONE.getValue());
                break;
            case R.id.person_xueduan_layout:
                showStageDialog();
                break;
            case R.id.person_xueke_layout:
                Intent it2 = new Intent(mContext, ModifyUserInfoActivity.class);
                //传递当前值和修改类型
                it2.putExtra("type", ModifyUserInfoEnum.MODIFY_XUEKE);
                it2.putExtra("value", "" + xuekeText.getText().toString());
                startActivityForResult(it2, ModifyUserInfoEnum.MODIFY_XUEKE.getValue());

                break;
            case R.id.personal_iamge:
                // The picker is started only inside permissionSuccess, so nothing opens until
                // storage access is granted; request code 99 is the one checked for the image
                // result.
                requestPermission(Config.getPermissionHint(permission.READ_EXTERNAL_STORAGE), new
                        GrantedListener<List<String>>() {
                            @Override
                            public void permissionSuccess(List<String> data) {
                                Intent intent = new Intent(mContext, ImageGridActivity.class);
                                startActivityForResult(intent, 99);
                            }
                        }, SdkCompat.getSdCardPermission());
                break;
        }
    }

    private void showStageDialog() {
        // The list is rebuilt on every call with four options in fixed order: high school, junior
        // high, primary, kindergarten.
        pickerStageData = new ArrayList<>();
        pickerStageData.add("高中");
        pickerStageData.add("初中");
        pickerStageData.add("小学");
        pickerStageData.add("幼儿园");
        //显示学段选择对话框
        SinglePickerPopWin singlePickerPopWin = new SinglePickerPopWin.Builder(mContext, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String selectotData) {
            }
        }).dataList(pickerStageData)
                .build();
        singlePickerPopWin.showPopWin(this);
    }


    private void showGenderDialog() {
        // The list is rebuilt with two options: male, then female.
        pickerStageData = new ArrayList<>();
        pickerStageData.add("男");
        pickerStageData.add("女");
        //显示性别选择对话框
        SinglePickerPopWin singlePickerPopWin = new SinglePickerPopWin.Builder(mContext, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String selectotData) {
            }
        }).dataList(pickerStageData)
                .build();
        singlePickerPopWin.showPopWin(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004: 图片选择器返回结果
        if (resultCode == 1004) {
            if (data != null && requestCode == 99) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                ImageItem imageItem = images.get(0);
                String path = imageItem.path;
                personalIamge.setImageURI(Uri.parse("file://" + path));

            } else {
                showToast(R.string.select_pick_none);
            }
        }
        // The phone text is updated only when the edit screen returns the MODIFY_PHONE value as
        // its result code; because the extra is concatenated onto "", a missing extra displays as
        // "null".
        if (requestCode == ModifyUserInfoEnum.MODIFY_PHONE.getValue() && resultCode == ModifyUserInfoEnum.MODIFY_PHONE.getValue()) {
            phoneText.setText("" + data.getStringExtra("requestData"));
        }
        // Same rule as the phone case, keyed on the MODIFY_XUEKE value.
        if (requestCode == ModifyUserInfoEnum.MODIFY_XUEKE.getValue() && resultCode == ModifyUserInfoEnum.MODIFY_XUEKE.getValue()) {
            xuekeText.setText("" + data.getStringExtra("requestData"));
        }
    }
}
