/*
 * Non-instantiable holder of permission name groups and of transformText. transformText maps
 * Android permission names to the Chinese labels shown to users, in first-seen order and without
 * repeats.
 */
package com.renlarel.permission;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Permission groups the app asks for, and their names as shown to the user. */
public final class Permission {
    private Permission() {
    }

    public static final class Group {
        public static final String[] CAMERA = {Manifest.permission.CAMERA};
        public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    /** The distinct names of the groups the permissions belong to, e.g. "相机", "位置信息". */
    public static List<String> transformText(Context context, List<String> permissions) {
        List<String> texts = new ArrayList<>();
        // A null list gives an empty list, not null.
        if (permissions == null) return texts;
        for (String p : permissions) {
            String text;
            switch (p) {
                case Manifest.permission.CAMERA: text = "相机"; break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION: text = "位置信息"; break;
                case Manifest.permission.RECORD_AUDIO: text = "麦克风"; break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE: text = "存储空间"; break;
                case Manifest.permission.READ_PHONE_STATE:
                case Manifest.permission.CALL_PHONE: text = "电话"; break;
                case Manifest.permission.READ_CONTACTS: text = "通讯录"; break;
                // Unknown names fall back to the text after the last dot, e.g.
                // android.permission.BODY_SENSORS gives BODY_SENSORS; a name with no dot is kept
                // whole because lastIndexOf returns -1.
                default: text = p.substring(p.lastIndexOf('.') + 1);
            }
            // Several names share a label, so this check keeps one copy, e.g. fine location,
            // coarse location and CAMERA give two labels.
            if (!texts.contains(text)) texts.add(text);
        }
        return texts;
    }
}
