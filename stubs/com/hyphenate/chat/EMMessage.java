// Stand-in for the Hyphenate SDK (not served): its message vocabulary (type, status, direction, chat type) and ext attributes.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum Type {TXT, IMAGE, VIDEO, VOICE, FILE, LOCATION}

    public enum Status {CREATE, INPROGRESS, SUCCESS, FAIL}

    public enum Direct {SEND, RECEIVE}

    public enum ChatType {Chat, GroupChat}

    /**
     * Nothing here fills this map, so lookups default or throw, unlike SDK messages carrying the
     * attributes set on them.
     */
    final Map<String, Object> attributes = new HashMap<>();
    Direct direct = Direct.RECEIVE;
    boolean unread = true;

    public Direct direct() {
        return direct;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public int getIntAttribute(String key, int defaultValue) {
        Object v = attributes.get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object v = attributes.get(key);
        if (!(v instanceof String)) throw new HyphenateException("attribute " + key + " not found");
        return (String) v;
    }
}
