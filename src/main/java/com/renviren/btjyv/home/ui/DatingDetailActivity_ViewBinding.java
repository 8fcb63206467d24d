/*
 * Finds DatingDetailActivity's views under the decor view or a given root, assigns them to its
 * @BindView fields, and attaches debounced click listeners to the avatar, the date button and the
 * back button, each calling onViewClick. The three clickable views are kept here so unbind can
 * detach their listeners. unbind also nulls every bound field on the activity and may run only
 * once.
 */
package com.renviren.btjyv.home.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;
import com.renviren.btjyv.view.tab.BannerVideoPlayer;
import com.makeramen.roundedimageview.RoundedImageView;

public class DatingDetailActivity_ViewBinding implements Unbinder {
  public DatingDetailActivity target;

  /**
   * Kept only so unbind can remove the listener.
   */
  public View avatarView;

  public View datingView;

  public View backView;

  @UiThread
  public DatingDetailActivity_ViewBinding(DatingDetailActivity target) {
    // The decor view serves as the default root, so every id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatingDetailActivity_ViewBinding(final DatingDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, so the
    // layout must contain all of them.
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    // iv_avater is both a field and a click target: it is found once, cast for the field, and kept
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_avater, "field 'ivAvater' and method 'onViewClick'");
    target.ivAvater = Utils.castView(view, R.id.iv_avater, "field 'ivAvater'", RoundedImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tv_monolog = Utils.findRequiredViewAsType(source, R.id.tv_monolog, "field 'tv_monolog'", TextView.class);
    target.layout_monolog = Utils.findRequiredViewAsType(source, R.id.layout_monolog, "field 'layout_monolog'", LinearLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'videoPlayer'", BannerVideoPlayer.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // tv_dating and iv_back have no field on the activity and only get a listener.
    view = Utils.findRequiredView(source, R.id.tv_dating, "method 'onViewClick'");
    datingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backView = view;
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
    // The local copy lets the activity's fields be cleared after this.target is nulled.
    DatingDetailActivity target = this.target;
    // Clearing target first makes a second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_statusbar = null;
    target.mRecyclerView = null;
    target.ivAvater = null;
    target.tvDesc = null;
    target.tvPrice = null;
    target.tv_monolog = null;
    target.layout_monolog = null;
    target.videoPlayer = null;
    target.tv_name = null;

    // Detaching the listeners stops these views from calling back into the activity.
    avatarView.setOnClickListener(null);
    avatarView = null;
    datingView.setOnClickListener(null);
    datingView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
