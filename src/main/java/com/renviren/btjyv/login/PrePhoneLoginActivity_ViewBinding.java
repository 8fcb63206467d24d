/*
 * Binds PrePhoneLoginActivity's four views and routes clicks on btn_login and iv_wx_login to
 * onViewClick through debouncing listeners. unbind clears those fields and listeners. The
 * one-argument constructor searches the window's decor view.
 */
package com.renviren.btjyv.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;

public class PrePhoneLoginActivity_ViewBinding implements Unbinder {
  public PrePhoneLoginActivity target;

  public View loginButtonView;
  public View wxLoginView;

  @UiThread
  public PrePhoneLoginActivity_ViewBinding(PrePhoneLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrePhoneLoginActivity_ViewBinding(final PrePhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing or the view has the wrong type.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    target.tv_privacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tv_privacy'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.layout_privacy = Utils.findRequiredViewAsType(source, R.id.layout_privacy, "field 'layout_privacy'", LinearLayout.class);
    // Both clickable views are kept in fields so that unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClick'");
    loginButtonView = view;
    // DebouncingOnClickListener ignores a repeated click that arrives before the first one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx_login, "method 'onViewClick'");
    wxLoginView = view;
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
    PrePhoneLoginActivity target = this.target;
    // Clearing target first marks the binding as spent, so a second unbind throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;
    target.tv_privacy = null;
    target.tv_desc = null;
    target.layout_privacy = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
  }
}
