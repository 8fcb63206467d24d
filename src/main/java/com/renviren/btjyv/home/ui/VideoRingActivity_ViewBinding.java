/*
 * Binds the nine views of the video-ring screen to VideoRingActivity's fields by ID, with no click
 * listeners, and clears them again in unbind. Each lookup throws if its ID is missing or the view
 * has a different class.
 */
package com.renviren.btjyv.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;
import com.flyco.roundview.RoundFrameLayout;

public class VideoRingActivity_ViewBinding implements Unbinder {
  public VideoRingActivity target;

  /**
   * Uses the activity's decor view as the lookup root, so the content view must already be set.
   */
  @UiThread
  public VideoRingActivity_ViewBinding(VideoRingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoRingActivity_ViewBinding(VideoRingActivity target, View source) {
    this.target = target;

    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDelete'", TextView.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
    target.imgVideoCover = Utils.findRequiredViewAsType(source, R.id.img_video_cover, "field 'imgVideoCover'", ImageView.class);
    target.tvHintText = Utils.findRequiredViewAsType(source, R.id.tv_hint_text, "field 'tvHintText'", TextView.class);
    target.showVideo = Utils.findRequiredViewAsType(source, R.id.ll_show_video, "field 'showVideo'", RoundFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRingActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's bound fields are null. Any activity callback that still reads
    // them sees null.
    target.flTitle = null;
    target.tvTitle = null;
    target.backIv = null;
    target.tvRecord = null;
    target.tvDelete = null;
    target.imgVideo = null;
    target.imgVideoCover = null;
    target.tvHintText = null;
    target.showVideo = null;
  }
}
