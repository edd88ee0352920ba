/*
 * Lists members with an avatar and a name and filters them by a substring of the name.
 * setContactEntityList must be called before getFilter and before any result is published, because
 * the filter searches that list and publishResults toggles its empty layout. A filter run replaces
 * the adapter's data with the matches and stores the query in keyWrold. Each row bound afterwards
 * colors the first occurrence of that query in its name. Non-empty results also go to the
 * FilterListener, and a row click passes its member to ItemClick.
 */
package com.open.face2facecommon.remindingmember;

import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import com.renlarel.base.BaseApplication;
import com.renlarel.base.FrecoFactory;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.MemberManagmentBean;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.open.face2facecommon.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SearchMemberAdapter<P extends MemberManagmentBean> extends BaseQuickAdapter<P> implements Filterable {
    private String keyWrold = "";
    public Action1<P> ItemClick;

    public SearchMemberAdapter(List<P> data) {
        super(R.layout.item_remindingmember_layout, data);
    }

    public void setItemClick(Action1<P> ItemClick) {
        this.ItemClick = ItemClick;
    }

    @Override
    protected void convert(BaseViewHolder holder, final P item) {
        SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.iv_avatar);
        // The URL stays empty when the member has no mini avatar, and that empty string is still
        // passed to disPlayAvatar together with the role.
        String url = "";
        if (!TextUtils.isEmpty(item.getMiniAvatar())) {
            url = item.getMiniAvatar();
            Uri headUri = Uri.parse(url);
            // Evicting from the memory and disk caches on every bind makes a changed picture at
            // the same URL load fresh, at the cost of reloading it each time the row is bound.
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.evictFromMemoryCache(headUri);
            imagePipeline.evictFromDiskCache(headUri);
            imagePipeline.evictFromCache(headUri);
        }
        FrecoFactory.getInstance().disPlayAvatar(BaseApplication.getInstance(), imageView, url, item.getRole());
        String cardName = item.getName();

        holder.setText(R.id.tv_clazz_member_name, item.getName());

        if (!TextUtils.isEmpty(keyWrold)) {
            // Matching is case-sensitive and only the first occurrence is colored: for the name
            // "Zhang Wei" and the query "Wei", indexOf gives 6 and the span covers 6 to 9.
            if (!TextUtils.isEmpty(cardName) && cardName.indexOf(keyWrold) != -1) {
                SpannableStringBuilder spannable = new SpannableStringBuilder(cardName);
                ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#fe7d22"));
                // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end takes the color
                // too.
                spannable.setSpan(span1, cardName.indexOf(keyWrold), cardName.indexOf(keyWrold) + keyWrold.length(), Spannable
                        .SPAN_EXCLUSIVE_INCLUSIVE);
                holder.setText(R.id.tv_clazz_member_name, spannable);
            }
        }
        // The listener is set again on every bind, so a recycled row reports the item it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemClick.call(item);
            }
        });
    }


    List<P> allContactEntityList;

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to it are seen
     * by the next filtering.
     */
    public void setContactEntityList(List<P> list, LinearLayout emptyLayout) {

        allContactEntityList = new ArrayList<>();
        allContactEntityList = list;
        no_data_view = emptyLayout;

    }

    private LinearLayout no_data_view;

    private ContactFilter filter;

    @Override
    public Filter getFilter() {
        // One filter is created and reused; each call points it at the current full list, so a
        // list replaced through setContactEntityList is the one searched.
        if (filter == null) {
            filter = new ContactFilter(allContactEntityList);
        } else {
            filter.setClazzMemberList(allContactEntityList);
        }
        return filter;
    }


    /**
     * 主要有数据被过采回调的方法
     */
    public interface FilterListener {
        void onFilter(List<? extends MemberManagmentBean> list);
    }

    public FilterListener action;

    public void setAction(FilterListener action) {
        this.action = action;
    }


    private class ContactFilter extends Filter {

        private List<P> mOriginal;

        public ContactFilter(List<P> myList) {
            mOriginal = myList;
        }

        public void setClazzMemberList(List<P> list) {
            mOriginal = list;
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            // Android runs performFiltering on a worker thread; it always searches the full list,
            // not the subset on screen, so both narrowing and widening a query work.
            String prefixString = prefix.toString();
            FilterResults results = new FilterResults();
            if (prefixString == null || prefixString.length() == 0) {
                // keyWrold is written when results are published and read while rows are bound. An empty
                // query clears the highlight and shows the whole list.
                results.values = mOriginal;
                results.count = mOriginal.size();
            } else {
                List<P> newValues = new ArrayList<>();
                for (P entity : mOriginal) {
                    // A member with an empty name never matches a non-empty query.
                    if (!TextUtils.isEmpty(entity.getName()) && entity.getName().contains(prefixString)) {
                        newValues.add(entity);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Android calls publishResults on the main thread, so touching the adapter and the
            // views here is allowed.
            List values = (List) results.values;
            keyWrold = constraint == null ? "" : constraint.toString();
            // With no match, an empty list replaces the data and the empty layout shows; the
            // FilterListener is not called in this branch.
            if (values == null || values.isEmpty()) {
                List newValues = new ArrayList<>();
                setNewData(newValues);
                no_data_view.setVisibility(View.VISIBLE);
            } else {
                // The FilterListener receives the same list the adapter now shows.
                setNewData(values);
                no_data_view.setVisibility(View.GONE);
                action.onFilter(values);
            }
        }
    }

}
