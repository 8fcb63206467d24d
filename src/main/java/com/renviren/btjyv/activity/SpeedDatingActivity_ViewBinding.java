/*
 * Binds SpeedDatingActivity's four view fields and attaches debounced click listeners to the back
 * icon and the right-hand title action, both forwarding the tapped View to onViewClick. unbind
 * clears the fields, removes both listeners and throws if it is called twice.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;
import com.flyco.roundview.RoundTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public class SpeedDatingActivity_ViewBinding implements Unbinder {
  public SpeedDatingActivity target;

  /**
   * Kept so unbind can remove the listeners; back_iv has no field on the activity.
   */
  public View backView;
  public View rightView;

  @UiThread
  public SpeedDatingActivity_ViewBinding(SpeedDatingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeedDatingActivity_ViewBinding(final SpeedDatingActivity target, View source) {
    this.target = target;

    View view;
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    // findRequiredViewAsType finds and type-checks in one call, throwing if the id is missing or
    // the view has another type.
    target.iv_avater = Utils.findRequiredViewAsType(source, R.id.iv_avater, "field 'iv_avater'", RoundedImageView.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", RoundTextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
    rightView = view;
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
    SpeedDatingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a second unbind fails the check above.
    this.target = null;

    target.view_statusbar = null;
    target.iv_avater = null;
    target.tv_countdown = null;
    target.tv_title = null;

    // Removing the listeners stops the views from holding anonymous classes that capture target.
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
