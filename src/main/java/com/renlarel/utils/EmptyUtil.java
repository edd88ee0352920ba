package com.renlarel.utils;

import android.util.SparseArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Null and emptiness checks for any value.
 */
public class EmptyUtil {

    /** True for null, and for an empty text, collection, map, sparse array or array. */
    public static boolean isEmpty(Object obj) {
        if (obj == null) return true;
        if (obj instanceof CharSequence) return ((CharSequence) obj).length() == 0;
        if (obj instanceof Collection) return ((Collection) obj).isEmpty();
        if (obj instanceof Map) return ((Map) obj).isEmpty();
        if (obj instanceof SparseArray) return ((SparseArray) obj).size() == 0;
        if (obj.getClass().isArray()) return Array.getLength(obj) == 0;
        return false;
    }
}
