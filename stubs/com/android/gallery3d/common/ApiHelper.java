// Stand-in for the AOSP Gallery3D ApiHelper (not served): reflective method lookup and call; null on failure.
package com.android.gallery3d.common;

import java.lang.reflect.Method;

public class ApiHelper {
    public static Method getMethod(String className, String methodName, Class<?>... parameterTypes) {
        try {
            return Class.forName(className).getDeclaredMethod(methodName, parameterTypes);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object invokeMethod(Method method, Object receiver, Object... args) {
        try {
            return method == null ? null : method.invoke(receiver, args);
        } catch (Exception e) {
            return null;
        }
    }
}
