/*
 * Shows class members as rows with an avatar, a name and a check box, and records ticked members
 * in a shared selection list. That list is taken from
 * SelectStudentUtil.getInstance().getSelectMember() when the adapter is built. The check box
 * listeners change it in place, so it is kept separately from the displayed data. setNewData
 * replaces the displayed list and redraws every row, and each bind sets a row's box from whether
 * the selection contains the item.
 */
package com.open.face2facestudent.business.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.factory.cache.ClazzMember;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.SelectStudentUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectStudentAdapter extends RecyclerView.Adapter<SelectStudentAdapter.ViewHolder> {

    private List<ClazzMember> data;
    private AvatarHelper avatarHelper;
    private Context context;
    /**
     * This is the list returned by SelectStudentUtil, not a copy made here; adds and removes go
     * straight into it.
     */
    ArrayList<ClazzMember> selectMember;

    public SelectStudentAdapter(List<ClazzMember> data) {
        this.data = data;
        avatarHelper = new AvatarHelper();
        selectMember = SelectStudentUtil.getInstance().getSelectMember();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept from the parent view, but nothing else in this class reads it.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.selectstudent_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    public void setNewData(List<ClazzMember> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // data is not null-checked here; this relies on getItemCount returning 0 when data is
        // null, so no bind happens.
        final ClazzMember item = data.get(position);
        holder.member_name.setText(item.nikeName);
        avatarHelper.initAvatar(holder.member_icon, item.avatar, String.valueOf(item.memberid), TApplication.getInstance().getClazzId()+"", item.getRole());
        // The box is set on every bind because rows are recycled; contains relies on ClazzMember's
        // equals to match an item to the selection.
        if (selectMember.contains(item)) {
            holder.select_box.setChecked(true);
        } else {
            holder.select_box.setChecked(false);
        }

        holder.select_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the click leaves the box ticked, the item is added. When it leaves the box
                // unticked, the item is removed only if it is present, so removing an item that is
                // not there is avoided.
                if (((CheckBox)v).isChecked()) {
                    selectMember.add(item);
                } else if (selectMember.contains(item)) {
                    selectMember.remove(item);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Null or empty data gives 0 rows, which lets setNewData accept a null list.
        if (data == null || data.isEmpty()) {
            return 0;
        }
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView member_name;
        public SimpleDraweeView member_icon;
        public CheckBox select_box;
        public RelativeLayout root_layout;

        public ViewHolder(View view) {
            super(view);
            member_icon = (SimpleDraweeView) view.findViewById(R.id.member_icon);
            member_name = (TextView) view.findViewById(R.id.member_name);
            select_box = (CheckBox) view.findViewById(R.id.select_box);
            // root_layout is looked up but not used by this adapter.
            root_layout = (RelativeLayout) view.findViewById(R.id.root_layout);
        }
    }
}
