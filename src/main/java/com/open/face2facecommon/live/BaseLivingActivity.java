/*
 * Serves as the base for live-room activities. On creation it either takes over the controller,
 * message adapter and intent kept by a floating live window, or builds a new controller. It then
 * inflates the layout id reported by the controller's view. Subclasses supply identity and token
 * values through the abstract getters. initWorkerThreadData passes those values, with avatar and
 * roles from the controller, to the application to start the SDK worker thread.
 */
package com.open.face2facecommon.live;

import android.os.Bundle;

import com.renlarel.base.BaseActivity;
import com.renlarel.presenter.Presenter;
import com.open.face2facecommon.CommonApplication;
import com.open.face2facecommon.floatview.FloatWindow;
import com.open.face2facecommon.floatview.IFloatWindow;
import com.open.live.adapter.LivingMsgListAdapter;
import com.open.live.base.LivingCenterController;
import com.open.live.base.LivingContract;
import com.open.live.base.model.LivingWorkerThread;

public abstract class BaseLivingActivity<T extends Presenter> extends BaseActivity<T> implements LivingCenterController.CenterControllerInterface {
    /**
     * True when opened from the float window, but reset to false when FloatWindow.get() returns
     * null, since no state was then taken over.
     */
    protected boolean flowFloatWindow;
    protected LivingMsgListAdapter msgListAdapter;
    protected LivingCenterController centerController;
    protected boolean mIsLivePause;
    protected int mLiveStatus;
    /**
     * Read only by initWorkerThreadData, after the controller exists.
     */
    protected abstract String getClassId();
    protected abstract String getAppId();
    protected abstract String getIMAppId();
    protected abstract String getCurrentName();
    protected abstract int getCurrentUid();
    protected abstract String getSignToken();
    protected abstract String getRtcToken();
    protected abstract String getRtmAccount();

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        // Read before the intent may be swapped below, so these come from the launching intent.
        flowFloatWindow=getIntent().getBooleanExtra("fromFloatWindow",false);
        mIsLivePause=getIntent().getBooleanExtra("isLivePause",false);
        mLiveStatus=getIntent().getIntExtra("live_status",0);
        if (flowFloatWindow) {
            IFloatWindow floatWindow = FloatWindow.get();
            if (floatWindow != null) {
                LivingFloatView  floatView= (LivingFloatView) floatWindow.getView();
                if(floatView!=null){
                    // Puts back the intent the room was first opened with, so later getIntent()
                    // calls see its extras.
                    setIntent(floatView.getIntentData());
                    centerController=  floatView.getCenterController();
                    centerController.setLiView(getViewImpl());
                    // The presenter has to be attached before init receives the controller that
                    // now holds it.
                    centerController.setLiPresenter(getLivingPresenterImpl());
                    LivingContract.LivingBusiness liPresenter =centerController. getLiPresenter();
                    liPresenter.init(centerController);
                    ((LivingRoomPresenter)liPresenter).setBusinessInfo(floatView.getLiveAuthInfo());
                    // Leaves the float mode that the float view switched on.
                    centerController.setFloatWindowModel(false);
                    msgListAdapter=floatView.getMsgListAdapter();
                }
            }else {
                flowFloatWindow=false;
            }
            // Runs whenever the flag was set, whether or not a view was found, so no float window
            // outlives this activity.
            FloatWindow.destory();
        }
        // Reached on a normal launch, or when the float window held no view.
        if(centerController==null){
            centerController=new LivingCenterController<>(this);
        }
        setContentView(centerController.getLiView().getLayoutId());
     }

    @Override
    protected void onDestroy() {
        super.onDestroy();
     }

    /**
     * 启动app的sdk线程
     */
    protected void initWorkerThreadData(LivingWorkerThread.LivingThreadWorkReady workReady) {
        // Needs centerController, so call only after onCreate.
        CommonApplication.getInstance().initWorkerThread(
                getAppId(),
                getIMAppId(),
                getCurrentUid(),
                getCurrentName(),
                getSignToken(),
                getRtcToken(),
                getClassId(),
                getRtmAccount(),
                centerController.getLiPresenter().getCurrentAvatar(),
                centerController.getLivingRole(),
                centerController.getLiPresenter().getUserRole(),
                workReady
        );
    }
}
