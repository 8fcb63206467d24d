/*
 * Binds the invite screen's status-bar spacer, back button and progress web view from a root view
 * into the activity's public fields, and sends back-button clicks to the activity's onViewClicked.
 * The one-argument constructor uses the window's decor view as that root, so it must run after the
 * content view is set. unbind undoes this once: it nulls the fields and removes the click
 * listener, and a second call throws.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;
import com.renviren.btjyv.view.ProgressWebview;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
    public InviteFriendsActivity target;

    /**
     * Kept only so unbind can remove the click listener set on the back button.
     */
    public View backView;

    @UiThread
    public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
        this.target = target;

        target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
        View view;
        // Throws, naming this field and method, if the layout has no back_iv view.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", ProgressWebview.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteFriendsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_statusbar = null;
        target.backIv = null;
        target.mWebView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
