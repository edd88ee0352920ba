package easeui.widget.emojicon;

import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

/**
 * The emoji panel of the chat input: shows each emoji of the groups added to it (maps from the
 * emoji's code to its name) as "[name]"; a tap reports the emoji's code.
 */
public class EaseEmojiconMenu {
    private final ViewGroup panel;
    private final EaseEmojiconMenuListener listener;

    public EaseEmojiconMenu(ViewGroup panel, EaseEmojiconMenuListener listener) {
        this.panel = panel;
        this.listener = listener;
    }

    public void addEmojiconGroup(Object group) {
        if (!(group instanceof Map)) {
            return;
        }
        for (Map.Entry<?, ?> e : ((Map<?, ?>) group).entrySet()) {
            final String code = String.valueOf(e.getKey());
            TextView item = new TextView(panel.getContext());
            item.setText("[" + e.getValue() + "]");
            item.setPadding(12, 12, 12, 12);
            item.setOnClickListener(v -> listener.onExpressionClicked(code));
            panel.addView(item);
        }
    }

    public interface EaseEmojiconMenuListener {
        void onExpressionClicked(String code);
    }
}
