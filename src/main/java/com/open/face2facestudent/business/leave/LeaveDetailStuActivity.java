/*
 * Adds the student's single action button to the leave detail screen: a leave still under review
 * can be revoked, a revoked one can be opened in the form for editing, and any other state shows
 * no button. When an edit returns, the screen is updated from the returned LeaveBean or reloaded
 * by id.
 */
package com.open.face2facestudent.business.leave;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renlarel.utils.LogUtil;
import com.renlarel.utils.TextViewUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.factory.leave.LeaveBean;
import com.open.face2facecommon.leave.LeaveDetailActivity;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;

public class LeaveDetailStuActivity extends LeaveDetailActivity {
    @Override
    protected void init() {
        // Bound before super.init() so that the field is already set when the base initialisation
        // runs.
        mActionTv = (TextView) findViewById(R.id.action_tv);
        super.init();
    }

    @Override
    protected void setViewData(final LeaveBean item) {
        super.setViewData(item);
        final String leaveState = item.getAskForLeaveStatus();
        // The same view serves every state, so each branch sets its own text, icon, background and
        // listener, and all other states hide it.
        if("CHECKING".equals(leaveState)){
            mActionTv.setText("撤销");
            TextViewUtils.setDrawablesLeft(mActionTv, R.mipmap.backout_img);
            mActionTv.setBackgroundResource(R.drawable.shap_leave_backout_bg);
            mActionTv.setVisibility(View.VISIBLE);
            mActionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TongjiUtil.tongJiOnEvent(TApplication.getInstance().getApplicationContext(), "id_leaveList_detail_revoke_click");
                    getPresenter().backoutLeave(String.valueOf(item.getIdentification()));
                }
            });
        }else if("BACKOUT".equals(leaveState)){
            mActionTv.setText("去编辑");
            TextViewUtils.setDrawablesLeft(mActionTv, R.mipmap.icon_leave_edit);
            mActionTv.setBackgroundResource(R.drawable.shap_leave_edit_bg);
            mActionTv.setVisibility(View.VISIBLE);
            mActionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TongjiUtil.tongJiOnEvent(TApplication.getInstance().getApplicationContext(), "id_leaveList_detail_edit_click");
                    Intent it = new Intent(LeaveDetailStuActivity.this, CreateLeaveActivity.class);
                    // Sends the leave under "params1" and uses request code 300, which
                    // onActivityResult checks.
                    it.putExtra("params1", item);
                    startActivityForResult(it, 300);
                }
            });
        }else{
            mActionTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("LeaveDetailStuActivity", "onActivityResult requestCode 1 = " + requestCode + " resultCode = "+resultCode);
        // Only result 401 for request 300 counts as a finished edit. A returned LeaveBean is shown
        // directly, and a missing intent or bean falls back to fetching the details by mLeaveId.
        if(requestCode == 300 && resultCode == 401){
            if(data != null){
                LeaveBean leaveBean;
                leaveBean = (LeaveBean) data.getSerializableExtra("params1");
                if(leaveBean != null){
                    onSucceed(leaveBean);
                }else{
                    getPresenter().getLeaveDetail(String.valueOf(mLeaveId));
                }
            }else{
                getPresenter().getLeaveDetail(String.valueOf(mLeaveId));
            }
        }
    }
}
