/*
 * Shows the discovery feed: a header with the user's points and rank, their subgroup and leader, a
 * live-course entry and a photo wall, followed by a list of posts with a pull-to-refresh frame.
 * FragmentSpeakListPresenter fetches the data and calls back into onSccessd, setPhotoWallTop,
 * onNewCount and the live-state methods, which fill the header and the adapter. Data loads lazily,
 * only once the views exist (mIsPrepared) and only the first time (mIsFirstLoad). After that it
 * reloads on pull-to-refresh, on adapter update requests, and when the static NEED_REFRESH flag is
 * set by the time onResume runs. Opening a post stores it in currentSpeak, and the SPEAK_DETAIL
 * result swaps that entry for the returned copy.
 */
package com.open.face2facestudent.business.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.common.view.TouchRecyclerView;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.IntegralFormatUtils;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.adapter.PicWallChangeListener;
import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facecommon.factory.integral.RankingBean;
import com.open.face2facecommon.factory.picturewall.PhotoWallBean;
import com.open.face2facecommon.factory.picturewall.TopPhotoWall;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facecommon.integral.GroupintegrailListActivity;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseFragment;
import com.open.face2facestudent.business.integral.IntegralSortActivity;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.factory.bean.DiscoveryBean;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.PreferencesHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(FragmentSpeakListPresenter.class)
public class SpeakListFragment extends BaseFragment<FragmentSpeakListPresenter> implements PicWallChangeListener ,SpeakListAdapter.LogClickListener {
    TextView toolbar_title;
    SimpleDraweeView  iv_toggle;

    RecyclerView rv_group;
    PtrClassicFrameLayout ptr_layout ;
   SpeakListAdapter speakListadapter;
    /**
     * The post last opened for details; onActivityResult finds it with indexOf to replace it with
     * the edited copy, so it must still be the same object held by the adapter.
     */
    BroadSpeak currentSpeak = null;
    private AvatarHelper avatarHelper = new AvatarHelper();
    private View mHeadView;
    ImageView new_point;
    private LinearLayout rlPaiming;
    private LinearLayout rlXiaozu;
    private RelativeLayout rlTxq;
    private TextView mJifenTv;
    private TextView mMingciTv;
    private TextView mSubgroupNameTv;
    private TextView mSubgroupNameLeaderTv;
    private View mLineV;
    private LinearLayout mLiveLayout;
    private View mLiveLayoutLine;
    private TextView mLiveStateIv;

    private FrameLayout picWallRootLayout;
    /**
     * Null until setPhotoWallTop runs; checkCanRefresh asks it whether the wall is being swiped
     * sideways.
     */
    private TouchRecyclerView mTouchRecieveView;
    /**
     * The same list object the photo wall was built from, so like updates written into it reach
     * the wall without rebuilding it.
     */
    private List<PhotoWallBean> photoWallBeanList;

