package easeui.utils;

import android.content.Context;
import android.text.Spannable;

/**
 * Turns chat text into a Spannable for the text rows; text spans the caller set are kept.
 */
public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return Spannable.Factory.getInstance().newSpannable(text);
    }
}
