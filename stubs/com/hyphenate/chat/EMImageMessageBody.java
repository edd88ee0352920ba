// Stand-in for the Hyphenate SDK (not served): image body pointing at a local file.
package com.hyphenate.chat;

import android.net.Uri;

import java.io.File;

public class EMImageMessageBody {
    private final File file;

    public EMImageMessageBody(File file) {
        this.file = file;
    }

    public String getLocalUrl() {
        return file.getPath();
    }

    public String thumbnailLocalPath() {
        return file.getPath();
    }

    public String getRemoteUrl() {
        return Uri.fromFile(file).toString();
    }
}
