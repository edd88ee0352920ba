/*
 * Shows the classes of a merged live session, one row per class with a name and two action icons.
 * Rows do not open screens themselves. Tapping the talk icon or the member icon posts
 * switchFragment with code 1 or 2, plus the class id and name, to the LivingMergeViewModel shared
 * through the host activity. LivingMergeMainDialog observes that view model to swap in the chat or
 * member page. The data must be set through setClassListData before onActivityCreated, where it is
 * handed to the adapter once.
 */
package com.open.live.view.mergeclass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.base.BaseFragment;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.open.live.R;
import com.open.live.base.LivingCenterController;
import com.open.live.base.model.LivingClassBean;
import com.open.live.view.viewmodel.LivingMergeViewModel;

import java.util.List;

public class LivingMergeClassListFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private List<LivingClassBean> classListData;
    private ClassListAdapter classListAdapter;
    private LivingMergeViewModel livingMergeViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classListAdapter = new ClassListAdapter();
        // The view model is taken from the activity, not this fragment, so the hosting dialog,
        // which asks the same activity, receives the same instance and sees the switch requests.
        livingMergeViewModel = ViewModelProviders.of(getActivity()).get(LivingMergeViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(classListAdapter);
        // Only the list held at this moment is shown; later setClassListData calls do not reach
        // the adapter.
        classListAdapter.setAllNewData(classListData);

    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.layout_merge_classlist;
    }


    public void setClassListData(List<LivingClassBean> classListData) {
        this.classListData = classListData;
    }

    private class ClassListAdapter extends BaseQuickAdapter<LivingClassBean> {

        public ClassListAdapter() {
            // Starts with no data; setAllNewData supplies it in onActivityCreated.
            super(R.layout.item_class, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, LivingClassBean item) {
            TextView className = (TextView) holder.getView(R.id.className);
            ImageView classTalk = (ImageView) holder.getView(R.id.classTalk);
            ImageView classMember = (ImageView) holder.getView(R.id.classMember);
            className.setText(item.getName());
            classTalk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    livingMergeViewModel.switchFragment(1, item.getId(), item.getName());
                }
            });
            classMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    livingMergeViewModel.switchFragment(2, item.getId(), item.getName());
                }
            });
        }
    }

    public void refresh() {

    }

    public void setCenterController(LivingCenterController mCenterController) {
    }
}