    /**
     * Static, so any screen can set it to make the next onResume of this fragment reload the
     * posts; onResume clears it after use.
     */
    public static boolean NEED_REFRESH  = false;
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Show/hide switching does not recreate the view, so the first load runs here when the
        // fragment first becomes visible after its views are ready.
        super.onHiddenChanged(hidden);
        // 当Fragment显示的时候，contentView 已经存在
        if (!hidden && mIsFirstLoad && mIsPrepared) {
            initDate();
        }
    }


    private void getIntentData() {

    }

    public void rsetHeadView(UserBean user) {
        // Falls back to the UserBean cached in preferences; if that is also null, the avatar is
        // left unchanged.
        if (user == null) {
            user = PreferencesHelper.getInstance().getBean(UserBean.class);
        }

        if (user != null) {
            avatarHelper.initAvatarNoClick(mContext,iv_toggle, user.getMiniAvatar(), user.getRole());
        }


    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // initView must run before addEvent, which sets listeners on header views found in
        // initView, and before initImmersionBar, which needs mTitleLayout.
        initView();
        // Set only after the views exist, so onHiddenChanged cannot load data into views that are
        // not there yet.
        mIsPrepared = true;
       addEvent();

        initImmersionBar();
    // The host activity must be MainActivity, or this cast throws.
    rsetHeadView( ((MainActivity)getActivity()).getUserInfo()  );
    }

    private void setViewData() {

    }
    @Override
    public void loadData() {
        //懒加载 数据
        getPresenter().getSpeakList();
        // The posts and the photo wall are separate requests; each fills its own part of the
        // screen through its own callback.
        getPresenter().getPicTopWall();

    }
    private void  initDate(){
        // Cleared first so that later visibility changes do not repeat the initial load.
        mIsFirstLoad = false;
        getPresenter().getSpeakList();
        getPresenter().getPicTopWall();
    }


    @Override
    public void onResume() {
        super.onResume();



        if (NEED_REFRESH ) {
            // Only the post list is reloaded here; the photo wall keeps its current content.
            getPresenter().getSpeakList();

            NEED_REFRESH = false;
        }
    }

    private void initView() {

        new_point = (ImageView)getView().findViewById( R.id.new_point );

        mTitleLayout = getView().findViewById(R.id.rl_headtop);
      // Inflated without a parent and added later as the adapter's header, so it scrolls with the
      // posts.
      mHeadView =  LayoutInflater.from(getActivity()).inflate(R.layout.findheaderlayout, null);
        rlPaiming = (LinearLayout)mHeadView.findViewById(R.id.rl_paiming);
        rlXiaozu = (LinearLayout)mHeadView.findViewById(R.id.rl_xiaozu);
        rlTxq = (RelativeLayout)mHeadView.findViewById(R.id.rl_txq);
        mJifenTv = (TextView) mHeadView.findViewById(R.id.jifen_tv);
        mMingciTv = (TextView) mHeadView.findViewById(R.id.mingci_tv);
        mSubgroupNameTv = (TextView) mHeadView.findViewById(R.id.subgroup_name_tv);
        mSubgroupNameLeaderTv = (TextView) mHeadView.findViewById(R.id.subgroup_leader_name_tv);
        mLiveLayout =  (LinearLayout)mHeadView.findViewById(R.id.live_courses_layout);
        mLiveLayoutLine = mHeadView.findViewById(R.id.live_layout_line);
        mLiveStateIv=(TextView)mHeadView.findViewById(R.id.home_live_state_iv);
        picWallRootLayout = (FrameLayout) mHeadView.findViewById(R.id.picWallRootLayout);
        iv_toggle = (SimpleDraweeView) getView().findViewById(R.id.toggle_iv );
        iv_toggle.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).toggle();
            }
        } );

        toolbar_title = (TextView)getView().findViewById( R.id.title_tv);
        toolbar_title.setText( "发现" );

        rv_group  =(RecyclerView)getView().findViewById( R.id.rv_group );
        ptr_layout =(PtrClassicFrameLayout)getView().findViewById(  R.id.ptr_layout) ;

        rv_group.setLayoutManager(new LinearLayoutManager( getActivity(),LinearLayoutManager.VERTICAL,false) );

        // Built with no data and this fragment as its listener; onConvert adds like and comment
        // handlers to each row after the base binding in super.
        speakListadapter=new SpeakListAdapter(null,this) {

            @Override
            protected void onConvert(final BaseViewHolder helper, final BroadSpeak broadSpeak) {
                super.onConvert( helper, broadSpeak );
                helper.setOnClickListener(R.id.imgSupport, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TongjiUtil.tongJiOnEvent(getActivity(),"id_thumbs_click" );
                        // Passes the row's count label so the presenter can update the like count
                        // in place.
                        getPresenter().viewLike(broadSpeak,(TextView) helper.getView(R.id.imgSupportText));

                    }
                });
                helper.setOnClickListener( R.id.imgComment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TongjiUtil.tongJiOnEvent(getActivity(),"id_commont_click" );
                        // Posts with no user are ignored here, and also on item click.
                        if(broadSpeak.getUser()==null)
                        {
                            return;
                        }
                        Intent intent=new Intent(getActivity(),SpeakDetailActivity.class);
                        // Stored so the detail result can replace exactly this list entry.
                        currentSpeak=broadSpeak;
                        intent.putExtra("params1", currentSpeak);
                        startActivityForResult(intent,SPEAK_DETAIL);
                    }
                } );
            }

        };
        speakListadapter.isNeedShowCrowdName = false;
        // Lets the adapter ask for a full reload of the posts.
        speakListadapter.setUpdateListener( new Action1() {
            @Override
            public void call(Object o) {
                getPresenter().getSpeakList(  );
            }
        } );
        rv_group.setAdapter(speakListadapter);
        speakListadapter.setOnRecyclerViewItemClickListener( new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
               BroadSpeak broadSpeak = speakListadapter.getData().get(position);
                // Type 136 opens the full post list. Type 135 asks the presenter for log status
                // with flag 1 before any detail is shown. Every other type opens the detail screen
                // at once.
                if (136==broadSpeak.getItemType()) {
                    Intent intent = new Intent(getActivity(),SpeakListActivity.class);

                    startActivity( intent);
                    TongjiUtil.tongJiOnEvent(mContext, "id_circle_allpost");
                }
                else {
                    if(broadSpeak.getUser()==null)
                    {
                        return;
                    }
                    currentSpeak = broadSpeak;
                    if (135==broadSpeak.getItemType()) {//每日一学
                        getPresenter().getLogStatus( broadSpeak.getExtObjectId(),1,broadSpeak.getIdentification());
                    }
                    else {
                        gotoSpeakDetails();
                    }
                }


            }
        } );

        // A pull refresh reloads both the posts and the photo wall, the same pair loadData
        // requests.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().getSpeakList(  );
                getPresenter().getPicTopWall();
            }
        });
        speakListadapter.addHeaderView(mHeadView);
        // Keeps a horizontal swipe from being taken as a pull gesture.
        mPtrFrame.disableWhenHorizontalMove( true );
        mPtrFrame.setPinContent( true );//如果你希望Header长时间显示，直接Content长时间固定，你可以设置它，具体见代码注释
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_speaklist;
    }

    /**
     * Reads currentSpeak, so callers must set it first; the item click does this before asking for
     * log status.
     */
    public void gotoSpeakDetails() {
        Intent intent=new Intent(getActivity(),SpeakDetailActivity.class);
        intent.putExtra("params1",currentSpeak);
        startActivityForResult(intent,SPEAK_DETAIL);

    }

    public  void refreshByHand(){
        // Runs the same refresh callback as a manual pull.
        ptr_layout.autoRefresh();
    }

    private   Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Returning true marks every menu item as handled.
            return true;
        }
    };
    /**
     * Request codes that tell results apart in onActivityResult.
     */
    final int CREATE_SPEAK=3;
    final int SPEAK_DETAIL=4;
      @Override
      protected boolean checkCanRefresh(PtrFrameLayout frame, View content, View header, View footer) {
    // Before the photo wall exists, the base rule alone decides.
    if(mTouchRecieveView==null){
        return super.checkCanRefresh(frame, content, header, footer);
    }

          // Blocks pull-to-refresh while the photo wall's list is being dragged sideways, so the
          // two gestures do not clash.
          if (mTouchRecieveView.viewPagerMoveH()) {
              return false;
          }
    return super.checkCanRefresh(frame, content, header, footer);
}

    public void onSccessd(DiscoveryBean data){
        List<BroadSpeak>  topicList= data.topicList;
        // Kept in fields so the header click handlers can check them later.
        groupItemBean = data.group;
        rankingBean = data.userIntegral;
        if (rankingBean != null) { //积分排名
            // The formatted points value goes into the string resource; the raw value is then
            // looked up in that text and coloured.
            String jifenStr = getString(R.string.jifen,IntegralFormatUtils.getIntegral( rankingBean.getIntegral() ));
            SpannableHelper spanHelper = new SpannableHelper(jifenStr);
            mJifenTv.setText( spanHelper.partTextViewColor( ""+rankingBean.getIntegral(),getResources().getColor(R.color.main_color )) );

            String mingci = getString(R.string.mingci,rankingBean.getRank());
            SpannableHelper spanHelperMingci = new SpannableHelper(mingci);
            mMingciTv.setText( spanHelperMingci.partTextViewColor( rankingBean.getRank(),getResources().getColor(R.color.main_color )) );
        }
        // With no group, placeholder texts are shown; with a group but no leader name, a
        // placeholder leader text is shown.
        if (EmptyUtil.isEmpty(groupItemBean)) {
            mSubgroupNameTv.setText("小组");
            mSubgroupNameLeaderTv.setText("暂时没有小组");
        }else {
            mSubgroupNameTv.setText(groupItemBean.name);
            if (EmptyUtil.isEmpty(groupItemBean.leaderName)) {
                mSubgroupNameLeaderTv.setText("组长：暂无");
            }else {
                SpannableHelper spannableHelper = new SpannableHelper("组长：" +groupItemBean.leaderName);
                // Only the leader prefix is coloured; the name keeps the default colour.
                spannableHelper.partTextViewColor("组长：", Color.parseColor("#FF7E00"));
                mSubgroupNameLeaderTv.setText(spannableHelper);
            }
        }

        if (EmptyUtil.isEmpty(topicList)) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.speak_no_data_view, null);
            ((TextView) v.findViewById(R.id.tv_empty)).setText("没有人发帖哦~");
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            speakListadapter.setEmptyView(true, v);
        }else {

            // A trailing marker row is appended to the list itself. With 10 or more posts it is
            // SPEAK_MORE, so 10 posts become 11 rows. With fewer it is IS_DOWN, so 3 posts become
            // 4 rows. The check on the last entry stops a second marker if the same list arrives
            // twice.
            BroadSpeak lastSpeak =topicList.get(topicList.size()-1);
            if (topicList.size() >= 10) {
                if(!"SPEAK_MORE".equals(lastSpeak.getExtType()))
                {
                    BroadSpeak broadSpeak =new BroadSpeak();
                    broadSpeak.setExtType("SPEAK_MORE");
                    topicList.add(broadSpeak);
                }
            }else {

                if(!"IS_DOWN".equals(lastSpeak.getExtType()))
                {
                    BroadSpeak broadSpeak =new BroadSpeak();
                    broadSpeak.setExtType("IS_DOWN");
                    topicList.add(broadSpeak);
                }

            }
        }
        // A null topic list becomes a new empty list, so the adapter never receives null; an empty
        // non-null list is passed as is.
        List<BroadSpeak>  datas;
        if(topicList==null){
            datas =new ArrayList<>();
        }
        else {
            datas = topicList;
        }
        speakListadapter.setNewData(datas);
        speakListadapter.notifyDataSetChanged();
        // Ends the refresh spinner once new data is bound.
        mPtrFrame.refreshComplete();
    }

    public void updateList() {
        // Stops the spinner and redraws rows changed in place, without replacing the list.
        mPtrFrame.refreshComplete();
        speakListadapter.notifyDataSetChanged();
    }

    public void onNewCount( int datasize ){
        // The popup is created once and reused for every later count.
        if(popupwindow==null){
            initmPopupWindowView();
        }
        tv_newCount.setText( "刷新了"+datasize +"条新帖" );
        popupwindow.showAsDropDown(toolbar_title);
        // 1秒后隐藏弹窗
        new Handler().postDelayed( new Runnable() {
            public void run() {
                popupwindow.dismiss();
            }
        }, 1000 );
    }

    public void setRedPotinVisiblity(int visiblity){
        new_point.setVisibility(visiblity);
    }

    TextView tv_newCount;
    PopupWindow  popupwindow;
    public void initmPopupWindowView() {
        tv_newCount = new TextView( getActivity() );
        tv_newCount.setPadding( 0,10,0,10 );
        tv_newCount.setGravity( Gravity.CENTER );
        tv_newCount.setBackgroundColor( getResources().getColor( R.color.main_color ) );
        tv_newCount.setTextColor(Color.WHITE );
        // Full width and content height; passing true makes the popup focusable.
        popupwindow = new PopupWindow(tv_newCount, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);


    }

    private void addEvent() {
        rlTxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),SpeakListActivity.class);
                startActivity( intent);
                TongjiUtil.tongJiOnEvent(mContext, "id_circle_all");
            }
        });

        rlPaiming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until onSccessd has supplied ranking data.
                if (rankingBean == null)
                    return;

                Intent intent = new Intent(getActivity(),IntegralSortActivity.class);
                startActivity( intent);
            }
        });
        rlXiaozu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until onSccessd has set a group; the group id and name are then passed
                // to the group points screen.
                if (groupItemBean == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(),GroupintegrailListActivity.class);
                intent.putExtra("groupId",groupItemBean.groupId);
                intent.putExtra("groupName",groupItemBean.name);
                startActivity( intent);
                TongjiUtil.tongJiOnEvent(mContext, "id_group_entrance");
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
if(requestCode==CREATE_SPEAK && resultCode== Activity.RESULT_OK )
{
    // After a new post, the list is reloaded and scrolled back to the top so the new post is
    // visible.
    getPresenter().getSpeakList(  );
    mPtrFrame.autoRefresh();
    rv_group.smoothScrollToPosition(0);
}
else if(requestCode==SPEAK_DETAIL && currentSpeak!=null){
    // No returned data means the detail screen sent nothing back, so the list stays as it is.
    if (data==null) {
        return;
    }

    BroadSpeak broadSpeak=(BroadSpeak)data.getSerializableExtra("params1");
    List<BroadSpeak> speakList=speakListadapter.getData();
    if(broadSpeak==null || speakList==null) return;
    // The returned object is put at the old index, which keeps the row's position. Nothing changes
    // if the stored post is no longer in the list.
    int itemPosat=speakList.indexOf(currentSpeak);
    if(itemPosat<0 || itemPosat>=speakList.size() ) return;
    speakList.remove(itemPosat);
    speakList.add(itemPosat,broadSpeak);
    speakListadapter.notifyDataSetChanged();
}

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // mTitleLayout comes from initView, which onActivityCreated calls before this method.
        mImmersionBar.titleBar(mTitleLayout);
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();

    }

    /**
     * 判断是否有直播
     * @param state 0无直播 1有直播
     */
    public void onSuccessForLivingState(int state) {
        // Any value other than 1 hides the badge. INVISIBLE keeps its space in the header, and the
        // null check covers calls made before initView.
        LogUtil.i("SpeakListFragment","onSuccessForLivingState = "+state);
        if(mLiveStateIv!=null){
            if(state==1){
                mLiveStateIv.setVisibility(View.VISIBLE);
            }else {
                mLiveStateIv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 判断是否显示直播入口
     * @param type 1显示 0 不显示
     */
    public void onSueecssForSwitch(int type) {
        // Unlike the live badge, the entry and its divider use GONE, so the header closes up when
        // they are hidden. Both views are changed together or not at all.
        LogUtil.i("SpeakListFragment","onSueecssForSwitch type = "+type);
        if(type==1){
            if(mLiveLayout!=null&&mLiveLayoutLine!=null){
                mLiveLayout.setVisibility(View.VISIBLE);
                mLiveLayoutLine.setVisibility(View.VISIBLE);
            }
        }else {

            if(mLiveLayout!=null&&mLiveLayoutLine!=null){
                mLiveLayout.setVisibility(View.GONE);
                mLiveLayoutLine.setVisibility(View.GONE);
            }
        }
    }
    public void onFailed() {

    }

    public void onEmptyView() {

    }

    /**
     * Set by onSccessd and read by the header click handlers, which do nothing while these are
     * null.
     */
    GroupItemBean groupItemBean;
    RankingBean rankingBean;
    View mTitleLayout;
    /**
     * 显示图片墙
     * @param picWallBean
     */
    public void setPhotoWallTop(TopPhotoWall picWallBean) {
        // The content list is kept so that later like updates can be written into it.
        photoWallBeanList=picWallBean.getContent();

        // Old views are removed first, so repeated refreshes replace the wall instead of stacking
        // copies.
        picWallRootLayout.removeAllViews();

        PhotoWallView picHeaderView = new PhotoWallView(this);
        picHeaderView.attachViewToRoot(picWallBean, picWallRootLayout);
        // Switches the refresh gesture check over to the new wall's list.
        mTouchRecieveView = picHeaderView.getRecycleView();
    }

    /**
     * 刷新该张点赞照片
     * @param picWallBean
     */
    public void updatePhotoWallBean(PhotoWallBean picWallBean){
        // Copies the like count and flag into the first entry with a matching identification.
        // Nothing happens when the list is null or empty or has no match.
        if(photoWallBeanList!=null&&photoWallBeanList.size()>0){
            for(PhotoWallBean tempBean :photoWallBeanList){
                if(tempBean.getIdentification()==picWallBean.getIdentification()){
                    tempBean.setLikeCount(picWallBean.getLikeCount());
                    tempBean.setLikeFlag(picWallBean.getLikeFlag());
                    break;
                }
            }

        }
    }

    @Override
    public void picWallLikeUpdate(PhotoWallBean picWallBean) {
      // Called through PicWallChangeListener, since the photo wall is built with this fragment as
      // its owner.
      updatePhotoWallBean(picWallBean);
    }

    @Override
    public void onLogCLick(String extObjectId,long identification) {
        // Adapter-triggered check passes flag 0; the item click for type 135 passes 1.
        getPresenter().getLogStatus(extObjectId,0,identification);
    }

    public void onLogClickNextStep() {
        // Passes the presenter's go-ahead back to the adapter, which holds the pending action.
        if (speakListadapter != null) {
            speakListadapter.onLogCLickAction();
        }

    }
}
