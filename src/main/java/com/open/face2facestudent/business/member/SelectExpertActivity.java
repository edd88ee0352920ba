/*
 * Shows the current class's professors in a list and returns the tapped one to the calling screen.
 * onCreate first reads PROFESSOR members for the class id from the DBManager cache and binds them
 * through an OnionRecycleAdapter. It then calls ChatGroupInfoUtil.getClassMemberList, and in its
 * callback queries the cache again and swaps that list into the adapter. A tap on a row puts that
 * ClazzMember into the result Intent and closes the activity. After the refresh callback, exactly
 * one of the recycler view and the no-data view is visible.
 */
package com.open.face2facestudent.business.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.RecyclerViewDecoration;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.factory.cache.DBManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.ClazzMemberBase;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.ChatGroupInfoUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SelectExpertActivity extends BaseActivity {

    @BindView(com.renlarel.pvlib.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data_view)
    LinearLayout no_data_view;

    /**
     * Created once in onCreate and shared by every row's convert call.
     */
    private AvatarHelper avatarHelper;

    /**
     * Result code passed to setResult together with the chosen member; it is the only result code
     * this class sets.
     */
    public static final int RESULT_EXPERT = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectstudent_list);
        // Must follow setContentView, because binding looks up required views in the inflated
        // layout and fails if they are not there yet.
        ButterKnife.bind(this);
        initTitleText("选择专家");
        avatarHelper = new AvatarHelper();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecyclerViewDecoration());
        // The first list comes from the local cache. If it is empty, the no-data view is shown
        // until the refresh below brings in professors.
        List<ClazzMember> data = DBManager.selectClazzMemberWithType("PROFESSOR", TApplication.getInstance().getClazzId());
        if (data == null || data.isEmpty()) {
            no_data_view.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // An empty list replaces null, so the adapter always starts with a list even when the
            // cache query returns nothing.
            if (data == null) {
                data = new ArrayList<>();
            }
        }
        OnionRecycleAdapter<ClazzMember> onionRecycleAdapter = new OnionRecycleAdapter<ClazzMember>(R.layout.selectexpert_item, data) {
            @Override
            protected void convert(BaseViewHolder holder, ClazzMember item) {
                super.convert(holder, item);
                TextView member_name = (TextView) holder.getView(R.id.member_name);
                member_name.setText(item.nikeName);
                SimpleDraweeView draweeView = (SimpleDraweeView) holder.getView(R.id.member_icon);
                // The avatar is loaded from the member's avatar value, keyed by member id and
                // class id as strings, and takes the member's role as well.
                avatarHelper.initAvatar(draweeView, item.avatar, String.valueOf(item.memberid), TApplication.getInstance().getClazzId()+"", item.getRole());

                // The listener is reset on every bind, so a recycled row always returns the item
                // it currently shows rather than an earlier one.
                holder.getView(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The whole ClazzMember goes in as a Parcelable under the key
                        // "SELECT_EXPERT"; the receiving screen has to read it with that same key.
                        bundle.putParcelable("SELECT_EXPERT",item);
                        intent.putExtras(bundle);
                        // The result must be set before finish() so that it is delivered with the
                        // closing activity.
                        setResult(RESULT_EXPERT,intent);
                        finish();
                    }
                });
            }

        };

        recyclerView.setAdapter(onionRecycleAdapter);
        // The response object is not used; the callback reads professors from the cache again
        // instead.
        ChatGroupInfoUtil.getClassMemberList(new Action1<ClazzMemberBase>() {
            @Override
            public void call(ClazzMemberBase classMemberRsp) {
                List<ClazzMember> data = DBManager.selectClazzMemberWithType("PROFESSOR", TApplication.getInstance().getClazzId());
                // Unlike the first load, both views are set either way, so a refresh that finds
                // professors shows the list and one that finds none shows the no-data view.
                boolean empty = data == null || data.isEmpty();
                no_data_view.setVisibility(empty ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                onionRecycleAdapter.setNewData(data);
            }
        });
    }
}
