/*
 * Base fragment that ties a presenter's lifecycle to the fragment's own. The presenter factory is
 * derived from the concrete subclass at construction. Presenter state is restored in onCreate and
 * saved in onSaveInstanceState under one bundle key, and the presenter is resumed and paused
 * alongside the fragment. Subclasses supply a layout id that onCreateView inflates, and the
 * pull-to-refresh and title-bar helpers find views through getView, so they work only after that
 * view exists. Page start and end are reported to the analytics agent on resume and pause, and the
 * host must be a BaseActivity because onAttach casts to it.
 */
package com.renlarel.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renlarel.R;
import com.renlarel.common.view.PresenterLifecycleDelegate;
import com.renlarel.common.view.ViewWithPresenter;
import com.renlarel.permission.DeniedListener;
import com.renlarel.permission.GrantedListener;
import com.renlarel.permission.LightPermission;
import com.renlarel.presenter.Presenter;
import com.renlarel.presenter.PresenterFactory;
import com.renlarel.presenter.ReflectionPresenterFactory;
import com.renlarel.utils.DensityUtils;
import com.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.List;

import rx.functions.Action1;

public abstract class BaseFragment<P extends Presenter> extends Fragment implements ViewWithPresenter<P> {

    /**
     * Key under which the delegate's bundle is nested in the fragment's saved state; onCreate
     * reads the same key back.
     */
    private static final String PRESENTER_STATE_KEY = "presenter_state";

    /**
     * Set in onAttach by casting the context, so a host that is not a BaseActivity fails there
     * with ClassCastException.
     */
    public BaseActivity mContext;

    protected boolean mIsFirstLoad = true;

    protected boolean mIsPrepared;

    /**
     * Created by initPtrFrameLayout and cleared in onDestroy; BaseToastNetError calls
     * refreshComplete on it when a request fails, so it stays null while no pull-to-refresh has
     * been set up.
     */
    protected PtrClassicFrameLayout mPtrFrame;

    /**
     * getClass() runs on the concrete subclass, so the factory is built for that subclass rather
     * than for BaseFragment.
     */
    private PresenterLifecycleDelegate<P> presenterDelegate = new PresenterLifecycleDelegate<P>(ReflectionPresenterFactory.<P>fromViewClass(getClass()));

    @Override public PresenterFactory<P> getPresenterFactory() {
        return presenterDelegate.getPresenterFactory();
    }

    @Override public void setPresenterFactory(PresenterFactory<P> presenterFactory) {
        presenterDelegate.setPresenterFactory(presenterFactory);
    }

    @Override public P getPresenter() {
        return presenterDelegate.getPresenter();
    }

    /**
     * Must return a non-zero layout resource id; zero makes onCreateView throw
     * IllegalArgumentException.
     */
    protected abstract int createViewByLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state exists only when the fragment is recreated; getBundle yields null if nothing
        // was stored under the key.
        if (savedInstanceState != null) {
            presenterDelegate.onRestoreInstanceState(savedInstanceState.getBundle(PRESENTER_STATE_KEY));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int viewId = createViewByLayoutId();
        if (viewId == 0) {
            throw new IllegalArgumentException("你必须在createViewByLayoutId()中返回主视图");
        }
        // Inflated with a null parent, so the layout params declared on the XML root are not
        // resolved against the container.
        View inflate = inflater.inflate(viewId, null);
        return inflate;
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nesting the delegate's state under one key keeps it from colliding with the fragment's
        // own saved entries.
        Bundle bundle = presenterDelegate.onSaveInstanceState();
        outState.putBundle(PRESENTER_STATE_KEY, bundle);
    }

