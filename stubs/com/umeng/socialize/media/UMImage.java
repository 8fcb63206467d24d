// Stand-in for com.umeng.socialize.media.UMImage (Umeng social): an image given by resource id.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    @Override
    public String toString() {
        return "UMImage(res " + resId + ")";
    }
}
