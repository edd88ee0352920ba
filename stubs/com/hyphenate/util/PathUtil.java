// Stand-in for the Hyphenate SDK util (not served): folder for chat images, under the app's temp dir.
package com.hyphenate.util;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    public File getImagePath() {
        File f = new File(System.getProperty("java.io.tmpdir"), "image");
        f.mkdirs();
        return f;
    }
}
