/*
 * Shows a list of class members in one of two modes chosen by the "params1" extra: with no group
 * id it lists the ungrouped members with a search box, and with a group id it lists that group's
 * members with a header for the leader. In group mode, "params2", "params3" and "params4" mark a
 * student viewer, a manager or a leader picker. Data arrives through onSucceed (ungrouped members)
 * or setGroup (a GroupItemBean), and both paths end in setViewData. That method fills the shared
 * clazzMembers list behind the sticky adapter. Row actions open other screens or presenter calls,
 * remembering the affected member in mCurrentAction so the matching result or success method can
 * update the list.
 */
package com.open.face2facecommon.subgroup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chenenyu.router.Router;
import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseApplication;
import com.renlarel.base.BaseMethodImp;
import com.renlarel.base.FrecoFactory;
import com.renlarel.common.view.ClearEditText;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.ClazzMemberEntity;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facecommon.factory.subgroup.StudentsBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The presenter type named here is what getPresenter() returns for the load, delete and set-leader
 * calls made from this screen.
 */
@RequiresPresenter(UnGroupListPresenter.class)
public class UnGroupListActivity extends BaseActivity<UnGroupListPresenter> implements BaseMethodImp<List<ClazzMemberEntity>> {

    private ImageView mIvBack;
    private TextView mSubTitleTv;
    private ClearEditText mEdQuery;
    private RelativeLayout mTopSearch;
    private RecyclerView mRecyclerView;
    LinearLayout mNoDataView;
    private CommonContactStickyAdapter contactStickyAdapter;
    /**
     * Backing list handed to the adapter; setViewData, deleteSomeBoby and the GROUP_ADDUSER result
     * all change it in place and then pass the same instance back to the adapter.
     */
    private ArrayList<ClazzMemberEntity> clazzMembers = new ArrayList<>();
    private RelativeLayout mUnGroupGl;
    TextView mEmptyTv;
    /**
     * Holds the last query typed into the search box; it is only written here.
     */
    private CharSequence fsearchString;
    /**
     * Null or empty selects ungrouped mode in getIntentData; otherwise it is the id used for the
     * first getGroup call.
     */
    private String groupId;
    TextView mGroupTv;
    TextView mRightTv;
    boolean mIsManager;
    /**
     * User id of the current leader; it is set while binding the leader's row or when a new leader
     * is confirmed, and returned by setLeadSuccess.
     */
    long mCurrentLeader = 0;
    /**
     * Member the last row action was taken on, read later by onActivityResult and deleteSomeBoby
     * to know whom to remove or compare with the leader.
     */
    ClazzMemberEntity mCurrentAction;
    GroupItemBean mGroupItem;
    //默认不显示组长
    boolean mIsShowLeader;
    ClazzMemberEntity clazzMemberEntityLeader = null;
    /**
     * Same list object as mGroupItem.students, so removing from it in deleteSomeBoby also changes
     * the group bean.
     */
    List<StudentsBean> students;
    /**
     * Leader user id copied from mGroupItem in initGroupView; 0 means the group has no leader,
     * which decides which header parts are shown.
     */
    long leader = 0;
    boolean mIsStudent;

    //是不是设置组长
    boolean mIsSetLeader;

    /**
     * Request codes for the screens started from here; onActivityResult switches on them, and each
     * needs a distinct value.
     */
    private static final int GROUP_MOVEUSER = 100;
    private static final int GROUP_ADDUSER = 200;
    private static final int GROUP_DELETEUSER = 300;
    private static final int GROUP_ADDNEW = 400;
    private static final int GROUP_SETLEADER = 500;

