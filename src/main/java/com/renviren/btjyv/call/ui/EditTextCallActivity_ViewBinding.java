/*
 * Binds EditTextCallActivity's edit field, counter and status-bar spacer by id, and routes taps on
 * tv_edit and back_iv through debouncing listeners to onViewClick. unbind clears those fields and
 * listeners, and throws if it is called a second time.
 */
package com.renviren.btjyv.call.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;

public class EditTextCallActivity_ViewBinding implements Unbinder {
  public EditTextCallActivity target;

  public View editView;

  public View backView;

  @UiThread
  public EditTextCallActivity_ViewBinding(EditTextCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTextCallActivity_ViewBinding(final EditTextCallActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a view of the wrong type throws, naming the
    // field.
    target.edit_suggestion = Utils.findRequiredViewAsType(source, R.id.edit_suggestion, "field 'edit_suggestion'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClick'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
    backView = view;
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
    EditTextCallActivity target = this.target;
    // The check and the nulling of target come before any clearing, so a repeated unbind stops
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_suggestion = null;
    target.tv_count = null;
    target.view_statusbar = null;

    // Detaching the listeners releases the anonymous classes that hold target.
    editView.setOnClickListener(null);
    editView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
