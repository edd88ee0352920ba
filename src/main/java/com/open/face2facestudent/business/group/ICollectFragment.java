/*
 * Shows the user's collected posts in a paged list with pull-to-refresh, and lets each row be
 * liked or opened in detail. One ArrayList is shared by the adapter and the load-more helper. The
 * helper is also handed to MyCollectPresenter, whose list callback calls updateList here to stop
 * the refresh spinner and redraw. Every reload path calls loadMoreDefault.refresh() before
 * getSpeakList(), while load-more calls getSpeakList() alone. A post returned by the detail screen
 * replaces the tapped row in place.
 */
package com.open.face2facestudent.business.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.base.BaseFragment;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facestudent.R;

import java.util.ArrayList;

import rx.functions.Action1;

@RequiresPresenter(MyCollectPresenter.class)
public class ICollectFragment extends BaseFragment<MyCollectPresenter> {

    private RecyclerView rv_group;

    /**
     * Backing list for both the adapter and the load-more helper; changes made to it show after
     * notifyDataSetChanged.
     */
    private ArrayList<BroadSpeak> list = new ArrayList<>();
    private SpeakListAdapter adapter;
    /**
     * The row last opened in detail, used to find where the returned copy goes.
     */
    private BroadSpeak currentSpeak = null;

    /**
     * Static flag that other screens can set; the next onResume reloads the list once and then
     * clears it.
     */
    public static boolean NEED_REFRESH = false;

    /**
     * Request code for the detail screen, matched in onActivityResult.
     */
    final int SPEAK_DETAIL = 4;

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs before initDate, so the adapter and the presenter's loadMoreDefault
        // already exist when the first fetch starts.
        initView();
        initDate();
    }

    private void initDate() {
        getPresenter().getSpeakList();
    }

    private void initView() {
        rv_group = (RecyclerView) findViewById(R.id.rv_group);
        rv_group.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new SpeakListAdapter(list) {
            @Override
            protected void onConvert(BaseViewHolder helper, final BroadSpeak broadSpeak) {
                super.onConvert(helper, broadSpeak);
                helper.setOnClickListener(R.id.imgSupport, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点赞
                        getPresenter().viewLike(broadSpeak, (TextView) helper.getView(R.id.imgSupportText));
                    }
                });
            }
        };

            OpenLoadMoreDefault olmd =
                    new OpenLoadMoreDefault<BroadSpeak>(getContext(),list);
            olmd.setLoadMoreHandler(new LoadMoreHandler() {
                @Override
                public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                    getPresenter().getSpeakList();
                }
            });
            // The presenter gets this same helper object, which the reload paths below reach
            // through getPresenter().loadMoreDefault.
            getPresenter().loadMoreDefault = olmd;
            adapter.setLoadMoreContainer(olmd);
            adapter.openLoadAnimation();
            // Adapter update requests (a deleted post) reload the list from its first page.
            adapter.setUpdateListener(new Action1() {
                @Override
                public void call(Object o) {
                    getPresenter().loadMoreDefault.refresh();
                    getPresenter().getSpeakList();
                }
            });
        rv_group.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //进入圈子详情
                Intent intent = new Intent(getContext(), SpeakDetailActivity.class);
                // The position indexes the shared list directly, and that row is remembered for
                // the result.
                currentSpeak = list.get(position);
                intent.putExtra("params1",currentSpeak);
                startActivityForResult(intent, SPEAK_DETAIL);
            }
        });

        // Pull-to-refresh resets the helper and fetches again, the same way as the update
        // listener.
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
        switch (requestCode) {
            case SPEAK_DETAIL:
                // The result code is not checked: any returned intent that carries a post under
                // params1 replaces the remembered row.
                if (currentSpeak != null) {
                    if (data != null) {
                        BroadSpeak broadSpeak = (BroadSpeak) data.getSerializableExtra("params1");
                        if (broadSpeak != null) {
                            // The lookup uses equals on the remembered row, so the returned copy
                            // keeps the tapped row's position. The row must still be in the list
                            // when the result arrives.
                            int index = list.indexOf(currentSpeak);
                            list.remove(index);
                            list.add(index, broadSpeak);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }

    public void updateList() {
        // Called by MyCollectPresenter.updateList after a page arrives. It ends the
        // pull-to-refresh animation and redraws from the shared list.
        mPtrFrame.refreshComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the reload starts, so setting it once gives exactly one
        // reload.
        if (NEED_REFRESH) {
            getPresenter().loadMoreDefault.refresh();
            getPresenter().getSpeakList();
            NEED_REFRESH = false;
        }
    }
}
