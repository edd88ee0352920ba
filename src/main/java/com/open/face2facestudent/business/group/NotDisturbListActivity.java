/*
 * Lists chat groups with a per-group switch that turns notifications off or on for the current
 * user. It reuses the parent list activity's group loading and replaces only the layout, view
 * setup and row binding. The application's group IM id is read in onCreate and marks the matching
 * row with a wrap line. Each row reads the stored mute set once and caches the result in the item.
 * A tap then flips both the stored setting and the cached flag, and tells the chat notifier to
 * update its mute state.
 */
package com.open.face2facestudent.business.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmelix.F2fEaseHelper;
import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.DividerItemDecoration;
import com.renlarel.utils.GroupUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.factory.subgroup.ChatGroupItem;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.member.ChatGropuListActivity;

public class NotDisturbListActivity extends ChatGropuListActivity {
    TextView tvTitle;
    String groupImId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Compared with each item's imId during binding to decide whether the wrap line is shown.
        groupImId = TApplication.getInstance().getGroupImId();
    }

    @Override
    protected void setContentRes() {
        setContentView(R.layout.activity_not_disturb_list);
    }

    @Override
    protected void getChatGroupList() {
        super.getChatGroupList();
    }

    @Override
    protected void initView() {
        // chatRecyclerview and mAdapter are inherited fields; this override assigns them from this
        // activity's own layout.
        chatRecyclerview = (RecyclerView) findViewById(R.id.chat_recyclerview);
        tvTitle = (TextView) findViewById(R.id.title_tv);
        ImageView toggleIv = (ImageView) findViewById(R.id.toggle_iv);

        tvTitle.setText(getResources().getString(R.string.group_setting));
        initRecuycleView();
        TongjiUtil.tongJiOnEvent(getApplicationContext(), "id_group_push");
        toggleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void initRecuycleView() {
        chatRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        chatRecyclerview.addItemDecoration(new DividerItemDecoration(mContext, 1));
        mAdapter = new OnionRecycleAdapter<ChatGroupItem>(R.layout.item_disturbgroup, allList) {
            @Override
            protected void convert(final BaseViewHolder holder, final ChatGroupItem item) {
                super.convert(holder, item);

                View wrapLine = holder.getView(R.id.line_wrap);
                // The test is item.imId.equals(groupImId), so a null groupImId just hides the line
                // on every row.
                if (item != null && item.imId.equals(groupImId)) {
                    wrapLine.setVisibility(View.VISIBLE);
                } else {
                    wrapLine.setVisibility(View.GONE);
                }
                // The title wins over the name; if both are empty, the text view keeps whatever
                // the recycled row showed before.
                if (!TextUtils.isEmpty(item.title)) {
                    ((TextView) holder.getView(R.id.chatgroup_tv)).setText(item.title);
                } else if (!TextUtils.isEmpty(item.name)) {
                    ((TextView) holder.getView(R.id.chatgroup_tv)).setText(item.name);
                }
                final ImageView slideSwitch = (ImageView) holder.getView(R.id.chatgroup_switch);
                final String groupId = item.imId;
                // isEnquiries records that the stored mute set has already been checked for this
                // item, so the lookup runs once per item and not on every rebind.
                if (!item.isEnquiries) {
                    item.isDisturb = GroupUtils.getUnNotifyGroups(TApplication.getInstance().getUserId_2()).contains(groupId);
                    item.isEnquiries = true;
                }
                // The listener reads item.isDisturb at tap time, so repeated taps alternate: for a
                // muted group, removeUnNotify runs, the open icon is shown and the flag becomes
                // false.
                slideSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isDisturb) {
                            GroupUtils.removeUnNotify(groupId, TApplication.getInstance().getUserId_2());
                            slideSwitch.setImageResource(R.mipmap.icon_discussion_open);
                        } else {
                            GroupUtils.addUnNotify(groupId, TApplication.getInstance().getUserId_2());
                            slideSwitch.setImageResource(R.mipmap.icon_discussion_close);
                        }
                        // The notifier may be absent; when it exists it is told to update its mute
                        // list after the stored setting changes.
                        if (F2fEaseHelper.getInstance().getNotifier() != null) {
                            F2fEaseHelper.getInstance().getNotifier().updateUnNotify();
                        }
                        // The flag flips only after storage and the icon are updated, so the
                        // branch above acts on the old state.
                        item.isDisturb = !item.isDisturb;
                    }
                });
                // At bind time the icon follows the cached flag: the close icon means muted, the
                // open icon means notifications are on.
                if (item.isDisturb) {
                    slideSwitch.setImageResource(R.mipmap.icon_discussion_close);

                } else {
                    slideSwitch.setImageResource(R.mipmap.icon_discussion_open);
                }
            }
        };
        chatRecyclerview.setAdapter(mAdapter);

    }
}
