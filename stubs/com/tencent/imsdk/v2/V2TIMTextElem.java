// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2.V2TIMTextElem): text element.
package com.tencent.imsdk.v2;

public class V2TIMTextElem extends V2TIMElem {
    private String text;

    public String getText() {
        return text;
    }

    void setText(String text) {
        this.text = text;
    }
}
