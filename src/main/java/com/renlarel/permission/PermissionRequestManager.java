/*
 * Runs the system permission request for one PermissionContext and interprets the outcome. It
 * registers with a CallPermission for results and with a FragmentLifecycle for teardown, and
 * setPermissionContext must run before request. Granted results are double-checked through app
 * ops. Denied ones lead to a listener call, an optional activity finish, and by default a toast or
 * a settings dialog whose return is re-checked in onActivityResult. On destroy it detaches and
 * drops its references, after which results are ignored.
 */
package com.renlarel.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renlarel.R;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequestManager implements LifecycleListener, CallPermission.CallResult {

    /**
     * Request code for the system permission request; results with any other code are ignored.
     */
    private static final int REQUEST_PERMISSION_CODE = 9239;
    private static final int PERMISSION_SETTING = 26214;
    /**
     * App-ops mode that, besides MODE_ALLOWED, counts as granted in the result check.
     */
    private static final int MODE_ASK = 4;


    private List<String> deniedPermissions;
    private RequestSource requestSource;
    private GrantedListener<List<String>> grantedListener;
    private DeniedListener<List<String>> deniedListener;
    private PermissionChecker permissionChecker;
    private CallPermission callPermission;
    private Lifecycle fragmentLifecycle;
    private boolean isDestroy;
    private PermissionContext permissionContext;
    /**
     * Names denied in the last result, kept for the settings-page re-check; null after full
     * success or recycle.
     */
    private List<String> mDeniedList;


    public PermissionRequestManager(CallPermission callPermission, FragmentLifecycle fragmentLifecycle) {
        this.callPermission = callPermission;
        this.fragmentLifecycle = fragmentLifecycle;
        // addLifecycle replays the current state at once, so a manager created on an already
        // destroyed fragment is recycled before use.
        this.callPermission.setCallResult(this);
        fragmentLifecycle.addLifecycle(this);
    }


    /**
     * Must be called before request, which reads the denied list copied here.
     */
    public void setPermissionContext(PermissionContext permissionContext) {
        this.permissionContext = permissionContext;
        this.deniedPermissions = permissionContext.getDeniedPermissions();
        this.requestSource = permissionContext.getRequestSource();
        this.grantedListener = permissionContext.getGrantedListener();
        this.deniedListener = permissionContext.getDeniedListener();
        this.permissionChecker = permissionContext.getPermissionChecker();
    }

    @Override
    public void onStart() {
        this.isDestroy = false;
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        this.isDestroy = true;
        recycle();
    }


    public void request() {
        // Returns without asking when already recycled or when nothing was denied at build time.
        if (callPermission == null || deniedPermissions.isEmpty()) {
            return;
        }
        String[] requestPermissions = new String[deniedPermissions.size()];
        callPermission.requestPermissions(deniedPermissions.toArray(requestPermissions), REQUEST_PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A result arriving after destroy is dropped because recycle has already cleared the
        // listeners and source.
        if (isDestroy) {
            return;
        }
        if (REQUEST_PERMISSION_CODE == requestCode) {
            List<String> deniedList = new ArrayList<>(2);

            // Fetched lazily and at most once per result, only if a granted permission maps to an
            // app op.
            AppOpsManager appOpsManager = null;
            for (int i = 0; i < permissions.length; i++) {
                String name = permissions[i];
                // Example: requesting [CAMERA, ACCESS_FINE_LOCATION] with results [GRANTED,
                // DENIED] puts ACCESS_FINE_LOCATION here, while CAMERA goes on to the app-ops
                // check.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {//拒绝
                    deniedList.add(name);
                } else {
                    // A granted permission still counts as denied when its app op has a mode other
                    // than MODE_ALLOWED or MODE_ASK; permissions with no app op are accepted.
                    String opStr = AppOpsManager.permissionToOp(name);
                    if (!TextUtils.isEmpty(opStr)) {
                        if (appOpsManager == null) {
                            appOpsManager = (AppOpsManager) requestSource.getContext().getSystemService(Context.APP_OPS_SERVICE);
                        }
                        int opMode = appOpsManager.checkOp(opStr, Process.myUid(), requestSource.getContext().getPackageName());
                        if (opMode != AppOpsManager.MODE_ALLOWED && opMode != MODE_ASK) {//拒绝(拒绝和使用时)
                            deniedList.add(name);
                        }
                    }
                }
            }


            if (deniedList.isEmpty()) {
                mDeniedList = null;
                if (grantedListener != null) {
                    grantedListener.permissionSuccess(Arrays.asList(permissions));
                }
            } else {
                mDeniedList = deniedList;
                handlerDeniedPermission(deniedList);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isDestroy) {
            return;
        }

        // Only acts while a denied list is pending; a return with the settings code after full
        // success is ignored.
        if (mDeniedList != null && requestCode == PERMISSION_SETTING) {
            if (permissionChecker.hasPermission(requestSource.getContext(), mDeniedList)) {
                if (grantedListener != null) {
                    // Here the listener receives only the previously denied names, unlike the full
                    // list passed from onRequestPermissionsResult.
                    grantedListener.permissionSuccess(mDeniedList);
                }
            } else {//拒绝
                // Still denied: the same handling runs again, so the settings dialog can reappear.
                handlerDeniedPermission(mDeniedList);
            }
        }
    }

    /**
     * Any denied name the source no longer flags for a rationale counts as permanent. For
     * temporary denials with the finish flag set, the activity is finished before the listener is
     * told. Permanent denials leave finishing to the dialog's cancel button.
     */
    private void handlerDeniedPermission(List<String> deniedList) {
        //处理拒绝状态 ,分两种 一种是临时拒绝,一种是总是拒绝
        boolean hasAlwaysDeniedPermission = deniedPermissions(requestSource, deniedList);

        if (!hasAlwaysDeniedPermission && permissionContext.isDeniedFinishActivity()) {
            Fragment fragment = requestSource.getSource(Fragment.class);
            if (fragment != null) {
                fragment.getActivity().finish();
            }
            FragmentActivity fragmentActivity = requestSource.getSource(FragmentActivity.class);
            if (fragmentActivity != null) {
                fragmentActivity.finish();
            }
        }

        if (deniedListener != null) {
            List<String> texts = Permission.transformText(requestSource.getContext(), deniedList);
            boolean isInterceptor = deniedListener.permissionFailure(deniedList, texts, hasAlwaysDeniedPermission);
            // Not intercepted: permanent denial offers the settings dialog, temporary denial just
            // shows a short toast.
            if (!isInterceptor) {//默认处理方式,弹出默认的提示对话框
                Fragment fragment = requestSource.getSource(Fragment.class);
                if (fragment != null) {
                    if (hasAlwaysDeniedPermission) {//永远拒绝权限,提示去设置中打开
                        showPermissionSettingDialog(fragment, texts);
                    } else {
                        ToastUtils.showShort("授权失败");
                    }
                }
                FragmentActivity fragmentActivity = requestSource.getSource(FragmentActivity.class);
                if (fragmentActivity != null) {
                    if (hasAlwaysDeniedPermission) {
                        showPermissionSettingDialog(fragmentActivity, texts);
                    } else {
                        ToastUtils.showShort("授权失败");
                    }
                }
            }
        }
    }


    /**
     * 是否有总是拒绝的权限
     */
    private boolean deniedPermissions(RequestSource source, List<String> deniedPermissions) {

        for (String permission : deniedPermissions) {
            if (!source.isShowRationalePermission(permission)) {
                return true;//不再提示  (永远拒绝,即总是拒绝)
            }
        }
        return false;
    }


    /**
     * Unregisters from both hosts first so no further callbacks arrive, recycles the source, then
     * clears references; request and startPermissionSetting check for the null callPermission left
     * afterwards.
     */
    private void recycle() {
        fragmentLifecycle.removeLifecycle(this);
        callPermission.removeCallResult();
        if (requestSource != null) {
            requestSource.recycle();
        }
        mDeniedList = null;
        callPermission = null;
        deniedPermissions = null;
        requestSource = null;
        grantedListener = null;
        deniedListener = null;
        permissionContext = null;
    }


    public void showPermissionSettingDialog(final Fragment fragment, List<String> texts) {
        CustomDialog dialog = createDialog(fragment.getActivity(), texts);
        dialog.show();
    }

    public void showPermissionSettingDialog(final FragmentActivity fragmentActivity, List<String> texts) {
        CustomDialog dialog = createDialog(fragmentActivity, texts);
        dialog.show();
    }


    private void startPermissionSetting() {
        // Pressing the dialog button after destroy does nothing because the references are gone.
        if (callPermission == null) {//已回收
            return;
        }
        SettingPage settingPage = new SettingPage();
        settingPage.startSetting(requestSource.getContext(), callPermission, PERMISSION_SETTING);
    }

    public CustomDialog createDialog(final FragmentActivity fragmentActivity, List<String> texts) {
        // Names are listed one per line, formatted into the message resource, and highlighted in
        // the main color.
        String names = TextUtils.join("\n", texts);
        String desc = fragmentActivity.getString(R.string.message_permission_always_failed, names);
        SpannableHelper helper = new SpannableHelper(desc);
        helper.partLastTextViewColor(names, fragmentActivity.getResources().getColor(R.color.main_color));
        final CustomDialog customDialog = new CustomDialog(fragmentActivity);
        customDialog.setTitle("权限申请");
        customDialog.setModel(2);
        customDialog.setContextGravityLeft();
        customDialog.setCancelable(false);
        customDialog.setMessage(helper);
        customDialog.setRightBtnListener("去设置", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dlg) {
                startPermissionSetting();
                dlg.dismiss();
            }
        });
        customDialog.setLeftBtnListener("取消", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dlg) {
                // permissionContext is null after recycle, so cancel then leaves the activity
                // open.
                if (permissionContext != null && permissionContext.isDeniedFinishActivity()) {
                    fragmentActivity.finish();
                }
            }
        });
        return customDialog;
    }




}
