/*
 * Tracks a fragment's start, stop and destroy state and fans each change out to registered
 * listeners. Listeners are held through weak keys, so registration alone does not keep them alive.
 */
package com.renlarel.permission;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class FragmentLifecycle implements Lifecycle {

    private Set<LifecycleListener> lifecycleListenerSet = Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());

    private boolean isDestroyed;
    private boolean isStarted;

    @Override
    public void addLifecycle(LifecycleListener listener) {
        // A new listener immediately receives the current state: destroyed wins over started, and
        // a never-started or stopped host yields onStop.
        lifecycleListenerSet.add(listener);
        if (isDestroyed) {
            listener.onDestroy();
        } else if (isStarted) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    @Override
    public void removeLifecycle(LifecycleListener listener) {
        lifecycleListenerSet.remove(listener);
    }


    public void callStart() {
        isStarted = true;
        for (LifecycleListener listener : lifecycleListenerSet) {
            listener.onStart();
        }
    }

    public void callStop() {
        isStarted = false;
        for (LifecycleListener listener : lifecycleListenerSet) {
            listener.onStop();
        }
    }


    /**
     * isDestroyed is never reset, so a later callStart still leaves new listeners receiving
     * onDestroy.
     */
    public void callDestory() {
        isDestroyed = true;
        for (LifecycleListener listener : lifecycleListenerSet) {
            listener.onDestroy();
        }
    }


}
