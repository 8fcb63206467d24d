/*
 * Binds the unreplied-messages screen: it looks up the status-bar placeholder, the list and the
 * refresh layout by id, and routes taps on the back and instruction views to onViewClick through
 * debouncing listeners. unbind() nulls those fields and detaches both listeners, and throws if it
 * is called a second time.
 */
package com.renviren.btjyv.chat.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UnReplyMessageActivity_ViewBinding implements Unbinder {
  public UnReplyMessageActivity target;

  /**
   * Kept only so unbind() can remove the listeners; neither view is stored on the activity.
   */
  public View viewBack;

  public View viewInstruction;

  @UiThread
  public UnReplyMessageActivity_ViewBinding(UnReplyMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnReplyMessageActivity_ViewBinding(final UnReplyMessageActivity target, View source) {
    // Any missing id or wrong class among these lookups throws, so activity_reply_msg must declare
    // all five ids.
    this.target = target;

    View view;
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_instruction, "method 'onViewClick'");
    viewInstruction = view;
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
    UnReplyMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_statusbar = null;
    target.recyclerView = null;
    target.mRefreshLayout = null;

    // Detaching the listeners drops the anonymous callbacks that capture the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewInstruction.setOnClickListener(null);
    viewInstruction = null;
  }
}
