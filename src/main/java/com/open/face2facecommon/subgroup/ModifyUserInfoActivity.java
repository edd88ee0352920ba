/*
 * Edits a single text field of a group or member record and saves group edits through the
 * presenter. onCreate reads the intent extras first, then initView picks the title, hint, preset
 * text and length cap from the two mode strings, and addEvent wires the back and done buttons.
 * Done runs handOutEvent, which rejects empty text and, only in group mode, shows a loading dialog
 * and asks the presenter to save. loadSucess returns a ModifyGroupMsg to the caller with result
 * code 100 and closes the screen.
 */
package com.open.face2facecommon.subgroup;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseMethodImp;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.integral.IntegralBaseData;
import com.open.face2facecommon.factory.subgroup.ModifyGroupMsg;

@RequiresPresenter(ModifyUserInfoPresenter.class)
public class ModifyUserInfoActivity extends BaseActivity<ModifyUserInfoPresenter> implements BaseMethodImp, View.OnClickListener {
    private EditText mEtModfiyInfo;
    private ImageView mImgCleanName;
    private TextView mTvRight;
    private TextView mTvTitle;
    private ImageView mIvToggle;

    String mType;
    String mHint;
    String mTips;
    /**
     * Stays 0 when neither mode string matches a case; it caps both the input filter and the
     * initial cursor position.
     */
    int maxLength=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which switches on mType and mEditMemberInfo and reads
        // mGroupItem.
        getIntentData();
        setContentView(R.layout.activity_modify_user_info);
        initView();
        addEvent();
    }

    @Override
    public void getIntentData() {
        Intent intent =getIntent();
        // params1 is the group-edit mode, params2 the record being edited, params3 the member-edit
        // mode; both modes may be present at once.
        mType = intent.getStringExtra("params1");
        mGroupItem=(IntegralBaseData)intent.getSerializableExtra("params2");
        mEditMemberInfo=intent.getStringExtra("params3");
    }
    String mEditMemberInfo;
    @Override
    public void initView() {
        mEtModfiyInfo=findViewById(R.id.et_modfiy_info);
        mImgCleanName=findViewById(R.id.img_clean_name);
        mTvRight= findViewById(R.id.right_tv);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("完成");
        mTvTitle=findViewById(R.id.title_tv);
        mIvToggle=findViewById(R.id.toggle_iv);
        mEtModfiyInfo=findViewById(R.id.et_modfiy_info);
        mImgCleanName=findViewById(R.id.img_clean_name);
        // Builders are used because both switches can append; mType "name" plus mEditMemberInfo
        // "name" gives the title "设置组名编辑姓名" and the name prefilled twice.
        StringBuilder stringBuilder=new StringBuilder();
        StringBuilder contentStringBuilder=new StringBuilder();
        if (!EmptyUtil.isEmpty(mType)){
            switch (mType){
                case "name":
                    stringBuilder.append("设置组名");
                    mTips="请设置组名";
                    // Every matched case dereferences mGroupItem, so params2 must be supplied
                    // whenever a mode matches.
                    if (!TextUtils.isEmpty(mGroupItem.getName())){
                        mHint=mGroupItem.getName();
                        contentStringBuilder.append(mHint);
                    }
                    //设置最大长度
                    maxLength=12;
                    // LengthFilter rejects typed characters beyond maxLength, here 12.
                    mEtModfiyInfo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                    break;
                case "slogan":
                    stringBuilder.append("设置口号");
                    if (!TextUtils.isEmpty(mGroupItem.getSlogan())){
                        mHint=mGroupItem.getSlogan();
                        contentStringBuilder.append(mHint);
                    }
                    //设置最大长度
                    maxLength=100;
                    mTips="请设置小组口号";
                    //设置最大长度
                    mEtModfiyInfo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                    break;
            }
        }
        if (!EmptyUtil.isEmpty(mEditMemberInfo)){
            switch (mEditMemberInfo){
                case "name":
                    stringBuilder.append("编辑姓名");
                    mTips="最多12字";
                    if (!TextUtils.isEmpty(mGroupItem.getName())){
                        mHint=mGroupItem.getName();
                        contentStringBuilder.append(mHint);
                    }
                    //设置最大长度
                    maxLength=12;
                    //设置最大长度
                    mEtModfiyInfo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                    break;
                case "phone":
                    stringBuilder.append("编辑联系电话");
                    // The phone and workPlace modes prefill from the record's slogan field, not
                    // its name.
                    if (!TextUtils.isEmpty(mGroupItem.getSlogan())){
                        mHint=mGroupItem.getSlogan();
                        contentStringBuilder.append(mHint);
                    }
                    //设置最大长度
                    maxLength=11;
                    mTips="请输入联系电话";
                    //设置最大长度
                    mEtModfiyInfo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                    break;
                case "workPlace":
                    stringBuilder.append("编辑单位");
                    if (!TextUtils.isEmpty(mGroupItem.getSlogan())){
                        mHint=mGroupItem.getSlogan();
                        contentStringBuilder.append(mHint);
                    }
                     mTips="请输入单位(50字以内)";
                    //设置最大长度
                    maxLength=50;
                    //设置最大长度
                    mEtModfiyInfo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                    break;
            }
        }
        //加载文字
        mTvTitle.setText(stringBuilder.toString());
        mEtModfiyInfo.setHint(mTips);
        mEtModfiyInfo.setText(contentStringBuilder.toString());
        // Puts the cursor at the end of the preset text, capped at maxLength: 3 characters with a
        // cap of 12 gives 3, while 15 characters with a cap of 12 gives 12.
        mEtModfiyInfo.setSelection(TextUtils.isEmpty(contentStringBuilder)? 0:(contentStringBuilder.length()>=maxLength?maxLength:contentStringBuilder.length()));
        // 清除按钮
        mImgCleanName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtModfiyInfo.getText().clear();
            }
        });
        //edittext 监听
        mEtModfiyInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is shown only while there is text to clear.
                if(mEtModfiyInfo.getText().length() >0)
                {
                    // 设置显示删除按钮
                    mImgCleanName.setVisibility(View.VISIBLE);
                }else{
                    mImgCleanName.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    @Override
    public void addEvent() {
        // toggle_iv is looked up again here; it is the same view stored in mIvToggle.
        findViewById(R.id.toggle_iv).setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    @Override
    public void setViewData(Object data) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.modify_user_info_menu_layout,menu);
        return super.onCreateOptionsMenu(menu);
    }
    IntegralBaseData mGroupItem;
    private void handOutEvent() {
        String name= mEtModfiyInfo.getText().toString();
        // Empty input shows mTips, the same text used as the field hint, as a toast.
        if (EmptyUtil.isEmpty(name)){
            ToastUtils.showShort(mTips);
        }else {
            // When only the member-edit mode is set, nothing is saved; the click passes the empty
            // check and does nothing more.
            if (!EmptyUtil.isEmpty(mType)) {
                DialogManager.getInstance().showNetLoadingView(this);
                // mType is passed as the key of the field to change, with the group id from the
                // record.
                getPresenter().saveGroupDetail(mType, name, mGroupItem.getGroupId());
            }
        }
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onEmptyView() {
    }

    @Override
    public void onSucceed(Object data) {
    }

    /**
     * Result code 100 with the message under params1 is what the calling screen receives in
     * onActivityResult.
     */
    public void loadSucess(ModifyGroupMsg modifyGroupMsg) {
        Intent intent=new Intent();
        intent.putExtra("params1",modifyGroupMsg);
        setResult(100,intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Back closes without returning a result; done goes through the validation and save path.
        if (view.getId()==R.id.toggle_iv){
            finish();
        }else if (view.getId()==R.id.right_tv){
            handOutEvent();
        }
    }
}
