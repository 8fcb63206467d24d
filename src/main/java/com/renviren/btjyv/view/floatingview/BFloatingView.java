/*
 * Inflates the caller's layout into the draggable magnet view and keeps the first ImageView it
 * finds, which setIconImage fills later. With layout id 0 nothing is inflated, so iconView stays
 * null and setIconImage does nothing.
 */
package com.renviren.btjyv.view.floatingview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

/**
 * The floating window's view: the given layout inside a FloatingMagnetView; its first ImageView
 * shows the icon.
 */
public class BFloatingView extends FloatingMagnetView {
    public ImageView iconView;

    public BFloatingView(Context context, @LayoutRes int layoutId) {
        super(context);
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
        iconView = findImageView(this);
    }

    /**
     * 0 leaves the layout's own image.
     */
    public void setIconImage(@DrawableRes int iconRes) {
        if (iconView != null && iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
    }

    /**
     * Searches depth-first, taking children in index order. For FrameLayout{LinearLayout{ImageView
     * A}, ImageView B} it enters the LinearLayout first and returns A. With no ImageView anywhere
     * it returns null.
     */
    private static ImageView findImageView(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = findImageView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
