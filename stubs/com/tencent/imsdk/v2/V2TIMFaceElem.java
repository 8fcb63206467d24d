// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMFaceElem): face (sticker) element, made for TUIKit's custom face messages.
package com.tencent.imsdk.v2;

public class V2TIMFaceElem extends V2TIMElem {
    private final int index;
    private final byte[] data;

    V2TIMFaceElem(int index, byte[] data) {
        this.index = index;
        this.data = data;
    }
}
