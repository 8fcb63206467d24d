/*
 * Wires UserTagsActivity's layout views into its public fields and routes clicks on the back and
 * save views to onViewClicked through debouncing listeners. unbind clears the fields and
 * listeners, and it may run only once.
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

public class UserTagsActivity_ViewBinding implements Unbinder {
  public UserTagsActivity target;

  public View backIvView;
  public View tvSaveView;

  @UiThread
  public UserTagsActivity_ViewBinding(UserTagsActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserTagsActivity_ViewBinding(final UserTagsActivity target, View source) {
    this.target = target;

    View view;
    // back_iv is looked up once, then stored as an ImageView and given the click listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The save view is stored as a TextView and also routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A missing id or a wrong view type makes this required lookup fail, with the quoted field
    // name in the error.
    target.rvUserTags = Utils.findRequiredViewAsType(source, R.id.rvUserTags, "field 'rvUserTags'", RecyclerView.class);
    target.tvSelectedCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_count, "field 'tvSelectedCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTagsActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.rvUserTags = null;
    target.tvSelectedCount = null;

    // Removing both listeners stops taps after unbinding from reaching the released activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
