/*
 * Registration point for listeners that follow a host's start, stop and destroy events.
 */
package com.renlarel.permission;

public interface Lifecycle {

    void addLifecycle(LifecycleListener lifecycleListener);

    void removeLifecycle(LifecycleListener lifecycleListener);

}
