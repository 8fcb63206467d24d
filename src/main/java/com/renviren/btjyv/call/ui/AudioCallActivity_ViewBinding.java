/*
 * Binds AudioCallActivity's views by id from a root view and routes clicks on tv_edit and back_iv
 * to onViewClick through debouncing listeners. The two clickable views are kept in view1 and view2
 * so unbind can detach their listeners. Unbind nulls the bound fields and may run only once.
 */
package com.renviren.btjyv.call.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;

public class AudioCallActivity_ViewBinding implements Unbinder {
    public AudioCallActivity target;

    public View view1;

    public View view2;

    @UiThread
    public AudioCallActivity_ViewBinding(AudioCallActivity target) {
        // With no root given, the window's decor view is used to look up the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AudioCallActivity_ViewBinding(final AudioCallActivity target, View source) {
        this.target = target;

        View view;
        // If an id is absent from the layout, the quoted description names the field in the
        // resulting error.
        target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onViewClick'");
        target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
        view1 = view;
        // Debouncing drops taps that arrive too close together before they reach onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.btnCreate = Utils.findRequiredViewAsType(source, R.id.btn_create, "field 'btnCreate'", Button.class);
        // back_iv has no field and is kept only in view2 for unbinding.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioCallActivity target = this.target;
        // Target is cleared first, so a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_statusbar = null;
        target.recycler = null;
        target.tv_edit = null;
        target.btnCreate = null;

        // Detaching listeners stops the views from holding the activity through the anonymous
        // classes.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
    }
}
