package com.renlarel.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * <p/>
 * Special care needs to be taken for characters that use more than one char in a
 * java String. e.g. emoji 😃🇨🇳 These characters will take up 2 characters in Java.
 * <p/>
 * This Filter limits the number of elements not characters.
 */
public class MaxLengthFilter implements InputFilter {

    /**
     * Max length to allow
     */
    private final int mMax;
    private Context context;
    private String maxString;

    public MaxLengthFilter(int max, Context context, String maxString) {
        mMax = max;
        this.context = context;
        this.maxString = maxString;
    }

    public MaxLengthFilter(int max, Context context) {
        mMax = max;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // This is the room left once the replaced range dend-dstart is freed. For example, with
        // max 10, a dest length of 8 and 2 chars replaced, 4 chars may be added.
        int keep = mMax - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            if (TextUtils.isEmpty(maxString)) {
                Toast.makeText(context, "字数不能超过" + mMax, Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(context, maxString, Toast.LENGTH_SHORT).show();
            }
            // The whole insertion is rejected, after the toast.
            return "";
        } else if (keep >= end - start) {
            // Returning null tells Android to accept the source unchanged.
            return null;
        } else {
            keep += start;
            // A surrogate pair is never split. If the cut would keep only the high half, that half
            // is dropped too.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                // If nothing would be left, insert nothing and show no toast.
                if (keep == start) {
                    return "";
                }
            }
            if (TextUtils.isEmpty(maxString)) {
                Toast.makeText(context, "字数不能超过" + mMax, Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(context, maxString, Toast.LENGTH_SHORT).show();
            }
            return source.subSequence(start, keep);
        }
    }

    /**
     * @return the maximum length enforced by this input filter
     */
    public int getMax() {
        return mMax;
    }
}
