/*
 * Finds or creates a headless PermissionSupportFragment on a FragmentActivity's support
 * FragmentManager and returns the PermissionRequestManager stored on it, creating one the first
 * time. get() resolves the activity from the request source; load() and
 * supportFragmentManagerGet() then fetch the fragment and bind the caller's PermissionContext to
 * its manager. A map keyed by FragmentManager holds a just-added fragment until a message posted
 * to the main looper clears the entry. Lookups in that window reuse the fragment instead of adding
 * another.
 */
package com.renlarel.permission;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

public class RequestManagerRetriever implements Handler.Callback {

    private static final String FRAG_TAG = "permission_fragment";

    private static final int REMOVE_SUPPORT_FRAGMENT = 1;

    private Map<FragmentManager, PermissionSupportFragment> tempCache = new HashMap<FragmentManager, PermissionSupportFragment>();

    private Handler handler = new Handler(Looper.getMainLooper(), this);

    /**
     * Returns one lazily created instance; the JVM initializes the holder class only when this is
     * first called.
     */
    public static RequestManagerRetriever instance(){
        return RetrieverHolder.requestManagerRetriever;
    }

    private static class RetrieverHolder{
        private static RequestManagerRetriever requestManagerRetriever = new RequestManagerRetriever();
    }

    /**
     * Returns null when the source's context is not a FragmentActivity, for example a fragment
     * source whose fragment is detached and so yields a null activity.
     */
    public PermissionRequestManager get(PermissionContext permissionContext){
        RequestSource source = permissionContext.getRequestSource();
        Context context = source.getContext();
        if(context instanceof FragmentActivity){
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            return load(fragmentActivity, permissionContext);
        } else {
            return null;
        }
    }

    private PermissionRequestManager load(FragmentActivity fragmentActivity, PermissionContext permissionContext) {
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        return supportFragmentManagerGet(fm, permissionContext);
    }

    private PermissionRequestManager supportFragmentManagerGet(FragmentManager fm, PermissionContext permissionContext) {
        PermissionSupportFragment permissionSupportFragment = getPermissionSupportFragment(fm);
        PermissionRequestManager permissionRequestManager = permissionSupportFragment.getRequestManager();
        if(permissionRequestManager == null){
            permissionRequestManager = new PermissionRequestManager(
                    permissionSupportFragment, permissionSupportFragment.getFragmentLifecycle());
            permissionSupportFragment.setRequestManager(permissionRequestManager);
        }
        // This is set on every call, so a reused manager always carries the context of the most
        // recent request.
        permissionRequestManager.setPermissionContext(permissionContext);
        return permissionRequestManager;
    }

    private PermissionSupportFragment getPermissionSupportFragment(FragmentManager fm) {
        PermissionSupportFragment current = (PermissionSupportFragment) fm.findFragmentByTag(FRAG_TAG);
        if (current == null) {
            current = tempCache.get(fm);
            if (current == null) {
                current = new PermissionSupportFragment();
                tempCache.put(fm, current);
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(current, FRAG_TAG);
                transaction.commitAllowingStateLoss();
                // Runs the add now, so the fragment is attached before its request manager is
                // built and used.
                fm.executePendingTransactions();
                // The cache entry lives until this message is handled on a later main-loop pass,
                // by which time findFragmentByTag finds the fragment.
                handler.obtainMessage(REMOVE_SUPPORT_FRAGMENT, fm)
                        .sendToTarget();
            }
        }
        return current;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if(msg.what == REMOVE_SUPPORT_FRAGMENT){
            FragmentManager fm = (FragmentManager) msg.obj;
            tempCache.remove(fm);
            return false;
        }
        return false;
    }
}
