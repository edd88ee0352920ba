package easeui.widget.emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji panel of the chat input: holds the emoji groups added to it.
 */
public class EaseEmojiconMenu {
    private final List<Object> groups = new ArrayList<>();

    public void addEmojiconGroup(Object group) {
        if (group != null) {
            groups.add(group);
        }
    }
}
