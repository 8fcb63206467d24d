/*
 * Binds the views of a MyCoinActivity screen into that activity's fields and routes clicks on the
 * back icon and the detail view to its onViewClicked method, using ButterKnife's lookup helpers.
 * The constructor must run on the UI thread after the activity's content view is set, because
 * every lookup is required and fails when an id is missing from the searched hierarchy. The binder
 * keeps the target and both clickable views so that unbind can null the activity's fields and
 * detach both listeners, which it may do only once.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;

public class MyCoinActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  public MyCoinActivity target;

  public View backIvView;

  /**
   * The detail view has no field in the activity, so this reference is the only handle unbind has
   * for removing its click listener.
   */
  public View detailView;

  @UiThread
  public MyCoinActivity_ViewBinding(MyCoinActivity target) {
    // Searches the window's decor view, which holds the layout only once the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCoinActivity_ViewBinding(final MyCoinActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener drops further taps that arrive before the main thread resets it, so
    // one quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvCoin'", TextView.class);
    target.tvZxkf = Utils.findRequiredViewAsType(source, R.id.tv_zxkf, "field 'tvZxkf'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    target.rec = Utils.findRequiredViewAsType(source, R.id.rv_integral_recharge, "field 'rec'", RecyclerView.class);
    target.tvFirstPayHint = Utils.findRequiredViewAsType(source, R.id.tv_first_pay_hint, "field 'tvFirstPayHint'", TextView.class);
    target.tvOpenVipHint = Utils.findRequiredViewAsType(source, R.id.tv_open_vip_hint, "field 'tvOpenVipHint'", TextView.class);
    target.tv_vip_price = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tv_vip_price'", TextView.class);
    target.tv_recharge_protocol = Utils.findRequiredViewAsType(source, R.id.tv_recharge_protocol, "field 'tv_recharge_protocol'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The clOpenVip field is filled from the rl_recharge layout, so searching for an id that
    // matches the field name will not find it.
    target.clOpenVip = Utils.findRequiredViewAsType(source, R.id.rl_recharge, "field 'clOpenVip'", RelativeLayout.class);
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", LinearLayout.class);
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    // The description names only the method because tv_detail is bound for clicks and is stored in
    // no activity field.
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onViewClicked'");
    detailView = view;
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
    MyCoinActivity target = this.target;
    // A second call throws here, before any field is touched, so the bindings are released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.tvCoin = null;
    target.tvZxkf = null;
    target.tvUnit = null;
    target.tv_integral = null;
    target.rec = null;
    target.tvFirstPayHint = null;
    target.tvOpenVipHint = null;
    target.tv_vip_price = null;
    target.tv_recharge_protocol = null;
    target.tv_title = null;
    target.clOpenVip = null;
    target.layout_title = null;
    target.view_statusbar = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
