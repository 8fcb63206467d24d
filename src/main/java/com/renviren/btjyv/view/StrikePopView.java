/*
 * Bottom popup that shows a GIF as tall as the screen and closes itself two seconds after it is
 * created. The image view's height is set from ScreenUtil, a frame resource is picked from
 * frameIds and loaded by Glide as a GIF with memory and disk caching turned off, and a Handler
 * posts the dismissal.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class StrikePopView extends BottomPopupView {


    public final int[] frameIds;
    public final Context context;

    public StrikePopView(@NonNull Context context) {
        super(context);
        frameIds = new int[]{R.drawable.ic_strike_gif_bg};
        this.context = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ImageView imageView = findViewById(R.id.iv_strike);
        // The cast requires the ImageView's parent to be a FrameLayout; any other parent throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = ScreenUtil.getScreenHeight(context);
        imageView.setLayoutParams(layoutParams);
        // frameIds has one entry, so length - 1 is 0 and the index is always 0.
        int index = (int) (Math.random() * (frameIds.length - 1) + 0);
        Glide
                .with(context)
                .asGif()
                .load(frameIds[index])
                .placeholder(imageView.getDrawable())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
        //2秒后销毁
        new Handler().postDelayed(() -> {
            dismiss();
        }, 2000);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_strike;
    }
}
