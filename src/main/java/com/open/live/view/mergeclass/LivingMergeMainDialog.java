/*
 * Hosts the merged-class screens in a left-docked, full-height dialog, switching child fragments
 * inside one content frame. It starts on the class list and then follows the activity-scoped
 * LivingMergeViewModel. Code 1 opens a class's chat. Code 2 loads that class's students and
 * teachers through the controller's presenter and then opens the member page. Codes 3 and 4 pop
 * back to the list. The two page fields track which child page is current, so refreshUI and
 * showMessage2List forward updates only to that page, and only while the dialog is showing.
 * setCenterController and setClassListData must be called before onActivityCreated, which reads
 * them once.
 */
package com.open.live.view.mergeclass;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ScreenUtils;
import com.open.live.R;
import com.open.live.base.LivingCenterController;
import com.open.live.base.model.LivingClassBean;
import com.open.live.base.model.LivingMsgBean;
import com.open.live.base.model.LivingUserInfo;
import com.open.live.view.viewmodel.LivingMergeViewModel;

import java.util.List;

import rx.functions.Action2;

public class LivingMergeMainDialog extends DialogFragment {
    private FrameLayout mContentLayout;
    private LivingMergeClassListFragment livingMergeClassListFragment;
    /**
     * Set when the chat page is opened, and cleared by the navigation steps that leave it (opening
     * the member page or code 3).
     */
    private LivingMergeChatListFragment livingMergeChatListFragment;
    private FragmentManager childFragmentManager;
    private LivingCenterController mCenterController;
    private List<LivingClassBean> classListData;
    private LivingMergeViewModel livingMergeViewModel;
    /**
     * Set when the member page is opened, and cleared by the navigation steps that leave it
     * (opening the chat page or code 4).
     */
    private LivingMergeAllMemberFragment livingMergeAllMemberFragment;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.LEFT;
        window.setWindowAnimations(R.style.livingDialogLeftAnimation);
        // The title feature is removed here, before the dialog gets its content;
        // Window.requestFeature throws once content has been set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public int getTheme() {
        return R.style.fragmentDialogStyle;
    }

    public void setCenterController(LivingCenterController mCenterController) {
        this.mCenterController = mCenterController;
    }

    /**
     * Update requests are dropped when the dialog has no window, is hidden, or the member page is
     * not current.
     */
    public void refreshUI() {
        if (getDialog() == null) {
            return;
        }
        if (getDialog().isShowing()) {
            if (livingMergeAllMemberFragment != null) {
                livingMergeAllMemberFragment.refreshWaitAndOnlineList();
            }
        }
    }

    /**
     * Same guard as refreshUI(), but asks the member page to refresh for a single user.
     */
    public void refreshUI(LivingUserInfo user) {
        if (getDialog() == null) {
            return;
        }
        if (getDialog().isShowing()) {
            if (livingMergeAllMemberFragment != null) {
                livingMergeAllMemberFragment.refreshWaitAndOnlineList(user);
            }
        }
    }

    /**
     * Messages reach the chat page only while it is current and the dialog is showing; messages
     * arriving otherwise are not kept here.
     */
    public void showMessage2List(LivingMsgBean msg) {
        if (getDialog() == null) {
            return;
        }
        if (getDialog().isShowing()) {
            if (livingMergeChatListFragment != null) {
                livingMergeChatListFragment.showMessage2List(msg);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity scope is needed so the class list fragment's switchFragment calls reach the
        // observer registered in onBindAction.
        livingMergeViewModel = ViewModelProviders.of(getActivity()).get(LivingMergeViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_mergeclass_main, null);
        mContentLayout = view.findViewById(R.id.contentLayout);
        ViewGroup.LayoutParams layoutParams = mContentLayout.getLayoutParams();
        // Content width is the screen width minus 20 dp as converted by dip2px, leaving a margin
        // beside the left-docked panel.
        layoutParams.width = ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dip2px(getActivity(), 20);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        livingMergeClassListFragment = new LivingMergeClassListFragment();
        livingMergeClassListFragment.setClassListData(classListData);
        livingMergeClassListFragment.setCenterController(mCenterController);
        childFragmentManager = getChildFragmentManager();
        // The list page is committed without a back-stack entry, so it is the base that
        // popBackStack returns to.
        childFragmentManager.beginTransaction().replace(R.id.contentLayout, livingMergeClassListFragment).commit();
        onBindAction();
    }


    /**
     * The parameter order is name then id, while setClassInfo takes id first.
     */
    private void toChatFragment(String className, String id) {
        livingMergeChatListFragment = new LivingMergeChatListFragment();
        livingMergeChatListFragment.setClassInfo(id, className);
        livingMergeChatListFragment.setCenterController(mCenterController);
        // Pushed on the back stack so code 3's popBackStack returns to the class list.
        childFragmentManager.beginTransaction().replace(R.id.contentLayout, livingMergeChatListFragment, "chat").addToBackStack(null).commit();
    }

    /**
     * The member lists are fetched before this runs; the page only receives them through
     * setMembersData.
     */
    private void toAllMemberFragment(String className, String id, List<LivingUserInfo> studentList, List<LivingUserInfo> teacherList) {
        livingMergeAllMemberFragment = new LivingMergeAllMemberFragment();
        livingMergeAllMemberFragment.setClassInfo(className, id);
        livingMergeAllMemberFragment.setCenterController(mCenterController);
        livingMergeAllMemberFragment.setMembersData(studentList, teacherList);
        childFragmentManager.beginTransaction().replace(R.id.contentLayout, livingMergeAllMemberFragment, "member").addToBackStack(null).commit();
    }

    private void onBindAction() {

        livingMergeViewModel.switchLiveData.observe(this, new Observer<LivingMergeViewModel.ClassModelHolder>() {
            @Override
            public void onChanged(LivingMergeViewModel.ClassModelHolder holder) {
                switch (holder.what) {
                    case 1:
                        toChatFragment(holder.className, holder.classId);
                        // The chat page replaces whatever page was current, so any member page
                        // reference is dropped to keep refreshUI from reaching a detached
                        // fragment.
                        livingMergeAllMemberFragment = null;
                        break;
                    case 2:
                        // The loading view is shown before the asynchronous request, and both
                        // branches of the callback dismiss it.
                        DialogManager.getInstance().showNetLoadingView(getActivity());
                        mCenterController.getLiPresenter().processUserListForClassId(holder.classId, new Action2<List<LivingUserInfo>, List<LivingUserInfo>>() {
                            @Override
                            public void call(List<LivingUserInfo> students, List<LivingUserInfo> teachers) {
                                // The callback thread is not assumed, so UI work is posted to the
                                // main thread. The callback navigates only if the dialog is still
                                // showing and the activity is attached; otherwise it just hides
                                // the loading view.
                                if (getDialog() != null && getDialog().isShowing() && getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogManager.getInstance().dismissNetLoadingView();
                                            toAllMemberFragment(holder.className, holder.classId, students, teachers);
                                            livingMergeChatListFragment = null;
                                        }
                                    });
                                } else {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogManager.getInstance().dismissNetLoadingView();
                                        }
                                    });
                                }

                            }
                        });
                        break;
                    case 3:
                        // Each page is pushed one level above the list, so a single pop returns to
                        // the class list.
                        childFragmentManager.popBackStack();
                        livingMergeChatListFragment = null;
                        break;
                    case 4:
                        childFragmentManager.popBackStack();
                        livingMergeAllMemberFragment = null;
                }
            }
        });

    }

    public void setClassListData(List<LivingClassBean> classListData) {
        this.classListData = classListData;
    }

    /**
     * Returns an empty string when no chat page is current.
     */
    public String getCurrentClassName() {
        if (livingMergeChatListFragment != null) {
            return livingMergeChatListFragment.getCurrentClassName();
        }
        return "";
    }
}
