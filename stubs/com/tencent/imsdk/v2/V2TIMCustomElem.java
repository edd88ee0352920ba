// Stand-in for Tencent IM v2 (not served): custom (bytes) element.
package com.tencent.imsdk.v2;

public class V2TIMCustomElem extends V2TIMElem {
    private byte[] data;

    public V2TIMCustomElem() {
        super(V2TIM_ELEM_TYPE_CUSTOM);
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
