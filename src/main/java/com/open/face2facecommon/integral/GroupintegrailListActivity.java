/*
 * Shows one group's integral page: a collapsing header with the group's logo, slogan, member
 * count, average integral and rank, and below it a list of the group's activities with sticky
 * section headers. onCreate registers with EventBus, binds the views, reads groupId and groupName
 * from the intent, and asks the presenter for the header data and the list. The public
 * setIntegralBase and setIntegralList fill the header and list from the loaded data. Header clicks
 * open the member list, the edit screen, the rank list or a chat, and a RESULT_OK from the member
 * list or edit screen reloads the header. A DeleteGroupBus event closes the screen, and reminder
 * clicks from the adapter go to the presenter.
 */
package com.open.face2facecommon.integral;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.chenenyu.router.Router;
import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseApplication;
import com.renlarel.base.FrecoFactory;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.stickyDecoration.StickyDecoration;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.GroupUtils;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.immersionbar.ImmersionBar;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.eventbus.DeleteGroupBus;
import com.open.face2facecommon.factory.integral.IntegralBaseData;
import com.open.face2facecommon.factory.integral.IntegralListData;
import com.open.face2facecommon.factory.integral.IntegralListSubData;
import com.open.face2facecommon.subgroup.GroupDetailActivity;
import com.open.face2facecommon.subgroup.UnGroupListActivity;

import java.util.List;

import net.opacapp.multilinecollapsingtoolbar.LinesCollapsingToolbarLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds this screen to GroupintegrailListPresenter, reached through getPresenter(), and receives
 * reminder clicks from the list adapter through GroupAdapterListener.
 */
@RequiresPresenter(GroupintegrailListPresenter.class)
public class GroupintegrailListActivity extends BaseActivity<GroupintegrailListPresenter> implements GroupintegrailListAdapter.GroupAdapterListener {

    private RecyclerView recyclerView;
    private Toolbar tb_toolbar;
    private ImageView mBackBtn;
    private LinesCollapsingToolbarLayout toolBarLayout;
    private GroupintegrailListAdapter activityAdapter;
    private AppBarLayout appBarLayout;
    /**
     * Stays false when the app setting option is null, so the screen then acts as the non-student
     * view: edit shown, rank clicks ignored, right icon hidden.
     */
    private boolean isStudent;
    private BaseApplication.AppSettingOption settingOption;
    /**
     * Taken from the intent extra "groupId" and passed to every presenter request, the adapter and
     * the screens opened from the header; it may be null.
     */
    private String groupId;
    private SimpleDraweeView groupintegrailLogo;
    private TextView groupintegrailCell;
    private TextView groupintegrailNum;
    private TextView groupintegrailInt;
    private TextView groupintegrailOrder;
    private View groupintegrailOrderLayout;
    private View groupintegrailIntLayout;
    private View groupintegrailNumLayout;
    private ImageView groupintegrailEdit;
    private ImageView groupintegrailTalk;
    private View groupintegrailRightIcon;

