/*
 * Binds the help page's back icon. The constructor finds it under the source view, casts it to
 * ImageView, stores it on the activity and attaches a debouncing listener that calls
 * onViewClicked(). unbind() clears the field and the listener, and throws if called again.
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

public class HelpfulActivity_ViewBinding implements Unbinder {
  public HelpfulActivity target;

  public View viewBackIv;

  @UiThread
  public HelpfulActivity_ViewBinding(HelpfulActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpfulActivity_ViewBinding(final HelpfulActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    // Held separately so the listener can still be removed in unbind() after target has been
    // dropped.
    viewBackIv = view;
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
    HelpfulActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;

    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
