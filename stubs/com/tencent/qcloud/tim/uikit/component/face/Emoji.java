// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.component.face.Emoji): one emoji: its text code (e.g. "[smile]") and picture.
package com.tencent.qcloud.tim.uikit.component.face;

import android.graphics.Bitmap;

public class Emoji {
    private final String filter;
    private final Bitmap icon;

    Emoji(String filter, Bitmap icon) {
        this.filter = filter;
        this.icon = icon;
    }

    /** The text code that stands for the emoji in a message. */
    public String getFilter() {
        return filter;
    }

    Bitmap getIcon() {
        return icon;
    }
}
