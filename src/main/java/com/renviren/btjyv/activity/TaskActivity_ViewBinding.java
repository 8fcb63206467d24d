/*
 * Connects TaskActivity's layout views to its public fields and wires the back button to
 * onViewClicked; unbind reverses both. The one-argument constructor searches the window's decor
 * view, while the two-argument one accepts any root view. Each lookup must find its id or binding
 * fails.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TaskActivity_ViewBinding implements Unbinder {
  public TaskActivity target;

  /**
   * The click source is held here so unbind can detach its listener after the activity's fields
   * are nulled.
   */
  public View viewBackIv;

  @UiThread
  public TaskActivity_ViewBinding(TaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskActivity_ViewBinding(final TaskActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, so a removed view fails at
    // bind time rather than as a later null. The text names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    viewBackIv = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap on back calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.rv_contentfoot = Utils.findRequiredViewAsType(source, R.id.rv_contentfoot, "field 'rv_contentfoot'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskActivity target = this.target;
    // target is cleared before the fields, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.tvTitle = null;
    target.rvContent = null;
    target.rv_contentfoot = null;
    target.refreshLayout = null;
    target.view_statusbar = null;

    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
