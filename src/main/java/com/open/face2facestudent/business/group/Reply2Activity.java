/*
 * Shows one top-level reply (Reply1) as a header above the list of its child replies (Reply2),
 * lets the user post a reply to it or to one child, and returns the updated reply to the caller as
 * the activity result. The reply comes from the launching Intent or, when that is absent, from
 * ReplyPresenter's getReply request, which calls initReply once it returns; views and the list are
 * built only after that. The list reply2s is shared by the adapter and the OpenLoadMoreSpeak
 * pager, which the presenter also holds. Every list reload goes through getListData and reaches
 * updateList on success or error.
 */
package com.open.face2facestudent.business.group;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.factory.bean.TwoFrontPagerAble;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.OpenLoadMoreSpeak;
import com.renlarel.utils.ReplyCommonUtils;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.bean.group.Reply1;
import com.open.face2facestudent.factory.bean.group.Reply2;
import com.open.face2facestudent.helpers.CircleCommonHelper;

import java.util.ArrayList;

import rx.functions.Action1;
import rx.functions.Action2;

@RequiresPresenter(ReplyPresenter.class)
public class Reply2Activity extends BaseActivity<ReplyPresenter> {

    OnionRecycleAdapter<Reply2> adapter;
    RecyclerView rv_reply;
    private TextView btn_send;
    private EditText et_input;
    private CircleCommonHelper circleCommonHelper;
    private Reply1 reply1;
    /**
     * Backing list given to both the adapter and the pager, so it is cleared and refilled in place
     * rather than replaced.
     */
    private ArrayList<Reply2> reply2s = new ArrayList<Reply2>();
    /**
     * The child reply chosen as the target of the next post; null means the post answers reply1
     * itself, and the request then sends -1 as the target user id.
     */
    private Reply2 currentReply2;
    View headview = null;
    private LinearLayout tv_see_more_up = null;
    /**
     * Read from params2, defaulting to 0, and sent with every post and report.
     */
    private long topicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        reply1 = (Reply1) getIntent().getSerializableExtra("params1");
        topicId = getIntent().getLongExtra("params2", 0);
        // Without a reply in params1, it is fetched by the id in params3; initView and initData
        // then run from initReply when the response arrives.
        if (reply1 == null) {
            getPresenter().getReply(getIntent().getLongExtra("params3", 0));
            DialogManager.getInstance().showNetLoadingView(this);
        } else {
            initView();
            initData();
        }
        initTitle("同学圈");
        circleCommonHelper = new CircleCommonHelper();
    }

    /**
     * Puts the current child list into reply1 and sets it as the result under params1. It runs
     * after every list update, so the result stays current whenever the activity is left.
     */
    private void onBack() {
        Intent intent = new Intent();
        reply1.setChildren(reply2s);
        intent.putExtra("params1", reply1);
        setResult(RESULT_OK, intent);
    }

    public void initReply(Reply1 reply) {
        this.reply1 = reply;
        initView();
        initData();
    }

    private void initRecycleView() {
        // The header is inflated with no parent and holds reply1's views; setHeadViewData reads
        // it, so this method must run first.
        headview = View.inflate(this, R.layout.item_userinfo_common, null);
        rv_reply = (RecyclerView) findViewById(R.id.rv_reply);
        tv_see_more_up = (LinearLayout) headview.findViewById(R.id.tv_see_more_up);
        rv_reply.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        adapter = new OnionRecycleAdapter<Reply2>(R.layout.item_reply, reply2s);
        adapter.addHeaderView(headview);
        long orderId = getIntent().getLongExtra("orderId", 0);
        // The pager shares reply2s, drives the header's see-more view and gets orderId from the
        // Intent (0 if missing).
        OpenLoadMoreSpeak loadMoreDefault = new OpenLoadMoreSpeak(this, reply2s, tv_see_more_up, orderId);
        loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getListData();
            }
        });
        // getSpeakList builds its page parameters from this pager, so this must be set before any
        // getListData call.
        getPresenter().loadMoreDefault = loadMoreDefault;
        adapter.openLoadAnimation();
        adapter.setLoadMoreContainer(loadMoreDefault);
        // Each row's text is built from sender name and id, the target's name (null when the reply
        // has no target user), target id, content and date.
        adapter.setCallBack(new Action2<BaseViewHolder, Reply2>() {
            @Override
            public void call(BaseViewHolder holder, Reply2 reply2) {
                TextView tv_reply = (TextView) holder.getView(R.id.tv_reply);
                String fromName = reply2.getUser().getName();
                String fromId = String.valueOf(reply2.getUserId());
                ReplyCommonUtils.initEva(Reply2Activity.this, fromName, fromId,
                        reply2.getToUser() == null ? null : reply2.getToUser().getName(),
                        String.valueOf(reply2.getToUserId()), reply2.getContent(), reply2.getCreateDate(), tv_reply);
            }
        });
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            public void onItemClick(View view, int position) {
                // Tapping a row makes that child the reply target and names it in the input hint.
                currentReply2 = reply2s.get(position);
                et_input.setHint("回复:" + currentReply2.getUser().getName());
                ScreenUtils.openKeybord(et_input, Reply2Activity.this);
            }
        });
        adapter.setOnRecyclerViewItemLongClickListener(new BaseQuickAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View v, int position) {
                Reply2 reply2 = reply2s.get(position);
                circleCommonHelper.report(Reply2Activity.this, reply2.getIdentification() + "",
                        topicId + "", reply2.getUserId() + "");
                return true;
            }
        });

        rv_reply.setAdapter(adapter);
        // Forwarding the event keeps scrolling working; returning true consumes it after the
        // keyboard is closed and the target is reset to reply1 itself.
        rv_reply.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);
                ScreenUtils.closeKeybord(Reply2Activity.this);
                currentReply2 = null;
                et_input.setHint("请输入评论内容");
                return true;
            }
        });
        loadMoreDefault.onLoading();
    }

    private void setHeadViewData() {
        SimpleDraweeView imgPic = (SimpleDraweeView) headview.findViewById(R.id.imgPic);
        // Concatenating with an empty string turns a null avatar into the text "null" instead of
        // passing null to parse.
        Uri uri = Uri.parse("" + reply1.getAvatar());
        imgPic.setImageURI(uri);
        setText(R.id.textSpeakUserName, reply1.getUserName());
        setText(R.id.textSpeakContent, reply1.getContent());
        setText(R.id.textSpeakTime, reply1.getDate());
        ImageView imageView = (ImageView) headview.findViewById(R.id.btn_operate);
        imageView.setImageResource(R.drawable.icon_studenttalk_report);
        imageView.setOnClickListener(onClickListener);
    }

    private void initView() {
        // The header cannot be filled without a reply, so none of the views are set up.
        if (reply1 == null) {
            return;
        }
        // initRecycleView creates the header and adapter that setHeadViewData and initData rely
        // on, so it must come first.
        initRecycleView();
        setHeadViewData();
        initPullRefresh();
        et_input = (EditText) findViewById(R.id.et_input);
        btn_send = (TextView) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(onClickListener);
    }

    private void initPullRefresh() {
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                // Pull-to-refresh drops the pager anchor so the next request is built without the
                // previous position.
                getPresenter().loadMoreDefault.pagerAble.anchor = null;
                getListData();
            }
        });
    }

    private void initData() {
        // Shows the children already carried by reply1 at once, then asks the server for the list.
        reply2s.clear();
        reply2s.addAll(reply1.getChildren());
        adapter.notifyDataSetChanged();
        getListData();
    }

    private void setText(int id, String str) {
        TextView tv = (TextView) headview.findViewById(id);
        tv.setText(str);
    }

    public void updateList() {
        OpenLoadMoreSpeak loadMoreDefault = getPresenter().loadMoreDefault;
        // For an UP load, scrolls to updateSize + 1, the extra one skipping the header row; e.g.
        // updateSize 10 scrolls to adapter position 11.
        if (loadMoreDefault.pagerAble.direction == TwoFrontPagerAble.Direction.UP) {
            mPtrFrame.refreshComplete();
            adapter.notifyDataSetChanged();
            rv_reply.smoothScrollToPosition(loadMoreDefault.updateSize + 1);
        } else {
            mPtrFrame.refreshComplete();
            adapter.notifyDataSetChanged();
        }
        onBack();
    }

    public void addCommentSuccess() {
        showToast("回复成功");
        // autoRefresh triggers the pull-refresh action, which also reloads the list; position 1 is
        // the first row below the header.
        mPtrFrame.autoRefresh();
        et_input.getText().clear();
        rv_reply.smoothScrollToPosition(1);
        getListData();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_operate:
                    new CircleCommonHelper().report(Reply2Activity.this, reply1.getIdentification() + "",
                            topicId + "", reply1.getUserId());
                    break;
                case R.id.tv_see_more_up:
                    // Puts reply1's original children back in front of the current rows and
                    // scrolls past them and the header; e.g. 3 children scroll to position 4.
                    adapter.getData().addAll(0, reply1.getChildren());
                    adapter.notifyItemChanged(reply1.getChildren().size());
                    rv_reply.scrollToPosition(reply1.getChildren().size() + 1);
                    break;
                case R.id.btn_send: {
                    TongjiUtil.tongJiOnEvent(Reply2Activity.this, "id_postComment_click");
                    try {
                        // Both checks report failure as InputNullException, whose message is shown
                        // as a toast; content up to 500 characters passes the limit of under 501.
                        String contentPost = StrUtils.checkEditString(et_input, "请输入发帖内容");
                        boolean postLengthOk = contentPost.length() < 501;
                        StrUtils.checkString(postLengthOk, "发帖不能超过500字");
                        getPresenter().addCommentRequest(topicId, contentPost, currentReply2 == null ? -1L : currentReply2.getUserId(), reply1.getIdentification());
                    } catch (InputNullException e) {
                        showToast(e.getMessage());
                    }
                    // The keyboard is closed whether the post was sent or rejected.
                    ScreenUtils.closeKeybord(Reply2Activity.this);
                    break;
                }
            }

        }
    };

    private void getListData() {
        // Children are requested by reply1's identification, sent as parentId.
        getPresenter().getSpeakList(reply1.getIdentification());
    }
}
