package app.util2;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renviren.btjyv.R;

/**
 * Loads a picture URL into an image view, with the default avatar while it loads and when it
 * can't be had.
 */
public class ImageLoaderHelper {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.default_round_logo)
                .error(R.mipmap.default_round_logo)
                .into(imageView);
    }
}
