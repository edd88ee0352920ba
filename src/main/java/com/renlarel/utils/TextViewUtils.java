package com.renlarel.utils;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.renlarel.R;
import com.renlarel.base.BaseApplication;
import com.renlarel.helper.SpannableHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;

/**
 * Helpers for TextViews: putting one compound drawable on a chosen side, and building spannable
 * text with colour, click, size or bold ranges. Drawables and colours are loaded through the
 * application instance's resources from resource ids. The spannable helpers apply spans over
 * half-open ranges [start, end) of the given string. They leave other state untouched, except
 * setSpan, which writes text, movement method and highlight colour onto the view.
 */
public class TextViewUtils {

    public static void setDrawablesLeft(TextView textview, int drawable) {
        setDrawablesLeft(textview, drawable, 0);
    }

    /**
     * A drawable id of 0 clears all four compound drawables, not only the left one. The drawable
     * gets bounds equal to its minimum size, because setCompoundDrawables draws nothing without
     * bounds. A padding of 0 becomes 10 px; for example, padding 0 gives 10 and padding 6 gives 6.
     */
    public static void setDrawablesLeft(TextView textview, int drawable, int padding) {
        if (0 != drawable) {
            Drawable drawableLeft = BaseApplication.getInstance().getResources().getDrawable(drawable);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            textview.setCompoundDrawables(drawableLeft, null, null, null);
            textview.setCompoundDrawablePadding(padding == 0 ? 10 : padding);
        } else {
            textview.setCompoundDrawables(null, null, null, null);
        }
    }

    public static void setDrawablesRight(TextView textview, int drawable) {
        setDrawablesRight(textview, drawable, 0);
    }

    /**
     * Same as the left variant, but for the right side; id 0 likewise clears all sides, and
     * padding 0 becomes 10.
     */
    public static void setDrawablesRight(TextView textview, int drawable, int padding) {
        if (0 != drawable) {
            Drawable drawableLeft = BaseApplication.getInstance().getResources().getDrawable(drawable);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            textview.setCompoundDrawables(null, null, drawableLeft, null);
            textview.setCompoundDrawablePadding(padding == 0 ? 10 : padding);
        } else {
            textview.setCompoundDrawables(null, null, null, null);
        }
    }

    public static void setDrawablesTop(TextView textview, int drawable) {
        setDrawablesTop(textview, drawable, 0);
    }

    /**
     * Top-side variant; id 0 clears all sides, and padding 0 becomes 10.
     */
    public static void setDrawablesTop(TextView textview, int drawable, int padding) {
        if (0 != drawable) {
            Drawable drawableLeft = BaseApplication.getInstance().getResources().getDrawable(drawable);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            textview.setCompoundDrawables(null, drawableLeft, null, null);
            textview.setCompoundDrawablePadding(padding == 0 ? 10 : padding);
        } else {
            textview.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 对匹配正则的文字设置前景色
     * <p>
     * regex 是正则表达式
     *
     * @param str
     * @param regex
     */
    public static SpannableStringBuilder matcherSignText(String str, String regex) {
        // Empty or null text gives an empty builder, and an empty regex gives the text with no
        // colouring, so no pattern is compiled in either case.
        if (TextUtils.isEmpty(str)) {
            return new SpannableStringBuilder("");
        } else if (TextUtils.isEmpty(regex)) {
            return new SpannableStringBuilder(str);
        }
        //创建一个 SpannableStringBuilder对象
        SpannableStringBuilder sp = new SpannableStringBuilder(str);
        //编译正则表达式
        java.util.regex.Pattern pattern = Pattern.compile(regex);
        //得到正则表达式匹配器
        Matcher matcher = pattern.matcher(str);
        //通过匹配器查找符合条件的字段
        while (matcher.find()) {
            final int mBlackStart = matcher.start();
            final int mBlackEnd = matcher.end();
            //设置前景色
            sp.setSpan(new ForegroundColorSpan(BaseApplication.getInstance().getResources().getColor(R.color.vote_text_color)),
                    mBlackStart,
                    mBlackEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     * The whole content becomes one underlined, clickable span in clickTextColor. A tap calls
     * sureClick with an empty string.
     */
    public static void setSpan(final TextView textView, String content, final int clickTextColor, Action1 sureClick) {
        SpannableString spannableString = new SpannableString(content);
        //设置下划线文字
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        ds.setColor(clickTextColor);
                                        ds.setUnderlineText(true);
                                        //去掉阴影
                                        ds.clearShadowLayer();
                                    }

                                    @Override
                                    public void onClick(View view) {
                                        sureClick.call("");
                                    }


                                }, 0,
                content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        //设置文字
        textView.setText(spannableString);
        //开始响应点击事件
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        //设置点击后的颜色为透明，否则会一直出现高亮
        textView.setHighlightColor(BaseApplication.getInstance().getResources().getColor(android.R.color.transparent));
    }

    /**
     * colorLeft and colorRight are colour resource ids, not ARGB values. With EXCLUSIVE_INCLUSIVE,
     * text later inserted at a range's end takes that range's colour. The two ranges may overlap;
     * where they do, the span added last is drawn over the first.
     */
    public static SpannableStringBuilder get2ColorSpannable(String srcString, int start1, int end1, int colorLeft, int start2, int end2, int colorRight) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(srcString);
        ForegroundColorSpan span1 = new ForegroundColorSpan(BaseApplication.getInstance().getResources().getColor(colorLeft));
        spannableStringBuilder.setSpan(span1, start1, end1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan span2 = new ForegroundColorSpan(BaseApplication.getInstance().getResources().getColor(colorRight));
        spannableStringBuilder.setSpan(span2, start2, end2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Single-range form of the helper above; colorId is a resource id, and the range follows the
     * same end-inclusive rule for inserted text.
     */
    public static SpannableStringBuilder getColorSpannable(String srcString, int start, int end, int colorId) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(srcString);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(BaseApplication.getInstance().getResources().getColor(colorId));
        spannableStringBuilder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    public static SpannableHelper getLabelSpan(String content, int start, int end, int color) {
        // Defaults: the first two characters (0 to 2) are made bold, and the size is 43.
        return getLabelSpan(content, start, end, color, 0, 2);
    }

    public static SpannableHelper getLabelSpan(String content, int start, int end, int color, int start2, int end2) {
        return getLabelSpan(content, start, end, color, start2, end2, 43);
    }

    /**
     * Starts from the helper returned by StrUtils.setSpannaalTextColor for [start, end) with
     * color. It then sets an absolute text size, in pixels, on that same range, and bold on
     * [start2, end2). The two ranges are independent; for example, getLabelSpan("12 days", 0, 2,
     * c) sizes and bolds [0,2).
     */
    public static SpannableHelper getLabelSpan(String content, int start, int end, int color, int start2, int end2, int size) {
        SpannableHelper spannableHelper = StrUtils.setSpannaalTextColor(content, start, end, color);
        spannableHelper.setSpan(new AbsoluteSizeSpan(size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableHelper.setSpan(new StyleSpan(Typeface.BOLD), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableHelper;
    }

}
