/*
 * Connects SettingActivity to its inflated layout: the constructor looks up each required view,
 * stores the four annotated fields on the activity and attaches a DebouncingOnClickListener to the
 * ten clickable views, each forwarding the tapped View to onViewClicked. The View references kept
 * in this object exist so unbind can later detach those listeners, including for rows that have no
 * field on the activity. unbind reverses the constructor and works once; a second call throws
 * because target is cleared first.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set by the constructor and nulled by unbind, which treats that null as
   * its already-unbound marker.
   */
  public SettingActivity target;

  /**
   * Each of these holds a clickable view only so unbind can remove its listener; all stay non-null
   * from construction until unbind.
   */
  public View backIvView;
  public View tvPrivacyView;
  public View tvAboutView;
  public View tvHelpView;
  public View tvLogoutView;
  public View tvNotifySetView;
  public View tvBeautyView;
  public View tvPermissionView;
  public View tvZxView;
  public View tvInvitationCodeBindingView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The single-argument form searches the whole window by passing the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the quoted text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before it is assigned.
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener drops extra taps until the main thread re-enables it after the first
    // one, so a quick double tap on a row such as logout reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view_statusbar and view_privacy are plain View fields, so no cast is needed.
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onViewClicked'");
    target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view_privacy = Utils.findRequiredView(source, R.id.view_privacy, "field 'view_privacy'");
    // From here the rows have a click handler but no field, so only the listener and the kept
    // reference are set.
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onViewClicked'");
    tvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notify_set, "method 'onViewClicked'");
    tvNotifySetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_beauty, "method 'onViewClicked'");
    tvBeautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_permission, "method 'onViewClicked'");
    tvPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zx, "method 'onViewClicked'");
    tvZxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invitation_code_binding, "method 'onViewClicked'");
    tvInvitationCodeBindingView = view;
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
    SettingActivity target = this.target;
    // Throws on a second unbind, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbind.
    target.backIv = null;
    target.view_statusbar = null;
    target.tvPrivacy = null;
    target.view_privacy = null;

    // Listeners are removed so the views no longer hold anonymous classes that capture target.
    backIvView.setOnClickListener(null);
    backIvView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    tvNotifySetView.setOnClickListener(null);
    tvNotifySetView = null;
    tvBeautyView.setOnClickListener(null);
    tvBeautyView = null;
    tvPermissionView.setOnClickListener(null);
    tvPermissionView = null;
    tvZxView.setOnClickListener(null);
    tvZxView = null;
    tvInvitationCodeBindingView.setOnClickListener(null);
    tvInvitationCodeBindingView = null;
  }
}
