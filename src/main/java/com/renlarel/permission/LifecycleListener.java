/*
 * Callbacks a Lifecycle delivers when its host starts, stops or is destroyed.
 */
package com.renlarel.permission;

public interface LifecycleListener {

    void onStart();

    void onStop();

    void onDestroy();

}
