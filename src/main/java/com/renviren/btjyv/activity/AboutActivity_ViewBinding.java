/*
 * Binds AboutActivity's annotated fields to views found under a root view, and sends clicks on the
 * back icon and the three rows to onViewClicked. The constructor fills the target's fields and
 * keeps its own references to the four clickable views. unbind must then be called once to clear
 * the target's fields and detach those listeners; a second call throws.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity target;

  /**
   * These references are kept apart from the target's fields so that unbind can still detach each
   * listener after it has nulled the target's fields.
   */
  public View backIvView;

  public View rlUserHelpView;

  public View rlUserRuleView;

  public View rlUserPrivacyView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view has this id; the description string names the field and
    // method, and is used in that error message.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener drops repeat clicks until the main thread re-enables it, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_help, "field 'rlUserHelp' and method 'onViewClicked'");
    target.rlUserHelp = Utils.castView(view, R.id.rl_user_help, "field 'rlUserHelp'", RelativeLayout.class);
    rlUserHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_rule, "field 'rlUserRule' and method 'onViewClicked'");
    target.rlUserRule = Utils.castView(view, R.id.rl_user_rule, "field 'rlUserRule'", RelativeLayout.class);
    rlUserRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_privacy, "field 'rlUserPrivacy' and method 'onViewClicked'");
    target.rlUserPrivacy = Utils.castView(view, R.id.rl_user_privacy, "field 'rlUserPrivacy'", RelativeLayout.class);
    rlUserPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The status-bar spacer has no click handler, so only its field is bound.
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Guards against a second unbind; because target is nulled just below, any later call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.tvTitle = null;
    target.tvVersionName = null;
    target.rlUserHelp = null;
    target.rlUserRule = null;
    target.rlUserPrivacy = null;
    target.view_statusbar = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // anonymous listeners that capture the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    rlUserHelpView.setOnClickListener(null);
    rlUserHelpView = null;
    rlUserRuleView.setOnClickListener(null);
    rlUserRuleView = null;
    rlUserPrivacyView.setOnClickListener(null);
    rlUserPrivacyView = null;
  }
}
