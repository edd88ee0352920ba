/*
 * Shows the class members at once from the local store, then asks the server, through the
 * presenter, for changes since the stored member version. When the answer arrives,
 * loadClazzMemberListSucess writes it into the store and rereads the store. The list on screen
 * therefore always mirrors the store, never the raw response. The adapter must exist before
 * showMembers runs, since that method notifies it.
 */
package com.open.face2facestudent.business.member;


import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.factory.bean.ClazzMemberBean;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DateUtil;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseFragment;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.user.ContactsPresenter;
import com.open.face2facestudent.utils.SelectStudentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The class address book: members from the local store in role order under sticky role headers.
 * It asks the server for changes since the stored member version and shows them when they come.
 */
@RequiresPresenter(ContactsPresenter.class)
public class ContactsListFragment extends BaseFragment<ContactsPresenter> {
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place and
     * never replaced.
     */
    private final List<ClazzMember> members = new ArrayList<>();
    private ContactStickyAdapter adapter;

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_contacts_list;
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView list = findViewById(R.id.contact_recyclerview);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ContactStickyAdapter(members, R.layout.item_contact);
        // The sticky header decoration is built from the adapter, so its headers follow the
        // adapter's role groups.
        list.addItemDecoration(getPresenter().getStickyDecoration(getActivity(), adapter));
        // position indexes members directly, which works because the adapter shares that list.
        adapter.setOnRecyclerViewItemClickListener((view, position) ->
                SelectStudentUtil.getInstance().toPPActivity(getActivity(), "" + members.get(position).memberid, true));
        list.setAdapter(adapter);
        // Stored members appear before the network request returns; this call relies on adapter
        // having been set just above.
        showMembers();
        getPresenter().getClassMembers(String.valueOf(DBManager.getMemberVersion(TApplication.getInstance().getClazzId())));
    }

    private void showMembers() {
        members.clear();
        List<ClazzMember> stored = DBManager.selectClazzMemberForOrder(TApplication.getInstance().getClazzId());
        // A null result from the store leaves the list empty rather than failing.
        if (stored != null) {
            members.addAll(stored);
        }
        adapter.notifyDataSetChanged();
    }

    /** Stores the server's member changes, then shows the members again. */
    public void loadClazzMemberListSucess(ClazzMemberBean bean) {
        // The changes are stamped with the current time in milliseconds before the store is read
        // again.
        DBManager.updateClazzMembers(TApplication.getInstance().getClazzId(), bean, DateUtil.getTime4Millions());
        showMembers();
    }
}
