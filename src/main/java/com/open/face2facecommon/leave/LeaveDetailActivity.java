/*
 * Shows one leave request in a collapsing-header screen and reports it back to the caller on exit.
 * The request arrives either whole, as a serialized LeaveBean under "params1", or as an id under
 * "params2". With no bean, LeaveDetailPresenter fetches it and calls onSucceed, which passes it to
 * setViewData to fill the header, dates, content and evidence pictures. mLeaveBean is the shared
 * state: every onSucceed replaces it, onRealdyBackout marks it BACKOUT, and onBack returns it
 * under "params1" with RESULT_CODE, whether the user leaves by the back icon or the back key.
 */
package com.open.face2facecommon.leave;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.TextViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.leave.LeaveBean;
import com.open.face2facecommon.utils.CommonUtils;

import java.util.ArrayList;

import net.opacapp.multilinecollapsingtoolbar.AppBarStateChangeListener;

@RequiresPresenter(LeaveDetailPresenter.class)
public class LeaveDetailActivity extends BaseActivity<LeaveDetailPresenter> {
    private String TAG = "LeaveDetailActivity";
    private AppBarLayout mAppBarLayout;
    private TextView mTitleTv;
    private NestedScrollView mScrollview;
    private TextView mInfoTv;
    private ImageView mStateIv;
    private View mHalfbg;
    private TextView mContentTv;
    private TextView mSpaceDateTv;
    private TextView mSpaceTv;
    private LinearLayout mTopLayout;
    private TextView mStateTv;
    /**
     * Buffer that getLocationInWindow fills with the scroll view's x and y position in the window.
     */
    private int[] topLocation = new int[2];
    protected SimpleDraweeView mHeadSdv;
    protected TextView mNameTv;
    protected TextView mActionTv;
    protected LinearLayout mAuditLayout;
    protected TextView mAuditAgreeTv;
    protected TextView mAuditRefuseTv;
    /**
     * Request currently on screen. It is null until the intent or the presenter supplies one, and
     * onBack checks for that before returning it.
     */
    protected LeaveBean mLeaveBean;
    /**
     * Id used to fetch the request when no bean was passed; it is 0 if the intent has no
     * "params2".
     */
    protected long mLeaveId;
    private NineGridView mNineGridView;
    private TextView mEvidenceTv;
    private Toolbar mTbToolbar;
    private ImageView mBackBtn;
    public static final int REQUEST_CODE = 300;
    /**
     * Result code that onBack sets on every exit, with or without the bean attached.
     */
    public static final int RESULT_CODE = 301;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before inflating so that init, which chooses between showing the bean
        // and fetching by id, can see them. init must follow setContentView because it looks up
        // views in that layout.
        getIntentData();
        setContentView(R.layout.activity_leave_detail);
        init();
    }

    private void getIntentData() {
        mLeaveBean = (LeaveBean) getIntent().getSerializableExtra("params1");
        mLeaveId = getIntent().getLongExtra("params2",0);
    }

    protected void init() {

        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mTopLayout = (LinearLayout) findViewById(R.id.leave_top_layout);
        mBackBtn = (ImageView) findViewById(R.id.leave_back_iv);
        mTitleTv = (TextView) findViewById(R.id.leave_title);
        mTbToolbar = (Toolbar) findViewById(R.id.leave_tb_toolbar);
        mStateTv = (TextView) findViewById(R.id.leave_state_tv);
        mContentTv = (TextView) findViewById(R.id.leave_content_tv);
        mStateIv = (ImageView) findViewById(R.id.leave_state_iv);
        mHalfbg = findViewById(R.id.half_bg);
        mScrollview = (NestedScrollView) findViewById(R.id.leave_scrollview);
        mSpaceDateTv = (TextView) findViewById(R.id.leave_space_date_tv);
        mSpaceTv = (TextView) findViewById(R.id.leave_space_tv);
        mInfoTv = (TextView) findViewById(R.id.leave_info_tv);
        mEvidenceTv = (TextView) findViewById(R.id.evidence_tv);
        mNineGridView = (NineGridView)findViewById(R.id.pic_ngv);


        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        initSystemBar();

        // Switches the toolbar look by collapse state: the title is hidden when fully expanded.
        // When collapsed, the title is black and the back icon dark. In between, both the title
        // and the back icon are white.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if(state == State.EXPANDED){
                    mTitleTv.setVisibility(View.GONE);
                }else if(state == State.COLLAPSED){
                    mTitleTv.setVisibility(View.VISIBLE);
                    mTitleTv.setTextColor(ContextCompat.getColor(BaseApplication.getInstance().getApplicationContext(), R.color.black));
                    mBackBtn.setImageResource(R.mipmap.icon_back_allclass);
                }else{
                    mTitleTv.setVisibility(View.VISIBLE);
                    mTitleTv.setTextColor(ContextCompat.getColor(BaseApplication.getInstance().getApplicationContext(), R.color.white));
                    mBackBtn.setImageResource(R.mipmap.icon_back_allclass_white);
                }
            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //随折叠程度淡出顶部区域，alpha 限定在 0~1
                float alpha = 1f - Math.abs(((float) verticalOffset * 1.0f) / (float) appBarLayout.getTotalScrollRange());
                if(alpha < 0 ){
                    alpha = 0;
                }
                if(alpha > 1){
                    alpha = 1;
                }
                mTopLayout.setAlpha(alpha);
                mHalfbg.setAlpha(alpha);
            }
        });
        // A passed-in bean is shown at once, with no request. Otherwise the presenter loads the
        // request by mLeaveId and answers through onSucceed or onFailed.
        if (mLeaveBean != null) {
            onSucceed(mLeaveBean);
        }else{
            getPresenter().getLeaveDetail(String.valueOf(mLeaveId));
        }
    }

    private void initSystemBar() {
        // Hands the toolbar to the inherited mImmersionBar as its title bar.
        mImmersionBar.titleBar(mTbToolbar).init();
    }

    protected void setViewData(LeaveBean leaveBean) {
        // Keeps the latest bean so onBack returns the state now displayed, including the results
        // of backout, reject or agree calls.
        mLeaveBean = leaveBean;
        // Only registers a one-shot layout listener; the minimum height is set after the next
        // layout pass, not here.
        calculateLoc(mScrollview);
        String status = leaveBean.getAskForLeaveStatus();
        String s = CommonUtils.getLeaveState(status);
        // The top layout and the half background get the same state-dependent background.
        mTopLayout.setBackgroundResource(getPresenter().getLeaveTopBgRes(status));
        mHalfbg.setBackgroundResource(getPresenter().getLeaveTopBgRes(status));
        mTitleTv.setText(s);
        mStateTv.setText(s);
        mInfoTv.setText(getPresenter().getLeaveInfoState(status, leaveBean.getReasonForRejection()));
        mStateIv.setImageResource(getPresenter().getLeaveStateRes(status));
        String beginDate = leaveBean.getBeginDate();
        // A single-day leave shows one date, and differing dates show a range such as "begin —
        // end". An empty or null begin date shows only the dash.
        if (!TextUtils.isEmpty(beginDate)) {
            if (beginDate.equals(leaveBean.getEndDate())) {
                mSpaceDateTv.setText(leaveBean.getBeginDate());
            } else {
                mSpaceDateTv.setText(leaveBean.getBeginDate() + " — " + leaveBean.getEndDate());
            }
        } else {
            mSpaceDateTv.setText(" — ");
        }
        mSpaceTv.setText(CommonUtils.getSpace(leaveBean.getTimeType()));
        mContentTv.setText(leaveBean.getContent());

        ArrayList<ImageInfo> pictureInfos = leaveBean.getPictureList();
        // With no pictures, the grid is hidden and the label says there is no evidence. Otherwise
        // the grid gets a click adapter over the pictures and the label is set in bold.
        if (null == pictureInfos || pictureInfos.isEmpty()) {
            mEvidenceTv.setText(TextViewUtils.getLabelSpan("请假凭证：无", 5, 6, R.color.text_3, 0, 5));
            mNineGridView.setVisibility(View.GONE);
        }else {
            mNineGridView.setAdapter(new NineGridViewClickAdapter(mContext, pictureInfos));
            mNineGridView.setVisibility(View.VISIBLE);
            mEvidenceTv.setText("请假凭证：");
            mEvidenceTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    protected void onSucceed(LeaveBean leaveBean) {
        LogUtil.i(TAG, "onSucceed = " + leaveBean.toString());
        setViewData(leaveBean);

    }

    public void onFailed(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Called by the presenter when a reject or agree request returns status 205. It marks the
     * local copy as BACKOUT and closes through onBack, so the caller receives that state.
     */
    protected void onRealdyBackout() {
        LogUtil.i(TAG, "onRealdyBackout = ");
        mLeaveBean.setAskForLeaveStatus("BACKOUT");
        onBack();
    }

    private void calculateLoc(final View locView) {

        locView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so the height is computed once and
                        // not on every later layout pass.
                        locView.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        locView.getLocationInWindow(topLocation);
                        // The minimum height is the distance from the scroll view's top to the
                        // bottom of the screen. For example, with a 1920 px screen and a top at
                        // 600 px, the view is kept at least 1320 px tall.
                        int temp = ScreenUtils.getScreenHeight(LeaveDetailActivity.this) - topLocation[1];
                        locView.setMinimumHeight(temp);
                    }
                });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles only the first key-up of back. Returning true keeps the event from super, so the
        // default back handling does not run alongside onBack.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void onBack(){
        // The bean is attached when there is one, so the caller gets the current status; otherwise
        // only the result code is sent.
        if(mLeaveBean != null){
            Intent intent = new Intent();
            intent.putExtra("params1",mLeaveBean);
            setResult(RESULT_CODE,intent);
        }else{
            setResult(RESULT_CODE);
        }
        finish();
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }
}
