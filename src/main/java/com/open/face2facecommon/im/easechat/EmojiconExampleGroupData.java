/*
 * Fixed sample emoji group for the chat input: sixteen codes, em_1001 to em_1016, mapped to names
 * 示例1 to 示例16 in insertion order.
 */
package com.open.face2facecommon.im.easechat;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 聊天输入框的示例表情组：表情编码（发送的表情数据）对应的名称。表情消息显示为“[名称]”
 */
public class EmojiconExampleGroupData {

    private static final int COUNT = 16;
    private static final Map<String, String> EMOJIS = new LinkedHashMap<>();

    static {
        for (int i = 1; i <= COUNT; i++) {
            EMOJIS.put("em_" + (1000 + i), "示例" + i);
        }
    }

    /** 表情编码到名称 */
    public static Map<String, String> getData() {
        return Collections.unmodifiableMap(EMOJIS);
    }

    /** 文字是否为本组的一个表情，如“[示例1]” */
    public static boolean isEmoji(String text) {
        // Strips the brackets and looks the name up among the map's values, e.g. "[示例3]" matches;
        // length over 2 rejects "[]".
        return text != null && text.length() > 2 && text.startsWith("[") && text.endsWith("]")
                && EMOJIS.containsValue(text.substring(1, text.length() - 1));
    }
}
