/*
 * Starts a document scan for an attachment upload. It reads the upload type and activity id from
 * the launching intent. A tap on forward_scanf asks for camera permission and, once granted, opens
 * CaptureActivity with both values and logs a scan event.
 */
package com.open.face2facestudent.business.work;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.base.BaseActivity;
import com.renlarel.permission.GrantedListener;
import com.renlarel.permission.Permission;
import com.renlarel.utils.Config;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.sign.CaptureActivity;

import java.util.List;

/**
 * 上传附件
 */
public class UploadExtActivity extends BaseActivity {

    private String uploadType;
    private String activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // uploadType comes from params1 here and activityId is read in initView, so both are set
        // before any click can happen.
        getIntentData();
        setContentView(R.layout.activity_upload_ext);
        ButterKnife.bind(this);
        initView();
    }

    private void getIntentData() {
        uploadType = getIntent().getStringExtra("params1");
    }

    private void initView() {
        initTitleText("上传附件");
        activityId = getIntent().getStringExtra("activityId");
    }

    @OnClick({R.id.forward_scanf})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.forward_scanf:
                // CaptureActivity is started only from permissionSuccess, so nothing opens here
                // until the camera permission is granted.
                requestPermission(Config.getPermissionHint(Manifest.permission.CAMERA, 4),
                        new GrantedListener<List<String>>() {
                    @Override
                    public void permissionSuccess(List<String> value) {
                        Intent intent = new Intent(UploadExtActivity.this, CaptureActivity.class);
                        // Either value is null if the launching intent did not carry it, and it is
                        // passed on as is.
                        intent.putExtra(CaptureActivity.CAP_TYPE, uploadType);
                        intent.putExtra("activityId", activityId);
                        startActivity(intent);
                        TongjiUtil.tongJiOnEvent(UploadExtActivity.this,"id_document_scan");
                    }
                }, Permission.Group.CAMERA);
                break;
        }
    }


}
