/*
 * Shows photo wall pictures full screen in a ViewPager over
 * TApplication.getInstance().photoWallBeenList, a list it shares and changes together with
 * PictureWallListActivity. currentPage is derived from that screen's loadMoreDefault through its
 * static activityInstance, and mirrored back to it. onLeftRefreshing reloads from page 0 and
 * onRightRefreshing asks for the next page, with results arriving through loadPicLisSuccess or
 * loadPicListFail. Each page change rebinds the overlays from the bean at the current position,
 * and like, delete and save act on that bean. Leaving by back or after a delete starts the list
 * screen again with the position to show.
 */
package com.open.face2facestudent.business.picturewall;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.frescophotowall.wall.photodraweeview.OnPhotoTapListener;
import com.renlarel.common.view.goodview.GoodView;
import com.renlarel.common.view.horizontalrefreshlayout.HorizontalRefreshLayout;
import com.renlarel.common.view.horizontalrefreshlayout.RefreshCallBack;
import com.renlarel.common.view.horizontalrefreshlayout.refreshhead.MaterialRefreshHeader;
import com.renlarel.common.view.likebutton.LikeButton;
import com.renlarel.common.view.likebutton.OnAnimationEndListener;
import com.renlarel.common.view.likebutton.OnLikeListener;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.ImageUtils;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.utils.PicWallAnimationUtil;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.picturewall.PhotoWallBean;
import com.open.face2facecommon.picwall.PictureBrowseAdapter;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.List;
import java.util.Locale;

/**
 * 大图
 */
