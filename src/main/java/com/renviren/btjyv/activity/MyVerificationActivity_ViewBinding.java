/*
 * Connects MyVerificationActivity to its layout. The three fields are filled from required lookups
 * in the root view. The face row, the ID-card row and the back button each get a debouncing
 * listener that passes the clicked view to onViewClick. Those three clickable views are kept here
 * only so unbind can remove their listeners; unbind nulls everything, and a second call throws.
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

public class MyVerificationActivity_ViewBinding implements Unbinder {
  public MyVerificationActivity target;

  public View viewLayoutFace;

  public View viewLayoutIdcard;

  public View viewBackIv;

  @UiThread
  public MyVerificationActivity_ViewBinding(MyVerificationActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVerificationActivity_ViewBinding(final MyVerificationActivity target, View source) {
    this.target = target;

    // Required lookups throw, naming the quoted description, if the layout lacks the id or the
    // view has a different type.
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.tv_face_statues = Utils.findRequiredViewAsType(source, R.id.tv_face_statues, "field 'tv_face_statues'", TextView.class);
    target.tv_idcard_statues = Utils.findRequiredViewAsType(source, R.id.tv_idcard_statues, "field 'tv_idcard_statues'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_face, "method 'onViewClick'");
    viewLayoutFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_idcard, "method 'onViewClick'");
    viewLayoutIdcard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Checking and clearing target first makes a repeated unbind throw rather than touch released
    // views.
    MyVerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_statusbar = null;
    target.tv_face_statues = null;
    target.tv_idcard_statues = null;

    // Clearing each listener drops its captured reference to the activity.
    viewLayoutFace.setOnClickListener(null);
    viewLayoutFace = null;
    viewLayoutIdcard.setOnClickListener(null);
    viewLayoutIdcard = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
