/*
 * Shows one subgroup's logo, name and slogan, and lets the user open edit screens for them or
 * disband the group. onCreate binds the views and then reads the extras: a serializable group
 * item, a student flag and a group id. Without an item it asks the presenter to fetch the group by
 * id, and setGroup fills the views once the data is available. Edit screens are started for a
 * result, and any returned intent triggers a refetch and sets needRefresh, so leaving reports
 * RESULT_OK to the caller. A confirmed disband goes through the presenter, and deleteSuccess posts
 * a DeleteGroupBus event before closing.
 */
package com.open.face2facecommon.subgroup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseMethodImp;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.eventbus.DeleteGroupBus;
import com.open.face2facecommon.factory.integral.IntegralBaseData;

import org.greenrobot.eventbus.EventBus;

/**
 * 小组管理
 */
@RequiresPresenter(GroupDetailPresenter.class)
@Route("groupdetailactivity")
public class GroupDetailActivity extends BaseActivity<GroupDetailPresenter> implements BaseMethodImp, View.OnClickListener {
    /**
     * Request codes for the edit screens; onActivityResult does not tell them apart, so any
     * returned intent leads to the same refetch.
     */
    private static final int GROUP_NAME = 100;
    private static final int GROUP_SLOGAN = 200;
    private static final int GROUP_LOGO = 300;
    private static final int GROUP_LEADER = 400;
    private static final int GROUP_NUMBER = 500;

    private SimpleDraweeView mGroupDetailLogoSdv;
    private TextView mGroupDetailNameTv;
    private TextView mGroupDetailLeaderTv;
    private TextView mGroupDetailSlogoTv;
    private TextView mGroupDetailAllText;
    private TextView mGroupDeleteTv;
    private TextView mGroupaMnagerTv;


    IntegralBaseData mGroupItemBean;
    String mGroupId;

