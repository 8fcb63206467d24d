/*
 * Binds a NoTitleWebActivity to its view tree. The constructor fills the activity's status-bar and
 * ProgressWebview fields and sends debounced back-icon taps to onViewClicked. unbind nulls those
 * fields and removes the listener, and it may be called only once.
 */
package com.renviren.btjyv.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;
import com.renviren.btjyv.view.ProgressWebview;

public class NoTitleWebActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  public NoTitleWebActivity target;

  public View backView;

  @UiThread
  public NoTitleWebActivity_ViewBinding(NoTitleWebActivity target) {
    // Searches from the decor view, so the content layout must already be set, or findRequiredView
    // throws on the missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoTitleWebActivity_ViewBinding(final NoTitleWebActivity target, View source) {
    this.target = target;

    View view;
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    // Throws if the view with this id is not a ProgressWebview.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", ProgressWebview.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    // Debouncing drops quick repeat taps, so a double tap does not call goBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoTitleWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_statusbar = null;
    target.mWebView = null;

    // Detaches the listener, which captured target, so the view no longer keeps the activity
    // reachable.
    backView.setOnClickListener(null);
    backView = null;
  }
}
