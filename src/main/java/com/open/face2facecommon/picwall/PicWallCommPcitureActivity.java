/*
 * Full-screen pager over class photo-wall pictures, passed in by Intent, with a caption, the
 * uploader, a like counter, delete and save buttons, and a large like button. onPageSelected and
 * setPositionData keep currentPhotoBean in step with the visible page, and every action reads that
 * field. Like and delete go through PicWallCommPicturePresenter, which calls back likeSuccess or
 * deleteSuccess. likedPhotoBean remembers which photo a like was sent for, so the result lands on
 * that photo even if the user has swiped away. The static picWallChangeListener lets an outside
 * screen hear about likes and is cleared in onDestroy.
 */
package com.open.face2facecommon.picwall;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.chenenyu.router.Router;
import com.renlarel.base.BaseActivity;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.frescophotowall.wall.photodraweeview.OnPhotoTapListener;
import com.renlarel.common.view.goodview.GoodView;
import com.renlarel.common.view.likebutton.LikeButton;
import com.renlarel.common.view.likebutton.OnAnimationEndListener;
import com.renlarel.common.view.likebutton.OnLikeListener;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.ImageUtils;
import com.renlarel.utils.PicWallAnimationUtil;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.R;
import com.open.face2facecommon.adapter.PicWallChangeListener;
import com.open.face2facecommon.factory.picturewall.PhotoWallBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RequiresPresenter(PicWallCommPicturePresenter.class)
public class PicWallCommPcitureActivity extends BaseActivity<PicWallCommPicturePresenter>
        implements ViewPager.OnPageChangeListener, OnPhotoTapListener, OnLikeListener, OnAnimationEndListener {

    private TextView tv_photo_count;
    private TextView tv_content;
    /**
     * Size of wallBeanList taken once in initData, used as the total in the "n/total" counter.
     */
    private int mPhotoCount;

    private ImageView ivBack;
    private ViewPager mViewPager;
    private LinearLayout like_layout;
    private RelativeLayout rl_op;


    private TextView ivLike;
    private ImageView iv_zan;

    /**
     * Floating "+1" effect shown over the like count after a successful like.
     */
    GoodView mGoodView;
    private SimpleDraweeView sdvUpLoader; // 上传人
    private TextView tvUploader; // 上传人姓名
    private ImageView ivDelete; // 删除按钮
    private ImageView ivLoad; // 下载按钮

    /**
     * Static, so it outlives any single instance; onDestroy sets it to null so it does not hold on
     * to the receiver after this screen closes.
     */
    public static PicWallChangeListener picWallChangeListener;

    private LinearLayout likeBtnLayout;
    private LikeButton likeBtnView;

    private RelativeLayout rootView;
    private FrameLayout rl_top;
    private RelativeLayout rl_bottom;

    /**
     * Read from the Intent and used as the result code in deleteSuccess.
     */
    private int requestCode;

    private List<PhotoWallBean> wallBeanList;
    /**
     * 当前位置
     */
    private int currentPosition;
    /**
     * 当前图片数据实体类
     */
    private PhotoWallBean currentPhotoBean;

    private PictureBrowseAdapter pictureBrowseAdapter;

    /**
     * True when the like came from the large LikeButton, false when it came from like_layout;
     * likeSuccess uses it to decide whether the button's liked state still has to be set.
     */
    private boolean clickBigLikeView;

    /**
     * 正在点赞的图片数据实体类
     */
    private PhotoWallBean likedPhotoBean;


    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_larger_picture);
        initViews();
        initListener();
        initData();
    }

    private void initViews() {

        mViewPager = findViewById(R.id.vp);
        ivBack = findViewById(R.id.iv_back);
        ivDelete = findViewById(R.id.iv_delete);
        ivLoad = findViewById(R.id.iv_load);
        iv_zan = findViewById(R.id.iv_zan);
        ivLike = findViewById(R.id.iv_like);
        tvUploader = findViewById(R.id.tv_uploader);
        sdvUpLoader = findViewById(R.id.sdv_uploader);
        tv_content = findViewById(R.id.tv_content);
        like_layout = findViewById(R.id.like_layout);
        rootView = findViewById(R.id.rootView);
        rl_top = findViewById(R.id.rl_top);
        rl_bottom = findViewById(R.id.rl_bottom);
        rl_op = findViewById(R.id.rl_op);
        tv_photo_count = findViewById(R.id.tv_photo_count);
        likeBtnLayout = findViewById(R.id.likeBtnLayout);
        likeBtnView = findViewById(R.id.likeBtnView);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion only happens after the user confirms; the null check guards the case of
                // an empty list, where currentPhotoBean was never set.
                DialogManager.showNormalDialog(PicWallCommPcitureActivity.this, "温馨提示",
                        "是否删除图片?", "确定", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (!EmptyUtil.isEmpty(currentPhotoBean)) {
                                    getPresenter().delete(String.valueOf(currentPhotoBean.getIdentification()));
                                }
                            }
                        });
            }
        });

        ivLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!EmptyUtil.isEmpty(currentPhotoBean)) {
                    // Shows a two-button dialog, and the image at the current photo's URL is
                    // downloaded only when the user picks save.
                    CustomDialog dialog = new CustomDialog(mContext);
                    dialog.setModel(2);
                    dialog.setTitle("保存提示");
                    dialog.setMessage("是否保存图片到相册？");
                    dialog.setLeftBtnListener("不保存", null);
                    dialog.setRightBtnListener("保存", new CustomDialog.DialogListener() {
                        @Override
                        public void doClickButton(Button button, CustomDialog dialog) {
                            ImageUtils.downloadAndSaveImg(PicWallCommPcitureActivity.this, currentPhotoBean.getUrl());
                        }
                    });
                    dialog.show();
                }
            }
        });

        like_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickBigLikeView = false;
                praiseClick();

            }
        });


        likeBtnView.setOnLikeListener(this);
        // The LikeButton reports both liked and unLiked to this activity, and its animation end
        // triggers doNextPage.
        likeBtnView.setCancled(false);
        likeBtnView.setOnAnimationEndListener(this);

        sdvUpLoader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Looks up the uploader in the local class-member cache for the current class;
                // initData asks the presenter to refresh that cache, and a missing member stops
                // the navigation with a toast.
                ClazzMember clazzMember = DBManager.selectClazzMember(currentPhotoBean.getUserId(),
                        PreferencesUtils.getInstance().getClazzId());
                if (EmptyUtil.isEmpty(clazzMember)) {
                    showToast("该成员已不存在");
                    return;
                }

                // The profile route receives the member's chat id as params1 and the flag true as
                // params2.
                bundle.putString("params1", clazzMember.getEmobid()); // 环信id
                bundle.putBoolean("params2", true);
                Router.build("studentpersonalpageactivity").with(bundle).go(PicWallCommPcitureActivity.this);
            }
        });
    }


    private void initData() {
        // 外部数据获取
        Intent intent = getIntent();
        // Defaults to 0 when the caller passed no requestCode, and that value is later given to
        // setResult.
        requestCode = intent.getIntExtra("requestCode", 0);
        mGoodView = new GoodView(this);
        // Each tag records a boolean shown state; onPhotoTap casts rl_top's tag to boolean, and a
        // null tag would throw on unboxing, so it must be set before the first tap.
        rl_top.setTag(true);
        rl_bottom.setTag(true);
        likeBtnLayout.setTag(true);

        // "params2" is the start page; a missing list becomes an empty one, so later size and get
        // calls have a list to work on.
        wallBeanList = intent.getParcelableArrayListExtra("wallList");
        currentPosition = intent.getIntExtra("params2", 0);
        if (wallBeanList == null) {
            wallBeanList = new ArrayList<PhotoWallBean>();
        }


        // Removes any earlier listeners so this activity is the only page listener and
        // onPageSelected runs once per page change.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(this);
        pictureBrowseAdapter = new PictureBrowseAdapter(mContext, wallBeanList, this);
        mPhotoCount = wallBeanList.size();
        // Shows a one-based counter, e.g. start position 2 of 5 photos gives "3/5"; with an empty
        // list it reads "1/0".
        tv_photo_count.setText(String.format(Locale.getDefault(), "%d/%d", currentPosition + 1, mPhotoCount));
        mViewPager.setAdapter(pictureBrowseAdapter);
        // Guards against a start position past the end, which would otherwise leave the pager on
        // whatever page it clamps to.
        if (currentPosition < pictureBrowseAdapter.getCount()) {
            mViewPager.setCurrentItem(currentPosition);
        }

        // Fills the caption, uploader and like state for the first page, because onPageSelected
        // may not fire for the initial item.
        setPositionData(currentPosition);

        // 获取班级成员信息
        getPresenter().getClassMembers(
                String.valueOf(DBManager.getMemberVersion(PreferencesUtils.getInstance().getClazzId())));
    }

    /**
     * 点赞逻辑
     */
    private void praiseClick() {
        // A photo whose likeFlag is 1 is never liked again; the user only gets a toast.
        if (!EmptyUtil.isEmpty(currentPhotoBean) && currentPhotoBean.getLikeFlag() == 1) {
            showToast("已经赞过");
            return;
        }

        if (!EmptyUtil.isEmpty(currentPhotoBean)) {
            // Saved before the request so likeSuccess updates the photo that was liked, not
            // whichever photo is on screen when the reply arrives.
            likedPhotoBean = currentPhotoBean;
            getPresenter().like(String.valueOf(currentPhotoBean.getIdentification()));
        }
    }

    /**
     * 根据ViewPager的下标设置当前位置的描述及位置
     *
     * @param:position 当前位置的下标
     */
    private void setPositionData(int position) {
        // Positions at or past the list size are ignored, so currentPhotoBean keeps its previous
        // value, or stays null for an empty list.
        if (null != wallBeanList && position < wallBeanList.size()) {
            currentPhotoBean = wallBeanList.get(position);
            tv_content.setText(currentPhotoBean.getContent()); // 图片描述
            tvUploader.setText("上传人：" + currentPhotoBean.getName());
            ImageUtils.displayImage(this, sdvUpLoader, currentPhotoBean.getMiniAvatar());
            ivLike.setText(String.valueOf(currentPhotoBean.getLikeCount()));  // 点赞数
            // The delete button is visible only when canDelete is exactly 1; any other value hides
            // it.
            if (currentPhotoBean.getCanDelete() == 1) {
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.GONE);
            }
            // Keeps both the large LikeButton and the small thumb icon in step with the photo's
            // likeFlag each time the page changes.
            if (currentPhotoBean.getLikeFlag() == 1) {
                likeBtnView.setLiked(true); // 已经点过赞
                iv_zan.setImageDrawable(getResources().getDrawable(R.mipmap.icon_fabulous_wall_set));
            } else {
                likeBtnView.setLiked(false);
                iv_zan.setImageDrawable(getResources().getDrawable(R.mipmap.icon_phone_fabulous));
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Detaching the listener and adapter, then nulling the pager, also makes doNextPage return
        // early if a like animation ends after this point.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            mViewPager.setAdapter(null);
            mViewPager = null;
        }
        picWallChangeListener = null;
        super.onDestroy();

    }

    /**
     * Called by the presenter when a like succeeds; it compares references to see whether the
     * liked photo is still the one on screen.
     */
    public void likeSuccess() {
        boolean shown = likedPhotoBean == currentPhotoBean;
        if (shown) {
            mGoodView.setTextInfo("+1", getResources().getColor(R.color.research_color), 18);
            mGoodView.show(ivLike);
            iv_zan.setImageDrawable(getResources().getDrawable(R.mipmap.icon_fabulous_wall_set));
            // Reads the count before the increment below, so both give the same value; e.g. a
            // count of 4 shows 5 and the bean then stores 5.
            ivLike.setText(String.valueOf(likedPhotoBean.getLikeCount() + 1));
        }
        // The bean is updated even when the user has swiped away, so returning to that page shows
        // it as liked through setPositionData.
        likedPhotoBean.setLikeFlag(1);
        likedPhotoBean.setLikeCount(likedPhotoBean.getLikeCount() + 1);

        // When the like came from the large button, that button has already switched itself to
        // liked, so only a like from like_layout needs it set here.
        if (!clickBigLikeView && shown) {
            likeBtnView.setLiked(true); // 已经点过赞
        }
        if (picWallChangeListener != null) {
            picWallChangeListener.picWallLikeUpdate(likedPhotoBean);
        }

        // 点赞埋点
        TongjiUtil.tongJiOnEvent(mContext, "id_photowall_praise");
    }

    /**
     * Called by the presenter after a delete succeeds: it removes the current photo from the list,
     * returns requestCode as the result code, and closes the screen.
     */
    public void deleteSuccess() {
        wallBeanList.remove(currentPhotoBean);
        setResult(requestCode);
        showToast("删除成功");
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int currentPosition) {
        // Updates the field first because setPositionData and the counter text both depend on the
        // new position.
        this.currentPosition = currentPosition;
        tv_photo_count.setText(String.format(Locale.getDefault(), "%d/%d", this.currentPosition + 1, mPhotoCount));
        setPositionData(this.currentPosition);
    }


    /**
     * 点击网络图片进行事件处理
     */
    @Override
    public void onPhotoTap(View view, float v, float v1) {
        // The rl_top tag decides whether the bars are treated as shown: if true, a tap hides the
        // top bar, the bottom description and the like button; otherwise it makes them visible and
        // animates them back in.
        if ((boolean) rl_top.getTag()) {
            PicWallAnimationUtil.bottomDescClose(rl_bottom, rl_bottom);
            PicWallAnimationUtil.topClose(rl_top, likeBtnLayout);
            PicWallAnimationUtil.rightLikeClose(likeBtnLayout, likeBtnLayout);
        } else {
            rl_bottom.setVisibility(View.VISIBLE);
            likeBtnLayout.setVisibility(View.VISIBLE);
            PicWallAnimationUtil.topOpen(rl_top);
            PicWallAnimationUtil.bottomDescOpen(rl_bottom, likeBtnLayout);
            PicWallAnimationUtil.rightLikeOpen(likeBtnLayout, likeBtnLayout);
        }
    }

    @Override
    public void liked(LikeButton likeButton) {
        // Marks the like as coming from the large button before praiseClick, so likeSuccess does
        // not set that button's liked state again.
        clickBigLikeView = true;
        praiseClick();
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        // A photo cannot be un-liked; turning the button off only shows a toast.
        showToast("已经赞过了");
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // Each finished like animation moves the pager on to the next photo.
        doNextPage();
    }

    private void doNextPage() {
        if (mViewPager == null) return;
        // Stays on the last page, e.g. with 5 photos on page 4 (index), cur becomes 5, which is
        // not less than 5, so nothing changes.
        int cur = mViewPager.getCurrentItem() + 1;
        if (cur < pictureBrowseAdapter.getCount()) {
            mViewPager.setCurrentItem(cur);
        }
    }
}
