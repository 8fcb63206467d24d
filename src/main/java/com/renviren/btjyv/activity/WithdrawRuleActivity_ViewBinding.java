/*
 * Connects WithdrawRuleActivity to its layout by looking up four views by id and assigning them to
 * the activity's fields, then routing clicks on the back and detail views to onViewClicked. Each
 * lookup is a required one, so it throws if the id is missing from the searched view tree. unbind
 * undoes every assignment and may run only once per binding.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;

public class WithdrawRuleActivity_ViewBinding implements Unbinder {
  public WithdrawRuleActivity target;

  /**
   * Kept so unbind can later detach the listener from the back button; detailView serves the same
   * purpose for the detail link.
   */
  public View backView;

  public View detailView;

  @UiThread
  public WithdrawRuleActivity_ViewBinding(WithdrawRuleActivity target) {
    // Uses the window's decor view as the search root, so the lookups cover the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawRuleActivity_ViewBinding(final WithdrawRuleActivity target, View source) {
    this.target = target;

    View view;
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.tv_jifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tv_jifen'", TextView.class);
    target.tv_rules = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'tv_rules'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_integral_recharge, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onViewClicked'");
    detailView = view;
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
    WithdrawRuleActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_statusbar = null;
    target.tv_jifen = null;
    target.tv_rules = null;
    target.mRecyclerView = null;

    // Removing the listeners means the views no longer hold a reference back to the activity
    // through them.
    backView.setOnClickListener(null);
    backView = null;
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