    private String groupName;
    /**
     * One request code shared by the member list and the edit screen, so a RESULT_OK from either
     * one triggers the same header reload.
     */
    private final int FORWARD_SUB_ACT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupintegrail_list);
        // Registered before the views exist and unregistered in onDestroy; the calls must stay
        // paired.
        EventBus.getDefault().register(this);
        // initView must run first, because initData uses toolBarLayout and recyclerView, and
        // initSystemBar uses tb_toolbar.
        initView();
        initData();
        initListener();
        initSystemBar();
    }

    private void initSystemBar() {
        // Lets ImmersionBar offset the toolbar below the status bar, which is needed because this
        // screen does not fit system windows.
        mImmersionBar.titleBar(tb_toolbar)
                .init();
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        // Returning false keeps the status bar text light over the coloured header.
        return false;
    }

    @Override
    protected boolean isFitSystemEnabled() {
        // Returning false lets the header draw under the status bar; the title area is moved down
        // in initData to make up for it.
        return false;
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        tb_toolbar = findViewById(R.id.tb_toolbar);
        appBarLayout = findViewById(R.id.app_bar_layout);

        //顶部显示部分
        mBackBtn = findViewById(R.id.groupintegrailBack);
        toolBarLayout = findViewById(R.id.linesToolbarLayout);
        groupintegrailEdit = findViewById(R.id.groupintegrailEdit);
        groupintegrailTalk = findViewById(R.id.groupintegrailTalk);
        groupintegrailLogo = findViewById(R.id.groupintegrailLogo);
        groupintegrailCell = findViewById(R.id.groupintegrailCell);
        groupintegrailNum = findViewById(R.id.groupintegrailNum);
        groupintegrailInt = findViewById(R.id.groupintegrailInt);
        groupintegrailOrder = findViewById(R.id.groupintegrailOrder);
        groupintegrailOrderLayout = findViewById(R.id.groupintegrailOrderLayout);
        groupintegrailIntLayout = findViewById(R.id.groupintegrailIntLayout);
        groupintegrailNumLayout = findViewById(R.id.groupintegrailNumLayout);
        groupintegrailRightIcon = findViewById(R.id.groupintegrailRightIcon);
    }

    /**
     * Reloads only the header data, not the activity list, and skips the request when groupId is
     * null or empty.
     */
    private void updateGroupBase() {
        if (!TextUtils.isEmpty(groupId)) {
            getPresenter().getIntegrailBase(groupId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the header as it is.
        if (FORWARD_SUB_ACT == requestCode) {
            if (resultCode == RESULT_OK) {
                updateGroupBase();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        // A null setting option leaves isStudent false and passes null to the adapter.
        settingOption = BaseApplication.getInstance().getAppSettingOption();
        if (settingOption != null) {
            isStudent = settingOption.isStudentApp();
        }
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        groupName = intent.getStringExtra("groupName");
        // The intent's groupName is shown until setIntegralBase replaces it with the name from the
        // loaded data.
        toolBarLayout.setTitle(groupName);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is created once, with the same false flag that is later given to
        // getIntegrailList and handlerActBean.
        activityAdapter = new GroupintegrailListAdapter(groupId, GroupintegrailListActivity.this, recyclerView, settingOption, false);
        activityAdapter.setOnGroupListener(this);
        recyclerView.setAdapter(activityAdapter);
        toolBarLayout.setExpandedTitleColor(Color.WHITE);
        toolBarLayout.setCollapsedTitleTextColor(Color.WHITE);

        //透明状态栏时，标题区下移状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout linearLayout = findViewById(R.id.title_center_layout);
            ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
            LinesCollapsingToolbarLayout.LayoutParams layoutParamsLiner = (LinesCollapsingToolbarLayout.LayoutParams) layoutParams;
            layoutParamsLiner.topMargin = ImmersionBar.getStatusBarHeight(this);
        }
        // INVISIBLE hides the right icon for non-students but keeps its space in the header
        // layout.
        if (!isStudent) {
            groupintegrailRightIcon.setVisibility(View.INVISIBLE);
        }
        // The loading view is shown before both requests start.
        DialogManager.getInstance().showNetLoadingView(GroupintegrailListActivity.this);
        // Unlike updateGroupBase, this first request has no check for an empty groupId.
        getPresenter().getIntegrailBase(groupId);

        getPresenter().getIntegrailList(groupId, false);
    }

    private void initListener() {
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the average-integral tile only opens an info dialog. Its single left button has
        // no listener beyond closing.
        groupintegrailIntLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog customDialog = new CustomDialog(mContext);
                customDialog.setTitle("温馨提示");
                customDialog.setMessage("小组积分是当前所有组员的积分平均值");
                customDialog.setModel(0);
                customDialog.setLeftBtnListener("知道啦", null);
                customDialog.show();
            }
        });
    }


    /**
     * 设置各显示内容
     */
    public void setIntegralBase(IntegralBaseData integralBase) {
        // A null result leaves the header untouched, still showing the intent's groupName.
        if (integralBase != null) {
            toolBarLayout.setTitle(integralBase.getName());
            FrecoFactory.getInstance().disPlay(groupintegrailLogo, integralBase.getMiniLogo());
            // Each call replaces the click listeners, so they always use the latest integralBase.
            groupintegrailLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(integralBase.getLogo())) {
                        String uriString = new Uri.Builder()
                                .scheme("res")
                                .path(String.valueOf(R.mipmap.img_grouping_nor))
                                .build()
                                .toString();
                        ScreenUtils.onImgClick(GroupintegrailListActivity.this, uriString, uriString, groupintegrailLogo);
                    } else {
                        ScreenUtils.onImgClick(GroupintegrailListActivity.this, integralBase.getLogo(), integralBase.getMiniLogo(), groupintegrailLogo);
                    }
                }
            });
            if (TextUtils.isEmpty(integralBase.getSlogan())) {
                groupintegrailCell.setText("暂无口号");
            } else {
                groupintegrailCell.setText(integralBase.getSlogan());
            }
            // String concatenation turns each value into text, so a member count of 12 is shown as
            // "12".
            groupintegrailNum.setText("" + integralBase.getMemberCount());
            groupintegrailInt.setText("" + integralBase.getAvgIntegral());
            groupintegrailOrder.setText("" + integralBase.getRank());

            //讨论组
            if (!TextUtils.isEmpty(integralBase.getImId())) {
                groupintegrailTalk.setVisibility(View.VISIBLE);
                groupintegrailTalk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The setting option is read again at click time. Without it, uid and
                        // classId stay empty strings.
                        BaseApplication.AppSettingOption appSettingOption = BaseApplication.getInstance().getAppSettingOption();
                        String uid = "";
                        String curClassId = "";
                        if (appSettingOption != null) {
                            uid = appSettingOption.getUid();
                            curClassId = appSettingOption.getClassId();
                        }
                        // The result of GroupUtils.isForbib goes to the chat screen as the boolean
                        // "params6".
                        boolean forbib = GroupUtils.isForbib(uid, curClassId, integralBase.getImId());
                        Bundle bundle = new Bundle();
                        bundle.putInt("chatType", 2);
                        bundle.putString("userId", integralBase.getImId());
                        bundle.putInt("params4", 1);
                        bundle.putBoolean("params6", forbib);
                        // The chat screen is opened by route name, as chat type 2, with the IM id
                        // as userId.
                        Router.build("chatactivity").with(bundle).go(GroupintegrailListActivity.this);
                        TongjiUtil.tongJiOnEvent(mContext, "id_group_chat_view");
                    }
                });
            }

            //组排名
            groupintegrailOrderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only students open the rank list; for other users the tile ignores clicks.
                    if (isStudent) {
                        Bundle bundle = new Bundle();
                        Router.build("groupranklistactivity").with(bundle).go(GroupintegrailListActivity.this);
                        TongjiUtil.tongJiOnEvent(mContext, "id_group_ranking");
                    }
                }
            });


            //编辑按钮设置状态
            if (!isStudent) {
                setEditBtnStatus(integralBase);
            } else {
                if (integralBase.getIsLeader() == 1) {
                    setEditBtnStatus(integralBase);
                } else {
                    groupintegrailEdit.setVisibility(View.INVISIBLE);
                }
            }
            //成员列表
            groupintegrailNumLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GroupintegrailListActivity.this, UnGroupListActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("chatType", 2);
                    intent.putExtra("params1", groupId);
                    // This works out to "student and not leader": a student with isLeader 0 gives
                    // true, a student leader gives false, and any non-student gives false.
                    intent.putExtra("params2", (isStudent || integralBase.getIsLeader() == 1) && integralBase.getIsLeader() != 1);
                    // The "params3" flag is true only for non-students.
                    intent.putExtra("params3", !isStudent);
                    // The member list is opened for a result, so a RESULT_OK from it reloads the
                    // header through onActivityResult.
                    startActivityForResult(intent, FORWARD_SUB_ACT);
                    TongjiUtil.tongJiOnEvent(mContext, "id_group_member_view");
                }
            });
        }
    }

    /**
     * Shows the edit button and binds it to this integralBase. The whole object goes as an extra,
     * so IntegralBaseData must be Serializable or Parcelable for putExtra to accept it.
     */
    private void setEditBtnStatus(IntegralBaseData integralBase) {
        groupintegrailEdit.setVisibility(View.VISIBLE);
        groupintegrailEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupintegrailListActivity.this, GroupDetailActivity.class);
                intent.putExtra("params1", integralBase);
                intent.putExtra("params2", isStudent);
                intent.putExtra("params3", groupId);
                startActivityForResult(intent, FORWARD_SUB_ACT);
                TongjiUtil.tongJiOnEvent(mContext, "id_group_edit");
            }
        });
    }

    /**
     * 加载并划分小组活动列表
     */
    public void setIntegralList(IntegralListData integralListData) {
        // A null result only shows a toast and leaves the current list as it is.
        if (integralListData == null) {
            ToastUtils.show(GroupintegrailListActivity.this, "获取小组信息失败");
        } else {
            // The presenter turns the raw data into the flat list the adapter shows, again with
            // the false flag.
            List<IntegralListSubData> gropActivityBeanList = getPresenter().handlerActBean(integralListData,  false);
            // The sticky header decoration is built against the adapter and added before the new
            // data is set.
            StickyDecoration decoration = getPresenter().getStickyDecoration(getApplicationContext(), activityAdapter);
            recyclerView.addItemDecoration(decoration);
            activityAdapter.setAllNewData(gropActivityBeanList);
        }
    }

    /**
     * 发送提醒完成后刷新显示
     *
     * @param activityId
     */
    public void sendRmindFinish(Integer activityId) {
        // Hands the activity id to the adapter so it can update that entry once the reminder has
        // been sent.
        activityAdapter.sendRmindFinish(activityId);
    }

    /**
     * MAIN thread mode runs finish on the UI thread whichever thread posted the delete event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteGroupBus(DeleteGroupBus deleteGroupBus) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSendNotifyClick(String type, String activityId, String useIds, String notifyId, String msgId) {
        DialogManager.getInstance().showNetLoadingView(mContext, "正在发送提醒，请稍等...");
        getPresenter().sendNotity(groupId, type, activityId, useIds, notifyId, msgId);
    }

}
