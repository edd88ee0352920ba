/*
 * Lists the posts the current user has written, with like buttons, paging, pull-to-refresh and
 * in-place updates after a post is viewed. initView builds an adapter over the fragment's list and
 * gives the presenter a load-more helper over the same list, and then the first page is requested.
 * Tapping a post opens its detail screen for a result, and a returned post replaces the tapped one
 * at its position. A static NEED_REFRESH flag lets other code ask for a full reload the next time
 * this fragment resumes.
 */
package com.open.face2facestudent.business.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseFragment;

import java.util.ArrayList;

import rx.functions.Action1;

@RequiresPresenter(MySpeakPresenter.class)
public class MySpeakFragment extends BaseFragment<MySpeakPresenter> {
    SpeakListAdapter adapter;
    RecyclerView rv_group;
    ArrayList<BroadSpeak> list = new ArrayList<>();
    /**
     * Post last opened in the detail screen; onActivityResult uses it to find which row to
     * replace.
     */
    BroadSpeak currentSpeak = null;
    final int SPEAK_DETAIL = 4;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initDate();
    }

    private void initDate() {
        getPresenter().getSpeakList();
    }

    private void initView() {
        rv_group = getView().findViewById(R.id.rv_group);
        rv_group.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new SpeakListAdapter(list) {
            @Override
            protected void onConvert(final BaseViewHolder helper, final BroadSpeak broadSpeak) {
                super.onConvert(helper, broadSpeak);
                // The click handler is attached on each bind and passes the post together with
                // that row's like-count TextView to the presenter's viewLike.
                helper.setOnClickListener(R.id.imgSupport, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView speakListTextView = (TextView) helper.getView(R.id.imgSupportText);
                        getPresenter().viewLike(broadSpeak, speakListTextView);
                    }
                });
            }
        };

        // The adapter's update callback does a full reload: it resets paging, then fetches the
        // first page.
        adapter.setUpdateListener(new Action1() {
            @Override
            public void call(Object o) {
                getPresenter().loadMoreDefault.refresh();
                getPresenter().getSpeakList();
            }
        });

        OpenLoadMoreDefault<BroadSpeak> openLoadMoreDefault = new OpenLoadMoreDefault<>(getContext(), list);
        openLoadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getSpeakList();
            }
        });
        // Must be set before initDate runs, since getSpeakList, refresh and onResume all read this
        // field.
        getPresenter().loadMoreDefault = openLoadMoreDefault;
        adapter.setLoadMoreContainer(openLoadMoreDefault);
        adapter.openLoadAnimation();
        rv_group.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent(getActivity(), SpeakDetailActivity.class);
                currentSpeak = list.get(i);
                intent.putExtra("params1", currentSpeak);
                startActivityForResult(intent, SPEAK_DETAIL);
            }
        });
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().loadMoreDefault.refresh();
                getPresenter().getSpeakList();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the detail screen that carry data are handled; a return with null data
        // leaves the list unchanged.
        if (requestCode == SPEAK_DETAIL && currentSpeak != null && data != null) {
            BroadSpeak newSpeak = (BroadSpeak) data.getSerializableExtra("params1");
            if (newSpeak != null) {
                // Removing and inserting at the same index swaps in the edited post without moving
                // it; for example, a post at index 3 is replaced at index 3.
                int index = list.indexOf(currentSpeak);
                list.remove(index);
                list.add(index, newSpeak);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void updateList() {
        mPtrFrame.refreshComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_myspeaklist;
    }

    /**
     * Static, so it is shared by every instance and can be set without a reference to the
     * fragment.
     */
    public static boolean NEED_REFRESH;

    @Override
    public void onResume() {
        super.onResume();
        if (NEED_REFRESH) {
            getPresenter().loadMoreDefault.refresh();
            getPresenter().getSpeakList();
            // Cleared after the reload so that one request from elsewhere triggers a single
            // refresh.
            NEED_REFRESH = false;
        }
    }
}
