/*
 * Binds ConfessionActivity's views and the back button's click handler, and undoes that binding.
 * The constructors look up each required view under the root, store it in the activity's fields,
 * and wire the back button to onViewClicked. unbind nulls those fields, removes the listener, and
 * can succeed only once.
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

public class ConfessionActivity_ViewBinding implements Unbinder {
  public ConfessionActivity target;

  /**
   * Kept so unbind can detach the click listener from the back button.
   */
  public View backView;

  @UiThread
  public ConfessionActivity_ViewBinding(ConfessionActivity target) {
    // With no root given, the lookup searches the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfessionActivity_ViewBinding(final ConfessionActivity target, View source) {
    this.target = target;

    View view;
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onViewClicked'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.content_rv = Utils.findRequiredViewAsType(source, R.id.cf_content_rv, "field 'content_rv'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfessionActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_statusbar = null;
    target.back_iv = null;
    target.content_rv = null;
    target.tv_title = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
