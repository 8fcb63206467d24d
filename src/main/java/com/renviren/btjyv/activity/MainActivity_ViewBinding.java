/*
 * Binds MainActivity's content ViewPager, TabPagerLayout and DragView by id into its fields. With
 * no click handlers, unbind only nulls those three fields, and it throws if called twice.
 */
package com.renviren.btjyv.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;
import com.renviren.btjyv.view.DragView;
import com.renviren.btjyv.view.tab.TabPagerLayout;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    /**
     * Uses the window's decor view as the lookup root, so it must run after the content view is
     * set.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view is not of the
        // expected type.
        target.mContentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mContentVp'", ViewPager.class);
        target.tabPagerLayout = Utils.findRequiredViewAsType(source, R.id.tabpager, "field 'tabPagerLayout'", TabPagerLayout.class);
        target.dragview = Utils.findRequiredViewAsType(source, R.id.dragview, "field 'dragview'", DragView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentVp = null;
        target.tabPagerLayout = null;
        target.dragview = null;
    }
}
