/*
 * Binds a NoTitleAgentWebActivity to its view tree. The constructor fills the activity's
 * status-bar view and web container fields and sends debounced back-button taps to its
 * onViewClicked. unbind clears those fields and the listener, and it may run only once after
 * construction.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;

public class NoTitleAgentWebActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; that null is what makes a second unbind
   * throw.
   */
  public NoTitleAgentWebActivity target;

  /**
   * Kept only so unbind can take the click listener back off the same view.
   */
  public View backView;

  @UiThread
  public NoTitleAgentWebActivity_ViewBinding(NoTitleAgentWebActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set;
    // findRequiredView throws if an id is absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoTitleAgentWebActivity_ViewBinding(final NoTitleAgentWebActivity target, View source) {
    this.target = target;

    View view;
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.article_detail_web_view = Utils.findRequiredViewAsType(source, R.id.article_detail_web_view, "field 'article_detail_web_view'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so one burst of taps leads to a
    // single onViewClicked.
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
    NoTitleAgentWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_statusbar = null;
    target.article_detail_web_view = null;

    // Removing the listener stops the view from holding the anonymous class that captured target.
    backView.setOnClickListener(null);
    backView = null;
  }
}
