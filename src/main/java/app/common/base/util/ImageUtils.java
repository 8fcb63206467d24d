package app.common.base.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renviren.btjyv.R;

/**
 * Loads pictures into image views through Glide.
 */
public class ImageUtils {

    /**
     * Loads the picture at the URL decoded at the given size in pixels and cropped to fill the view;
     * the default picture shows while it loads and when it can't be had.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int width, int height) {
        Glide.with(context)
                .load(url)
                .override(width, height)
                .centerCrop()
                .placeholder(R.mipmap.default_round_logo)
                .error(R.mipmap.default_round_logo)
                .into(imageView);
    }
}
