// Stand-in for com.shuyu.gsyvideoplayer.utils.GSYVideoType: how videos are scaled and rendered (kept; no frames are drawn here).
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static final int SCREEN_TYPE_DEFAULT = 0;
    private static final int TEXTURE = 0;

    private static int showType = SCREEN_TYPE_DEFAULT;

    public static void setShowType(int type) {
        showType = type;
    }

    /** The render view kind; always a TextureView (0) here. */
    public static int getRenderType() {
        return TEXTURE;
    }
}
