/*
 * Sets up the pending homework screen: a vertical list with dividers, backed by
 * UnapproveWorkAdapter and filled at creation from getList. Views are bound through ButterKnife
 * after the content view is set. initView then sets the title, the list and the pull-to-refresh
 * container.
 */
package com.open.face2facestudent.business.work;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlarel.common.view.HomeDividerItemDecoration;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.presenter.RequiresPresenter;
import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.adapter.UnapproveWorkAdapter;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(UnapproveWorkPresenter.class)
public class UnapproveWorkActivity extends BaseActivity<UnapproveWorkPresenter> {
    private final String TAG = this.getClass().getSimpleName();
    @BindView(R.id.toggle_iv)
    ImageView mTitleLeft;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.unapprove_work_recyclerview)
    RecyclerView mRecyclerView;
    private UnapproveWorkAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unapprove_work);
        // Binding has to follow setContentView because the generated binding looks views up in the
        // window's decor view. initView then relies on mRecyclerView being bound.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleText("待批作业");
        mRecyclerView.addItemDecoration(new HomeDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts out holding the entries built by getList.
        mAdapter = new UnapproveWorkAdapter(R.layout.unapprove_work_item, getList());
        mAdapter.setLoadMoreContainer(null);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {

            }
        });
    }

    /**
     * 临时模拟列表数据
     */
    private List<BroadSpeak> getList(){
        List<BroadSpeak> resultList = new ArrayList<>();
        // Builds three entries, each with six pictures whose url and trans url are the same, which
        // gives 3 × 6 = 18 ImageInfo objects in all.
        for(int i = 0;i<3;i++){
            BroadSpeak tmb = new BroadSpeak();
            List<ImageInfo> pictures = new ArrayList<>();
            for(int j = 0 ; j<6;j++){
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setUrl("http://www.pp3.cn/uploads/allimg/111124/155ASV8-8.jpg");
                imageInfo.setTransUrl("http://www.pp3.cn/uploads/allimg/111124/155ASV8-8.jpg");
                pictures.add(imageInfo);
            }
            tmb.setPictures(pictures);
            resultList.add(tmb);
        }
        return resultList;
    }

    public void updataList() {

    }

    public void showList() {
    }
}
