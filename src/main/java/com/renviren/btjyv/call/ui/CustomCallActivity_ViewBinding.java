/*
 * Connects CustomCallActivity to its layout. The constructor looks up each annotated view by id
 * and writes it into the activity's public fields. It also attaches a debouncing click listener to
 * six clickable ids, each forwarding to onViewClick, and keeps those views in fields so unbind can
 * detach them. unbind clears target first, so a second call throws IllegalStateException.
 */
package com.renviren.btjyv.call.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;

public class CustomCallActivity_ViewBinding implements Unbinder {
  public CustomCallActivity target;

  public View layoutTextView;

  public View layoutAudioView;

  public View layoutPhotoView;

  public View layoutVideoView;

  public View layoutSiginView;

  public View backView;

  @UiThread
  public CustomCallActivity_ViewBinding(CustomCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomCallActivity_ViewBinding(final CustomCallActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the quoted field description if the id is absent, or if the
    // view is not of the requested type. Every id listed here must therefore exist in the layout.
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.tv_text_statues = Utils.findRequiredViewAsType(source, R.id.tv_text_statues, "field 'tv_text_statues'", TextView.class);
    target.tv_audio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tv_audio'", TextView.class);
    target.tv_audio_state = Utils.findRequiredViewAsType(source, R.id.tv_audio_state, "field 'tv_audio_state'", TextView.class);
    target.tv_photo = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tv_photo'", TextView.class);
    target.tv_photo_status = Utils.findRequiredViewAsType(source, R.id.tv_photo_status, "field 'tv_photo_status'", TextView.class);
    target.tv_video = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tv_video'", TextView.class);
    target.tv_video_state = Utils.findRequiredViewAsType(source, R.id.tv_video_state, "field 'tv_video_state'", TextView.class);
    target.tv_userinfo = Utils.findRequiredViewAsType(source, R.id.tv_userinfo, "field 'tv_userinfo'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    // The one local view variable is reused for each clickable id, and its value is copied into a
    // dedicated field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.layout_text, "method 'onViewClick'");
    layoutTextView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap on a row
    // normally reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audio, "method 'onViewClick'");
    layoutAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_photo, "method 'onViewClick'");
    layoutPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_video, "method 'onViewClick'");
    layoutVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sigin, "method 'onViewClick'");
    layoutSiginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
    backView = view;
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
    // Reading target and then nulling it first makes a second unbind fail at once, before any
    // field is touched.
    CustomCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout's views.
    target.view_statusbar = null;
    target.tv_text = null;
    target.tv_text_statues = null;
    target.tv_audio = null;
    target.tv_audio_state = null;
    target.tv_photo = null;
    target.tv_photo_status = null;
    target.tv_video = null;
    target.tv_video_state = null;
    target.tv_userinfo = null;
    target.iv_arrow = null;

    // Each listener is removed before its field is dropped, so the views no longer hold the
    // anonymous listeners that reference target.
    layoutTextView.setOnClickListener(null);
    layoutTextView = null;
    layoutAudioView.setOnClickListener(null);
    layoutAudioView = null;
    layoutPhotoView.setOnClickListener(null);
    layoutPhotoView = null;
    layoutVideoView.setOnClickListener(null);
    layoutVideoView = null;
    layoutSiginView.setOnClickListener(null);
    layoutSiginView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
