/*
 * Shows the class circle as a list of BroadSpeak posts with pull-to-refresh and load-more.
 * ActivitySpeakListPresenter loads the data and calls back updateList, onNewCount and
 * onLogClickNextStep. Tapping an item opens SpeakDetailActivity for a result, except type 135
 * items, which first ask the presenter for login status. When the detail screen returns, the
 * edited post replaces the old one at the same position. When the create screen returns, the list
 * reloads and scrolls to the top. The static NEED_REFRESH flag lets other screens ask for a
 * refresh the next time this one resumes.
 */
package com.open.face2facestudent.business.group;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

import rx.functions.Action1;

@RequiresPresenter(ActivitySpeakListPresenter.class)
public class SpeakListActivity extends BaseActivity<ActivitySpeakListPresenter>
implements SpeakListAdapter.LogClickListener{
    RecyclerView rv_group;
    SpeakListAdapter adapter;
    PtrClassicFrameLayout ptr_layout;
    /**
     * The two request codes, 3 and 4, are distinct so onActivityResult can tell a create result
     * from a detail result.
     */
    final int CREATE_SPEAK = 3;//创建广播
    public static final int SPEAK_DETAIL = 4;
    TextView toolbar_title;
    public static boolean NEED_REFRESH = false;
    TextView tv_newCount;
    PopupWindow popupwindow;
    /**
     * The adapter and the load-more helper both hold this same list instance.
     */
    ArrayList<BroadSpeak> list = new ArrayList<>();

    /**
     * Set on each item click. It is sent to the detail screen and used later to find the row to
     * replace.
     */
    BroadSpeak currentSpeak = null;

    /**
     * Handles no item and always returns true.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {

            return true;
        }
    };
    public void goToSpeakDetails() {
        Intent intent = new Intent(this, SpeakDetailActivity.class);
        intent.putExtra("params1", currentSpeak);//用于页面刷新点赞和评论
        startActivityForResult(intent, SPEAK_DETAIL);
    }
    public void refreshByHand(){
        ptr_layout.autoRefresh();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaklist);
        initTitle("同学圈");

        // initView must run before initDate because it gives the presenter loadMoreDefault, which
        // getSpeakList relies on.
        initView();
        initDate();
    }

    private void initDate() {
        getPresenter().getSpeakList();
    }

    private void initView() {
        rv_group = (RecyclerView) findViewById(R.id.rv_group);
        ptr_layout = (PtrClassicFrameLayout) findViewById(R.id.ptr_layout);
        rv_group.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SpeakListAdapter(list, this){
            @Override
            protected void onConvert(BaseViewHolder helper, BroadSpeak item) {
                super.onConvert(helper, item);
                // Each bound row gets its own like handler, which passes the item and its count
                // TextView to the presenter.
                helper.setOnClickListener(R.id.imgSupport, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPresenter().viewLike(item,(TextView)helper.getView(R.id.imgSupportText));
                    }
                });
            }
        };

        adapter.isNeedShowCrowdName = false;

        OpenLoadMoreDefault olmd = new OpenLoadMoreDefault(this,list);
        olmd.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getSpeakList();
            }
        });
        // The presenter gets the same helper the adapter uses, so both work on one list and one
        // paging state.
        getPresenter().loadMoreDefault = olmd;
        adapter.setLoadMoreContainer(olmd);
        adapter.openLoadAnimation();
        adapter.setUpdateListener(new Action1() {
            @Override
            public void call(Object o) {
                // Raises the flag on SpeakListFragment, not on this class, then refreshes this
                // screen right away.
                SpeakListFragment.NEED_REFRESH = true;
                mPtrFrame.autoRefresh();
            }
        });
        rv_group.setAdapter(adapter);
        //创建广播，进入创建广播界面
        setTitleRigthIcon(R.mipmap.icon_speak_create, new Action1<View>() {
            @Override
            public void call(View view) {
                Intent intent = new Intent(SpeakListActivity.this, GroupSpeakActivity.class);
                // Passes on this screen's own "params1" long, or 1 when it is missing.
                intent.putExtra("params1", getIntent().getLongExtra("params1", 1));
                startActivityForResult(intent, CREATE_SPEAK);
                TongjiUtil.tongJiOnEvent(SpeakListActivity.this,"id_post","circle");
            }
        });

        //跳转到广播详情
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                currentSpeak = SpeakListActivity.this.list.get(position);
                // Items of type 135 are opened only after the login-status request succeeds, using
                // flag 1 and the item's id. Other items open the detail screen directly.
                if (135 == currentSpeak.getItemType()){
                    /*判断是否登录，登录成功继续请求*/
                    getPresenter().getLogStatus(currentSpeak.getExtObjectId(),1,currentSpeak.getIdentification());
                }else {
                    goToSpeakDetails();
                }
            }
        });
        //刷新及查询新增的广播条数
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                // The new-post count is asked for only when posts are already shown.
                if (!list.isEmpty()) {
                    getPresenter().getNewSpeakCount();
                }
                // Skips the reload when the presenter has no load-more helper yet.
                if (getPresenter().loadMoreDefault != null) {
                    getPresenter().loadMoreDefault.refresh();
                    getPresenter().getSpeakList();
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
//      加载menu文件夹下的xml文件，  也就是为actionbar添加菜单项
        getMenuInflater().inflate(R.menu.menu_speaklist, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CREATE_SPEAK && resultCode == RESULT_OK) {
            if (!list.isEmpty()) {
                getPresenter().getNewSpeakCount();
            }
            // After a new post, paging is reset and the list reloaded, then the pull refresh is
            // triggered and the view scrolls to the first row.
            getPresenter().loadMoreDefault.refresh();
            getPresenter().getSpeakList();
            mPtrFrame.autoRefresh();
            rv_group.smoothScrollToPosition(0);
        } else if (requestCode == SPEAK_DETAIL) {
            if (currentSpeak == null || data == null) {
                return;
            }
            BroadSpeak broadSpeak = (BroadSpeak) data.getSerializableExtra("params1");

            if (broadSpeak == null) {
                return;
            }
            // indexOf uses BroadSpeak.equals. For example, if currentSpeak is at index 2, it is
            // removed and the returned copy is inserted at 2. A missing row (-1) is left alone.
            int position = list.indexOf(currentSpeak);
            if(position == -1){
                return;
            }
            list.remove(position);
            list.add(position, broadSpeak);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after use, so each request causes one refresh.
        if (NEED_REFRESH) {
            mPtrFrame.autoRefresh();
            NEED_REFRESH = false;
        }
    }

    /**
     * Built lazily on the first onNewCount. The popup is anchored under the toolbar title.
     */
    public void initmPopupWindowView() {
        toolbar_title = (TextView) findViewById(R.id.title_title_tv);
        tv_newCount = new TextView(this);
        tv_newCount.setPadding(0, 10, 0, 10);
        tv_newCount.setGravity(Gravity.CENTER);
        tv_newCount.setBackgroundColor(getResources().getColor(R.color.main_color));
        tv_newCount.setTextColor(Color.WHITE);
        popupwindow = new PopupWindow(tv_newCount, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void updateList() {
        mPtrFrame.refreshComplete();
        adapter.notifyDataSetChanged();
    }

    public void onNewCount(int num) {
        if (popupwindow == null) {
            initmPopupWindowView();
        }
        // For example, num 3 shows "刷新了3条新贴" under the title, and the popup is dismissed 1000 ms
        // later.
        tv_newCount.setText("刷新了" + num + "条新贴");
        popupwindow.showAsDropDown(toolbar_title);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popupwindow.dismiss();
            }
        }, 1000);
    }
    @Override
    public void onLogCLick(String url,long topicId) {
        // Uses flag 0, where an item tap uses 1, and passes the url in place of the ext object id.
        getPresenter().getLogStatus(url,0,topicId);
    }
    public void onLogClickNextStep() {
        // Guards against a callback that arrives before initView has created the adapter.
        if (adapter != null) {
            adapter.onLogCLickAction();
        }
    }
}
