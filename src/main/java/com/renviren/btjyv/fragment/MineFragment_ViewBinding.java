/*
 * Links each of the twelve clickable views in the profile layout to MineFragment.onViewClicked and
 * removes those links again. The constructor finds each view by id in the inflated root, stores it
 * in a field and sets a debouncing listener that passes the tapped view on. unbind walks the same
 * fields, clears each listener and drops the references. The ids here must match the @OnClick list
 * on onViewClicked.
 */
package com.renviren.btjyv.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind sets it to null and refuses to run again once it is null.
   */
  public MineFragment target;

  /**
   * Each view field is kept only so unbind can remove that view's listener later.
   */
  public View headView;

  public View shopView;

  public View moneyView;

  public View feedbackView;

  public View integralView;

  public View coinsView;

  public View settingView;

  public View workView;

  public View verificationView;

  public View addCallView;

  public View jyxyView;

  public View qxszView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception that names the target method when the id is absent,
    // so every listed id must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onViewClicked'");
    headView = view;
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, so a fast double tap opens a screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop, "method 'onViewClicked'");
    shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_money, "method 'onViewClicked'");
    moneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_integral_man, "method 'onViewClicked'");
    integralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coins_man, "method 'onViewClicked'");
    coinsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_work, "method 'onViewClicked'");
    workView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_versifition, "method 'onViewClicked'");
    verificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_call, "method 'onViewClicked'");
    addCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jyxy, "method 'onViewClicked'");
    jyxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qxsz, "method 'onViewClicked'");
    qxszView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Stops a second unbind, since every view field is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are cleared before the fields are nulled so the views no longer hold a reference
    // back to the fragment.
    headView.setOnClickListener(null);
    headView = null;
    shopView.setOnClickListener(null);
    shopView = null;
    moneyView.setOnClickListener(null);
    moneyView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    integralView.setOnClickListener(null);
    integralView = null;
    coinsView.setOnClickListener(null);
    coinsView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    workView.setOnClickListener(null);
    workView = null;
    verificationView.setOnClickListener(null);
    verificationView = null;
    addCallView.setOnClickListener(null);
    addCallView = null;
    jyxyView.setOnClickListener(null);
    jyxyView = null;
    qxszView.setOnClickListener(null);
    qxszView = null;
  }
}
