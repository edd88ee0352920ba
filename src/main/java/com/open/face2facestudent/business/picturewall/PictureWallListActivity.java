/*
 * Shows the photo-wall posts of one activity in a two-column staggered grid, with pull-to-refresh,
 * paged loading, sorting and a bottom bar for adding photos. The post list lives on TApplication
 * as photoWallBeenList. onCreate creates it and hands the same reference to the load-more helper,
 * which the presenter also holds, and to the adapter; onDestroy sets it to null. Every fetch goes
 * through the presenter's getPhotoWallList(activityId, sort), and updateList redraws the grid
 * afterwards. The bottom dialog and the popup radio buttons change sort and then start an
 * automatic refresh. Taking a photo runs through takePicture and onActivityResult to
 * SendPicWallActivity, while picking a local photo opens PicWallImageGridActivity.
 */
package com.open.face2facestudent.business.picturewall;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.base.FrecoFactory;
import com.renlarel.common.view.CustomBottomDialog;
import com.renlarel.common.view.TextViewDrawable;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreDefaultFooterRecyclerView;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.permission.GrantedListener;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.Config;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ImShareUtils;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.utils.PicWallAnimationUtil;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.SdkCompat;
import com.renlarel.utils.StorageUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.picturewall.PhotoWallBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.member.ChatGropuListActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 照片墙列表页
 */
@Route(value = {"studentpicwalllist"})
@RequiresPresenter(PicWallListPresenter.class)
public class PictureWallListActivity extends BaseActivity<PicWallListPresenter> {

    @BindView(R.id.title_layout)
    RelativeLayout title_layout;
    @BindView(R.id.ptr_layout)
    PtrClassicFrameLayout ptr_layout;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottom_layout;


    @BindView(R.id.right_tv)
    TextView tvRight;

    @BindView(R.id.scond_right_iv)
    ImageView mScondRightIv;
    @BindView(R.id.tv_takephoto)
    TextView tv_takephoto;
    @BindView(R.id.tv_natives)
    TextView tv_natives;

    @BindView(R.id.toggle_iv)
    ImageView ivToggle;
    @BindView(R.id.title_tv)
    TextView tvTitle;

    @BindView(R.id.rv_piclist)
    RecyclerView rvPiclist;
    // Kept as a field so the refresh callback and onNewIntent can scroll the grid to a given
    // adapter position.
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    OnionRecycleAdapter onionRecycleAdapter;
    RelativeLayout.LayoutParams pic_layoutLayoutParams;
    // Built in initPop around the two sort radio buttons, which mirror the sort choices of the
    // bottom dialog.
    PopupWindow rightTopPop;

    // onCreate and onNewIntent call performClick on rb_time, so initPop must have created it
    // before either of them runs.
    RadioButton rb_time, rb_hot;

    // Either "time" or "like". It is read at fetch time by both the refresh and load-more paths,
    // and is passed to the large-picture screen as params5.
    private String sort = "time";
    private String activityId;
    private String title;
    // Holds the camera output file between takePicture and onActivityResult. It stays null if no
    // file could be created.
    private File takeImageFile;
    private String courseId;
    private String courseName;
    public static final int REQUEST_CODE_TOKEPHOTO = 100;

