/*
 * Adapts a FragmentActivity to RequestSource, passing context, rationale queries and activity
 * launches straight to the activity. recycle() drops the reference, after which the other methods
 * have no activity to use.
 */
package com.renlarel.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

public class SupportFragmentActivitySource extends RequestSource {

    private FragmentActivity mFragmentActivity;

    public SupportFragmentActivitySource(FragmentActivity fragmentActivity){
        mFragmentActivity = fragmentActivity;
    }

    @Override
    public Context getContext() {
        return mFragmentActivity;
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        // On API 23 and above this asks the activity whether a rationale should be shown.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && mFragmentActivity.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mFragmentActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void recycle() {
        this.mFragmentActivity = null;
    }

    /**
     * Returns the activity cast to sourceClass when its runtime class is sourceClass or a subclass
     * of it, and null otherwise. For example, asking for FragmentActivity.class from any
     * FragmentActivity subclass returns the activity.
     */
    @Override
    public <T> T getSource(Class<T> sourceClass) {
        if(sourceClass.isAssignableFrom(mFragmentActivity.getClass())){
            return (T) this.mFragmentActivity;
        } else {
            return null;
        }
    }
}
