/*
 * Binds an unapproved-work row by filling its title, date and content texts with fixed strings. It
 * gives the row's GridView an adapter over a newly built empty list. A tap on any grid cell opens
 * WorkDetailActivity with no extras.
 */
package com.open.face2facestudent.business.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renlarel.adapter.OnionBaseAdapter;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.work.WorkDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class UnapproveWorkAdapter extends BaseQuickAdapter<BroadSpeak> {

    public UnapproveWorkAdapter(int layoutResId, List<BroadSpeak> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BroadSpeak item) {

        // 替换对应数据
        helper.setText(R.id.unapprove_title_tv, "title");
        helper.setText(R.id.unapprove_date_tv, "2016.12.31");
        helper.setText(R.id.unapprove_content_tv, "content");
        NineGridView unapprove_ngv = helper.getView(R.id.unapprove_ngv);
        GridView unapprove_gv = helper.getView(R.id.unapprove_gv);

        // A new grid adapter is created on every bind, fed by getList.
        unapprove_gv.setAdapter(new OnionBaseAdapter<BroadSpeak>(mContext, R.layout.unapprove_item, getList()) {
            @Override
            protected void onGetView(View convertView, int viewType) {
                SimpleDraweeView unapprove_pic = convertView.findViewById(R.id.unapprove_pic);

            }
        });
        // Every cell opens the same detail screen; the position and id are not used.
        unapprove_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long _id) {
                Intent intent = new Intent(mContext, WorkDetailActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Builds a new list on each call.
     */
    private List<BroadSpeak> getList() {
        List<BroadSpeak> list = new ArrayList<>();
        return list;
    }
}
