/*
 * Builds the reply text as one spannable. Each name is a tappable span in the main colour that
 * opens that user's page through the router.
 */
package com.renlarel.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.renlarel.R;

/**
 * Text of a reply in a thread: "name 回复 toName：content", where each name opens that user's page.
 */
public class ReplyCommonUtils {

    public static void initEva(Context context, String name, String userId, String toName, String toUserId,
                               String content, String createDate, TextView textView) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        appendName(context, text, name, userId);
        // The reply part is added only when toName is not empty. Example: "Ann", "Bo", "hi" gives
        // "Ann 回复 Bo：hi", with spans over 0..3 and 7..9.
        if (!EmptyUtil.isEmpty(toName)) {
            text.append(" 回复 ");
            appendName(context, text, toName, toUserId);
        }
        text.append("：").append(content == null ? "" : content);
        textView.setText(text);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void appendName(final Context context, SpannableStringBuilder text, String name, final String userId) {
        // The span covers only the characters appended here, from the old length to the new one. A
        // null name appends nothing and gives an empty span.
        int start = text.length();
        text.append(name == null ? "" : name);
        final int color = context.getResources().getColor(R.color.main_color);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("params1", userId);
                bundle.putBoolean("params2", true);
                Router.build("studentpersonalpageactivity").with(bundle).go(context);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // There is no underline, so names look like coloured text rather than links.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
