// Stand-in for Tencent IM v2 (not served): image element; its images point at the local file.
package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class V2TIMImageElem extends V2TIMElem {
    private final String path;
    private final List<V2TIMImage> imageList = new ArrayList<>();

    V2TIMImageElem(String path) {
        super(V2TIM_ELEM_TYPE_IMAGE);
        this.path = path;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        // All three images share this one file: URI and the decoded bounds, unlike Tencent IM,
        // where each image type has its own server URL and scaled size.
        String url = Uri.fromFile(new File(path)).toString();
        // 0 original, 1 thumbnail, 2 large, all served from the sent file
        for (int t = 0; t < 3; t++) imageList.add(new V2TIMImage(t, url, o.outWidth, o.outHeight));
    }

    public String getPath() {
        return path;
    }

    public List<V2TIMImage> getImageList() {
        return imageList;
    }

    public static class V2TIMImage implements Serializable {
        private final int type, width, height;
        private final String url;

        V2TIMImage(int type, String url, int width, int height) {
            this.type = type;
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
