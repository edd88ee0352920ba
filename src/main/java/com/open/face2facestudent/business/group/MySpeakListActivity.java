/*
 * Hosts three tabs as fragments in a ViewPager driven by a sliding tab strip, and records an
 * analytics event each time a tab is selected. The fragments are created once in initView and
 * passed with their titles to the tab layout, which handles paging between them, while each
 * fragment loads its own data. The title bar's left icon finishes the activity.
 */
package com.open.face2facestudent.business.group;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renlarel.common.view.tablayout.SlidingTabLayout;
import com.renlarel.common.view.tablayout.listener.OnTabSelectListener;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

import java.util.ArrayList;

@RequiresPresenter(MySpeakListPresenter.class)
public class MySpeakListActivity extends BaseActivity<MySpeakListPresenter> implements OnTabSelectListener {
    private SlidingTabLayout slidingTabLayout;
    private ViewPager mViewPager;
    private MyReplyFragment myReplyFragment;
    private MySpeakFragment mySpeakFragment;
    private ICollectFragment myCollectionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myspeaklist);
        initView();
    }

    private void initView() {
        slidingTabLayout = findViewById(R.id.resource_tab);
        mViewPager = findViewById(R.id.vp);
        // The interpolators, text size, scale, length and bold settings only style the tab strip
        // and do not affect which fragment is shown.
        slidingTabLayout.setStartInterpolator(new AccelerateInterpolator());
        slidingTabLayout.setEndInterpolator(new DecelerateInterpolator(2.0F));
        slidingTabLayout.setTextsize(18);
        slidingTabLayout.setMinScale(0.9f);
        slidingTabLayout.setMaxLength(6);
        slidingTabLayout.setTextBold(1);

        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        mySpeakFragment = new MySpeakFragment();
        myReplyFragment = new MyReplyFragment();
        myCollectionFragment = new ICollectFragment();
        // The order of adding sets the tab order and must match the title array and the positions
        // in onTabSelect: 0 posts, 1 replies, 2 collections.
        mFragmentList.add(mySpeakFragment);
        mFragmentList.add(myReplyFragment);
        mFragmentList.add(myCollectionFragment);
        // Passing this as the listener routes tab selections to onTabSelect with the selected
        // index.
        slidingTabLayout.setViewPager(mViewPager, new String[]{"帖子", "回帖", "收藏"}, this, mFragmentList);
        findViewById(R.id.title_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onTabSelect(int position) {
       // A position outside 0 to 2 matches no case and logs nothing.
       switch (position)
       {
           case 0:
               TongjiUtil.tongJiOnEvent(this, "id_post_view");
               break;
           case 1:
                   TongjiUtil.tongJiOnEvent(this, "id_post_myReply");
               break;
           case 2:
               TongjiUtil.tongJiOnEvent(this, "id_collection_view");
               break;
       }
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the activity's references to the fragments once it is destroyed.
        mySpeakFragment = null;
        myReplyFragment = null;
        myCollectionFragment = null;
    }
}
