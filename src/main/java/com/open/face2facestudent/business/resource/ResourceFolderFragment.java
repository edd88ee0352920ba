/*
 * Shows the resources inside one folder as a full-screen list with its own title bar, reusing the
 * parent resource screen's layout, presenter and adapter setup. The folder id and title come from
 * the arguments written by newInstance and are read back in initView, which the parent calls from
 * onActivityCreated. Pull-to-refresh and load-more both request the folder's list through the
 * presenter, which reaches the load-more helper only through a weak reference. The back icon
 * finishes the hosting activity rather than toggling the main activity's menu.
 */
package com.open.face2facestudent.business.resource;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ResDownloadEntity;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.immersionbar.ImmersionBar;
import com.open.face2facecommon.factory.downloadmanager.TasksManager;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facecommon.player.PlayPresenter;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.courses.ActivitysForwardListener;

import java.lang.ref.WeakReference;

import rx.functions.Action1;
import rx.functions.Action2;

public class ResourceFolderFragment extends ResourceFragment {

    private String mResTitle;

    /**
     * The keys "parentId" and "title" must match the reads in initView, which is the only place
     * they are consumed.
     */
    public static ResourceFolderFragment newInstance(String parentId,String mTitle) {
        ResourceFolderFragment resourceFragment = new ResourceFolderFragment();
        Bundle args = new Bundle();
        args.putString("parentId", parentId);
        args.putString("title",mTitle);
        resourceFragment.setArguments(args);
        return resourceFragment;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, getView());
        initImmersionBar();
        // The parent hides this header bar, while a folder shows it with a back icon and the
        // folder name as its title.
        mTitleLayout.setVisibility(View.VISIBLE);
        Bundle arguments = getArguments();
        mParentId = arguments.getString("parentId");
        mResTitle = arguments.getString("title");
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitle.setText(mResTitle);

        // The margin is in raw pixels and is changed on the existing params object in place, so it
        // applies at the next layout pass.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toggleLayout.getLayoutParams();
        layoutParams.leftMargin = 8;

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new ResourceAdapter(getContext(), resourceShareHelper);
        // Registers this fragment with the shared download task manager through a weak reference,
        // which does not keep the fragment alive; the parent's onDestroy undoes the registration.
        TasksManager.getImpl().onCreate(new WeakReference<>(this));
        final OpenLoadMoreDefault olmd = new OpenLoadMoreDefault(getActivity(), mAdapter.getData());
        olmd.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getResList(mParentId);
            }
        });
        // The presenter holds the load-more helper only weakly; once that reference is cleared,
        // the pull-to-refresh callback below does nothing.
        getPresenter().loadMoreDefault = new WeakReference<>(olmd);
        mAdapter.setLoadMoreContainer(olmd);
        mAdapter.setCallBack(new Action2<BaseViewHolder, ResourceBean>() {
            @Override
            public void call(BaseViewHolder viewHolder, ResourceBean bean) {
            }

        });
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A click packs the tapped resource into an ActivityBean and hands it, together
                // with the clicked view, to ActivitysForwardListener.
                ResourceBean resourceBean = mAdapter.getItem(position);
                ActivityBean activityBean = new ActivityBean();
                activityBean.setBeanType(120);
                activityBean.setResourceId(resourceBean.getIdentification());
                activityBean.setResourceType(resourceBean.getType());
                activityBean.setName(resourceBean.getName());
                activityBean.setLinkUrl(resourceBean.getLinkUrl());
                activityBean.setClazzId(resourceBean.getClazzId());
                // PlayPresenter keeps a resource id and progress as static state, and ids are
                // compared as strings; when this row's id matches, its progress is overwritten
                // before being copied into the bean.
                if (TextUtils.equals(resourceBean.getIdentification() + "", PlayPresenter.resourceId)) {
                    resourceBean.setProgress(PlayPresenter.progress);
                }
                activityBean.setViewProgress(resourceBean.getProgress());
                ResDownloadEntity entity = resourceBean.getResDownloadEntity();
                if (entity != null) {
                    // A local path is set only when the resource has a download entity and the
                    // task manager reports that file as downloaded; otherwise the bean carries no
                    // local path.
                    if (TasksManager.getImpl().fileDownloaded(entity)) {
                        activityBean.setLocalPath(entity.localPath);
                    }
                }
                new ActivitysForwardListener().onViewClick(getActivity(), view, activityBean);
            }
        });

        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        // Each pull calls refresh on the load-more helper and then requests the folder list;
        // unlike the parent, it does not request study statistics.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                if (getPresenter().loadMoreDefault.get() != null) {
                    getPresenter().loadMoreDefault.get().refresh();
                    getPresenter().getResList(mParentId);
                }
            }
        });
        // Starts a pull right away so the folder's list loads as soon as the view is built.
        mPtrFrame.autoRefresh();
    }

    /**
     * The subclass binding attaches this to the same back icon as the parent's doBack(View) and
     * replaces that listener, so here a click closes the activity.
     */
    @OnClick(R.id.toggle_iv)
    public void doBack() {
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // The title bar is padded for the status bar first, then a second ImmersionBar pass
        // switches the status bar to dark text.
        mImmersionBar
                .titleBar(mTitleLayout)
                .init();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

}
