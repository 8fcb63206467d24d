/*
 * ImageView that, when it has a drawable, takes its width from the measure spec and sets its
 * height so the drawable's aspect ratio is kept, rounding up.
 */
package com.renviren.btjyv.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class FitImageView extends ImageView {

    public FitImageView(Context context) {
        super(context);
    }

    public FitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取当前展示图片
        Drawable drawable = getDrawable();

        // Example: a width of 300 with a 400x300 drawable gives 300 * 300 / 400 = 225. Without a
        // drawable, normal ImageView measuring applies.
        if (drawable != null) {
            // 获取当前View的宽
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // 按照图片宽高比计算高
            float height = (float) width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            // 设置View大小
            this.setMeasuredDimension(width, (int) Math.ceil(height));

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