    /**
     * Set once members were removed or added, so onBackPressed reports RESULT_OK to the caller.
     */
    private boolean needRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ungroup_list_activity);
        // initView must run first because getIntentData changes view visibility and the adapter's
        // mode flags; addEvent then wires the listeners.
        initView();
        getIntentData();
        addEvent();
    }

    @Override
    public void getIntentData() {
        groupId = getIntent().getStringExtra("params1");
        // An empty id means ungrouped mode: search bar and ungrouped area shown, and both the
        // first load and each pull-to-refresh call getUnGroupList.
        if (EmptyUtil.isEmpty(groupId)) {
            mTopSearch.setVisibility(View.VISIBLE);
            mUnGroupGl.setVisibility(View.VISIBLE);
            initPtrFrameLayout(new Action1<String>() {
                @Override
                public void call(String s) {
                    getPresenter().getUnGroupList();
                }
            });
            DialogManager.getInstance().showNetLoadingView(UnGroupListActivity.this);
            getPresenter().getUnGroupList();
        } else {
            // Group mode: rows show scores and leader handling; the three boolean extras default
            // to false when absent.
            mIsShowLeader = true;
            mUnGroupGl.setVisibility(View.GONE);
            mGroupTv.setVisibility(View.VISIBLE);
            mIsStudent = getIntent().getBooleanExtra("params2", false);
            mIsManager = getIntent().getBooleanExtra("params3", false);
            mIsSetLeader = getIntent().getBooleanExtra("params4", false);
            // The add-member button is hidden for student viewers and in leader-picking mode, so
            // only a manager listing or a non-student leader view can add members.
            mRightTv.setVisibility((mIsStudent || mIsSetLeader) ? View.GONE : View.VISIBLE);
            if (mIsSetLeader) {
                mGroupTv.setText("设置组长");
            }

            initPtrFrameLayout(new Action1<String>() {
                @Override
                public void call(String s) {
                    getPresenter().getGroup(groupId);
                }
            });
            DialogManager.getInstance().showNetLoadingView(UnGroupListActivity.this);
            getPresenter().getGroup(groupId);
        }
    }

    private void initGroupView() {

        // Empty member list ends the refresh and shows the empty view early, so no header is built
        // and setViewData is not reached.
        students = mGroupItem.students;
        if (EmptyUtil.isEmpty(students)) {
            mNoDataView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mEmptyTv.setText("还没有小组成员");
            mPtrFrame.refreshComplete();
            return;
        } else {
            mNoDataView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }


        View headView = contactStickyAdapter.getHeaderLayout();

        // The header is skipped in leader-picking mode; there the list itself is the picker.
        if (!EmptyUtil.isEmpty(mGroupItem) && !mIsSetLeader) {
            int headViewId = 0;
            // headViewId is left at 0 when the adapter returns no header layout, so 0 marks the
            // first build and a new header is inflated only then.
            if (!EmptyUtil.isEmpty(headView)){
                headViewId = headView.getId();
            }
            leader = mGroupItem.leaderId;
            // Managers always get a header: the rl_top part (leader card) when a leader exists,
            // and the rl_root part (set-leader prompt) when leader is 0. On rebuilds the existing
            // header is updated instead of inflating a second one.
            if (mIsManager){
                if (headViewId==0){
                    headView = LayoutInflater.from(this).inflate(R.layout.group_list_headview_leader_manager,null);
                    View rl_root = headView.findViewById(R.id.rl_top);
                    View rl_set_leader = headView.findViewById(R.id.rl_root);
                    rl_root.setVisibility(leader==0?View.GONE:View.VISIBLE);
                    rl_set_leader.setVisibility(leader==0?View.VISIBLE:View.GONE);

                }else {
                    LinearLayout layout = contactStickyAdapter.getHeaderLayout();
                    View rl_root = layout.findViewById(R.id.rl_top);
                    View rl_set_leader = layout.findViewById(R.id.rl_root);
                    rl_root.setVisibility(leader==0?View.GONE:View.VISIBLE);
                    rl_set_leader.setVisibility(leader==0?View.VISIBLE:View.GONE);
                }
                //更换组长
                headView.findViewById(R.id.change_leader).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both header buttons reopen this activity for the same group with the
                        // manager and set-leader extras, so the new instance lists members for
                        // picking and returns under GROUP_SETLEADER.
                        Intent intent = new Intent(UnGroupListActivity.this, UnGroupListActivity.class);
                        intent.putExtra("params1", mGroupItem.groupId);
                        intent.putExtra("params3", true);
                        intent.putExtra("params4", true);
                        startActivityForResult(intent, GROUP_SETLEADER);
                    }
                });
                //设置组长
                headView.findViewById(R.id.set_leader).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UnGroupListActivity.this, UnGroupListActivity.class);
                        intent.putExtra("params1", mGroupItem.groupId);
                        intent.putExtra("params3", true);
                        intent.putExtra("params4", true);
                        startActivityForResult(intent, GROUP_SETLEADER);
                    }
                });


            }else {
                // Non-managers see a header only when the group has a leader; with leader 0
                // headView stays as the adapter returned it.
                if (leader!=0){
                    headView = LayoutInflater.from(this).inflate(R.layout.group_list_headview_student,null);
                }
            }

            // Only a freshly built header is added, which keeps repeated loads from stacking
            // duplicate headers.
            if (!EmptyUtil.isEmpty(headView)&&headViewId==0){

                contactStickyAdapter.addHeaderView(headView);

            }

        }

        String classId = BaseApplication.getInstance().getAppSettingOption().getClassId();

        ArrayList<ClazzMemberEntity> mClazzMemberEntities = new ArrayList<>();
        StudentsBean leaderInfo = null;
        // Each group student is matched to a cached class member by user id and the current class
        // id; students missing from the local database are dropped, so the count shown can be
        // lower than mGroupItem.students.
        for (StudentsBean studentsBean : students) {
            long userId = studentsBean.userId;
            ClazzMember member = DBManager.selectClazzMember(userId + "", classId);
            if (member != null) {
                ClazzMemberEntity clazzMemberEntity = new ClazzMemberEntity();
                clazzMemberEntity.identification = member.getIdentification();
                clazzMemberEntity.name = member.getName();
                clazzMemberEntity.avatar = member.avatar;
                clazzMemberEntity.memberid = member.memberid;
                clazzMemberEntity.clazzid = member.clazzid;
                // The leader is captured during the same pass, giving both the score (from
                // StudentsBean) and the name and avatar (from the cached member).
                if (userId==leader){
                    leaderInfo = studentsBean;
                    clazzMemberEntityLeader = clazzMemberEntity;
                }
                mClazzMemberEntities.add(clazzMemberEntity);
            }
        }

        // The leader card is filled only when the leader was found in the database; otherwise it
        // keeps whatever it showed before.
        if (leader!=0 && leaderInfo != null){
            LinearLayout view = contactStickyAdapter.getHeaderLayout();
            SimpleDraweeView mIvAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);

            FrecoFactory.getInstance().disPlayAvatar(mContext, mIvAvatar,
                    clazzMemberEntityLeader.avatar, clazzMemberEntityLeader.role);

            TextView integation_tv = (TextView) view.findViewById(R.id.integation_tv);
            // The score text is the integral followed by the "points" unit, with the unit shrunk
            // to 14dp and coloured text_3, e.g. 85 becomes "85分" with a smaller "分".
            integation_tv.setText(new SpannableHelper(leaderInfo.integral + "分")
                    .partTextSize("分", ScreenUtils.dip2px(this, 14f))
                    .partTextViewColor("分", getResources().
                            getColor(R.color.text_3)));
            ((TextView) view.findViewById(R.id.leader_name_tv)).setText(clazzMemberEntityLeader.name);
            mIvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("params1", clazzMemberEntityLeader.getEmobid());
                    bundle.putBoolean("params2", true);
                    Router.build("studentpersonalpageactivity").with(bundle).go(UnGroupListActivity.this);
                }
            });
        }
        setViewData(mClazzMemberEntities);
    }

    @Override
    public void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mSubTitleTv = (TextView) findViewById(R.id.sub_title_tv);
        mEdQuery = (ClearEditText) findViewById(R.id.ed_query);
        mTopSearch = (RelativeLayout) findViewById(R.id.top_search);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mNoDataView = (LinearLayout) findViewById(R.id.no_data_view);
        mRightTv = (TextView) findViewById(R.id.right_tv);
        mUnGroupGl = (RelativeLayout) findViewById(R.id.un_group_rl);
        mGroupTv = (TextView) findViewById(R.id.group_tv);
        mEmptyTv = (TextView) findViewById(R.id.tv_empty);
        // Each row binding depends on the current mode flags and mGroupItem, so rows must only be
        // bound after setGroup has stored the group in group mode.
        contactStickyAdapter = new CommonContactStickyAdapter<ClazzMemberEntity>(clazzMembers, R.layout.ungroup_list_item) {

            @Override
            protected void convert(final BaseViewHolder holder, final ClazzMemberEntity item) {
                super.convert(holder, item);
                SimpleDraweeView mIvAvatar = (SimpleDraweeView) holder.getView(R.id.iv_avatar);
                final TextView actionName = (TextView) holder.getView(R.id.action_group_tv);
                // Group mode: score, leader badge and the move, remove or pick actions; the else
                // branch is ungrouped mode with a single "assign group" action.
                if (mIsShowLeader) {
                    TextView integer = (TextView) holder.getView(R.id.integation_tv);
                    // Looks up the score of the student whose user id matches this row's member.
                    StudentsBean rowStudent = findGroupStudent(item.getIdentification());
                    integer.setText(rowStudent == null ? "" : rowStudent.integral + "");
                    boolean isLeader = mGroupItem.leaderId == item.getIdentification();
                    // The leader badge is shown only in leader-picking mode; binding the leader's
                    // row also records mCurrentLeader.
                    holder.getView(R.id.headman_public_img).setVisibility(mIsSetLeader && isLeader ? View.VISIBLE : View.GONE);
                    if (isLeader) {
                        mCurrentLeader = item.getIdentification();
                    }

                    // INVISIBLE keeps the action's space so the score column stays in place for
                    // student viewers and in picking mode.
                    actionName.setVisibility((mIsStudent || mIsSetLeader) ? View.INVISIBLE : View.VISIBLE);
                    if (mIsManager) {
                        actionName.setText("调组");
                        // Manager action "move group" opens the subgroup list with this group and
                        // the member's id; mCurrentAction is set first so the GROUP_MOVEUSER
                        // result can tell whether the leader moved.
                        actionName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCurrentAction = item;

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("params2", mGroupItem);
                                bundle.putString("params1", item.getIdentification() + "");
                                Router.build("allsubgrouplistactivity").
                                        with(bundle).requestCode(GROUP_MOVEUSER).go(UnGroupListActivity.this);

                            }
                        });

                    } else {
                        // For the leader's row or a student viewer, the action is INVISIBLE when
                        // the signed-in user is this group's leader and GONE otherwise. Only in
                        // the GONE case is the score pinned to the parent's right edge, since the
                        // action no longer takes up space.
                        if (item.getIdentification() == mGroupItem.leaderId || mIsStudent) {
                            actionName.setVisibility(mGroupItem.leaderId == PreferencesUtils.getInstance().getUserId() ? View.INVISIBLE : View.GONE);
                            if (actionName.getVisibility() == View.GONE) {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) integer.getLayoutParams();
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                integer.setLayoutParams(layoutParams);
                            }

                        } else {
                            // Non-manager leader view of another member: "remove" asks for
                            // confirmation, then shows loading and calls the presenter;
                            // deleteSomeBoby later removes mCurrentAction from the lists.
                            actionName.setVisibility(View.VISIBLE);
                            actionName.setText("移出");
                            actionName.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TongjiUtil.tongJiOnEvent(UnGroupListActivity.this, "id_group_removemember");
                                    DialogManager.showNormalDialog(UnGroupListActivity.this, "温馨提示", "是否将学员" + item.name + "移出小组", "确定", "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            DialogManager.getInstance().showNetLoadingView(UnGroupListActivity.this);
                                            getPresenter().deletSomeBody(item, mGroupItem.groupId);
                                            dialog.dismiss();
                                            mCurrentAction = item;
                                        }
                                    });


                                }
                            });
                        }
                    }
                    if (mIsSetLeader) {
                        // In picking mode the whole row is clickable; tapping the current leader
                        // does nothing, and confirming another member calls setLeader.
                        // mCurrentLeader is updated to that member so setLeadSuccess returns the
                        // new id.
                        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mGroupItem.leaderId == item.getIdentification()) {
                                    return;
                                }
                                DialogManager.showNormalDialog(UnGroupListActivity.this, "温馨提示", "是否设置" + item.name + "为小组组长?组长可以从未分组学员中添加组员,移除组员至未分组;还可以编辑小组标志、组名、口号。", "确定", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DialogManager.getInstance().showNetLoadingView(UnGroupListActivity.this);
                                        getPresenter().setLeader(item, mGroupItem.groupId);
                                        mCurrentLeader = item.getIdentification();
                                        dialog.dismiss();
                                    }
                                });

                            }
                        });
                    }

                } else {
                    // Ungrouped mode: "assign group" opens the subgroup list for this member under
                    // GROUP_ADDUSER, with mCurrentAction naming the member to drop from this list
                    // afterwards.
                    actionName.setText("分组");
                    actionName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCurrentAction = item;
                            Bundle bundle = new Bundle();
                            bundle.putString("params1", item.getIdentification() + "");
                            Router.build("allsubgrouplistactivity").with(bundle).requestCode(GROUP_ADDUSER).go(UnGroupListActivity.this);
                        }
                    });
                }

                FrecoFactory.getInstance().disPlayAvatar(mContext, mIvAvatar,
                        item.getMiniAvatar(), item.getRole());
                TextView mTvNumber = (TextView) holder.getView(R.id.tv_number);
                // With a header the first member sits at adapter position 1, so the position is
                // shown as is; without one, 1 is added. Either way the first member reads "1".
                mTvNumber.setText((EmptyUtil.isEmpty(getHeaderLayout())?holder.getAdapterPosition()+1:holder.getAdapterPosition()) + "");
                holder.getView(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("params1", item.getEmobid());
                        bundle.putBoolean("params2", true);
                        Router.build("studentpersonalpageactivity").with(bundle).go(UnGroupListActivity.this);
                    }
                });
            }
        };

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(contactStickyAdapter);
        contactStickyAdapter.setItemClick(new Action1<ClazzMember>() {
            @Override
            public void call(ClazzMember clazzMember) {

            }
        });
        contactStickyAdapter.setAction(new CommonContactStickyAdapter.FilterListener() {
            @Override
            public void onFilter(List list) {
            }
        });
        // Registers the backing list and empty view with the adapter before any data arrives.
        contactStickyAdapter.setContactEntityList(clazzMembers, mNoDataView);
    }

    @Override
    public void setViewData(List<ClazzMemberEntity> classAcTeacherlist) {
        // An empty result shows the empty view with "no ungrouped members" and "0 people in
        // total"; the search bar is hidden only in ungrouped mode, where mGroupItem is null.
        if (EmptyUtil.isEmpty(classAcTeacherlist)) {
            mNoDataView.setVisibility(View.VISIBLE);
            mEmptyTv.setText("没有未分组成员");
            mSubTitleTv.setText("共0人");
            if (EmptyUtil.isEmpty(mGroupItem)) {
                mTopSearch.setVisibility(View.GONE);
            }
        } else {
            if (EmptyUtil.isEmpty(mGroupItem)) {
                mTopSearch.setVisibility(View.VISIBLE);
            }
            // The list is refilled in place rather than replaced, so the adapter and its filter
            // keep pointing at clazzMembers.
            clazzMembers.clear();
            clazzMembers.addAll(classAcTeacherlist);
            mSubTitleTv.setText("共" + classAcTeacherlist.size() + "人");
            mNoDataView.setVisibility(View.GONE);
            // The empty text is switched to "no such contact" so that a search with no matches
            // shows the right message.
            mEmptyTv.setText("没有这个联系人哦");
            contactStickyAdapter.setNewData(clazzMembers);
            contactStickyAdapter.setContactEntityList(clazzMembers, mNoDataView);
        }
        // Runs on both branches so a pull-to-refresh never stays spinning.
        mPtrFrame.refreshComplete();

    }

    @Override
    public void addEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnGroupListActivity.this.onBackPressed();
            }
        });
        mEdQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke filters the adapter's list with the full current text.
                fsearchString = s;
                contactStickyAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongjiUtil.tongJiOnEvent(UnGroupListActivity.this, "id_group_addmember");
                Bundle bundle = new Bundle();
                bundle.putString("params1", "add");
                // Uses the loaded group's id when present, else the id from the intent, so adding
                // works before the first group load finishes.
                if (mGroupItem != null) {
                    bundle.putString("params2", mGroupItem.groupId);
                } else {
                    bundle.putString("params2", groupId);
                }
                Router.build("addnewgroupmemberactivity").
                        with(bundle).requestCode(GROUP_ADDNEW).go(UnGroupListActivity.this);
            }
        });
    }

    @Override
    public void onEmptyView() {

    }

    @Override
    public void onSucceed(List<ClazzMemberEntity> classAcTeacherlist) {
        // onSucceed is the ungrouped-mode delivery point; setViewData also ends the refresh, so
        // calling it here first is harmless.
        mPtrFrame.refreshComplete();
        setViewData(classAcTeacherlist);
    }

    @Override
    public void onFailed() {

    }

    /**
     * Ends the picking instance, returning the chosen leader id in "params2" with result code
     * GROUP_ADDNEW; the caller's GROUP_SETLEADER case then reloads the group.
     */
    public void setLeadSuccess() {
        ToastUtils.showShort("设置组长成功");
        Intent intent = new Intent();
        intent.putExtra("params2",  mCurrentLeader);
        setResult(GROUP_ADDNEW, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no Intent are ignored entirely, so a screen finished without data triggers
        // no reload or list change.
        if (data != null) {
            switch (requestCode) {
                case GROUP_MOVEUSER:
                    // If the moved member was the leader, the leader is cleared locally before
                    // reloading; setGroup only sets leaderId again when a student is flagged
                    // isLeader == 1.
                    if (mCurrentAction.getIdentification() == mCurrentLeader) {
                        mCurrentLeader = 0;
                        mGroupItem.leaderId=0;
                    }

                    getPresenter().getGroup(mGroupItem.groupId);
                    break;
                case GROUP_ADDUSER:
                    if (mCurrentAction.getIdentification() == mCurrentLeader) {
                        mCurrentLeader = 0;
                    }
                    // No reload here: the assigned member is simply removed from the ungrouped
                    // list, and the views and count are updated from what remains.
                    clazzMembers.remove(mCurrentAction);
                    if (EmptyUtil.isEmpty(clazzMembers)) {
                        mNoDataView.setVisibility(View.VISIBLE);
                        mEmptyTv.setText("没有未分组成员");
                        mTopSearch.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        mEmptyTv.setText("没有这个联系人哦");
                        mNoDataView.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        contactStickyAdapter.setNewData(clazzMembers);
                        contactStickyAdapter.setContactEntityList(clazzMembers, mNoDataView);
                    }
                    mSubTitleTv.setText("共" + clazzMembers.size() + "人");
                    break;
                case GROUP_ADDNEW:
                    // The group is reloaded only when the add screen reports a positive "params1"
                    // count, but the caller is told to refresh in any case.
                    if (data.getIntExtra("params1",0) > 0) {
                        getPresenter().getGroup(mGroupItem != null ? mGroupItem.groupId : groupId);
                    }
                    needRefresh=true;
                    break;
                case GROUP_SETLEADER:
                    // Reloads the group so the header and badges reflect the leader chosen in the
                    // picking instance.
                    getPresenter().getGroup(mGroupItem.groupId);
                    break;
                default:
                    break;
            }
        }
    }

    public void deleteSomeBoby() {
        ToastUtils.showShort("移除成功");
        // The member is removed from both the display list and the group's students, so
        // findGroupStudent and later header builds no longer see them.
        clazzMembers.remove(mCurrentAction);
        if (students != null) {
            students.remove(findGroupStudent(mCurrentAction.getIdentification()));
        }
        mSubTitleTv.setText("共" + clazzMembers.size() + "人");
        contactStickyAdapter.setNewData(clazzMembers);
        contactStickyAdapter.setContactEntityList(clazzMembers, mNoDataView);
        needRefresh = true;

    }

    /**
     * Linear search by user id; returns null when no group is loaded or the id is absent. Row
     * binding turns null into an empty score.
     */
    private StudentsBean findGroupStudent(long userId) {
        if (students == null) {
            return null;
        }
        for (StudentsBean studentsBean : students) {
            if (studentsBean.userId == userId) {
                return studentsBean;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only after changes, so the calling screen can skip reloading when
        // nothing changed.
        if (needRefresh) {
            setResult(RESULT_OK, new Intent());
        }
        super.onBackPressed();
    }

    public void setGroup(GroupItemBean mGroupItem) {
        this.mGroupItem = mGroupItem;
        List<StudentsBean> students = mGroupItem.students;
        // Every student flagged isLeader == 1 overwrites leaderId, so with several flags the last
        // one wins; with none the existing leaderId is kept.
        for (StudentsBean student :students){
            if (student.isLeader==1) this.mGroupItem.leaderId=student.userId;
        }
        // "all" is the raw student count as a string, e.g. 6 students give "6", counted before the
        // database lookup drops any.
        this.mGroupItem.all = students.size() +"";
        initGroupView();

    }
}
