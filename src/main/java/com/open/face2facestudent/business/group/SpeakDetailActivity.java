/*
 * Shows one class-circle post with its header, a paged list of first-level replies, a comment box,
 * and like, collect, report and copy actions. The post arrives either serialized in the "params1"
 * extra or as an id in "params2"; in the id case the presenter fetches it and calls back
 * initBroadSpeak. Both paths end in initView, which builds the list and header once and then fills
 * the header fields that every variant shares. The list rows live in reply1s, which the adapter
 * and the load-more helper both hold; the presenter fills it and then calls updateList. Other
 * public methods here (addCommentSuccess, refreshBroadSpeak, onLogClickNextStep) are called from
 * outside this class.
 */
package com.open.face2facestudent.business.group;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.common.view.MyPopWindow;
import com.renlarel.common.view.likebutton.LikeButton;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.DividerItemDecoration;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.factory.bean.TwoFrontPagerAble;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.OpenLoadMoreSpeak;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facecommon.log.LogDetailActivity;
import com.open.face2facecommon.view.SpeakVideoLayout;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.group.Reply1;
import com.open.face2facestudent.helpers.CircleCommonHelper;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.CommityUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Network work goes through getPresenter(), which returns a SpeakDetailPresenter; none of the
 * public callbacks below is called from inside this class.
 */
@RequiresPresenter(SpeakDetailPresenter.class)
public class SpeakDetailActivity extends BaseActivity<SpeakDetailPresenter> {

    /**
     * Stays null until initList runs, and initView uses that null check as a flag, so the list,
     * adapter and header are built only once even though initView can run again.
     */
    RecyclerView rv_reply;
    private  EditText et_input;
    private BroadSpeak broadSpeak;
    private TextView btn_send;
    private TextView tv_imgComment;//评论
    private TextView tv_imgSupport;
    private ImageView rightImageView;
    /**
     * Local collect state for the title icon; each tap flips it and sends the new value to the
     * local store and the presenter.
     */
    boolean isCollect = false;
    /**
     * Inflated by initHeadViewUnionData from one of three layouts; setHeadViewIntersectionData
     * needs it to be non-null, which initView ensures by calling initList first.
     */
    private View headView = null;
    private TextView tvSpeakContent;
    private CircleCommonHelper circleCommonHelper;
    private TextView tv_see_more_up;

