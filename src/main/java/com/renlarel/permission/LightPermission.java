/*
 * Static entry point for permission work. It wraps an activity or fragment in a request source and
 * returns a runtime option builder for it. It also offers one-call helpers that fill in rationale,
 * listeners and finish flag before starting the request. Checks that need no UI go through a
 * shared StandardChecker.
 */
package com.renlarel.permission;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class LightPermission {


    /**
     * Shared across all calls; hasPermissions uses it for each name.
     */
    private static PermissionChecker PERMISSION_CHECKER = new StandardChecker();

    private LightPermission() {
    }

    /**
     * Only FragmentActivity contexts are accepted; any other context, including null, ends in
     * UnsupportedOperationException.
     */
    public static RuntimeOption with(Context context) {
        if (context instanceof FragmentActivity) {
            return with((FragmentActivity) context);
        }
        throw new UnsupportedOperationException("不支持的context类型:" + context);
    }

    public static RuntimeOption with(FragmentActivity fragmentActivity) {
        return createRuntimeOption(new SupportFragmentActivitySource(fragmentActivity));
    }

    /**
     * Fragments get their own source type; after that, activities and fragments share the same
     * builder type.
     */
    public static RuntimeOption with(Fragment fragment) {
        return createRuntimeOption(new SupportFragmentSource(fragment));
    }

    /**
     * Stops at the first permission that is missing; an empty argument list returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!PERMISSION_CHECKER.hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }


    private static RuntimeOption createRuntimeOption(RequestSource requestSource) {
        return new CheckerOption(requestSource);
    }


    /**
     * Same as the full overload with deniedFinishPage set to false.
     */
    public static void requestPermission(final Context context, final String note, final GrantedListener<List<String>> grantedListener,
                                         final DeniedListener<List<String>> deniedListener,
                                         final String... permissions) {
        requestPermission(context, note, grantedListener, deniedListener, false, permissions);
    }

    /**
     * Builds and starts the request in one chain; rationale text, granted listener and finish flag
     * are passed through as given.
     */
    public static void requestPermission(final Context context, final String note, final GrantedListener<List<String>> grantedListener,
                                         final DeniedListener<List<String>> deniedListener,
                                         final boolean deniedFinishPage,
                                         final String... permissions) {
        with(context).permission(permissions)
                .rationale(note)
                .onDenied(new DeniedListener<List<String>>() {
                    @Override
                    public boolean permissionFailure(List<String> alwaysDeniedPermission, List<String> texts, boolean alwaysDenied) {
                        if (deniedListener != null) {
                            return deniedListener.permissionFailure(alwaysDeniedPermission, texts, alwaysDenied);
                        }
                        return false;
                    }
                }).onGranted(grantedListener)
                .deniedFinishPage(deniedFinishPage)
                .request();
    }

    /**
     * Fragment variant; delegates with deniedFinishPage false.
     */
    public static void requestPermission(final Fragment fragment, final String note, final GrantedListener<List<String>> grantedListener,
                                         final DeniedListener<List<String>> deniedListener,
                                         final String... permissions) {
        requestPermission(fragment, note, grantedListener, deniedListener, false, permissions);
    }

    /**
     * Mirrors the context overload but builds the source from the fragment, so no context type
     * check is involved.
     */
    public static void requestPermission(final Fragment fragment, final String note, final GrantedListener<List<String>> grantedListener,
                                         final DeniedListener<List<String>> deniedListener,
                                         final boolean deniedFinishPage,
                                         final String... permissions) {
        with(fragment).permission(permissions)
                .rationale(note)
                .onDenied(new DeniedListener<List<String>>() {
                    @Override
                    public boolean permissionFailure(List<String> alwaysDeniedPermission, List<String> texts, boolean alwaysDenied) {
                        if (deniedListener != null) {
                            return deniedListener.permissionFailure(alwaysDeniedPermission, texts, alwaysDenied);
                        }
                        return false;
                    }
                }).onGranted(grantedListener)
                .deniedFinishPage(deniedFinishPage)
                .request();
    }


}
