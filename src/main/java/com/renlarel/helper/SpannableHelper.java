package com.renlarel.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.renlarel.common.view.VerticalImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text whose parts (found by their text) get a color, size, bold face or click action; the
 * part methods return this so they can be chained.
 */
public class SpannableHelper extends SpannableStringBuilder {

    private final String targetStr;

    public SpannableHelper(CharSequence text) {
        super(text == null ? "" : text);
        targetStr = text == null ? "" : text.toString();
    }

    /** The text this was made from. */
    public String getTargetStr() {
        return targetStr;
    }

    private SpannableHelper span(Object what, int start, String part) {
        if (part != null && start >= 0 && !part.isEmpty())
            setSpan(what, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    private int first(String part) {
        return part == null ? -1 : targetStr.indexOf(part);
    }

    private int last(String part) {
        return part == null ? -1 : targetStr.lastIndexOf(part);
    }

    /** The first occurrence of part in color. */
    public SpannableHelper partTextViewColor(String part, int color) {
        return span(new ForegroundColorSpan(color), first(part), part);
    }

    /** The first occurrence of part at or after fromIndex in color. */
    public SpannableHelper partFromindexTextViewColor(String part, int color, int fromIndex) {
        return span(new ForegroundColorSpan(color), part == null ? -1 : targetStr.indexOf(part, fromIndex), part);
    }

    /** The last occurrence of part in color. */
    public SpannableHelper partLastTextViewColor(String part, int color) {
        return span(new ForegroundColorSpan(color), last(part), part);
    }

    public SpannableHelper partTextViewBoldColor(String part, int color) {
        span(new StyleSpan(Typeface.BOLD), first(part), part);
        return partTextViewColor(part, color);
    }

    /** The first occurrence of part at size px. */
    public SpannableHelper partTextSize(String part, int size) {
        return span(new AbsoluteSizeSpan(size), first(part), part);
    }

    public SpannableHelper partLastTextSize(String part, int size) {
        return span(new AbsoluteSizeSpan(size), last(part), part);
    }

    public SpannableHelper partTextBold(String part) {
        return span(new StyleSpan(Typeface.BOLD), first(part), part);
    }

    /** Every occurrence of part shown as the picture drawableRes. */
    public SpannableHelper partImg(Context context, String part, int drawableRes) {
        for (int i = targetStr.indexOf(part); part != null && !part.isEmpty() && i >= 0; i = targetStr.indexOf(part, i + part.length()))
            span(new VerticalImageSpan(context, drawableRes), i, part);
        return this;
    }

    /** Every number in the text in color. */
    public SpannableHelper partNumColor(int color) {
        Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(targetStr);
        while (m.find()) setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** The first occurrence of part calls listener when tapped (the TextView needs LinkMovementMethod). */
    public SpannableHelper partTextViewClick(String part, final View.OnClickListener listener) {
        return span(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, first(part), part);
    }
}
