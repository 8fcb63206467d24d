// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMCustomElem): custom (byte payload) element.
package com.tencent.imsdk.v2;

public class V2TIMCustomElem extends V2TIMElem {
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
