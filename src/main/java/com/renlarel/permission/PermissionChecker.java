/*
 * Answers whether a context holds the given permissions, taking names as varargs or as a list.
 */
package com.renlarel.permission;

import android.content.Context;

import java.util.List;

public interface PermissionChecker {

    boolean hasPermission(Context context, String... permissions);

    boolean hasPermission(Context context, List<String> permissions);

}
