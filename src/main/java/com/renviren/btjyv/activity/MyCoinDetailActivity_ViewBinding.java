/*
 * Binds the back icon, list, refresh layout and status bar placeholder of a MyCoinDetailActivity
 * into its fields and sends back icon clicks to onViewClicked. Every lookup is required, so a
 * missing id makes construction fail. unbind nulls the fields and removes the listener, and it may
 * do so only once.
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

public class MyCoinDetailActivity_ViewBinding implements Unbinder {
  public MyCoinDetailActivity target;

  /**
   * Kept only so that unbind can detach the back icon's click listener.
   */
  public View backIvView;

  @UiThread
  public MyCoinDetailActivity_ViewBinding(MyCoinDetailActivity target) {
    // Uses the window's decor view, so the activity must have set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCoinDetailActivity_ViewBinding(final MyCoinDetailActivity target, View source) {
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
    // Bound as a plain View with no cast, since initView only changes its layout params.
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCoinDetailActivity target = this.target;
    // Refuses a second unbind, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.rvContent = null;
    target.refreshLayout = null;
    target.view_statusbar = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
