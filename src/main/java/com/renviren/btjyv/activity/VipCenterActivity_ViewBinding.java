/*
 * Binds the back_iv view of VipCenterActivity both to the backIv field and to onViewClicked
 * through a debouncing click listener. The same view is cast to ImageView for the field and kept
 * in backView. This lets unbind detach the listener before clearing the references.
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

public class VipCenterActivity_ViewBinding implements Unbinder {
  public VipCenterActivity target;

  public View backView;

  @UiThread
  public VipCenterActivity_ViewBinding(VipCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipCenterActivity_ViewBinding(VipCenterActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, so the error message for a missing id
    // names both.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backView = view;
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
    VipCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // unbind may run only once; because target is cleared here, a second call throws.
    this.target = null;

    target.backIv = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
