package com.renlarel.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.renlarel.base.BaseApplication;
import com.renlarel.helper.SpannableHelper;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * String helpers: input checks, dates, md5, coloured text and small intents.
 */
public class StrUtils {

    private static final String DAY = "yyyy-MM-dd";

    private static long lastClickTime;

    /** The trimmed text of the view; throws with msg when it is empty. */
    public static String checkEditString(TextView view, String msg) throws InputNullException {
        String text = view.getText().toString().trim();
        if (TextUtils.isEmpty(text)) throw new InputNullException(msg);
        return text;
    }

    /** Throws with msg unless ok. */
    public static void checkString(boolean ok, String msg) throws InputNullException {
        if (!ok) throw new InputNullException(msg);
    }

    /** content with start..end in the color resource colorRes. */
    public static SpannableHelper setSpannaalTextColor(String content, int start, int end, int colorRes) {
        SpannableHelper helper = new SpannableHelper(content);
        helper.setSpan(new ForegroundColorSpan(BaseApplication.getInstance().getResources().getColor(colorRes)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return helper;
    }

    /** content with start..end in color. */
    public static SpannableStringBuilder getSpannableStr(String content, int start, int end, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        builder.setSpan(new ForegroundColorSpan(color), start, Math.min(end, content.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** True, and the click counts, when the last counted click was at least ms ago. */
    public static boolean isFastClick(long ms) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < ms) return false;
        lastClickTime = now;
        return true;
    }

    public static String string2md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text);
        }
    }

    /** Today as yyyy-MM-dd. */
    public static String getCurrentDate() {
        return new SimpleDateFormat(DAY, Locale.CHINA).format(new Date());
    }

    /** Now as yyyy-MM-dd HH:mm. */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /** The year delay years from now. */
    public static String getCurrentDelayYear(int delay) {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + delay);
    }

    /** 1, 0 or -1 as day a (yyyy-MM-dd) is after, on or before day b; 0 when either cannot be read. */
    public static int compareDate(String a, String b) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.CHINA);
            return Integer.signum(format.parse(a).compareTo(format.parse(b)));
        } catch (Exception e) {
            return 0;
        }
    }

    /** The days (yyyy-MM-dd) in ascending order. */
    public static List<String> sortDateListForStringDate(List<String> dates) {
        ArrayList<String> sorted = new ArrayList<>(dates);
        Collections.sort(sorted, (a, b) -> compareDate(a, b));
        return sorted;
    }

    public static boolean isMobileNum(String text) {
        return text != null && text.matches("^1\\d{10}$");
    }

    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && text.matches("\\d+");
    }

    /** An http(s) address with a host. */
    public static boolean isTopURL(String url) {
        return url != null && url.matches("^(?i)https?://[\\w-]+(\\.[\\w-]+)+([/?#:].*)?$");
    }

    /** The name shown for an activity type. */
    public static String getManagerActivityType(String type) {
        return ImShareUtils.getResNamebyMsgType(type);
    }

    /** The number with at most two decimals and no trailing zeros. */
    public static String decimal2returnString(double value) {
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Opens a QQ chat with the number; tells the user when QQ is missing. */
    public static void talk2QQ(Context context, String qq) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
        } catch (Exception e) {
            ToastUtils.show(context, "请先安装QQ");
        }
    }

    /** Keeps the text of editText to max characters and says so when more is typed. */
    public static void editTextWatcher(final Context context, final EditText editText, final int max) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > max) {
                    s.delete(max, s.length());
                    ToastUtils.show(context, "最多输入" + max + "个字");
                }
            }
        });
    }
}
