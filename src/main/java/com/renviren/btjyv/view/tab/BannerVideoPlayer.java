package com.renviren.btjyv.view.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.renviren.btjyv.view.BannerControlVideo;

/**
 * The dating detail's video: the banner player with its cover image, looping and without touch
 * gestures, as BannerControlVideo already plays it.
 */
public class BannerVideoPlayer extends BannerControlVideo {

    public BannerVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public BannerVideoPlayer(Context context) {
        super(context);
    }

    public BannerVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
