/*
 * Shows one home-banner page as a full-size, centre-cropped image. createView builds the single
 * ImageView kept in the field, and bind loads into that same view, so createView has to run before
 * bind. An item with neither a bundled drawable nor an icon URL leaves the view showing whatever
 * it had before.
 */
package app.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renviren.btjyv.bean.home.OperationClearResult;

import app.adapter.ItemBinder;

/**
 * One page of the home banners: a full-size image, the item's bundled drawable when it has one,
 * otherwise its icon URL.
 */
public class ImageBannerViewHolder implements ItemBinder<OperationClearResult> {
    public ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void bind(Context context, int position, OperationClearResult data) {
        // An iconResources of 0 means there is no bundled drawable. When both are set, the
        // drawable wins over the URL.
        if (data.iconResources != 0) {
            Glide.with(context).load(data.iconResources).into(imageView);
        } else if (!TextUtils.isEmpty(data.icon)) {
            Glide.with(context).load(data.icon).into(imageView);
        }
    }
}