    @Override public void onResume() {
        super.onResume();
        // The delegate receives this fragment as the view on every resume.
        presenterDelegate.onResume(this);
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // isFinishing tells the delegate whether the host activity is ending; getActivity() must
        // be non-null here, which holds while the fragment is attached.
        presenterDelegate.onPause(getActivity().isFinishing());
        MobclickAgent.onPageEnd(getClass().getSimpleName());

    }



    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
    public void showToast(int msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }


    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (BaseActivity) context;
    }

    /**
     * Shortcut without a custom content view, so the refresh check tests the frame's own content.
     */
    protected void initPtrFrameLayout(Action1<String> onRefresh) {
        initPtrFrameLayout(onRefresh, null);
    }

    protected void initPtrFrameLayout(final Action1<String> onRefresh,
                                    final  View contentView) {
        // Looks up R.id.ptr_layout in this fragment's view, so call it only after onCreateView;
        // before that findViewById returns null and the setters below throw.
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_layout);
        final MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.loading_colors);
        header.setColorSchemeColors(colors);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DensityUtils.dip2px(getActivity(), 15), 0, DensityUtils.dip2px(getActivity(), 10));
        header.setPtrFrameLayout(mPtrFrame);
        // This value is replaced by setDurationToClose(200) further down.
        mPtrFrame.setDurationToClose(100);
        mPtrFrame.setPinContent(false);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Routed through checkCanRefresh so subclasses can override it; contentView, when
                // given, is tested in place of the frame's content.
                return BaseFragment.this.checkCanRefresh(frame, content, header, contentView);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The callback always receives the same fixed string, whatever the pull.
                onRefresh.call("用戶下拉了");
            }
        });
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(300);
        // With pull-to-refresh off, refresh starts on release once the pull passes 1.2 times the
        // header height, at 1.7 resistance; the header stays shown while refreshing.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }

    /**
     * Returns whether the frame may start a pull; when customContent is non-null it is checked
     * instead of the frame's content, such as a scrollable list nested inside that content.
     */
    protected boolean checkCanRefresh(PtrFrameLayout frame, View content, View header,
                                      View customContent) {
        if (customContent != null) {
            content = customContent;
        }
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * Returns null before onCreateView or after the view is destroyed, since getView is null then;
     * the title helpers below use the result directly, so they need both the view and the id to
     * exist.
     */
    public <T extends View> T findViewById(int id) {

        View view = getView();
        if (view != null) {
            return view.findViewById(id);
        }
        return null;
    }

    /**
     * Each title helper finds one fixed id and either shows it with the given content or sets it
     * GONE, ignoring the resId or text when hidden.
     */
    protected void setTitleLeftIcon(boolean isShow, int resId) {
        ImageView left_iv = (ImageView) findViewById(R.id.title_left_iv);
        if (isShow) {
            left_iv.setVisibility(View.VISIBLE);
            left_iv.setImageResource(resId);
        } else {
            left_iv.setVisibility(View.GONE);
        }

    }

    protected void setTitleRigthIcon(boolean isShow, int resId) {
        ImageView rigth_iv = (ImageView) findViewById(R.id.title_rigth_iv);
        if (isShow) {
            rigth_iv.setVisibility(View.VISIBLE);
            rigth_iv.setImageResource(resId);
        } else {
            rigth_iv.setVisibility(View.GONE);
        }

    }
    protected void setTitleLeftText(boolean isShow, String text) {
        TextView left_iv = (TextView) findViewById(R.id.title_left_tv);
        if (isShow) {
            left_iv.setVisibility(View.VISIBLE);
            left_iv.setText(text);
        } else {
            left_iv.setVisibility(View.GONE);
        }

    }

    protected void setTitleRightText(boolean isShow, String text) {
        TextView rightTv = (TextView) findViewById(R.id.title_rigth_tv);
        if (isShow) {
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText(text);
        } else {
            rightTv.setVisibility(View.GONE);
        }
    }

    protected void setTitleText(boolean isShow, String text) {
        TextView rightTv = (TextView) findViewById(R.id.title_title_tv);
        if (isShow) {
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText(text);
        } else {
            rightTv.setVisibility(View.GONE);
        }
    }

    /**
     * The view with id title_bar must be a RelativeLayout, or the cast throws.
     */
    protected void setTitleTitleBg(int color) {
        View viewById = findViewById(R.id.title_bar);
        RelativeLayout orashTitle_rl = (RelativeLayout) viewById;
        orashTitle_rl.setBackgroundColor(color);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        /**
         * 对于沉浸式状态栏如果你在不同的Fragment需要不同样式的状态栏就需要重新动态初始化了
         */
        if (!hidden && mImmersionBar != null) {
            // Re-applies only when the fragment becomes visible and only if initImmersionBar ran
            // earlier, so each fragment can restore its own bar style.
            mImmersionBar.init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference makes BaseToastNetError skip refreshComplete for a destroyed
        // fragment.
        mPtrFrame = null;
    }

    protected ImmersionBar mImmersionBar;

    /**
     * Must run before onHiddenChanged can re-apply the bar, since that checks mImmersionBar for
     * null.
     */
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
    }

    /**
     * With no denied listener given, null is passed on to LightPermission.
     */
    protected void requestPermission(String desc, GrantedListener<List<String>> grantedListener, String ... permissions) {
        requestPermission(desc, grantedListener, null, permissions);
    }
    protected void requestPermission(String desc, GrantedListener<List<String>> grantedListener, DeniedListener<List<String>> deniedListener, String ... permissions) {
        LightPermission.requestPermission(this, desc, grantedListener, deniedListener, permissions);
    }
    /**
     * Same as requestPermission without a denied listener, but passes the extra boolean argument
     * to LightPermission as true.
     */
    protected void requestPermissionDeniedFinish(String desc, GrantedListener<List<String>> grantedListener,  String ... permissions) {
        LightPermission.requestPermission(this, desc, grantedListener, null, true, permissions);
    }
}
