/*
 * Connects a CustomerServiceActivity to its views. It looks up the status bar view and four
 * clickable views, stores the status bar view in the activity, and routes each view's clicks to
 * onViewClick. The clickable views are kept in fields so that unbind can detach their listeners
 * and drop every reference, after which this binding cannot be reused.
 */
package com.renviren.btjyv.home.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  public CustomerServiceActivity target;

  public View backView;

  public View callView;

  public View qqView;

  public View wxView;

  @UiThread
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and its message names the field or
    // method that needed it.
    target.mStatusBarView = Utils.findRequiredView(source, R.id.view_statusbar, "field 'mStatusBarView'");
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
    backView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been handled, so a quick double tap fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'onViewClick'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onViewClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx, "method 'onViewClick'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarView = null;

    backView.setOnClickListener(null);
    backView = null;
    callView.setOnClickListener(null);
    callView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    wxView.setOnClickListener(null);
    wxView = null;
  }
}
