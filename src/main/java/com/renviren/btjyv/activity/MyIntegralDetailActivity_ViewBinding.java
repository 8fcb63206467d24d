/*
 * Binds a MyIntegralDetailActivity's back icon, list, refresh layout and status bar placeholder to
 * its fields, and routes clicks on the back icon and the back_points view to its onViewClicked.
 * Every lookup is required, so construction fails if any id is absent from the searched hierarchy.
 * unbind may run only once: it nulls the activity's fields and removes both listeners.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyIntegralDetailActivity_ViewBinding implements Unbinder {
  public MyIntegralDetailActivity target;

  public View backIvView;

  /**
   * back_points is bound only for clicks and has no activity field, so this is the only reference
   * unbind has for removing its listener.
   */
  public View backPointsView;

  @UiThread
  public MyIntegralDetailActivity_ViewBinding(MyIntegralDetailActivity target) {
    // Searches the window's decor view, which holds the layout only after the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegralDetailActivity_ViewBinding(final MyIntegralDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    view = Utils.findRequiredView(source, R.id.back_points, "method 'onViewClicked'");
    backPointsView = view;
    // ButterKnife's debouncing listeners share one enabled flag, so when both views are tapped in
    // rapid succession, only the first tap runs onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.rvContent = null;
    target.refreshLayout = null;
    target.view_statusbar = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    backPointsView.setOnClickListener(null);
    backPointsView = null;
  }
}
