/*
 * Binds AccusedWhiteActivity's four annotated fields to views found under a root view, and sends
 * back-icon clicks to onViewClicked through a debouncing listener. unbind clears those fields and
 * that listener once; a second call throws.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;

public class AccusedWhiteActivity_ViewBinding implements Unbinder {
  public AccusedWhiteActivity target;

  /**
   * Held so that unbind can detach the back icon's listener after the target's fields have been
   * cleared.
   */
  public View backIvView;

  @UiThread
  public AccusedWhiteActivity_ViewBinding(AccusedWhiteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccusedWhiteActivity_ViewBinding(final AccusedWhiteActivity target, View source) {
    this.target = target;

    View view;
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onViewClicked'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field content_rv is bound to the view with id cf_content_rv; if that layout id is
    // renamed, this lookup must change too.
    target.content_rv = Utils.findRequiredViewAsType(source, R.id.cf_content_rv, "field 'content_rv'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccusedWhiteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_statusbar = null;
    target.back_iv = null;
    target.content_rv = null;
    target.tv_title = null;

    // Only the back icon was given a listener, so only that view needs detaching.
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