@RequiresPresenter(LargerPicPresenter.class)
public class LargerPcitureActivity extends BaseActivity<LargerPicPresenter> implements
        RefreshCallBack, View.OnClickListener, ViewPager.OnPageChangeListener
        , OnPhotoTapListener, OnLikeListener, OnAnimationEndListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_uploader)
    TextView tvUploader;
    @BindView(R.id.sdv_uploader)
    SimpleDraweeView sdvUpLoader;
    @BindView(R.id.iv_like)
    TextView ivLike;
    @BindView(R.id.iv_zan)
    ImageView iv_zan;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.vp)
    ViewPager mViewPager;
    @BindView(R.id.refresh)
    HorizontalRefreshLayout refreshLayout;
    @BindView(R.id.tv_photo_count)
    TextView tv_photo_count;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.rl_top)
    FrameLayout rl_top;
    @BindView(R.id.likeBtnLayout)
    LinearLayout likeBtnLayout;
    @BindView(R.id.likeBtnView)
    LikeButton likeBtnView;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.iv_load)
    ImageView ivLoad;
    @BindView(R.id.rl_op)
    RelativeLayout rl_op;
    @BindView(R.id.like_layout)
    LinearLayout like_layout;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    GoodView mGoodView;
    PictureBrowseAdapter pictureBrowseAdapter;
    /**
     * Zero-based page of the shared list's paging. It is pushed back to the list screen's
     * loadMoreDefault with setNextPage after each change.
     */
    private int currentPage;
    //当前点击的那一张图片的下标
    private int currentPosition;
    //相片的数量
    private int mPhotoCount;
    /**
     * Bean of the picture on screen, set by setPositionData. Like, delete, save and avatar clicks
     * read it and do nothing while it is null.
     */
    private PhotoWallBean currentPhotoBean;
    //相同相册id
    private String activityId;
    /**
     * Sort value from extra params5. It is passed unchanged to every getPhotoWallList call,
     * together with activityId from params4.
     */
    private String sort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_larger_picture);
        ButterKnife.bind(this);
        mGoodView = new GoodView(this);
        // The tags hold whether each overlay is shown. onPhotoTap unboxes rl_top's tag in an if,
        // so it must start as a Boolean and not null.
        rl_top.setTag(true);
        rl_bottom.setTag(true);
        likeBtnLayout.setTag(true);
        // Index of the tapped picture in the shared list; it defaults to 0.
        currentPosition = getIntent().getIntExtra("params2", 0);
        if (PictureWallListActivity.activityInstance != null &&
                PictureWallListActivity.activityInstance
                        .getPresenter().loadMoreDefault != null) {
            int size = TApplication.getInstance().photoWallBeenList != null ?
                    TApplication.getInstance().photoWallBeenList.size() : 0;
            OpenLoadMoreDefault<PhotoWallBean> loadMoreDefault =
                    PictureWallListActivity.activityInstance
                            .getPresenter().loadMoreDefault;
            // Example: 40 entries with getPageNum 2 give currentPage 1, while 12 entries with
            // getPageNum 1 give currentPage 1. When activityInstance or its loadMoreDefault is
            // null, currentPage stays 0.
            if (size >= 20) {
                currentPage = PictureWallListActivity.activityInstance.getPresenter().loadMoreDefault.getPageNum() - 1;
            } else {
                currentPage = PictureWallListActivity.activityInstance.getPresenter().loadMoreDefault.getPageNum();
            }
        }
        activityId = getIntent().getStringExtra("params4");
        sort = getIntent().getStringExtra("params5");
        refreshLayout.setRefreshCallback(this);
        refreshLayout.setRefreshHeader(new MaterialRefreshHeader(0), 0);
        refreshLayout.setRefreshHeader(new MaterialRefreshHeader(1), 1);
        // Clearing first leaves this activity as the only page listener.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(this);
        // The pager keeps three pages on each side of the current one alive, so nearby pictures
        // stay loaded while swiping.
        mViewPager.setOffscreenPageLimit(3);

        // The adapter is built over the shared list. The refresh and delete paths below change
        // that list and then rely on notifyDataSetChanged.
        pictureBrowseAdapter = new PictureBrowseAdapter(mContext, TApplication.getInstance().photoWallBeenList, this);
        mPhotoCount = TApplication.getInstance().photoWallBeenList != null ? TApplication.getInstance().photoWallBeenList.size() : 0;
        // The counter is one-based: position 0 of 12 shows 1/12.
        tv_photo_count.setText(String.format(Locale.getDefault(), "%d/%d", currentPosition + 1, mPhotoCount));
        mViewPager.setAdapter(pictureBrowseAdapter);
        mViewPager.setCurrentItem(currentPosition);
        // Binds the opening picture's text, like state and delete button directly instead of
        // waiting for a page change.
        setPositionData(currentPosition);
        rl_top.setOnClickListener(this);
        rl_bottom.setOnClickListener(this);
        likeBtnView.setOnLikeListener(this);
        likeBtnView.setOnAnimationEndListener(this);
        sdvUpLoader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPhotoBean == null)
                    return;
                Bundle params = new Bundle();
                // The uploader is looked up in the local member cache by user id and current class
                // id. No match ends the click with a toast.
                ClazzMember clazzMember = DBManager.selectClazzMember(currentPhotoBean.getUserId(),
                        PreferencesUtils.getInstance().getClazzId());
                if (EmptyUtil.isEmpty(clazzMember)) {
                    showToast("该成员已不存在");
                    return;
                }
                // The personal page gets the member's emobid in params1 and true in params2.
                params.putString("params1", clazzMember.getEmobid());
                params.putBoolean("params2", true);
                Router.build("studentpersonalpageactivity").with(params).go(LargerPcitureActivity.this);
            }
        });
        //获取群成员
        getPresenter().getClassMembers(String.valueOf(DBManager.getMemberVersion(PreferencesUtils.getInstance().getClazzId())));

    }


    /**
     * Binds the bean at currentPosition to the overlays: content, uploader name, like count,
     * avatar, the delete icon, and the liked state of both like controls. A null or empty list
     * returns early and leaves currentPhotoBean unchanged. The index must lie inside the list.
     */
    private void setPositionData(int currentPosition) {
        if (TApplication.getInstance().photoWallBeenList == null || TApplication.getInstance().photoWallBeenList.isEmpty()) {
            return;
        }
        currentPhotoBean = TApplication.getInstance().photoWallBeenList.get(currentPosition);
        tv_content.setText(currentPhotoBean.getContent());
        tvUploader.setText("上传人：" + currentPhotoBean.getName());
        ivLike.setText(String.valueOf(currentPhotoBean.getLikeCount()));
        ImageUtils.displayImage(this, sdvUpLoader, currentPhotoBean.getMiniAvatar());
        if (currentPhotoBean.getCanDelete() == 1) {//是否允许删除当前相片  1：允许   0：不允许
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }

        // Any likeFlag other than 1 shows the unliked icon and an unliked button.
        if (currentPhotoBean.getLikeFlag() == 1) {
            likeBtnView.setLiked(true);
            likeBtnView.setCancled(false);
            iv_zan.setImageDrawable(getResources().getDrawable(R.mipmap.icon_fabulous_wall_set));
        } else {
            likeBtnView.setLiked(false);
            iv_zan.setImageDrawable(getResources().getDrawable(R.mipmap.icon_phone_fabulous));
        }
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Nulling the pager after detaching it lets the delayed runnable in loadPicLisSuccess skip
        // paging once the screen is gone.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            mViewPager.setAdapter(null);
            mViewPager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLeftRefreshing() {
        //刷新
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage = 0;
                //清空数据
                TApplication.getInstance().photoWallBeenList.clear();
                pictureBrowseAdapter.notifyDataSetChanged();
                getPresenter().getPhotoWallList(activityId, sort, currentPage);
                //设置父类数据
                if (PictureWallListActivity.activityInstance != null)
                    PictureWallListActivity.activityInstance.getPresenter().loadMoreDefault.setNextPage(currentPage);
            }
        }, 100);
    }

    @Override
    public void onRightRefreshing() {
        //加载更多
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage++;
                getPresenter().getPhotoWallList(activityId, sort, currentPage);
                if (PictureWallListActivity.activityInstance != null)
                    PictureWallListActivity.activityInstance.getPresenter().loadMoreDefault.setNextPage(currentPage);
            }
        }, 100);
    }

    Handler handler = new Handler();

    /**
     * Appends a loaded page to the shared list. An empty result for any page but 0 toasts, ends
     * the refresh and returns, and currentPage is left as it is. An empty result for page 0
     * carries on and appends nothing.
     */
    public void loadPicLisSuccess(List<PhotoWallBean> list) {
        if (isFinishing())
            return;
        if (EmptyUtil.isEmpty(list) && currentPage != 0) {
            showToast("没有更多数据了");
            refreshLayout.onRefreshComplete();
            return;
        }
        TApplication.getInstance().photoWallBeenList.addAll(list);
        // The adapter refresh runs on the main thread whatever thread delivers the list.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pictureBrowseAdapter.notifyDataSetChanged();
            }
        });
        // After 100 ms the count is recomputed and the refresh ends. For any page but 0 the pager
        // then moves one step on: for example, sitting at index 19 after a first page of 20, it
        // moves to 20, the first picture of the new page.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPhotoCount = TApplication.getInstance().photoWallBeenList != null ?
                        TApplication.getInstance().photoWallBeenList.size() : 0;
                refreshLayout.onRefreshComplete();
                if (currentPage != 0 && mViewPager != null) {
                    //翻到新加载数据的第一张
                    currentPosition = currentPosition + 1;
                    mViewPager.setCurrentItem(currentPosition);
                }
            }
        }, 100);

    }

    /**
     * Runs on the activity's handler. It steps currentPage back by one but never below 0, mirrors
     * that to the list screen, and ends the refresh.
     */
    public void loadPicListFail() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (currentPage > 0) {
                    currentPage--;
                    if (PictureWallListActivity.activityInstance != null)
                        PictureWallListActivity.activityInstance.getPresenter().loadMoreDefault.setNextPage(currentPage);
                }
                refreshLayout.onRefreshComplete();
            }
        });
    }

    /**
     * Applies a like locally. It shows a +1 over the count, switches the icon, and sets likeFlag 1
     * and likeCount plus one on the bean, so paging back still shows it as liked. The text uses
     * the old count plus one, so 4 becomes 5, before the bean itself is updated.
     */
    public void likeSuccess() {
        mGoodView.setTextInfo("+1", getResources().getColor(R.color.research_color), 18);
        mGoodView.show(ivLike);
        iv_zan.setImageDrawable(getResources().getDrawable(R.mipmap.icon_fabulous_wall_set));
        ivLike.setText(String.valueOf(currentPhotoBean.getLikeCount() + 1));
        currentPhotoBean.setLikeFlag(1);
        currentPhotoBean.setLikeCount(currentPhotoBean.getLikeCount() + 1);
        // When the like came from likeBtnView, its own click has already set it. Otherwise it is
        // set to liked here.
        if (!clickBigLikeView) {
            likeBtnView.setLiked(true);
        }
        //点赞计数
        TongjiUtil.tongJiOnEvent(mContext, "id_photowall_praise");
    }

    /**
     * True when the current like started from likeBtnView, false when it started from like_layout.
     * likeSuccess reads it.
     */
    private boolean clickBigLikeView;

    @Override
    public void onClick(View v) {
    }

    public void deleteSuccess() {
        // The bean is removed from the shared list and the screen goes back. onBackPressed then
        // limits currentPosition to the shorter list.
        TApplication.getInstance().photoWallBeenList.remove(currentPhotoBean);
        showToast("删除成功");
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Starts PictureWallListActivity with flag 2 in params1 and the position in params2, then
        // finishes. The position is limited to the last index, so 5 with 5 items left becomes 4.
        // It becomes -1 when the list is null or empty.
        Intent intent = new Intent(mContext, PictureWallListActivity.class);
        if (TApplication.getInstance().photoWallBeenList != null &&
                currentPosition > TApplication.getInstance().photoWallBeenList.size() - 1) {
            currentPosition = TApplication.getInstance().photoWallBeenList.size() - 1;
        }
        if (TApplication.getInstance().photoWallBeenList == null ||
                TApplication.getInstance().photoWallBeenList.isEmpty()) {
            currentPosition = -1;
        }
        intent.putExtra("params1", 2);//添加打开标识
        intent.putExtra("params2", currentPosition);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Keeps currentPosition, the counter and the overlays in step with the visible page.
        currentPosition = i;
        tv_photo_count.setText(String.format(Locale.getDefault(), "%d/%d", currentPosition + 1, mPhotoCount));
        setPositionData(currentPosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPhotoTap(View view, float v, float v1) {
        // rl_top's tag picks the branch. When true, all three overlays animate closed. Otherwise
        // the bottom bar is made visible, the like layout hidden, and the open animations run.
        if ((Boolean) rl_top.getTag()) { //已经展开
            PicWallAnimationUtil.bottomDescClose(rl_bottom, rl_bottom);
            PicWallAnimationUtil.topClose(rl_top, likeBtnLayout);
            PicWallAnimationUtil.rightLikeClose(likeBtnLayout, likeBtnLayout);
        } else {
            rl_bottom.setVisibility(View.VISIBLE);
            likeBtnLayout.setVisibility(View.GONE);
            PicWallAnimationUtil.topOpen(rl_top);
            PicWallAnimationUtil.bottomDescOpen(rl_bottom, rl_bottom);
            PicWallAnimationUtil.rightLikeOpen(likeBtnLayout, likeBtnLayout);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_load, R.id.iv_delete, R.id.like_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_delete:
                DialogManager.showNormalDialog(LargerPcitureActivity.this, "温馨提示", "是否删除图片?", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // After confirming, the dialog is dismissed and the current bean's
                        // identification is sent as a string to the presenter's delete.
                        if (!EmptyUtil.isEmpty(currentPhotoBean))
                            getPresenter().delete(String.valueOf(currentPhotoBean.getIdentification()));
                    }
                });
                break;
            case R.id.iv_load:
                if (!EmptyUtil.isEmpty(currentPhotoBean)) {
                    CustomDialog dialog = new CustomDialog(mContext);
                    dialog.setModel(2);
                    dialog.setTitle("保存提示");
                    dialog.setMessage("是否保存图片到相册？");
                    // Only the right-hand button saves, downloading the image from the current
                    // bean's url. The left button has no listener.
                    dialog.setLeftBtnListener("不保存", null);
                    dialog.setRightBtnListener("保存", new CustomDialog.DialogListener() {
                        @Override
                        public void doClickButton(Button buttonView, CustomDialog customDialog) {
                            ImageUtils.downloadAndSaveImg(LargerPcitureActivity.this, currentPhotoBean.getUrl());
                        }
                    });
                    dialog.show();
                }

                break;
            case R.id.like_layout:
                // Marks the like as coming from the layout, so likeSuccess also switches
                // likeBtnView to liked.
                clickBigLikeView = false;
                praiseClick();
                break;

        }
    }

    /**
     * Sends a like for the current picture. A picture already liked (likeFlag 1) only gets a
     * toast, and a null bean does nothing.
     */
    private void praiseClick() {
        if (!EmptyUtil.isEmpty(currentPhotoBean) && currentPhotoBean.getLikeFlag() == 1) {
            showToast("已经赞过");
            return;
        }
        if (!EmptyUtil.isEmpty(currentPhotoBean))
            getPresenter().like(String.valueOf(currentPhotoBean.getIdentification()));
    }

    @Override
    public void liked(LikeButton likeButton) {
        // Called when likeBtnView turns on. Setting the flag first stops likeSuccess from setting
        // the button a second time.
        clickBigLikeView = true;
        praiseClick();
        likeBtnView.setCancled(false);
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        // A like cannot be withdrawn here: turning the button off only shows a toast.
        showToast("已经赞过了");
    }

    /**
     * 动画结束
     *
     * @param likeButton
     */
    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        //点赞后翻到下一张
        doNextPage();
    }

    /**
     * Moves one page forward after the like animation and stays put on the last page. For example,
     * at index 4 of 5 pictures, nextPage 5 is not below getCount 5, so nothing moves.
     */
    private void doNextPage() {
        if (EmptyUtil.isEmpty(mViewPager))
            return;
        if (pictureBrowseAdapter == null)
            return;
        int nextPage = mViewPager.getCurrentItem() + 1;
        if (nextPage < pictureBrowseAdapter.getCount()) {
            mViewPager.setCurrentItem(nextPage);
        }
    }
}
