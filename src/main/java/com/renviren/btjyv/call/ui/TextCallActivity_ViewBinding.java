/*
 * Binds the three views that TextCallActivity declares with @BindView and attaches debounced click
 * listeners. Those listeners forward taps on tv_edit, btn_create and back_iv to onViewClick. The
 * clickable views are kept in fields so that unbind can detach their listeners.
 */
package com.renviren.btjyv.call.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;

public class TextCallActivity_ViewBinding implements Unbinder {
  public TextCallActivity target;

  public View btnCreateView;

  public View tvEditView;

  public View backIvView;

  @UiThread
  public TextCallActivity_ViewBinding(TextCallActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextCallActivity_ViewBinding(final TextCallActivity target, View source) {
    this.target = target;

    View view;
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // tv_edit is looked up only once, and that one view serves both as the bound field and as the
    // click target.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onViewClick'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create, "method 'onViewClick'");
    btnCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
    backIvView = view;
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
    TextCallActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_statusbar = null;
    target.recycler = null;
    target.tv_edit = null;

    // Removing the listeners drops their references to the activity.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    btnCreateView.setOnClickListener(null);
    btnCreateView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
