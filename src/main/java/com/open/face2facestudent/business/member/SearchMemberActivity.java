/*
 * Lets the user pick one group member to remind and returns that member's emobid to the caller.
 * Members come from the open chat screen's current user list when it has one, otherwise from all
 * class members in the local database, and the current user is removed in both cases. The adapter
 * filters the list as the user types, and each filtered result rebuilds the sticky role headers.
 * Tapping a member sets RESULT_OK with the emobid under "username" and closes the screen, while
 * the back icon closes it without a result.
 */
package com.open.face2facestudent.business.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlarel.common.view.ClearEditText;
import com.renlarel.common.view.stickyDecoration.GroupListener;
import com.renlarel.common.view.stickyDecoration.StickyDecoration;
import com.renlarel.common.view.swipeview.SwipeMenuRecyclerView;
import com.renlarel.factory.bean.MemberManagmentBean;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.utils.GroupUtils;
import com.renlarel.utils.TViewUtil;
import com.hyphenate.util.DensityUtil;
import com.open.face2facecommon.remindingmember.SearchMemberAdapter;
import com.open.face2facecommon.user.IdentityUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.ease.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SearchMemberActivity extends BaseActivity {
    private SearchMemberAdapter contactStickyAdapter;
    /**
     * The decoration now on the list, kept so the next one replaces it instead of stacking a
     * second set of headers.
     */
    private StickyDecoration currentDecoration = null;
    List<MemberManagmentBean> memeberBeanList;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.toggle_iv)
    ImageView iv_toggle;
    @BindView(R.id.contact_list)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    @BindView(R.id.ed_query)
    ClearEditText ed_query;
    @BindView(R.id.no_data_view)
    LinearLayout no_data_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_member);
        ButterKnife.bind(this);
        initView();
        iv_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * initData runs before the text watcher is added, so the adapter exists by the time the first
     * keystroke calls its filter.
     */
    private void initView() {
        tvTitle.setText("选择提醒的人");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mSwipeMenuRecyclerView.setLayoutManager(mLayoutManager);
        mSwipeMenuRecyclerView.setHasFixedSize(true);
        mSwipeMenuRecyclerView.setNestedScrollingEnabled(false);
        mSwipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        initData();
        ed_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change filters the adapter; its filter listener then redraws the group
                // headers for the new result.
                contactStickyAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void initData() {
        this.no_data_view.setVisibility(View.GONE);
        contactStickyAdapter = new SearchMemberAdapter(new ArrayList<>());
        mSwipeMenuRecyclerView.setAdapter(contactStickyAdapter);
        setClazzMemberData();
        contactStickyAdapter.setItemClick(new Action1<MemberManagmentBean>() {
            @Override
            public void call(MemberManagmentBean memberManagmentBean) {
                // Appending an empty string makes the extra a string whatever type the emobid has.
                setResult(Activity.RESULT_OK, new Intent().putExtra("username", memberManagmentBean.getEmobid() + ""));
                finish();
            }
        });
        contactStickyAdapter.setAction(new SearchMemberAdapter.FilterListener() {
            @Override
            public void onFilter(List<? extends MemberManagmentBean> data) {
                initStickyDecoration(data);
            }
        });
    }

    private void setClazzMemberData() {
        // The chat screen's list is used only when that screen exists and its list has members.
        if (ChatActivity.activityInstance != null && ChatActivity.activityInstance.currentUserList != null && !ChatActivity.activityInstance.currentUserList.isEmpty()) {
            memeberBeanList = new ArrayList<>();
            memeberBeanList.addAll(GroupUtils.getSortUserBeanList(ChatActivity.activityInstance.currentUserList));
            for (int i = 0; i < memeberBeanList.size(); i++) {
                // Drops the current user, matched by identification.
                if (memeberBeanList.get(i).getIdentification() == TApplication.getInstance().getUserId_2()) {
                    memeberBeanList.remove(i);
                }
            }
        } else {
            //设置数据
            memeberBeanList = new ArrayList<>();
            memeberBeanList.addAll(GroupUtils.getAllTypeClazzMembers(TApplication.getInstance().getClazzId()));
            // The current user's database record is removed from the list; List.remove finds it by
            // equals, so nothing is removed unless an equal object is present.
            ClazzMember currentClazzMember = DBManager.selectClazzMember(TApplication.getInstance().getUserId_2(), TApplication.getInstance().getClazzId());
            memeberBeanList.remove(currentClazzMember);

        }
        // The combined list goes through the group helper before use; a null or empty result shows
        // an empty-list message and leaves the adapter empty.
        memeberBeanList = GroupUtils.getMemberManagmentBeanList(memeberBeanList);
        if (memeberBeanList == null || memeberBeanList.isEmpty()) {
            TViewUtil.EmptyViewBuilder.getInstance(mContext)
                    .setEmptyText("人员列表为空")
                    .bindView(mSwipeMenuRecyclerView);
            return;
        }
        contactStickyAdapter.setNewData(memeberBeanList);
        // Gives the adapter the full list to filter against and the view to show when a search
        // finds nothing.
        contactStickyAdapter.setContactEntityList(memeberBeanList, this.no_data_view);
        initStickyDecoration(memeberBeanList);
    }

    /**
     * Builds a header decoration that names each item's group by the role type of the matching
     * entry in the given list, then swaps it in for the previous one.
     */
    private void initStickyDecoration(final List<? extends MemberManagmentBean> ciclazzMembers) {
        StickyDecoration decoration = StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // Positions past the end of this list get no group name, which covers the
                        // list shown being longer than the one passed here.
                        if (ciclazzMembers.size() > position) {
                            String head = IdentityUtils.getIdType(ciclazzMembers.get(position).getRole());

                            return head;
                        }
                        return null;
                    }
                })
                .setGroupBackground(mContext.getResources().getColor(R.color.card_bg)) //设置背景色
                .setGroupHeight(DensityUtil.dip2px(mContext, 40))
                .setDivideColor(mContext.getResources().getColor(R.color.line))
                .setDivideHeight(DensityUtil.dip2px(mContext, 0.7f))
                .setGroupTextColor(mContext.getResources().getColor(R.color.text_9))
                .setGroupTextSize(DensityUtil.sp2px(mContext, 15))//设置字体
                .setTextSideMargin(DensityUtil.dip2px(mContext, 10))//设置居左和居右距离
                .isAlignLeft(true)
                .build();
        if (currentDecoration != null) {
            mSwipeMenuRecyclerView.removeItemDecoration(currentDecoration);
        }
        mSwipeMenuRecyclerView.addItemDecoration(decoration);
        currentDecoration = decoration;
    }

}
