/*
 * Shows a sign-in flow in a dialog whose look and first page depend on the status given to
 * setCenterController. Status 5 opens the in-progress page, 6 the result page, and any other value
 * the start page. Statuses 5 and 6 make it a right-side panel half the screen wide that closes on
 * an outside touch. Other statuses use a different theme and ignore outside touches. Pages report
 * back through a LivingMergeViewModel scoped to this dialog: 5 refreshes the live view's sign view
 * and closes, 6 switches to the result page, and 7 closes.
 */
package com.open.live.view.mergeclass;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.open.live.R;
import com.open.live.base.LivingCenterController;
import com.open.live.base.model.sign.SignDetailBean;
import com.open.live.base.model.sign.SignUserBean;
import com.open.live.view.viewmodel.LivingMergeViewModel;

import java.util.List;

public class LivingMergeSignDialog extends DialogFragment {

    private FragmentManager childFragmentManager;
    private LivingMergeSignStartFragment signStartFragment;
    private LivingCenterController mCenterController;
    private LivingMergeViewModel livingMergeViewModel;
    private FrameLayout mContentLayout;
    private LivingMergeSignDoingFragment signDoingFragment;
    /**
     * -1 until setCenterController supplies a status; any value other than 5 or 6 leads to the
     * start page.
     */
    private int signStatus = -1;
    private DialogInterface.OnDismissListener dismissListener;
    private LivingMergeSignEndFragment signEndFragment;
    public SignDetailBean data;
    private long serverTime;
    private List<SignUserBean> mSignUserBeanList;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // signStatus is read here and in getTheme, so setCenterController must run before the
        // dialog is shown.
        if (signStatus == 5 || signStatus == 6) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.RIGHT;
            window.setWindowAnimations(R.style.livingDialogAnimation);
            dialog.setCanceledOnTouchOutside(true);
            Point point = new Point();
            window.getWindowManager().getDefaultDisplay().getSize(point);
            // Width is half the display width, multiplied before dividing in integer math; for
            // example, 1921 px gives 1921 * 5 = 9605, then / 10 = 960 px.
            window.setLayout(point.x * 5 / 10, WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            dialog.setCanceledOnTouchOutside(false);
            // Non-5/6 statuses keep a content-sized width and cannot be closed by touching
            // outside, only by back or by the flow itself.
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }


    public void setCenterController(LivingCenterController mCenterController, int status) {
        this.mCenterController = mCenterController;
        this.signStatus = status;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }


    /**
     * Refreshes every page still referenced; onBindAction and onDismiss clear stale references so
     * only the current pages are reached.
     */
    public void refreshUI() {

        if (getDialog().isShowing()) {
            if (signStartFragment != null) {
                signStartFragment.refresh();
            }

            if (signDoingFragment != null) {
                signDoingFragment.refresh();
            }

            if (signEndFragment != null) {
                signEndFragment.refresh();
            }

        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this dialog fragment rather than the activity, unlike the merged-class main
        // dialog.
        livingMergeViewModel = ViewModelProviders.of(this).get(LivingMergeViewModel.class);
        childFragmentManager = getChildFragmentManager();
    }

    @Override
    public int getTheme() {
        if (signStatus == 5 || signStatus == 6) {
            return R.style.fragmentDialogStyle;
        }
        return R.style.MyDialog2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_mergeclass_main, null);
        mContentLayout = view.findViewById(R.id.contentLayout);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (signStatus == 5) {
            toSignDoing();
        } else if (signStatus == 6) {
            toSignEnd();
        } else {
            toNotStart();
        }
        onBindAction();

    }

    private void toNotStart() {
        signStartFragment = new LivingMergeSignStartFragment();
        signStartFragment.setCenterController(mCenterController, this);
        getChildFragmentManager().beginTransaction().replace(R.id.contentLayout, signStartFragment).commit();
    }

    private void toSignEnd() {
        signEndFragment = new LivingMergeSignEndFragment();
        signEndFragment.setSignDetailBean(data);
        signEndFragment.setCenterController(mCenterController, this);
        // Replaces the current page without a back-stack entry, so the flow cannot return to an
        // earlier page.
        childFragmentManager.beginTransaction().replace(R.id.contentLayout, signEndFragment).commit();

    }

    private void toSignDoing() {
        signDoingFragment = new LivingMergeSignDoingFragment();
        // The in-progress page receives the data, server time and user list stored by
        // setSignDetailBean, which must be called before onActivityCreated.
        signDoingFragment.setSignDetailBean(data, serverTime, mSignUserBeanList);
        signDoingFragment.setCenterController(mCenterController, this);
        childFragmentManager.beginTransaction().replace(R.id.contentLayout, signDoingFragment).commit();
    }

    /**
     * The external listener hears the dismissal first, then all page references are cleared so
     * later updateReTime or updateMemberCount calls do nothing.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        signStartFragment = null;
        signDoingFragment = null;
        signEndFragment = null;

    }

    private void onBindAction() {
        livingMergeViewModel.signLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer what) {
                switch (what) {
                    case 5:
                        // Status 5 asks the live view to redraw its sign view and closes this
                        // dialog; onDismiss then clears the remaining page references.
                        mCenterController.getLiView().refreshSignView();
                        signStartFragment = null;
                        signEndFragment = null;
                        dismiss();
                        break;

                    case 6:
                        // The result page replaces the current page, and the other references are
                        // dropped so in-progress updates no longer reach a detached fragment.
                        toSignEnd();
                        signStartFragment = null;
                        signDoingFragment = null;

                        break;

                    case 7:
                        dismiss();
                        break;
                }
            }
        });
    }

    /**
     * This overload leaves any previously stored user list unchanged.
     */
    public void setSignDetailBean(SignDetailBean signDetailBean, long serverTime) {
        data = signDetailBean;
        this.serverTime = serverTime;
    }

    public void setSignDetailBean(SignDetailBean signDetailBean, long serverTime, List<SignUserBean> mSignUserBeanList) {
        data = signDetailBean;
        this.serverTime = serverTime;
        this.mSignUserBeanList = mSignUserBeanList;
    }

    public SignDetailBean getSignDetailBean() {
        return data;
    }

    /**
     * Remaining-time text is forwarded only while the in-progress page is current.
     */
    public void updateReTime(String time) {
        if (signDoingFragment != null) {
            signDoingFragment.updateReTime(time);
        }
    }

    /**
     * Count text, user list and server time go to the in-progress page only; otherwise they are
     * dropped.
     */
    public void updateMemberCount(String s, List<SignUserBean> mSignUserBeanList, long serverTime) {
        if (signDoingFragment != null) {
            signDoingFragment.updateMemberCount(s, mSignUserBeanList, serverTime);
        }
    }
}