    private Replay1ListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speakdetail);
        requestData();
        initPopWindow();
    }

    private void requestData() {
        // Serialized path: the post is known at once, so the presenter gets it, the view is built
        // and the first page of replies is requested right away.
        broadSpeak = (BroadSpeak) getIntent().getSerializableExtra("params1");
        if(broadSpeak!=null){
            getPresenter().setBroadSpeak(broadSpeak);
            initView();
            getListData();
        }else{
            // Id path: -1 is passed on unchanged when no id was sent; the loading view shown here
            // is dismissed in initBroadSpeak after the presenter delivers the post.
            getPresenter().getBroadSpeak(getIntent().getLongExtra("params2",-1));
            DialogManager.getInstance().showNetLoadingView(SpeakDetailActivity.this);
        }
    }

    private MyPopWindow pop;
    private void initPopWindow() {
        pop = new MyPopWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = v.getId();
                if (i == R.id.pop_xi) {
                    //复制
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the trimmed text of the header content view, which
                    // setHeadViewIntersectionData assigns before any long press can open this
                    // popup.
                    cmb.setText(tvSpeakContent.getText().toString().trim());
                    showToast("已经复制");
                    pop.dismiss();
                } else if (i == R.id.pop_no) {
                    pop.dismiss();
                }
            }
        });
        pop.setMessage("复制", null, "取消");
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Mirrors the serialized branch of requestData for a post fetched by id, and also dismisses
     * the loading view that branch did not show.
     */
    public void initBroadSpeak(BroadSpeak bs) {
        this.broadSpeak=bs;
        initView();
        DialogManager.getInstance().dismissNetLoadingView();
        getListData();
    }
    private void initList() {
        rv_reply = (RecyclerView) findViewById(R.id.rv_reply);
        rv_reply.setLayoutManager(new LinearLayoutManager(this));
        rv_reply.addItemDecoration(new DividerItemDecoration(this,1));

        // The header has to exist before the load-more helper is made, because the helper takes
        // tv_see_more_up, which is looked up from the header.
        initHeadViewUnionData();
        long orderId = getIntent().getLongExtra("orderId", 0);

        // The adapter and the load-more helper get the same reply1s instance, so rows the
        // presenter adds become visible once notifyDataSetChanged runs.
        adapter=new Replay1ListAdapter(reply1s,broadSpeak.getIdentification());
        OpenLoadMoreSpeak loadMore=new OpenLoadMoreSpeak(this,reply1s,tv_see_more_up,orderId);
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getListData();
            }
        });
        // Kept on the presenter so that initPullRefresh and updateList can read and reset its
        // pagerAble direction and anchor.
        getPresenter().loadMoreDefault=loadMore;
        adapter.setLoadMoreContainer(loadMore);
        adapter.openLoadAnimation();
        // Two headers go in this order: the post header, then a 15dp blank spacer.
        adapter.addHeaderView(headView);
        adapter.setUpdateListener(new Action1() {
            @Override
            public void call(Object o) {
                // Runs requestData again; with a serialized post this re-sets the presenter's
                // post, reruns initView (the list is not rebuilt because rv_reply is set) and
                // requests the list again.
                requestData();
            }
        });
        View view=new View(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtils.dip2px(this,15)));
        adapter.addHeaderView(view);

        rv_reply.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(SpeakDetailActivity.this, Reply2Activity.class);
                // Remembered so onActivityResult can find this row and swap in the edited copy
                // returned by Reply2Activity under request code 667.
                currentReply = (Reply1) reply1s.get(position);
                intent.putExtra("params1",currentReply);
                intent.putExtra("params2",broadSpeak.getIdentification());
                startActivityForResult(intent,667);
            }
        });
        rv_reply.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch is passed to the list's own handling so scrolling still works; the
                // keyboard is closed, and returning true consumes the event.
                v.onTouchEvent(event);
                ScreenUtils.closeKeybord(SpeakDetailActivity.this);
                return true;
            }
        });
        loadMore.onLoading();
    }
    View.OnClickListener toLogClick=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the post stored on the log layout; it is kept in a field because
            // onLogClickNextStep reads it after the presenter answers getLogStatus.
            logBroadSpeak=(BroadSpeak)view.getTag();
            getPresenter().getLogStatus(logBroadSpeak.getExtObjectId());
        }
    };
    private BroadSpeak logBroadSpeak;

    private void initHeadViewUnionData(){
        // Three header variants: a learning-log card for USER_LOG posts, a video header for item
        // type 137, and a text-and-pictures header for everything else. Only the last two show the
        // top flag.
        if("USER_LOG".equals(broadSpeak.getExtType())){
            headView=View.inflate(this,R.layout.open_speak_log_detail_headview,null);

            //USER_LOG 日志
            TextView who_log_tv=(TextView)headView.findViewById(R.id.who_log_tv);

            RelativeLayout log_layout = (RelativeLayout)headView.findViewById(R.id.log_layout);
            who_log_tv.setText("【"+broadSpeak.getUserName()+"】发表了一篇学习日志");
            log_layout.setTag(broadSpeak);
            log_layout.setOnClickListener(toLogClick);
            headView.findViewById(R.id.space).setVisibility(View.GONE);
        }else if(137 == broadSpeak.getItemType()){
            headView=View.inflate(this,R.layout.speak_video_detail_headview,null);
            ImageView top_flag=(ImageView)headView.findViewById(R.id.top_flag);
            if(broadSpeak.getIstop()==1){
                top_flag.setVisibility(View.VISIBLE);
            }else{
                top_flag.setVisibility(View.GONE);
            }
            SpeakVideoLayout speakVideoLayout=(SpeakVideoLayout)headView.findViewById(R.id.speakVideoLayout);
            speakVideoLayout.setVideoBean(broadSpeak.getVideo());
            headView.findViewById(R.id.space).setVisibility(View.GONE);
        }else{
            headView=View.inflate(this,R.layout.open_speak_detail_headview,null);
            ImageView top_flag=(ImageView)headView.findViewById(R.id.top_flag);
            if(broadSpeak.getIstop()==1){
                top_flag.setVisibility(View.VISIBLE);
            }else{
                top_flag.setVisibility(View.GONE);
            }
            List<ImageInfo> imageInfo = broadSpeak.getPictures();
            NineGridView gvPic = (NineGridView) headView.findViewById(R.id.gv_pic);
            // INVISIBLE, not GONE, so the grid keeps its layout space when a post has no pictures.
            if (imageInfo == null || imageInfo.isEmpty()) {
                gvPic.setVisibility(View.INVISIBLE);
            } else {
                gvPic.setVisibility(View.VISIBLE);
                NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(this, imageInfo);
                gvPic.setAdapter(adapter);
            }
            headView.findViewById(R.id.space).setVisibility(View.GONE);
        }
        // Each of the three layouts is expected to have this id; findViewById returns null when
        // the inflated layout lacks it.
        tv_see_more_up = (TextView) headView.findViewById(R.id.tv_see_more_up);
    }
    private void getListData() {
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getSpeakList();
    }

    /**
     * Fills the parts that all header variants share: avatar, name, time, content, like and
     * comment counts, and the report button. refreshBroadSpeak reruns it to show fresh values.
     */
    private void setHeadViewIntersectionData(){
        headView.findViewById(R.id.imgReport).setOnClickListener(onClickListener);
        final SimpleDraweeView imgPic = (SimpleDraweeView) headView.findViewById(R.id.imgPic);
        AvatarHelper avatarHelper = new AvatarHelper();
        avatarHelper.initAvatar(imgPic,broadSpeak.getAvatar(),broadSpeak.getUserId(), TApplication.getInstance().getClazzId()+"",broadSpeak.getRole()
        );
        TextView textSpeakUserName = (TextView) headView.findViewById(R.id.textSpeakUserName);
        textSpeakUserName.setText(broadSpeak.getUserName());

        TextView textSpeakTime = (TextView) headView.findViewById(R.id.textSpeakTime);
        textSpeakTime.setText(broadSpeak.getDate());
        tvSpeakContent = (TextView) headView.findViewById(R.id.textSpeakContent);
        // findViewById gives null when the inflated header has no content view; in that case no
        // long-press copy is set up.
        if( tvSpeakContent!= null)
        {
            tvSpeakContent.setAutoLinkMask(Linkify.ALL);
            tvSpeakContent.setText(broadSpeak.content);
            tvSpeakContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ScreenUtils.closeKeybord(SpeakDetailActivity.this);
                    pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    // Returning false leaves the long click unconsumed after the copy popup is
                    // shown at the bottom of the window.
                    return false;
                }
            });
        }
        tv_imgComment = (TextView) headView.findViewById(R.id.imgComment);
        tv_imgSupport = (TextView) headView.findViewById(R.id.imgSupportText);
        LikeButton btn_imgSupport = (LikeButton) headView.findViewById(R.id.imgSupport);
        tv_imgSupport.setText(broadSpeak.likeCount + "");
        tv_imgComment.setText(broadSpeak.commentCount + "");
        btn_imgSupport.setCancled(false);
        // The liked state comes from the local store, keyed by the post id, and not from the post
        // object.
        btn_imgSupport.setLiked(CommityUtils.getPraise(broadSpeak.getIdentification()));

        btn_imgSupport.setOnClickListener(onClickListener);

        tv_imgComment.setOnClickListener(onClickListener);
    }
    /**
     * A raw list shared with the adapter and the load-more helper; entries are cast to Reply1 when
     * they are read.
     */
    private List reply1s=new ArrayList<Reply1>();

    private void initView() {
        // The title is set even when no post is available yet; the rest of the setup needs one.
        initTitle("同学圈");

        if(broadSpeak ==null){
            return;
        }
        rightImageView = (ImageView) findViewById(R.id.title_rigth_iv);
        if (broadSpeak != null) {
            // The two branches differ only in the starting icon. Example: the post starts
            // uncollected; the first tap makes isCollect true, sets the filled icon, stores 1
            // locally and calls setCollect(id, true).
            isCollect = CommityUtils.getCollect(broadSpeak.identification);
            if (isCollect) {
                setTitleRigthIcon(R.drawable.icon_studenttalk_collection_set, new Action1<View>() {
                    @Override
                    public void call(View view) {
                        isCollect = !isCollect;
                        TongjiUtil.tongJiOnEvent(SpeakDetailActivity.this, "id_collection_click");
                        if (isCollect) {
                            rightImageView.setImageResource(R.drawable.icon_studenttalk_collection_set);
                            CommityUtils.setCollect(broadSpeak.identification, 1);
                        } else {
                            rightImageView.setImageResource(R.drawable.icon_studenttalk_collection);
                            CommityUtils.setCollect(broadSpeak.identification, 0);
                        }
                        getPresenter().setCollect(broadSpeak.identification, isCollect);

                    }
                });
            } else {
                setTitleRigthIcon(R.drawable.icon_studenttalk_collection, new Action1<View>() {
                    @Override
                    public void call(View view) {
                        isCollect = !isCollect;
                        TongjiUtil.tongJiOnEvent(SpeakDetailActivity.this, "id_collection_click");
                        if (isCollect) {
                            rightImageView.setImageResource(R.drawable.icon_studenttalk_collection_set);
                            CommityUtils.setCollect(broadSpeak.identification, 1);
                        } else {
                            rightImageView.setImageResource(R.drawable.icon_studenttalk_collection);
                            CommityUtils.setCollect(broadSpeak.identification, 0);
                        }
                        getPresenter().setCollect(broadSpeak.identification, isCollect);

                    }
                });
            }
        }

        // The list is built only on the first initView; later calls just refresh the header fields
        // and listeners.
        if(rv_reply==null){
            initList();
        }
        setHeadViewIntersectionData();

        initPullRefresh();
        et_input=(EditText)findViewById(R.id.et_input);
        btn_send = (TextView) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_send:
                    TongjiUtil.tongJiOnEvent(SpeakDetailActivity.this, "id_postComment_click");
                    try {
                        // Both checks report failure by throwing InputNullException, and its
                        // message is shown as a toast. With length < 501, a 500-character comment
                        // is sent and a 501-character one is rejected.
                        String msg = StrUtils.checkEditString(et_input, "请输入发帖内容");
                        StrUtils.checkString(msg.length()<501, "发帖不能超过500字");
                        getPresenter().addCommentRequest(broadSpeak.getIdentification(), msg, broadSpeak.getUser().getIdentification(),null);
                    }catch (InputNullException e){
                        showToast(e.getMessage());
                    }
                    // The keyboard closes whether the comment was sent or rejected.
                    ScreenUtils.closeKeybord(SpeakDetailActivity.this);
                    break;
                case R.id.imgComment:
                    // 评论
                    TongjiUtil.tongJiOnEvent(SpeakDetailActivity.this, "id_commont_click");
                    ScreenUtils.openKeybord(et_input,SpeakDetailActivity.this);
                    break;
                case R.id.imgSupport:
                    //点赞
                    TongjiUtil.tongJiOnEvent(SpeakDetailActivity.this, "id_thumbs_click");
                        // The presenter is given the count TextView so it can update the shown
                        // like count itself.
                        getPresenter().viewLike(broadSpeak,tv_imgSupport);

                    break;
                case R.id.imgReport:
                    //举报
                    circleCommonHelper = new CircleCommonHelper();
                    circleCommonHelper.report(SpeakDetailActivity.this, null, broadSpeak.getIdentification()+"", broadSpeak.getUserId());
                    circleCommonHelper.setUpdateListener(new Action1() {
                        @Override
                        public void call(Object o) {
                            // After a report succeeds, four static refresh flags are set so that
                            // the other list screens reload, and then this screen closes.
                            SpeakListActivity.NEED_REFRESH = true;
                            SpeakListFragment.NEED_REFRESH = true;
                            ICollectFragment.NEED_REFRESH = true;
                            MySpeakFragment.NEED_REFRESH = true;
                            SpeakDetailActivity.this.finish();

                        }
                    });
                    break;
            }
        }
    };


    private void initPullRefresh() {
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String o) {
                // Picks the post id to reload: the "params2" extra first, then the current post's
                // id. If neither gives one, only the reply list is reloaded.
                long extra = getIntent().getLongExtra("params2", -1);
                if(extra==-1&&broadSpeak!=null){
                    extra=broadSpeak.getIdentification();
                }
                if(extra!=-1){
                    getPresenter().refreshBroadSpeak(extra);
                }
                // Sets the pager back to DOWN with no anchor before the reload, so updateList
                // takes its pull-refresh branch when the data comes back.
                getPresenter().loadMoreDefault.pagerAble.direction=  TwoFrontPagerAble.Direction.DOWN;
                getPresenter().loadMoreDefault.pagerAble.anchor=null;
                getListData();
            }
        });
    }


    public void updateList(){
        OpenLoadMoreSpeak loadMoreDefault = getPresenter().loadMoreDefault;
        // UP means older rows were loaded upward. Example: with updateSize 10 the list scrolls to
        // position 11.
        if(loadMoreDefault.pagerAble.direction == TwoFrontPagerAble.Direction.UP) {
            adapter.notifyDataSetChanged();
            rv_reply.smoothScrollToPosition(loadMoreDefault.updateSize+1);
        }else{
            // Any other direction is a refresh, so the pull-to-refresh indicator is closed before
            // the list is redrawn.
            mPtrFrame.refreshComplete();
            adapter.notifyDataSetChanged();
        }
    }

    public void addCommentSuccess(){
        showToast("回复成功 ");
        // Starts the pull-refresh callback, which reloads the post and the replies; the input is
        // then cleared and the comment count is redrawn from the current post.
        mPtrFrame.autoRefresh();
        et_input.getText().clear();
        tv_imgComment.setText(String.valueOf(broadSpeak.commentCount));
        rv_reply.smoothScrollToPosition(1);
    }

   private Reply1 currentReply;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is only changed when the result is OK and both the remembered row and the
        // result intent exist.
        if(resultCode==RESULT_OK){
            if(currentReply==null)return;
            if(data==null)return;
            Reply1 reply1 = (Reply1) data.getSerializableExtra("params1");
            if(reply1s!=null&&reply1s.size()>0){
                // indexOf compares with equals, so the row must still be in the list. Putting the
                // returned copy at the same index keeps the row's position.
                int  index = reply1s.indexOf(currentReply);
                if(index != -1) {
                    reply1s.remove(index);
                    reply1s.add(index, reply1);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Depends on logBroadSpeak having been set by toLogClick. It opens the log detail read-only
     * (canEdit false) for that log's id and author.
     */
    public void onLogClickNextStep() {
        Intent intent = new Intent(mContext, LogDetailActivity.class);
        intent.putExtra("logId",logBroadSpeak.getExtObjectId());
        intent.putExtra("canEdit",false);
        intent.putExtra("logUserId",logBroadSpeak.getUserId());
        mContext.startActivity(intent);
    }

    /**
     * Replaces the post and rewrites only the shared header fields; pictures, video and the top
     * flag from initHeadViewUnionData are left unchanged.
     */
    public void refreshBroadSpeak(BroadSpeak bs) {
        this.broadSpeak=bs;
        setHeadViewIntersectionData();
    }
}
