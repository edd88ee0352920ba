// Stand-in for Tencent IM v2 (not served): face (big emoji) element.
package com.tencent.imsdk.v2;

public class V2TIMFaceElem extends V2TIMElem {
    private final byte[] data;

    V2TIMFaceElem(byte[] data) {
        super(V2TIM_ELEM_TYPE_FACE);
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
