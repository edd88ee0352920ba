/*
 * Fragment that serves as the CallPermission host. Fragment's own requestPermissions and
 * startActivityForResult satisfy the interface, so their results come back to the overrides here
 * and go to the registered CallResult. Its lifecycle events are relayed to a FragmentLifecycle,
 * and it holds the PermissionRequestManager tied to it.
 */
package com.renlarel.permission;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class PermissionSupportFragment extends Fragment implements CallPermission {

    private CallResult callResult;
    /**
     * Created with the fragment so the manager can register in its constructor.
     */
    private FragmentLifecycle fragmentLifecycle = new FragmentLifecycle();
    private PermissionRequestManager requestManager;

    public PermissionRequestManager getRequestManager() {
        return requestManager;
    }

    public void setRequestManager(PermissionRequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public FragmentLifecycle getFragmentLifecycle() {
        return fragmentLifecycle;
    }

    @Override
    public void onStart() {
        super.onStart();
        fragmentLifecycle.callStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        fragmentLifecycle.callStop();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        fragmentLifecycle.callDestory();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results arriving while no CallResult is set, such as after recycle, are dropped.
        if (callResult != null) {
            callResult.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callResult != null) {
            callResult.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void setCallResult(CallResult callResult) {
        this.callResult = callResult;
    }

    @Override
    public void removeCallResult() {
        this.callResult = null;
    }
}
