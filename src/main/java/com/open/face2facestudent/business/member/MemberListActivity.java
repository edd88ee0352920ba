/*
 * Takes a discussion group's members from a sticky MemberListEventBus and lists their names.
 * Removing the sticky event means a later opening does not pick up the same list again, so the
 * list must be posted before each start. Tapping a row opens that member's page by their
 * identification.
 */
package com.open.face2facestudent.business.member;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.presenter.Presenter;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.bean.MemberListEventBus;
import com.open.face2facestudent.utils.SelectStudentUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * All members of a discussion group, handed over by the sticky MemberListEventBus; a row opens
 * the member's page.
 */
public class MemberListActivity extends BaseActivity<Presenter<MemberListActivity>> {
    private final List<UserBean> members = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        initTitle("成员");
        // removeStickyEvent both returns and deletes the event; if none was posted, the list stays
        // empty.
        MemberListEventBus event = EventBus.getDefault().removeStickyEvent(MemberListEventBus.class);
        if (event != null && event.getMemberList() != null) {
            members.addAll(event.getMemberList());
        }
        RecyclerView list = findViewById(R.id.member_recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares members, so rows and click positions index the same list; each row
        // sets only the name.
        BaseQuickAdapter<UserBean> adapter = new BaseQuickAdapter<UserBean>(R.layout.item_contact, members) {
            @Override
            protected void convert(BaseViewHolder helper, UserBean item) {
                helper.setText(R.id.tv_clazz_member_name, item.getName());
            }
        };
        // The identification is turned into a string; the true flag is passed through unchanged.
        adapter.setOnRecyclerViewItemClickListener((view, position) ->
                SelectStudentUtil.getInstance().toPPActivity(this, "" + members.get(position).getIdentification(), true));
        list.setAdapter(adapter);
    }
}