    private String STUDENT = "STUDENT";
    private String leader = "LEADER";
    /**
     * isStudent comes from the extras, isLeader from the loaded group, and needRefresh is set once
     * any edit screen returns data.
     */
    private boolean isStudent;
    private boolean isLeader;
    private boolean needRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_detail_activity);
        // initView must run before getIntentData, because setGroup writes into the view fields
        // that initView assigns.
        initView();
        getIntentData();
    }

    @Override
    public void getIntentData() {
        Bundle bundle = this.getIntent().getExtras();
        // With no extras nothing is loaded and no click listeners are attached, since addEvent
        // only runs from initGroupView.
        if (bundle == null) {
            return;
        }
        mGroupItemBean = (IntegralBaseData) bundle.getSerializable("params1");
        isStudent = bundle.getBoolean("params2", false);
        mGroupId = bundle.getString("params3");
        // If no item was passed, a loading view is shown and the group is fetched by the params3
        // id; otherwise the item's own group id replaces params3.
        if (mGroupItemBean == null) {
            DialogManager.getInstance().showNetLoadingView(GroupDetailActivity.this);
            getPresenter().getGroup(mGroupId);
        } else {
            mGroupId = mGroupItemBean.getGroupId();
            setGroup(mGroupItemBean);
        }
        //通过接口获取数据
        getPresenter().getClassMembers();

    }

    /**
     * addEvent runs here, after isLeader is known, so which rows are editable depends on the
     * loaded group; a refetch re-attaches the same listeners.
     */
    private void initGroupView() {
        mGroupDetailNameTv.setText(mGroupItemBean.getName());
        mGroupDetailSlogoTv.setText(TextUtils.isEmpty(mGroupItemBean.getSlogan()) ? "暂无口号" : mGroupItemBean.getSlogan());
        mGroupDetailLogoSdv.setImageURI("" + mGroupItemBean.getMiniLogo());
        // Only non-students see the disband button.
        mGroupDeleteTv.setVisibility(isStudent ? View.GONE : View.VISIBLE);
        addEvent();
    }

    @Override
    public void initView() {
        initTitle("小组管理");
        mGroupDetailLogoSdv = (SimpleDraweeView) findViewById(R.id.group_detail_logo_sdv);
        mGroupDetailNameTv = (TextView) findViewById(R.id.group_detail_name_tv);
        mGroupDetailLeaderTv = (TextView) findViewById(R.id.group_detail_leader_tv);
        mGroupDetailSlogoTv = (TextView) findViewById(R.id.group_detail_slogo_tv);
        mGroupDetailAllText = (TextView) findViewById(R.id.group_detail_all_text);
        mGroupDeleteTv = (TextView) findViewById(R.id.group_delete_tv);
        mGroupaMnagerTv = (TextView) findViewById(R.id.group_manager_tv);
    }

    @Override
    protected void defaultHanderBack() {
        // RESULT_OK is only reported when an edit screen returned data; otherwise no result is set
        // before finishing.
        if (needRefresh)
            setResult(RESULT_OK);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        defaultHanderBack();
    }

    @Override
    public void addEvent() {
        findViewById(R.id.group_detail_logo_rl).setOnClickListener(this);
        // Non-students and group leaders may edit the name and slogan, and the arrow icons mark
        // those rows; the logo row stays clickable for everyone.
        if (!isStudent || isLeader) {
            findViewById(R.id.group_detail_slogo_rl).setOnClickListener(this);
            findViewById(R.id.group_detail_name_rl).setOnClickListener(this);
            findViewById(R.id.group_slogan_iv).setVisibility(View.VISIBLE);
            findViewById(R.id.group_name_iv).setVisibility(View.VISIBLE);
        }
        // The leader arrow is only shown to non-students; no click listener is attached to the
        // leader row here.
        if (!isStudent) {
            findViewById(R.id.group_leader_iv).setVisibility(View.VISIBLE);
        }
        // The listener is attached for every user, but students never see the button because
        // initGroupView hides it.
        mGroupDeleteTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.group_detail_logo_rl) {
            TongjiUtil.tongJiOnEvent(this, "id_group_tag_view");
            Intent logoIntent = new Intent(this, ModifyGroupLogoActivity.class);
            // Tells the logo screen whether to show its change button, using the same rule as the
            // name and slogan rows.
            logoIntent.putExtra("params1", !isStudent || isLeader);
            logoIntent.putExtra("params2", mGroupItemBean);
            startActivityForResult(logoIntent, GROUP_LOGO);
        } else if (id == R.id.group_detail_name_rl) {
            Intent nameIntent = new Intent(this, ModifyUserInfoActivity.class);
            nameIntent.putExtra("params1", "name");
            nameIntent.putExtra("params2", mGroupItemBean);
            startActivityForResult(nameIntent, GROUP_NAME);
        } else if (id == R.id.group_detail_slogo_rl) {
            Intent sloganIntent = new Intent(this, ModifyUserInfoActivity.class);
            sloganIntent.putExtra("params1", "slogan");
            sloganIntent.putExtra("params2", mGroupItemBean);
            startActivityForResult(sloganIntent, GROUP_SLOGAN);
        } else if (id == R.id.group_delete_tv) {
            // Disbanding happens only after the user confirms; the loading view is then shown and
            // the presenter deletes the group by its id.
            DialogManager.showNormalDialog(this, "温馨提示", "解散后,所有学员进入未分组且讨论组清空,是否要继续操作?", "确认解散", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DialogManager.getInstance().showNetLoadingView(GroupDetailActivity.this);
                    getPresenter().deleteGroup(mGroupItemBean.getGroupId());
                }
            });
        }
    }

    public void deleteSuccess() {
        // The event carries an empty string and lets other screens subscribed to DeleteGroupBus
        // react; the screen then closes without setting a result.
        EventBus.getDefault().post(new DeleteGroupBus(""));

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: any non-null intent refetches the group by mGroupId and marks
        // the caller for refresh.
        if (data != null) {
            getPresenter().getGroup(mGroupId);
            needRefresh = true;
        }
    }

    public void setGroup(IntegralBaseData groupItemBean) {
        // A null group is ignored, so the views keep their previous state.
        if (groupItemBean != null) {
            this.mGroupItemBean = groupItemBean;
            // Any non-zero value counts as leader, for example 1 or 2.
            isLeader = mGroupItemBean.getIsLeader() != 0;
            initGroupView();
        }
    }

    @Override
    public void setViewData(Object data) {

    }

    @Override
    public void onSucceed(Object data) {


    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onEmptyView() {

    }
}
