/*
 * Defines two operations: applying a badge count to a component, which may throw
 * ShortcutBadgeException, and listing supported launchers as strings.
 */
package com.renlarel.common.view.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface Badger {
     void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

     List<String> getSupportLaunchers();
}
