/*
 * Shows the current user's replies in a paged vertical list that this fragment and its presenter
 * fill together. On activity creation the fragment builds the list view and gives the presenter a
 * load-more helper built over its own list. It then shows a loading overlay and requests the first
 * page. Reaching the list's end asks for more pages, and pull-to-refresh resets paging before
 * asking again. After each response the presenter calls updateList, and tapping a row opens either
 * the topic detail screen or the nested reply screen for that item.
 */
package com.open.face2facestudent.business.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseFragment;
import com.open.face2facestudent.business.message.MyReplyAdapter;
import com.open.face2facestudent.factory.bean.group.Reply;

import java.util.ArrayList;

import rx.functions.Action1;

@RequiresPresenter(MyReplyPresenter.class)
public class MyReplyFragment extends BaseFragment<MyReplyPresenter> {
    RecyclerView rv_group;
    MyReplyAdapter adapter;
    /**
     * Backing list shared by the adapter and the load-more helper, so new rows show once
     * updateList notifies the adapter.
     */
    ArrayList<Reply> list = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // initView must run first because it assigns the presenter's loadMoreDefault, which
        // getSpeakList reads to build the page request.
        initDate();
    }

    private void initDate() {
        DialogManager.getInstance().showNetLoadingView(getActivity());
        getPresenter().getSpeakList();
    }

    private void initView() {
        rv_group = getView().findViewById(R.id.rv_group);
        rv_group.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new MyReplyAdapter(list);
        OpenLoadMoreDefault<Reply> loadMoreDefault = new OpenLoadMoreDefault<>(getActivity(), list);
        loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getSpeakList();
            }
        });
        // The presenter reads this field both to build the request and to store results, so it has
        // to be set before any getSpeakList call.
        getPresenter().loadMoreDefault = loadMoreDefault;
        adapter.setLoadMoreContainer(loadMoreDefault);
        adapter.openLoadAnimation();
        rv_group.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Reply reply = list.get(i);
                Intent intent;
                // A reply with no parent comment id opens the topic detail; otherwise the parent
                // comment id is passed as params3 so the nested reply screen opens that thread.
                if (reply.getFromCommentParentCommentId() == null) {
                    intent = new Intent(getActivity(), SpeakDetailActivity.class);
                    intent.putExtra("params2", reply.getTopicId());
                    intent.putExtra("orderId", reply.getOrderList());
                } else {
                    intent = new Intent(getActivity(), Reply2Activity.class);
                    intent.putExtra("params2", reply.getTopicId());
                    intent.putExtra("params3", reply.getFromCommentParentCommentId());
                    intent.putExtra("orderId", reply.getOrderList());
                }
                startActivity(intent);
            }
        });
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                // Paging is reset before the request so the refresh fetches the first page again.
                getPresenter().loadMoreDefault.refresh();
                getPresenter().getSpeakList();
            }
        });

    }

    /**
     * Called by the presenter on both success and error, so the pull-to-refresh animation ends
     * either way before the rows are redrawn.
     */
    public void updateList() {
        mPtrFrame.refreshComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_myspeaklist;
    }
}
