/*
 * A list of the posts the user has liked, driven by MyPraisePresenter under the title "我的赞". One
 * ArrayList backs both the adapter and the load-more helper, and the helper is also given to the
 * presenter. The presenter calls updateList here when data arrives. Pull-to-refresh calls
 * refresh() and then getSpeakList(), while load-more calls getSpeakList() alone. Opening a row
 * starts SpeakDetailActivity, and a post returned from there replaces the row in place.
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
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

import java.util.ArrayList;

import rx.functions.Action1;

@RequiresPresenter(MyPraisePresenter.class)
public class MyPraiseActivity extends BaseActivity<MyPraisePresenter> {

    RecyclerView rv_group;

    /**
     * Backing list shared by the adapter and the load-more helper; rows are replaced in it
     * directly.
     */
    ArrayList<BroadSpeak> list = new ArrayList<>();
    SpeakListAdapter adapter;
    /**
     * The row last opened in detail, used as the key for placing the returned copy.
     */
    BroadSpeak currentSpeak = null;

    /**
     * Request code for the detail screen, matched in onActivityResult.
     */
    final int SPEAK_DETAIL = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypraise);
        initTitle("我的赞");
        initView();
        initView();
        initDate();
    }

    private void initDate() {
        // The loading dialog is shown before the first list request is started.
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getSpeakList();
    }

    private void initView() {
        rv_group = (RecyclerView) findViewById(R.id.rv_group);
        rv_group.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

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
                    new OpenLoadMoreDefault<BroadSpeak>(this,list);
            olmd.setLoadMoreHandler(new LoadMoreHandler() {
                @Override
                public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                    getPresenter().getSpeakList();
                }
            });
            // The presenter holds this same helper, so the refresh call below acts on the object
            // the adapter uses.
            getPresenter().loadMoreDefault = olmd;
            adapter.setLoadMoreContainer(olmd);
            adapter.openLoadAnimation();
        rv_group.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //进入圈子详情
                Intent intent = new Intent(MyPraiseActivity.this, SpeakDetailActivity.class);
                // The position indexes the shared list directly, and that row is remembered for
                // the result.
                currentSpeak = list.get(position);
                intent.putExtra("params1",currentSpeak);
                startActivityForResult(intent, SPEAK_DETAIL);
            }
        });

        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                // Resets the helper first, then fetches the list again.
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
                // The result code is not checked: any returned intent with a post under params1
                // replaces the remembered row.
                if (currentSpeak != null) {
                    if (data != null) {
                        BroadSpeak broadSpeak = (BroadSpeak) data.getSerializableExtra("params1");
                        if (broadSpeak != null) {
                            // The lookup uses equals, so the returned copy takes the tapped row's
                            // position. The row must still be in the list when the result arrives.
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
        // Called by MyPraisePresenter.updateList. It ends the pull-to-refresh animation and
        // redraws from the shared list.
        mPtrFrame.refreshComplete();
        adapter.notifyDataSetChanged();
    }

}
