/*
 * Connects SetFaceBeautyActivity's back button to its onViewClick through a debouncing click
 * listener, finding the button under the activity's decor view by default. unbind detaches that
 * listener and may be called only once.
 */
package com.renviren.btjyv.home.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;

public class SetFaceBeautyActivity_ViewBinding implements Unbinder {
  public SetFaceBeautyActivity target;
  public View backView;

  @UiThread
  public SetFaceBeautyActivity_ViewBinding(SetFaceBeautyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetFaceBeautyActivity_ViewBinding(final SetFaceBeautyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if back_iv is missing under the source view. The string names the bound method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
    backView = view;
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
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
