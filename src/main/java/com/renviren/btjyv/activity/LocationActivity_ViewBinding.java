/*
 * Binds the place picker's back button, search field, result list and status-bar spacer into the
 * activity's fields, and sends back-button clicks to onViewClicked. The one-argument constructor
 * takes the window's decor view as the lookup root, so the content view must be set first. unbind
 * nulls the four fields and removes the listener, and throws on a second call.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;

public class LocationActivity_ViewBinding implements Unbinder {
    public LocationActivity target;

    /**
     * Kept only so unbind can remove the listener from the back button.
     */
    public View backView;

    @UiThread
    public LocationActivity_ViewBinding(LocationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocationActivity_ViewBinding(final LocationActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the backIv field and the click handler; it throws, naming both,
        // if the id is missing.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.rvLocation = Utils.findRequiredViewAsType(source, R.id.rv_location, "field 'rvLocation'", RecyclerView.class);
        target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationActivity target = this.target;
        // Nulling target first makes a repeated unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.etSearch = null;
        target.rvLocation = null;
        target.view_statusbar = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