    // Static handle to the live screen. It is set in onCreate and cleared in onDestroy, so it is
    // null whenever no instance exists.
    public static PictureWallListActivity activityInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_wall_list);
        Intent intent = getIntent();
        courseId = intent.getStringExtra("courseId");
        courseName = intent.getStringExtra("courseName");
        ButterKnife.bind(this);
        activityInstance = this;
        // A fresh list is created before steps 5 and 7, because both the load-more helper and the
        // adapter capture this exact reference.
        TApplication.getInstance().photoWallBeenList = new ArrayList<>();

        //1、初始化标签
        title_layout.setTag(true);
        bottom_layout.setTag(true);
        ptr_layout.setTag(false);
        //2、初始化布局参数
        pic_layoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        //3、初始化头部
        tvTitle.setText("照片墙");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("");
        // The text is emptied and an icon is shown instead. setBounds is required because
        // setCompoundDrawables draws with whatever bounds the drawable already has.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_wall_more);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvRight.setCompoundDrawables(drawable, null, null, null);

        //4、初始化实体
        activityId = getIntent().getStringExtra("params1");
        title = getIntent().getStringExtra("params6");
        // Two vertical columns; the staggered manager lets each cell take the height given by its
        // image's aspect ratio.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvPiclist.setLayoutManager(staggeredGridLayoutManager);
        rvPiclist.setHasFixedSize(true);
        rvPiclist.setItemAnimator(new DefaultItemAnimator());

        //5、初始化加载更多 OnionRecycleAdapter
        final OpenLoadMoreDefault loadMoreDefault = new OpenLoadMoreDefault(PictureWallListActivity.this, TApplication.getInstance().photoWallBeenList); //创建LoadMoreDefault对象 传递this参数
        // The presenter gets the same helper instance that the adapter later receives through
        // setLoadMoreContainer.
        getPresenter().loadMoreDefault = loadMoreDefault;
        loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // activityId and sort are read when the next page is requested, so a sort change
                // also applies to later pages.
                getPresenter().getPhotoWallList(activityId, sort);
            }
        });
        LoadMoreDefaultFooterRecyclerView loadMoreDefaultFooterRecyclerView = (LoadMoreDefaultFooterRecyclerView) loadMoreDefault.getFooterView(); //获取view
        loadMoreDefaultFooterRecyclerView.setEmptyMessage("暂无照片上传");


        //6、初始化下拉刷新
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String str) {
                // The refresh jumps to the top, calls refresh on the load-more helper and only
                // then requests the list with the current sort.
                staggeredGridLayoutManager.scrollToPositionWithOffset(0, 0);
                getPresenter().loadMoreDefault.refresh();
                getPresenter().getPhotoWallList(activityId, sort);
            }
        });
        //7. OnionRecycleAdapter+OpenLoadMoreDefault加载更多
        onionRecycleAdapter = new OnionRecycleAdapter<PhotoWallBean>(R.layout.item_picwall, TApplication.getInstance().photoWallBeenList) {
            @Override
            protected void convert(BaseViewHolder holder, PhotoWallBean photoBean) {
                super.convert(holder, photoBean);
                SimpleDraweeView mPhotoSiv = holder.getView(R.id.iv_avatar);
                FrecoFactory.getInstance().disPlay(mPhotoSiv, photoBean.getTransUrl());
                holder.setText(R.id.tv_zan, photoBean.getLikeCount() + "");
                holder.setText(R.id.tv_desc, photoBean.getContent());
                // The width is cast to float first, which avoids integer division (400/1000 as
                // ints would give 0). The ratio is then clamped to at least 0.45, so 400x1000
                // gives 0.4, which becomes 0.45 and keeps a cell at most about 2.2 times as tall
                // as it is wide. 800x600 stays 1.33.
                float ratio = (float) photoBean.getTransWidth() / photoBean.getTransHeight();
                LogUtil.e("ratio==" + ratio);
                if (ratio < 0.45f) {
                    ratio = 0.45f;
                }
                mPhotoSiv.setAspectRatio(ratio);

            }
        };
        onionRecycleAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The viewer gets only the clicked position, the activity id and the sort; the
                // post list itself is not put in the intent.
                Intent intent = new Intent(mContext, LargerPcitureActivity.class);
                LogUtil.e("传入position==" + position);
                intent.putExtra("params2", position);
                intent.putExtra("params4", activityId);
                intent.putExtra("params5", sort);
                startActivity(intent);
            }
        });

        //8.头部view
        TextViewDrawable headView = new TextViewDrawable(mContext);
        headView.setPadding(ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10));
        headView.setBackgroundColor(getResources().getColor(R.color.card_bg));
        headView.setTextColor(getResources().getColor(R.color.text_3));
        headView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        Drawable baseworkdrawable = getResources().getDrawable(R.mipmap.home_left);
        baseworkdrawable.setBounds(0, 0, baseworkdrawable.getMinimumWidth(), baseworkdrawable.getMinimumHeight());//左上右下
        headView.setCompoundDrawables(baseworkdrawable, null, null, null);
        headView.setAliganCenter(false);//setCompoundDrawables需要
        headView.setCompoundDrawablePadding(5);
        headView.setText(title);
        onionRecycleAdapter.addHeaderView(headView);

        // The load-more container and the animation are set on the adapter before setAdapter, so
        // the first layout already uses them.
        onionRecycleAdapter.setLoadMoreContainer(loadMoreDefault);
        onionRecycleAdapter.openLoadAnimation();
        rvPiclist.setAdapter(onionRecycleAdapter);
        setScrollListener();

        initPop();
        // The loading view goes up just before the first fetch, which the next line starts.
        DialogManager.getInstance().showNetLoadingView(mContext);
        // The simulated click sets sort to "time", starts an automatic refresh (which runs the
        // step-6 callback) and dismisses the popup. This is how the first page is loaded.
        rb_time.performClick();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // params1 selects the action: 1 resets to time order and reloads, 2 returns with a
        // position in params2. Any other value, including the default 0, does nothing.
        int falg = intent.getIntExtra("params1", 0);
        if (falg == 1) {
            rb_time.performClick();
        }
        if (falg == 2) {
            int position = intent.getIntExtra("params2", 0);
            // A position of -1 forces a full pull-to-refresh. Any other position just redraws and
            // scrolls; for example, 7 puts adapter item 7 at the top.
            if (position != -1) {
                onionRecycleAdapter.notifyDataSetChanged();
                staggeredGridLayoutManager.scrollToPositionWithOffset(position, 0);
            } else {
                onionRecycleAdapter.notifyDataSetChanged();
                ptr_layout.autoRefresh();
            }
        }
    }

    // Redraws the grid from the shared list and ends the pull-to-refresh animation on mPtrFrame.
    public void updateList() {
        onionRecycleAdapter.notifyDataSetChanged();
        mPtrFrame.refreshComplete();
    }

    @OnClick({R.id.right_tv, R.id.toggle_iv,R.id.scond_right_iv,R.id.tv_takephoto,R.id.tv_natives})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_tv:
                CustomBottomDialog customBottomDialog = new CustomBottomDialog(mContext);
                // Item 1 is time order and item 2 is like-count order. The item matching the
                // current sort is drawn in orange.
                if ("time".equals(sort)) {
                    customBottomDialog.addBottomItemView(1, Color.parseColor("#fd7e23"), "按时间", R.drawable.maintop_selector);
                } else {
                    customBottomDialog.addBottomItemView(1, "按时间", R.drawable.maintop_selector);
                }
                if ("like".equals(sort)) {
                    customBottomDialog.addBottomItemView(2, Color.parseColor("#fd7e23"), "按热度", R.drawable.hot_selector);
                } else {
                    customBottomDialog.addBottomItemView(2, "按热度", R.drawable.hot_selector);
                }
                customBottomDialog.setOnBottomDialogClick(new CustomBottomDialog.OnBottomDialogClick() {
                    @Override
                    public void onItemClick(View view, int which) {
                        // Any item other than 1 selects like order. Both branches refresh before
                        // the dialog is dismissed.
                        if (which == 1) {
                            sort = "time";
                            ptr_layout.autoRefresh();
                        } else {
                            sort = "like";
                            ptr_layout.autoRefresh();
                        }
                        customBottomDialog.dismiss();
                    }
                });
                customBottomDialog.show();
                break;
            case R.id.scond_right_iv:
                // Records an analytics event, then opens the chat group list with a share entity
                // built from this activity's id, title and course.
                TongjiUtil.tongJiOnEvent(this, getResources().getString(R.string.id_share_photowall));
                ImShareGlobalEntity entity = ImShareUtils.builderShareBean("ACTIVITY", activityId, "PHOTOWALL", title, courseId, courseName, "");
                Intent intent = new Intent(this, ChatGropuListActivity.class);
                intent.putExtra("shareBean", entity);
                startActivity(intent);
                break;
            case R.id.tv_takephoto://拍照。检查权限
                // Only the camera permission is requested here; takePicture runs after it is
                // granted.
                requestPermission(Config.getPermissionHint(Manifest.permission.CAMERA), new GrantedListener<List<String>>() {
                    @Override
                    public void permissionSuccess(List<String> data) {
                        takePicture(PictureWallListActivity.this, REQUEST_CODE_TOKEPHOTO);
                    }
                }, Manifest.permission.CAMERA);

                break;
            case R.id.tv_natives://本地。检查权限
                 requestPermission(Config.getPermissionHint(Manifest.permission.READ_EXTERNAL_STORAGE), new GrantedListener<List<String>>() {
                    @Override
                    public void permissionSuccess(List<String> data) {
                        // The picker is set to show no camera tile and no cropping before the grid
                        // opens, and the activity id goes along as params2.
                        ImagePicker.getInstance().setShowCamera(false);
                        TApplication.getInstance().changePickerModeAndClear(false, 1);
                        ImagePicker.getInstance().setCrop(false);
                        Intent intent = new Intent(PictureWallListActivity.this, PicWallImageGridActivity.class);
                        intent.putExtra("params2", activityId);
                        startActivity(intent);
                    }
                }, SdkCompat.getSdCardPermission());
                break;
            case R.id.toggle_iv:
                finish();
                break;
        }
    }

    private void initPop() {
        View qqPopView = LayoutInflater.from(this).inflate(R.layout.layout_right_pop, null);
        rightTopPop = new PopupWindow(qqPopView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightTopPop.setAnimationStyle(R.style.QQPopAnim);
        rightTopPop.setFocusable(true);
        // The popup gets a transparent background drawable so that, with outside touch enabled, a
        // tap outside dismisses it.
        rightTopPop.setBackgroundDrawable(new ColorDrawable(0));
        rightTopPop.setOutsideTouchable(true);
        rb_time = (RadioButton) qqPopView.findViewById(R.id.rb_time);
        rb_hot = (RadioButton) qqPopView.findViewById(R.id.rb_hot);
        rb_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sort = "time";
                ptr_layout.autoRefresh();
                rightTopPop.dismiss();
            }
        });
        rb_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sort = "like";
                ptr_layout.autoRefresh();
                rightTopPop.dismiss();
            }
        });
    }


    /**
     * 拍照
     *
     * @param activity
     * @param requestCode
     */
    public void takePicture(Activity activity, int requestCode) {
        LogUtil.i("PictureWall", "PictureWall takePicture");
        // Earlier selections are cleared so that onActivityResult starts from an empty selection
        // when it inserts the new photo.
        ImagePicker.getInstance().clearSelectedImages();
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 确保有相机程序可以处理拍摄照片的intent
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // 创建存储图片的file
            takeImageFile = ImagePicker.createFile(StorageUtils.getIndividualCacheDirectory(mContext), ".jpg");
            // If createFile returns null, the camera still starts but without EXTRA_OUTPUT, and
            // onActivityResult then returns early.
            if (takeImageFile != null) {
                //授权
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The Uri from SdkCompat is passed as EXTRA_OUTPUT so the camera writes the full
                // image into takeImageFile.
                Uri cameraFileUri = SdkCompat.getUriForFile(mContext, takeImageFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri);
                LogUtil.i("PictureWall", "PictureWall takeImageFile >= Build.VERSION_CODES.N cameraFileUri = " + cameraFileUri);
            }
            activity.startActivityForResult(takePictureIntent, requestCode);
        }
    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Success is decided by whether the output file exists, not by resultCode.
        if (requestCode == REQUEST_CODE_TOKEPHOTO) {
            if (takeImageFile == null) {
                return;
            }
            if (new File(takeImageFile.getAbsolutePath()).exists()) {
                ImagePicker.galleryAddPic(this, takeImageFile);
                ImageItem imageItem = new ImageItem();
                imageItem.path = takeImageFile.getAbsolutePath();
                // addTime is stored in seconds, while currentTimeMillis is in milliseconds.
                imageItem.addTime = System.currentTimeMillis() / 1000;
                // The photo is inserted as selected item 0 before SendPicWallActivity opens with
                // its path and the activity id.
                ImagePicker.getInstance().addSelectedImageItem(0, imageItem, true);
                Intent intent1 = new Intent(mContext, SendPicWallActivity.class);
                intent1.putExtra("params1", takeImageFile.getAbsolutePath());
                intent1.putExtra("params2", activityId);
                startActivity(intent1);
            }
        }
        // super runs for every request code, including after the camera branch.
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * 监听器
     */
    private void setScrollListener() {
        rvPiclist.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // 10dp is converted to pixels once, when the listener is created.
            int mScrollThreshold = ScreenUtils.dip2px(mContext, 10);

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Small moves are ignored. With a 30px threshold, dy 12 does nothing, dy 40 hides
                // the bottom bar and dy -40 shows it.
                boolean isSignificantDelta = Math.abs(dy) > mScrollThreshold;

                if (isSignificantDelta) {
                    // A positive dy means the content moves toward the end of the list, and that
                    // closes the bottom bar.
                    if (dy > 0) {
                        onScrollUp();
                    } else {
                        onScrollDown();
                    }
                }
            }

        });
    }



    private void onScrollDown() {
        PicWallAnimationUtil.bottomOpen(bottom_layout);
    }

    private void onScrollUp() {
        PicWallAnimationUtil.bottomClose(bottom_layout);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the static handle and the shared list are cleared, so anything reading either
        // afterwards sees null.
        activityInstance = null;
        TApplication.getInstance().photoWallBeenList = null;
    }


}
