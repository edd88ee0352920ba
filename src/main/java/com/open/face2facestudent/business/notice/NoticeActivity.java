/*
 * Shows a pull-to-refresh, paged list of notices, marks each row read or unread, and opens a
 * detail screen when a row is tapped. The activity owns `list`, and both the adapter and the
 * presenter's `OpenLoadMoreDefault` are built over it. The presenter fills the list and then calls
 * `updateList`, which stops the refresh spinner and redraws the rows. A pull, the first
 * auto-refresh or an OK result resets paging and reloads from the start, while the load-more
 * handler fetches the following pages. `initView` must run after `ButterKnife.bind`, and it
 * installs `loadMoreDefault` on the presenter before any request reads it.
 */
package com.open.face2facestudent.business.notice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.utils.ScreenUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.bean.NoticeBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

@RequiresPresenter(NoticePresenter.class)
public class NoticeActivity extends BaseActivity<NoticePresenter> {

    @BindView(R.id.notice_recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Top margin in pixels, applied only to the first row. It is converted from 8 dp in `onCreate`
     * before the adapter exists.
     */
    private int marginTop;
    private OnionRecycleAdapter<NoticeBean> mAdapter;
    /**
     * The single list instance handed to both the adapter and `loadMoreDefault`, so pages the
     * presenter loads appear in the adapter without copying.
     */
    List<NoticeBean> list = new ArrayList<>();
    /**
     * `REQUEST_CODE` tags the detail launch. `RESULT_CODE` is what `NoticeDetailActivity` sets
     * when the user backs out, and `onActivityResult` answers it with a redraw only.
     */
    public static int REQUEST_CODE = 100;
    public static int RESULT_CODE = 110;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        // Computed before `initView`, because the adapter's `convert` reads it for row 0.
        marginTop = ScreenUtils.dip2px(this, 8);
        // Binding must come before `initView`, which uses `mRecyclerView` at once.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleText("\u901a\u77e5\u516c\u544a");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new OnionRecycleAdapter<NoticeBean>(R.layout.notice_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, NoticeBean item) {
                super.convert(helper, item);
                TextView mNoticeTitleTv = (TextView) helper.getView(R.id.notice_title_tv);
                TextView mNoticeDateTv = (TextView) helper.getView(R.id.notice_date_tv);
                TextView mNoticeContentTv = (TextView) helper.getView(R.id.notice_content_tv);
                TextView mNoticeResName = (TextView) helper.getView(R.id.noticeReadStatus);
                NoticeBean noticeBean = item;
                // Only an `isRead` of exactly 1 gets the read styling. Any other value, including
                // 0, falls to the unread branch.
                if (noticeBean.getIsRead() == 1){
                    mNoticeResName.setTextColor(Color.parseColor("#69768F"));
                    mNoticeResName.setBackgroundResource(R.drawable.notice_read_bg);
                    mNoticeResName.setText("\u5df2\u8bfb");
                }else{
                    mNoticeResName.setTextColor(Color.parseColor("#FF4C0F"));
                    mNoticeResName.setBackgroundResource(R.drawable.notice_unread_bg);
                    mNoticeResName.setText("\u672a\u8bfb");
                }
                mNoticeTitleTv.setText(noticeBean.getTitle());
                mNoticeDateTv.setText(noticeBean.getCreateDate());
                mNoticeContentTv.setText(noticeBean.getContent());
                // The cast assumes the row root sits in a `FrameLayout`. The else branch resets
                // the margin to 0 because holders are recycled, so a view once shown at position 0
                // would otherwise keep its 8 dp margin in other rows.
                LinearLayout rootLayout = (LinearLayout) helper.getView(R.id.rootLayout);
                // only the first item gets a top margin
                if (helper.getAdapterPosition() == 0) {
                    ((FrameLayout.LayoutParams) rootLayout.getLayoutParams()).topMargin = marginTop;
                } else {
                    ((FrameLayout.LayoutParams) rootLayout.getLayoutParams()).topMargin = 0;
                }

            }
        };
        // The presenter's pager is created here over the shared list, so `getList` can only work
        // once `initView` has run.
        getPresenter().loadMoreDefault = new OpenLoadMoreDefault<>(this, list);
        getPresenter().loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Each load-more request builds its body from the pager's current state, so it
                // asks for the next page.
                getPresenter().getList();
            }
        });
        mAdapter.setLoadMoreContainer(getPresenter().loadMoreDefault);

        mAdapter.setCallBack(new Action2<BaseViewHolder, NoticeBean>() {
            @Override
            public void call(BaseViewHolder baseViewHolder, NoticeBean noticeBean) {

            }
        });
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                NoticeBean bean =  mAdapter.getData().get(i);
                // The bean is flagged read in memory before opening the detail. When the detail
                // returns `RESULT_CODE`, `notifyDataSetChanged` then shows the row as read without
                // a refetch.
                if(bean.getIsRead() == 0){
                    bean.setIsRead(1);
                }
                Intent intent = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
                // The id goes as a string under "params1", which `NoticeDetailActivity` reads in
                // `onCreate`. The concatenation turns any id value into text.
                intent.putExtra("params1",""+bean.getIdentification());
                startActivityForResult(intent,REQUEST_CODE);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                // A pull that arrives while the activity is finishing starts no request.
                if (!isFinishing()) {
                    // The refresh resets the pager before `getList`, so the request asks for the
                    // first page and the success path replaces the list.
                    getPresenter().loadMoreDefault.refresh();
                    getPresenter().getList();
                }
            }
        });
        // Runs the same pull handler once, for the initial load.
        mPtrFrame.autoRefresh();
    }


    /**
     * Called by `NoticePresenter` after a page has been put into the shared list.
     */
    public void updateList() {
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // `RESULT_OK` triggers a full reload whatever the request code. Only the detail's own
        // `RESULT_CODE` leads to a plain redraw, which picks up the locally set read flag.
        if (resultCode == RESULT_OK) {
            getPresenter().loadMoreDefault.refresh();
            getPresenter().getList();
        }else if(requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            if(mAdapter!=null)
                mAdapter.notifyDataSetChanged();
        }
    }
}
