/*
 * Binds the long-image screen's back button, image view and its scroll view into the activity's
 * fields, and sends back-button clicks to onViewClicked. The one-argument constructor uses the
 * window's decor view as root, so it must run after the content view is set. unbind nulls the
 * three fields, removes the listener, and throws if the bindings were already cleared.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;

public class LongImageActivity_ViewBinding implements Unbinder {
    public LongImageActivity target;

    /**
     * Kept only so unbind can remove the back button's click listener.
     */
    public View backView;

    @UiThread
    public LongImageActivity_ViewBinding(LongImageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LongImageActivity_ViewBinding(final LongImageActivity target, View source) {
        this.target = target;

        View view;
        // Throws, naming the backIv field and onViewClicked, if the layout has no back_iv view.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.ivNorImageView = Utils.findRequiredViewAsType(source, R.id.ivNorImageView, "field 'ivNorImageView'", ImageView.class);
        target.ivNorImageViewScrollView = Utils.findRequiredViewAsType(source, R.id.ivNorImageViewScrollView, "field 'ivNorImageViewScrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LongImageActivity target = this.target;
        // Checked before nulling, so only the first unbind does any clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.ivNorImageView = null;
        target.ivNorImageViewScrollView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
