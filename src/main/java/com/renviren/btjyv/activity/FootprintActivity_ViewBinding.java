/*
 * Assigns FootprintActivity's status-bar spacer, tab strip and ViewPager from the given root. It
 * throws if any id is missing or has the wrong type. No click listeners are attached. unbind sets
 * the three fields to null, and calling it again throws.
 */
package com.renviren.btjyv.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;
import com.renviren.btjyv.view.tab.TabPagerLayout;

public class FootprintActivity_ViewBinding implements Unbinder {
    public FootprintActivity activity;

    @UiThread
    public FootprintActivity_ViewBinding(FootprintActivity footprintActivity) {
        // Searches the whole window through its decor view, so the content view must already be
        // set.
        this(footprintActivity, footprintActivity.getWindow().getDecorView());
    }

    @UiThread
    public FootprintActivity_ViewBinding(FootprintActivity footprintActivity, View view) {
        this.activity = footprintActivity;
        footprintActivity.view_statusbar = Utils.findRequiredView(view, R.id.view_statusbar, "field 'view_statusbar'");
        footprintActivity.tabPagerLayout = Utils.findRequiredViewAsType(view, R.id.category_rg, "field 'tabPagerLayout'", TabPagerLayout.class);
        footprintActivity.mContentVp = Utils.findRequiredViewAsType(view, R.id.content_vp, "field 'mContentVp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FootprintActivity footprintActivity = this.activity;
        if (footprintActivity != null) {
            this.activity = null;
            footprintActivity.view_statusbar = null;
            footprintActivity.tabPagerLayout = null;
            footprintActivity.mContentVp = null;
            return;
        }
        // Thrown on a second unbind, because the first call sets activity to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
