/*
 * Shows members by name and filters them by a name substring, coloring the matched part.
 * setContactEntityList supplies the full list and the no-data view that the ContactFilter from
 * getFilter works on. publishResults swaps the adapter's data, stores the query in keyWrold,
 * toggles the no-data view, and passes non-empty results to the FilterListener. convert then reads
 * keyWrold to color the first match in each name. publishResults dereferences no_data_view and
 * action, so both setters must be called before filtering.
 */
package com.open.face2facecommon.subgroup;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.MemberManagmentBean;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.utils.PreferencesUtils;
import com.open.face2facecommon.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CommonContactStickyAdapter<T extends MemberManagmentBean> extends BaseQuickAdapter<T> implements Filterable {
    private LinearLayout no_data_view;

    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;
    public Action1<T> ItemClick;
    public Action1<T> deleteStudent;

    public void setItemClick(Action1<T> itemClick) {
        ItemClick = itemClick;
    }

    public UserBean userBean = PreferencesUtils.getInstance().getBean(UserBean.class);

    public CommonContactStickyAdapter(List<T> dataList, int viewId) {
        super(viewId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        String name = item.getName();
        holder.setText(R.id.tv_clazz_member_name, item.getName());
        // With no query, no name or no match, the plain name set just above stays as is.
        if (TextUtils.isEmpty(keyWrold) || TextUtils.isEmpty(name) || name.indexOf(keyWrold) == -1) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(name);

        // Only the first occurrence is colored. For example, name "abcabc" with query "bc" colors
        // indices 1 to 3, and the second "bc" stays plain.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fe7d22")), name.indexOf(keyWrold), name.indexOf(keyWrold) + keyWrold.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.setText(R.id.tv_clazz_member_name, builder);

    }


    List<T> allContactEntityList;

    public void setContactEntityList(List<T> contactEntityList, LinearLayout no_data_view) {
        // The new empty list is replaced at once: the adapter keeps the caller's own list, not a
        // copy.
        this.allContactEntityList = new ArrayList<>();
        this.allContactEntityList = contactEntityList;
        this.no_data_view = no_data_view;
    }

    private ContactFilter filter;

    @Override
    public Filter getFilter() {
        // The filter is created once and reused. Each call points it at the current full list, so
        // a list set later through setContactEntityList is the one searched.
        if (filter == null) {
            filter = new ContactFilter(allContactEntityList);
        } else {
            filter.setTList(allContactEntityList);
        }
        return filter;
    }

    public FilterListener action;

    public void setAction(FilterListener action) {
        this.action = action;
    }

    private String keyWrold = "";

    public interface FilterListener<T> {
        void onFilter(List<T> data);
    }

    private class ContactFilter extends Filter {
        private List<T> original;

        public ContactFilter(List<T> list) {
            original = list;
        }

        public void setTList(List<T> list) {
            original = list;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            // The match is a case-sensitive substring test. keyWrold is written in publishResults,
            // on the UI thread, and read by convert.
            String filterString = constraint.toString();
            // An empty query skips the loop and returns the whole original list.
            if (filterString != null && filterString.length() != 0) {
                List<T> filterList = new ArrayList<T>();
                // 过滤
                for (T value : original) {
                    String name = value.getName();
                    // Members with an empty name never match a non-empty query.
                    if (!TextUtils.isEmpty(name) && name.contains(filterString)) {
                        filterList.add(value);
                    }
                }
                result.values = filterList;
                result.count = filterList.size();
            } else {
                result.values = original;
                result.count = original.size();
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence arg0, FilterResults results) {
            keyWrold = TextUtils.isEmpty(arg0) ? "" : arg0.toString();
            List<T> mlist = (List<T>) results.values;
            // No matches, or an empty full list, shows an empty list and the no-data view; action
            // is not called in this case.
            if (mlist == null || mlist.isEmpty()) {
                List<T> searchs = new ArrayList<>();
                setNewData(searchs);
                no_data_view.setVisibility(View.VISIBLE);
            } else {
                setNewData(mlist);
                no_data_view.setVisibility(View.GONE);
                // The listener receives the same list the adapter now shows.
                action.onFilter(mlist);
            }
        }
    }


}
