/*
 * Builder for Android 6.0 and later that collects permissions, a rationale text, listeners and a
 * finish flag. On request it either reports success at once or hands the not-yet-granted
 * permissions on for a system request. When a rationale text is set and the source flags at least
 * one permission for a rationale, an explanation dialog is shown first, and the request starts
 * only from its button. Each builder makes its own StandardChecker, which is also passed along in
 * the PermissionContext so later checks use the same logic.
 */
package com.renlarel.permission;

import android.text.TextUtils;
import android.widget.Button;

import com.renlarel.common.view.CustomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CheckerRequestNormal implements RequestPermission {

    private GrantedListener<List<String>> grantedListener;
    private DeniedListener<List<String>> deniedListener;
    private String[] permissions;
    private String rationaleDescription;
    private boolean deniedFinishPage;
    private RequestSource requestSource;
    private PermissionChecker permissionChecker;

    public CheckerRequestNormal(RequestSource requestSource) {
        this.requestSource = requestSource;
        this.permissionChecker = new StandardChecker();
    }


    @Override
    public RequestPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public RequestPermission rationale(String rationaleDescription) {
        this.rationaleDescription = rationaleDescription;
        return this;
    }

    @Override
    public RequestPermission onGranted(GrantedListener<List<String>> listener) {
        this.grantedListener = listener;
        return this;
    }

    @Override
    public RequestPermission onDenied(DeniedListener<List<String>> listener) {
        this.deniedListener = listener;
        return this;
    }

    @Override
    public RequestPermission deniedFinishPage(boolean isFinishActivity) {
        this.deniedFinishPage = isFinishActivity;
        return this;
    }

    @Override
    public void request() {
        // All-granted case: the granted listener gets the full requested list, e.g. [CAMERA,
        // RECORD_AUDIO], and no dialog or request happens.
        if (permissionChecker.hasPermission(requestSource.getContext(), permissions)) {
            if (grantedListener != null) {
                grantedListener.permissionSuccess(Arrays.asList(permissions));
            }
            return;
        }
        // Checks every requested permission, including already granted ones, against the source's
        // rationale flag.
        List<String> deniedRationalePermissions = getRationalePermissions(requestSource, permissions);
        if (TextUtils.isEmpty(rationaleDescription) || deniedRationalePermissions.isEmpty()) {//没有说明和相关权限,直接申请权限
            startRequestPermissions();
            return;
        }
        CustomDialog customDialog = new CustomDialog(requestSource.getContext());
        customDialog.setTitle("权限说明");
        customDialog.setMessage(rationaleDescription);
        customDialog.setModel(1);
        customDialog.setContextGravityLeft();
        customDialog.setCancelable(false);
        customDialog.setRightBtnListener("知道啦", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dlg) {
                startRequestPermissions();
            }
        });
        customDialog.show();
    }


    private void startRequestPermissions() {
        // Recomputes the denied list at this moment rather than earlier, so time spent on the
        // rationale dialog is accounted for; with CAMERA held and RECORD_AUDIO missing, only
        // [RECORD_AUDIO] is requested.
        List<String> permissionList = getDeniedPermissions(requestSource, permissions);
        PermissionContext permissionContext = new PermissionContext(permissionList, requestSource, grantedListener, deniedListener, permissionChecker, deniedFinishPage);
        // The object returned for this context carries out the actual request.
        RequestManagerRetriever.instance()
                .get(permissionContext)
                .request();
    }


    /**
     * 返回权限中没有通过的权限
     */
    private List<String> getDeniedPermissions(RequestSource source, String... permissions) {
        // Keeps the input order; an empty input yields an empty list.
        List<String> deniedPermissions = new ArrayList<>(2);
        for (String permission : permissions) {
            if (!permissionChecker.hasPermission(source.getContext(), permission)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * Returns the subset the source flags for a rationale, in input order.
     */
    private List<String> getRationalePermissions(RequestSource source, String... deniedPermissions) {
        List<String> deniedRationalePermissions = new ArrayList<>(2);
        for (String permission : deniedPermissions) {
            if (source.isShowRationalePermission(permission)) {//显示权限说明,发现被拒绝过
                deniedRationalePermissions.add(permission);
            }
        }
        return deniedRationalePermissions;
    }
}
