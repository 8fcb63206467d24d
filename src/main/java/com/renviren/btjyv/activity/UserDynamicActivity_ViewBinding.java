/*
 * Wires UserDynamicActivity's layout views into its public fields and sends clicks on the submit
 * and back views to onViewClick through debouncing listeners. unbind clears those fields and
 * listeners, and it works only once.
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

public class UserDynamicActivity_ViewBinding implements Unbinder {
  public UserDynamicActivity target;

  public View btnSubmitView;
  public View backIvView;

  @UiThread
  public UserDynamicActivity_ViewBinding(UserDynamicActivity target) {
    // With no source view given, the lookup runs against the window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDynamicActivity_ViewBinding(final UserDynamicActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is missing or the view has the wrong type. The quoted
    // text names the field in that error.
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // btn_submit is both stored in a field and given a click listener, so the view is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onViewClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", ImageView.class);
    btnSubmitView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // back_iv is not stored on the activity; only its listener is kept, so unbind can clear it.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDynamicActivity target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentRv = null;
    target.refreshLayout = null;
    target.view_statusbar = null;
    target.tv_title = null;
    target.btn_submit = null;

    // Detaching the listeners stops later taps from calling into an unbound activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
