/*
 * Connects a help-center screen's views to its fields. The constructor looks up each view by ID
 * under the source view, which is the window's decor view by default, and stores it on the
 * activity. It also routes back-icon clicks to onViewClicked(). unbind() reverses this and may run
 * only once. If a required view is missing, the lookup throws, and the quoted description appears
 * in the error message.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {
  public HelpCenterActivity target;

  /**
   * Kept so unbind() can detach the click listener after the activity's own field has been
   * cleared.
   */
  public View viewBackIv;

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenterActivity target = this.target;
    // A second unbind() fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.mWebView = null;
    target.tvTitle = null;
    target.view_statusbar = null;

    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
