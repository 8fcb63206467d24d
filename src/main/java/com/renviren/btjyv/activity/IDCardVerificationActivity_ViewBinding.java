/*
 * Wires up the ID verification screen. The status bar placeholder and both text fields are looked
 * up by ID and stored on the activity. The verify layout and the back icon each get a debouncing
 * listener, and both listeners pass the clicked view to the single onViewClick(), which tells them
 * apart by ID. unbind() nulls the fields, removes both listeners, and throws if called a second
 * time.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;

public class IDCardVerificationActivity_ViewBinding implements Unbinder {
  public IDCardVerificationActivity target;

  public View viewLayoutVer;

  public View viewBackIv;

  @UiThread
  public IDCardVerificationActivity_ViewBinding(IDCardVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IDCardVerificationActivity_ViewBinding(final IDCardVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.edit_card = Utils.findRequiredViewAsType(source, R.id.edit_card, "field 'edit_card'", EditText.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    // This view is looked up but not stored on the activity; only this binding keeps it, so that
    // unbind() can reach it.
    view = Utils.findRequiredView(source, R.id.layout_ver, "method 'onViewClick'");
    viewLayoutVer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onViewClick() branch on the clicked view's ID.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
    viewBackIv = view;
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
    IDCardVerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_statusbar = null;
    target.edit_card = null;
    target.edit_name = null;

    viewLayoutVer.setOnClickListener(null);
    viewLayoutVer = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
