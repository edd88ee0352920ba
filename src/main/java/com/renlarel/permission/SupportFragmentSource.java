/*
 * Adapts a support Fragment to RequestSource. Context is the fragment's host activity, while
 * rationale queries and activity launches go through the fragment itself, so launch results are
 * delivered to the fragment.
 */
package com.renlarel.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.Fragment;

public class SupportFragmentSource extends RequestSource{

    private Fragment mFragment;

    public SupportFragmentSource(Fragment fragment){
        mFragment = fragment;
    }

    @Override
    public Context getContext() {
        // Null while the fragment is not attached to an activity.
        return mFragment.getActivity();
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        // Before API 23 there are no runtime permissions, so no rationale is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        return mFragment.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mFragment.startActivityForResult(intent, requestCode);
    }


    @Override
    public void recycle() {
        mFragment = null;
    }

    @Override
    public <T> T getSource(Class<T> sourceClass) {
        if(sourceClass.isAssignableFrom(mFragment.getClass())){
            return (T) this.mFragment;
        } else {
            return null;
        }
    }
}
