/*
 * Starts a permission check from one request source. The permission calls hand the names to a
 * request the shared factory creates for that source, and setting returns a settings helper for
 * the same source.
 */
package com.renlarel.permission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The options of one LightPermission.with() call: a permission request or the settings page. */
public class CheckerOption implements RuntimeOption {
    /**
     * One factory shared by all instances; create is called again on every permission call.
     */
    private static final PermissionFactory FACTORY = new CreatePersmissionFactory();
    private final RequestSource mSource;

    public CheckerOption(RequestSource source) {
        mSource = source;
    }

    @Override
    public RequestPermission permission(String... permissions) {
        return FACTORY.create(mSource).permission(permissions);
    }

    @Override
    public RequestPermission permission(String[]... groups) {
        List<String> all = new ArrayList<>();
        // Groups are flattened in order and duplicates are kept, e.g. CAMERA then LOCATION gives
        // three names.
        for (String[] group : groups) all.addAll(Arrays.asList(group));
        // A String[] argument resolves to the String varargs overload, not back to this one.
        return permission(all.toArray(new String[0]));
    }

    @Override
    public RequestSetting setting() {
        return new PermissionSetting(mSource);
    }
}
