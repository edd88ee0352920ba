/*
 * Shows a photo-wall directory: it fetches directories through the presenter, then shows the first
 * one as a large list header and the rest as rows. Each row holds a horizontal strip of thumbnails
 * plus a square tile with a count label. onCreate builds the views and adapter before asking for
 * data, because onSucceed, the result path, fills that adapter and the empty view. Pull-to-refresh
 * reruns the same fetch. Header, row and thumbnail clicks all go through one listener, which reads
 * the PhotoDirectoryRoot stored as the view tag and routes to a student or manager list screen.
 */
package com.open.face2facecommon.picwall;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chenenyu.router.Router;
import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseApplication;
import com.renlarel.base.FrecoFactory;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.picturewall.PhotoDirectoryItem;
import com.open.face2facecommon.factory.picturewall.PhotoDirectoryRoot;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(PicWallDirectoryPresenter.class)
public class PicWallDirectoryActivity extends BaseActivity<PicWallDirectoryPresenter> {
    private RecyclerView mPicRecycleview;
    protected List<PhotoDirectoryRoot> photoDirectories = new ArrayList<>();
    private OnionRecycleAdapter<PhotoDirectoryRoot> onionRecycleAdapter;
    /**
     * Side in pixels of each square thumbnail and of the tile at the end of each row. For example,
     * on a 1080px screen where dip2px(10) gives 30, the width is (1080 - 30*4) / 3 = 320. It is
     * computed once in initView and reused by every bind.
     */
    private int itemWidth;
    /**
     * One instance is shared by every row's inner RecyclerView, so initItemList can remove it
     * before adding it, and a reused row never gets the gap twice.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    private View noDateView;
    /**
     * Stays false when the app setting option is null, which sends every click to the manager
     * route.
     */
    private boolean isStudent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_wall_directory);
        BaseApplication.AppSettingOption option = BaseApplication.getInstance().getAppSettingOption();
        if (option != null) {
            isStudent = option.isStudentApp();
        }
        // Must run before the fetch below, since onSucceed works on the adapter, the recycler and
        // the empty view set up here.
        initView();
        initTitleText("照片墙");
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getPhotowallTop();
    }

    private void initView() {
        mPicRecycleview = findViewById(R.id.pic_recycleview);
        noDateView = findViewById(R.id.no_data_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mPicRecycleview.setLayoutManager(layoutManager);
        // three items per row with four 10dp gaps
        itemWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 10) * 4) / 3;
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10dp left gap to every thumbnail except the one at adapter position 0, so
                // the strip starts flush with the row and the following thumbnails are spaced
                // apart.
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition != 0) {
                    outRect.left = ScreenUtils.dip2px(mContext, 10);
                }
            }
        };
        // Rows start bound to the empty photoDirectories list, and onSucceed later hands the
        // fetched rows to the adapter through setNewData.
        onionRecycleAdapter = new OnionRecycleAdapter<PhotoDirectoryRoot>(R.layout.picdirectory_rootitem, photoDirectories) {
            @Override
            protected void convert(BaseViewHolder holder, PhotoDirectoryRoot rootItem) {
                super.convert(holder, rootItem);
                holder.setText(R.id.item_titie, rootItem.title);
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_pic_recycleview);
                TextView tv = (TextView) holder.getView(R.id.item_more_tv);
                RelativeLayout moreLayout = (RelativeLayout) holder.getView(R.id.more_layout);
                // The count tile is forced to the same itemWidth square as a thumbnail, so it
                // lines up with the strip.
                ViewGroup.LayoutParams layoutParams = moreLayout.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = itemWidth;
                moreLayout.setLayoutParams(layoutParams);
                // Holders are recycled, so every branch sets visibility, background, drawable,
                // text and color again, or a row would keep the previous row's state. A count of 0
                // hides the strip. Any count below 2 other than 0, such as 1, shows the strip with
                // the upload prompt and a top icon. A count of 2 shows the plain more label with a
                // right icon. Above 2 the label appends the count, so 5 gives the more text
                // followed by 5 and the unit.
                if (rootItem.totalElements == 0) {
                    recyclerView.setVisibility(View.GONE);
                    moreLayout.setBackgroundResource(R.drawable.bg_speak_pic_wall_none);
                    Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_find_phone_uploadsmoll);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    tv.setCompoundDrawables(null, drawableLeft, null, null);
                    tv.setTextColor(getResources().getColor(R.color.text_6));
                    tv.setText("等你上传");
                } else if (rootItem.totalElements < 2) {
                    recyclerView.setVisibility(View.VISIBLE);
                    moreLayout.setBackgroundResource(R.drawable.bg_speak_pic_wall_none);
                    Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_find_phone_uploadsmoll);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    tv.setCompoundDrawables(null, drawableLeft, null, null);
                    tv.setText("等你上传");
                    tv.setTextColor(getResources().getColor(R.color.text_6));
                    initItemList(recyclerView, rootItem);
                } else if (rootItem.totalElements == 2) {
                    recyclerView.setVisibility(View.VISIBLE);
                    moreLayout.setBackgroundResource(R.drawable.bg_speak_pic_wall_none);
                    Drawable drawableRight = getResources().getDrawable(R.drawable.icon_phone_more);
                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                    tv.setCompoundDrawables(null, null, drawableRight, null);
                    tv.setText("更多");
                    tv.setTextColor(getResources().getColor(R.color.text_6));
                    initItemList(recyclerView, rootItem);
                } else if (rootItem.totalElements > 2) {
                    recyclerView.setVisibility(View.VISIBLE);
                    moreLayout.setBackgroundResource(R.drawable.bg_speak_pic_wall_none);
                    Drawable drawableRight = getResources().getDrawable(R.drawable.icon_phone_more);
                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                    tv.setCompoundDrawables(null, null, drawableRight, null);
                    tv.setText("更多" + rootItem.totalElements + "张");
                    tv.setTextColor(getResources().getColor(R.color.text_6));
                    initItemList(recyclerView, rootItem);
                }
                // The directory stored as the tag is what toPicList reads to know which directory
                // was clicked.
                holder.itemView.setTag(rootItem);
                holder.itemView.setOnClickListener(toPicList);
            }
        };
        mPicRecycleview.setAdapter(onionRecycleAdapter);
        // Pull-to-refresh repeats the initial fetch, and onSucceed ends the refresh on each of its
        // exits.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().getPhotowallTop();
            }
        });
    }

    /**
     * Builds the single header for the top directory, choosing the layout by count: 0 gives the
     * empty layout, 1 a single image, and 2 or more two images with a count label. The 2-or-more
     * case reads photos at index 0 and 1, so photos must hold at least two entries whenever the
     * count says so.
     */
    private void initHeadView(PhotoDirectoryRoot rootItem) {
        View headView = null;
        int totalElements = rootItem.totalElements;
        if (totalElements == 0) {
            headView = LayoutInflater.from(this).inflate(R.layout.nopic_layout, null);
            TextView title_tv = headView.findViewById(R.id.title_tv);
            title_tv.setText(rootItem.title);
        } else if (totalElements == 1) {
            headView = LayoutInflater.from(this).inflate(R.layout.single_pic_layout, null);
            SimpleDraweeView iv = headView.findViewById(R.id.iv_avatar);
            View up_pic = headView.findViewById(R.id.up_pic);
            TextView title_tv = headView.findViewById(R.id.title_tv);
            title_tv.setText(rootItem.title);
            PhotoDirectoryItem directoryItem = rootItem.photos.get(0);
            // A null transUrl is replaced by an empty string before it is handed to the image
            // loader. The same is done for both images in the two-picture case.
            String transUrl = "";
            if (directoryItem.transUrl != null) {
                transUrl = directoryItem.transUrl;
            }
            FrecoFactory.getInstance().disPlay(iv, transUrl);

        } else if (totalElements >= 2) {
            headView = LayoutInflater.from(this).inflate(R.layout.two_pic_layout, null);
            SimpleDraweeView one_avatar = headView.findViewById(R.id.one_avatar);
            SimpleDraweeView two_avatar = headView.findViewById(R.id.two_avatar);
            TextView item_more_tv = headView.findViewById(R.id.item_more_tv);
            LinearLayout click_layout = headView.findViewById(R.id.click_layout);
            TextView title_tv = headView.findViewById(R.id.title_tv);
            title_tv.setText(rootItem.title);
            PhotoDirectoryItem oreItem = rootItem.photos.get(0);
            String oneTransUrl = "";
            if (oreItem.transUrl != null) {
                oneTransUrl = oreItem.transUrl;
            }
            FrecoFactory.getInstance().disPlay(one_avatar, oneTransUrl);
            PhotoDirectoryItem twoItem = rootItem.photos.get(1);
            String twoTransUrl = "";
            if (twoItem.transUrl != null) {
                twoTransUrl = twoItem.transUrl;
            }
            FrecoFactory.getInstance().disPlay(two_avatar, twoTransUrl);

            click_layout.setBackgroundResource(R.drawable.bg_speak_pic_wall_none);
            item_more_tv.setText("更多" + totalElements + "张");
            item_more_tv.setTextColor(getResources().getColor(R.color.text_6));
        }
        // The header gets a fixed 250dp height, whichever of the three layouts was inflated.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 250));
        headView.setLayoutParams(layoutParams);
        // Any earlier header is removed first, so repeated refreshes keep exactly one header.
        if (onionRecycleAdapter.getHeaderViewsCount() > 0) {
            onionRecycleAdapter.remoteHeadView();
        }
        // Tagging the header with its directory makes a header click open that directory, the same
        // as a row.
        headView.setTag(rootItem);
        headView.setOnClickListener(toPicList);
        onionRecycleAdapter.addHeaderView(headView);
    }

    /**
     * A null list and an empty list both show the empty view with the same text. Otherwise the
     * first entry is removed from the list passed in, so the caller's list loses it, and the
     * remaining entries become rows: 4 directories give 1 header and 3 rows. refreshComplete is
     * called on every exit, so the pull-to-refresh state ends whether or not data came back.
     */
    public void onSucceed(List<PhotoDirectoryRoot> photoDirectoryList) {
        if (photoDirectoryList == null) {
            noDateView.setVisibility(View.VISIBLE);
            TextView noDataTv = noDateView.findViewById(R.id.tv_empty);
            noDataTv.setText("还没有照片墙活动哦~~");
            if(mPtrFrame!=null){
                mPtrFrame.refreshComplete();
            }
            return;
        }
        if (photoDirectoryList != null && photoDirectoryList.isEmpty()) {
            noDateView.setVisibility(View.VISIBLE);
            TextView noDataTv = noDateView.findViewById(R.id.tv_empty);
            noDataTv.setText("还没有照片墙活动哦~~");
            if(mPtrFrame!=null){
                mPtrFrame.refreshComplete();
            }
            return;
        }
        // the first directory is shown as the header, the rest as list items
        noDateView.setVisibility(View.GONE);
        PhotoDirectoryRoot topItem = photoDirectoryList.remove(0);
        initHeadView(topItem);
        onionRecycleAdapter.setNewData(photoDirectoryList);
        mPicRecycleview.setAdapter(onionRecycleAdapter);
        if(mPtrFrame!=null){
            mPtrFrame.refreshComplete();
        }
    }
    /**
     * Fills one row's horizontal strip with the directory's photos. It is called from convert on
     * each bind, so every bind creates a fresh layout manager and adapter for that row.
     */
    private void initItemList(RecyclerView recyclerView, PhotoDirectoryRoot rootItem) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
        OnionRecycleAdapter<PhotoDirectoryItem> itemAdapter = new OnionRecycleAdapter<PhotoDirectoryItem>(R.layout.picdirectory_childitem, rootItem.photos) {
            @Override
            protected void convert(BaseViewHolder holder, PhotoDirectoryItem item) {
                super.convert(holder, item);
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.height = itemWidth;
                layoutParams.width = itemWidth;
                holder.itemView.setLayoutParams(layoutParams);
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_avatar);
                FrecoFactory.getInstance().disPlay(simpleDraweeView, item.transUrl);
                // Thumbnails carry the parent directory, not the photo, as their tag, so clicking
                // a single photo opens the whole directory, just as clicking the row does.
                holder.itemView.setTag(rootItem);
                holder.itemView.setOnClickListener(toPicList);
            }
        };
        recyclerView.setAdapter(itemAdapter);
    }

    /**
     * Click handler shared by the header, rows and thumbnails. Each clicked view must carry a
     * PhotoDirectoryRoot tag. The activity id goes in as a string under params1, with the title
     * under params6.
     */
    View.OnClickListener toPicList = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TongjiUtil.tongJiOnEvent(PicWallDirectoryActivity.this, getResources().getString(R.string.id_classphoto_more));
            PhotoDirectoryRoot tag = (PhotoDirectoryRoot) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("params1", tag.activityId + "");
            bundle.putString("params6", tag.title);
            bundle.putString("courseName", tag.getCourseName());
            if (isStudent) {
                Router.build("studentpicwalllist").with(bundle).go(mContext);
            } else {
                Router.build("managerpicwalllist").with(bundle).go(mContext);
            }
        }
    };


}
