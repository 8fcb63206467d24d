/*
 * Row of ImageView dots for a banner, one per page, with sizes, spacing and drawables read from
 * XML attributes. setCount rebuilds the dots with the first one selected. setCurrentIndex then
 * resizes and restyles the existing dots so that only the given index looks selected.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.renviren.btjyv.R;

public class BannerIndicatorView extends LinearLayout {

    public int count = 0;
    public float selectedWidth = 0;
    public float selectedHeight = 0;
    public float unselectedWidth = 0;
    public float unselectedHeight = 0;
    /**
     * readAttributes overwrites this initial 10 with the attribute value, which defaults to 0.
     */
    public float spacing = 10;
    public int selectedDrawable;
    public int unselectedDrawable;

    public BannerIndicatorView(Context context) {
        this(context, null);
    }


    public BannerIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Removes the old children and creates count dots; a count of 0 or less leaves the row empty.
     */
    private void refreshIndicators() {
        removeAllViews();
        for (int i=0; i<count; i++) {
            ImageView imageView = new ImageView(getContext());
            int width = (int) (i==0?selectedWidth:unselectedWidth);
            float height = i==0?selectedHeight:unselectedHeight;
            LayoutParams layoutParams = new LayoutParams(width, (int) height);
            // Only the first dot has no left margin, so spacing falls between dots and not before
            // the first one.
            layoutParams.leftMargin = i==0?0:(int)spacing;
            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundResource(i==0?selectedDrawable:unselectedDrawable);
            addView(imageView);
        }
    }

    public void setCurrentIndex(int index) {
        // Works only on existing children, so setCount must run first. An index outside
        // 0..childCount-1 leaves every dot unselected. For example, 3 dots and index 1 give dot 1
        // the selected size and drawable, and dots 0 and 2 the unselected ones.
        for (int i = 0; i<getChildCount(); i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            int width = (int)(i == index?selectedWidth:unselectedWidth);
            float height = i == index?selectedHeight:unselectedHeight;
            LayoutParams layoutParams = new LayoutParams(width, (int) height);
            layoutParams.leftMargin = i==0?0:(int)spacing;
            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundResource(i==index?selectedDrawable:unselectedDrawable);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The numeric indices below are positions in the R.styleable.BannerIndicatorView array and
        // must follow that array's order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerIndicatorView);
        count = typedArray.getInt(0, 0);
        selectedWidth = typedArray.getDimension(7, 0);
        selectedHeight = typedArray.getDimension(6, 0);
        unselectedWidth = typedArray.getDimension(4, 0);
        unselectedHeight = typedArray.getDimension(3, 0);
        spacing = typedArray.getDimension(1, 0);
        // Both drawables fall back to the two indicator shapes when XML doesn't set them.
        selectedDrawable = typedArray.getResourceId(5, R.drawable.shape_indicator_select_tint);
        unselectedDrawable = typedArray.getResourceId(2, R.drawable.shape_indicator_unselect_tint);
        // recycle hands the TypedArray back, so every read has to come before it.
        typedArray.recycle();
    }

    public void setCount(int count) {
        this.count = count;
        refreshIndicators();
    }

}
