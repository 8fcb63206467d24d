/*
 * Binds the video player and status text view of VideoSpeedActivity, and routes clicks on back_iv
 * and tv_right to onViewClick. Both click listeners are debouncing, so rapid repeat taps are
 * dropped. The clicked views are kept in fields so that unbind can detach their listeners before
 * clearing every reference. A second unbind throws.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;
import com.renviren.btjyv.view.MultiSampleVideo;

public class VideoSpeedActivity_ViewBinding implements Unbinder {
  public VideoSpeedActivity target;

  /**
   * Held only so that unbind can remove its click listener.
   */
  public View backView;

  public View rightView;

  @UiThread
  public VideoSpeedActivity_ViewBinding(VideoSpeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSpeedActivity_ViewBinding(VideoSpeedActivity target, View source) {
    this.target = target;

    View view;
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", MultiSampleVideo.class);
    target.tv_backgroupd_call = Utils.findRequiredViewAsType(source, R.id.tv_backgroupd_call, "field 'tv_backgroupd_call'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so that onViewClick can switch on its id.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
    rightView = view;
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
    VideoSpeedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video = null;
    target.tv_backgroupd_call = null;

    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
