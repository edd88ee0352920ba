package easeui.utils;

import java.io.File;

/**
 * Paths of the chat images kept on the device.
 */
public class EaseImageUtils {

    /** The thumbnail of an image lies beside it, its name prefixed with "th": a/b.jpg gives a/thb.jpg. */
    public static String getThumbnailImagePath(String imagePath) {
        File file = new File(imagePath);
        return new File(file.getParentFile(), "th" + file.getName()).getPath();
    }
}
