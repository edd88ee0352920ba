/*
 * Shows the management screen for one chat group. The group passed in the intent decides whether
 * the presenter loads group info or activity member data, and the presenter's result comes back
 * through updateView. updateView stores that result, caches the group in the local database, fills
 * a horizontal strip of at most six member avatars and wires the do-not-notify switch.
 * setListDataOnView fills the strip, falling back to class members stored in the database when the
 * result has no user list. The static refresh flag lets other screens ask for the strip to be
 * rebuilt on the next onResume, and tapping the member row opens the full list.
 */
package com.open.face2facestudent.business.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garmelix.F2fEaseHelper;
import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.MemberManagmentBean;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.cache.ChatGroup;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.helper.GroupAvatarHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.GroupUtils;
import com.renlarel.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.question.ChatGroupNoteActivity;
import com.open.face2facestudent.factory.bean.MemberListEventBus;
import com.open.face2facestudent.presenter.MemberManagementPresenter;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.SelectStudentUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@RequiresPresenter(MemberManagementPresenter.class)
public class MemberManagementActivity extends BaseActivity<MemberManagementPresenter> {
    /**
     * Static, so any other screen can set it; onResume rebuilds the member strip once and then
     * clears it.
     */
    public static boolean refresh = false;
    /**
     * Members from the last loaded result; setListDataOnView replaces it with the list returned by
     * the sort helper, and onClick hands it to the full member list.
     */
    ArrayList<UserBean> userBeanList;
    @BindView(R.id.member_count)
    TextView memberCount;
    @BindView(R.id.member_layout)
    RelativeLayout memberLayout;
    @BindView(R.id.member_list)
    RecyclerView memberList;
    @BindView(R.id.limit_time)
    TextView limitTime;
    @BindView(R.id.content_text)
    TextView contentText;
    @BindView(R.id.note_layout)
    RelativeLayout noteLayout;
    /**
     * Adapter for the avatar strip; it stays null until updateView runs, which is why
     * setListDataOnView checks it before use.
     */
    private mOnionRecycleAdapter monionRecycleAdapter;
    /**
     * Either "group" or "activity" picks which presenter request onCreate makes; it is also saved
     * with the cached group.
     */
    private String groupType;
    private AvatarHelper avatarHelper;
    ChatGroup currentChatGroup;
    ActivityBean activeInfoBean;
    /**
     * Both come from the loaded result; groupId is the key looked up in and written to the
     * do-not-notify set.
     */
    String groupId, endtime;
    @BindView(R.id.noaccept_switch)
    ImageView noaccept_switch;
    /**
     * Whether groupId is in the current user's do-not-notify set; the switch flips it on every
     * tap.
     */
    boolean isContains;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_management);
        ButterKnife.bind(this);
        initTitle("管理");
        avatarHelper = new AvatarHelper();
        // The caller must pass the group under "currentChatGroup"; without it, or without a group
        // type, the screen shows a toast and closes before any request is made.
        currentChatGroup = (ChatGroup) getIntent().getSerializableExtra("currentChatGroup");
        if (EmptyUtil.isEmpty(currentChatGroup)) {
            ToastUtils.showShort("讨论组对象为空");
            finish();
            return;
        }
        groupType = currentChatGroup.groupType;
        if (EmptyUtil.isEmpty(groupType)) {
            ToastUtils.showShort("获取讨论组信息失败,请稍后重试(错误-604)");
            finish();
            return;
        }
        // Only activity groups show the note row. A group type other than these two leaves the
        // screen with no request and no loading view.
        if ("group".equals(groupType)) {
            DialogManager.getInstance().showNetLoadingView(mContext);
            noteLayout.setVisibility(View.GONE);
            getPresenter().getGroupInfo(currentChatGroup.emobid);
        } else if ("activity".equals(groupType)) {
            DialogManager.getInstance().showNetLoadingView(mContext);
            noteLayout.setVisibility(View.VISIBLE);
            getPresenter().getMemberManagement(currentChatGroup.emobid);
        }
    }

    /**
     * Receives the presenter's result. With a null result it stores null and shows a toast,
     * leaving the list, labels and switch unset.
     */
    public void updateView(ActivityBean activeInfoBean) {
        this.activeInfoBean = activeInfoBean;
        if (activeInfoBean == null) {
            ToastUtils.showShort("数据为空，请稍后重试");
            return;
        }
        this.groupId = activeInfoBean.getImId();
        this.endtime = activeInfoBean.getEndTime();
        this.userBeanList = activeInfoBean.getUserList();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        memberList.setLayoutManager(linearLayoutManager);
        contentText.setText(activeInfoBean.getContent());
        String name = this.activeInfoBean.getTitle();
        // Caches the group locally, using the title as its name and falling back to the name field
        // when the title is empty; identification is stored as a string.
        DBManager.saveChatGroup(TextUtils.isEmpty(name) ? this.activeInfoBean.getName() : name, this.activeInfoBean.getEndTime(),
                this.activeInfoBean.getImId(), this.activeInfoBean.getUserList(), this.activeInfoBean.getIdentification() + "", this.activeInfoBean.getCourseId(), currentChatGroup.chatable,
                TApplication.getInstance().getClazzId(), groupType);
        GroupAvatarHelper.loadGroupAvatarForce(currentChatGroup);
        // An empty end time means the group has no closing time, so a fixed label is shown in
        // place of a date.
        if (TextUtils.isEmpty(activeInfoBean.getEndTime())) {
            limitTime.setText("永久开放");
        } else {
            limitTime.setText(activeInfoBean.getEndTime());
        }
        // The adapter starts empty and must exist before setListDataOnView runs, otherwise the
        // null check there would drop the data.
        monionRecycleAdapter = new mOnionRecycleAdapter(R.layout.membermanagment_item, new ArrayList());
        setListDataOnView();
        monionRecycleAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the person's page with the emobid of the tapped item, read from the
                // adapter's current data.
                SelectStudentUtil.getInstance().toPPActivity(mContext, monionRecycleAdapter.getEmoid(position),true);
            }
        });
        memberList.setAdapter(monionRecycleAdapter);
        // The do-not-notify set is read once here; after that the click listener keeps isContains
        // and the stored set in step, and the closed icon marks a muted group.
        isContains = GroupUtils.getUnNotifyGroups(TApplication.getInstance().getUserId_2()).contains(groupId);
        if (isContains) {
            noaccept_switch.setBackgroundResource(R.mipmap.icon_discussion_close);
        } else {
            noaccept_switch.setBackgroundResource(R.mipmap.icon_discussion_open);
        }
        noaccept_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isContains) {
                    noaccept_switch.setBackgroundResource(R.mipmap.icon_discussion_open);
                    GroupUtils.removeUnNotify(groupId, TApplication.getInstance().getUserId_2());
                } else {
                    noaccept_switch.setBackgroundResource(R.mipmap.icon_discussion_close);
                    GroupUtils.addUnNotify(groupId, TApplication.getInstance().getUserId_2());
                }
                isContains = !isContains;
                // The notifier may be absent, so it is told to reload the set only when it exists.
                if (F2fEaseHelper.getInstance().getNotifier() != null) {
                    F2fEaseHelper.getInstance().getNotifier().updateUnNotify();
                }
            }
        });
        DialogManager.getInstance().dismissNetLoadingView();
    }

    /**
     * Sorts the loaded members, shows the full count and gives the adapter only the first six; for
     * example, twelve members show "12人" with six avatars. When the result has no members, class
     * members from the local database are used the same way, and if those are empty too nothing on
     * screen changes.
     */
    public void setListDataOnView() {
        if (userBeanList != null && !userBeanList.isEmpty()) {
            userBeanList = GroupUtils.getSortUserBeanList(userBeanList);
            memberCount.setText(userBeanList.size() + "人");
            List<UserBean> userBeanArrayList = new ArrayList<>();
            if (userBeanList.size() > 6) {
                userBeanArrayList = userBeanList.subList(0, 6);
            } else {
                userBeanArrayList = userBeanList;
            }
            if (monionRecycleAdapter != null) {
                monionRecycleAdapter.setNewData(userBeanArrayList);
            }
        } else {
            List<ClazzMember> memberList = DBManager.selectClazzMember(TApplication.getInstance().getClazzId());
            if (memberList != null && !memberList.isEmpty()) {
                memberCount.setText(memberList.size() + "人");
                List<ClazzMember> memberList_ = new ArrayList<>();
                if (memberList.size() > 6) {
                    memberList_ = memberList.subList(0, 6);
                } else {
                    memberList_ = memberList;
                }
                if (monionRecycleAdapter != null) {
                    monionRecycleAdapter.setNewData(memberList_);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds from the members already loaded rather than asking the presenter again.
        if (refresh) {
            setListDataOnView();
            refresh = false;
        }
    }
    @OnClick({R.id.member_layout, R.id.note_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.member_layout:
                // The event is posted sticky so the member list screen still receives it even
                // though that screen is started before the post.
                startActivity(new Intent(mContext, MemberListActivity.class));
                MemberListEventBus memberListEventBus = new MemberListEventBus();
                memberListEventBus.setMemberList(userBeanList);
                EventBus.getDefault().postSticky(memberListEventBus);
                break;
            case R.id.note_layout:
                // Until the data arrives activeInfoBean is null and a tap on the note row does
                // nothing.
                if (activeInfoBean != null) {
                    Intent intent = new Intent(mContext, ChatGroupNoteActivity.class);
                    intent.putExtra("intentCourseId", activeInfoBean.getCourseId());
                    intent.putExtra("params1", activeInfoBean.getIdentification());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Binds one member per item: the avatar through avatarHelper with the member's identification,
     * the class id and the role, and the name below it.
     */
    class mOnionRecycleAdapter<P extends MemberManagmentBean> extends OnionRecycleAdapter<P> {
        public mOnionRecycleAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, P item) {
            avatarHelper.initAvatar((SimpleDraweeView) helper.getView(R.id.member_icon),
                    item.getMiniAvatar(), String.valueOf(item.getIdentification()),
                    TApplication.getInstance().getClazzId() + "", item.getRole()
            );
            ((TextView) helper.getView(R.id.member_name)).setText(item.getName());
        }
        /**
         * Returns the emobid of the item at this position in the adapter's current data; the item
         * click listener uses it.
         */
        public String getEmoid(int position){
            return getData().get(position).getEmobid();
        }
    }

}
