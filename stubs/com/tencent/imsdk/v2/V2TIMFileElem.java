// Stand-in for Tencent IM v2 (not served): file element; the file stays at its local path.
package com.tencent.imsdk.v2;

import java.io.File;

public class V2TIMFileElem extends V2TIMElem {
    private final String path, fileName;

    V2TIMFileElem(String path, String fileName) {
        super(V2TIM_ELEM_TYPE_FILE);
        this.path = path;
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileSize() {
        return (int) new File(path).length();
    }
}
