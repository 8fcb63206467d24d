/*
 * Binds the views of a SingleAudioCallActivity layout to the activity's fields and sends clicks on
 * twelve of them to the activity's onViewClick. The two-argument constructor looks up each id
 * under a root view and casts it to the field's type. For each clickable view it also keeps the
 * view in a field of this binder and attaches a debounced listener. unbind is meant to run once,
 * after construction: it nulls every activity field the constructor filled, detaches all twelve
 * listeners and drops the binder's own references.
 */
package com.renviren.btjyv.chat.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;
import com.renviren.btjyv.view.CallCoverControlVideo;
import com.flyco.roundview.RoundTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Implements ButterKnife's Unbinder, so the activity can hold this object and call unbind when its
 * views go away without knowing which fields were bound.
 */
public class SingleAudioCallActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; unbind sets it back to null and uses that null to detect a
   * second unbind call.
   */
  public SingleAudioCallActivity target;

  /**
   * Each of these View fields exists only so unbind can remove the click listener later; none of
   * them is read anywhere else in this class.
   */
  public View viewCameraStatus;

  public View viewAnswer;

  public View viewAvatarMore;

  public View viewCamera;

  public View viewTrumpet;

  public View viewMic;

  public View viewMore;

  public View viewHangUp;

  public View viewCoin;

  public View viewRecharge;

  public View viewGift;

  public View viewCloseNotice;

  @UiThread
  public SingleAudioCallActivity_ViewBinding(SingleAudioCallActivity target) {
    // Uses the window's decor view as the search root, so every id anywhere in the window
    // resolves; the activity's content must already be set, or the required lookups below find
    // nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleAudioCallActivity_ViewBinding(final SingleAudioCallActivity target, View source) {
    this.target = target;

    // Reused as scratch for each clickable view, so it is reassigned before every listener is
    // attached and never holds more than the current one.
    View view;
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.mLayoutAnswerPre = Utils.findRequiredViewAsType(source, R.id.layout_pre_answer, "field 'mLayoutAnswerPre'", LinearLayout.class);
    target.mLayoutAnswerAfter = Utils.findRequiredViewAsType(source, R.id.layout_after_answer, "field 'mLayoutAnswerAfter'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // Clickable views take two steps. findRequiredView fetches the plain View, then castView
    // checks the widget type, so a type mismatch reports the field name rather than a bare
    // ClassCastException.
    view = Utils.findRequiredView(source, R.id.tv_camera_statues, "field 'mTvCameraStatus' and method 'onViewClick'");
    target.mTvCameraStatus = Utils.castView(view, R.id.tv_camera_statues, "field 'mTvCameraStatus'", TextView.class);
    viewCameraStatus = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, before its shared enabled flag is reset on the main thread. Each listener captures
    // target, because the parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share one handler, so onViewClick must tell them apart by the id of
        // the View it receives.
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_anaser, "field 'mTvAnaser' and method 'onViewClick'");
    target.mTvAnaser = Utils.castView(view, R.id.tv_anaser, "field 'mTvAnaser'", TextView.class);
    viewAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Display-only views skip the listener and the binder field; findRequiredViewAsType does the
    // lookup and the type check in one call.
    target.iv_avater = Utils.findRequiredViewAsType(source, R.id.iv_avater, "field 'iv_avater'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.riv_avatar_more, "field 'riv_avatar_more' and method 'onViewClick'");
    target.riv_avatar_more = Utils.castView(view, R.id.riv_avatar_more, "field 'riv_avatar_more'", RoundedImageView.class);
    viewAvatarMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'iv_camera' and method 'onViewClick'");
    target.iv_camera = Utils.castView(view, R.id.iv_camera, "field 'iv_camera'", ImageView.class);
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_trumpet, "field 'iv_trumpet' and method 'onViewClick'");
    target.iv_trumpet = Utils.castView(view, R.id.iv_trumpet, "field 'iv_trumpet'", ImageView.class);
    viewTrumpet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mic, "field 'iv_mic' and method 'onViewClick'");
    target.iv_mic = Utils.castView(view, R.id.iv_mic, "field 'iv_mic'", ImageView.class);
    viewMic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // llMore is bound as a plain LinearLayout with no listener, while ivMore, bound next, is the
    // clickable view; they come from the separate ids ll_more and iv_more.
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hang_up, "field 'iv_hang_up' and method 'onViewClick'");
    target.iv_hang_up = Utils.castView(view, R.id.iv_hang_up, "field 'iv_hang_up'", ImageView.class);
    viewHangUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_coin, "field 'tv_coin' and method 'onViewClick'");
    target.tv_coin = Utils.castView(view, R.id.tv_coin, "field 'tv_coin'", TextView.class);
    viewCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recharge, "field 'ivRecharge' and method 'onViewClick'");
    target.ivRecharge = Utils.castView(view, R.id.iv_recharge, "field 'ivRecharge'", ImageView.class);
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mSVGAImageView = Utils.findRequiredViewAsType(source, R.id.mSVGAImageView, "field 'mSVGAImageView'", SVGAImageView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_vocation = Utils.findRequiredViewAsType(source, R.id.tv_vocation, "field 'tv_vocation'", TextView.class);
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tv_charmpart = Utils.findRequiredViewAsType(source, R.id.tv_charmpart, "field 'tv_charmpart'", TextView.class);
    target.tv_style = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tv_style'", TextView.class);
    target.tv_tryst = Utils.findRequiredViewAsType(source, R.id.tv_tryst, "field 'tv_tryst'", TextView.class);
    target.lly_user = Utils.findRequiredViewAsType(source, R.id.lly_user, "field 'lly_user'", LinearLayout.class);
    target.layout_camera_statues = Utils.findRequiredViewAsType(source, R.id.layout_camera_statues, "field 'layout_camera_statues'", FrameLayout.class);
    target.layout_anaser = Utils.findRequiredViewAsType(source, R.id.layout_anaser, "field 'layout_anaser'", LinearLayout.class);
    // Field iv_cencle is filled from id tv_cencle and must be a TextView; the field name and the
    // id differ, so renaming either one needs care.
    target.iv_cencle = Utils.findRequiredViewAsType(source, R.id.tv_cencle, "field 'iv_cencle'", TextView.class);
    target.tv_fee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tv_fee'", TextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    // The view at id video_play must be a CallCoverControlVideo, or the cast check throws when the
    // activity binds.
    target.viewPlayer = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'viewPlayer'", CallCoverControlVideo.class);
    target.layout_notify = Utils.findRequiredViewAsType(source, R.id.layout_notify, "field 'layout_notify'", LinearLayout.class);
    target.notice_content = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'notice_content'", TextView.class);
    target.tv_safety_tip_answer = Utils.findRequiredViewAsType(source, R.id.tv_safety_tip_answer, "field 'tv_safety_tip_answer'", RoundTextView.class);
    target.rtv_woman_hint = Utils.findRequiredViewAsType(source, R.id.rtv_woman_hint, "field 'rtv_woman_hint'", RoundTextView.class);
    // Gift and close-notice only register a click handler and fill no activity field, so this
    // binder's fields are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.tv_gift, "method 'onViewClick'");
    viewGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_notice, "method 'onViewClick'");
    viewCloseNotice = view;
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
    SingleAudioCallActivity target = this.target;
    // A second unbind call finds target already null and throws, so callers must track that they
    // unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a second call throws at the guard above even if this
    // call fails partway through.
    this.target = null;

    // Nulling each bound field lets the activity drop its view references; code that touches these
    // fields after unbind gets a NullPointerException.
    target.view_statusbar = null;
    target.mLayoutAnswerPre = null;
    target.mLayoutAnswerAfter = null;
    target.tv_time = null;
    target.mTvCameraStatus = null;
    target.mTvAnaser = null;
    target.iv_avater = null;
    target.riv_avatar_more = null;
    target.iv_camera = null;
    target.iv_trumpet = null;
    target.iv_mic = null;
    target.llMore = null;
    target.ivMore = null;
    target.iv_hang_up = null;
    target.tv_name = null;
    target.tv_tag = null;
    target.tv_coin = null;
    target.ivRecharge = null;
    target.mSVGAImageView = null;
    target.tv_age = null;
    target.tv_vocation = null;
    target.tv_height = null;
    target.tv_weight = null;
    target.tv_charmpart = null;
    target.tv_style = null;
    target.tv_tryst = null;
    target.lly_user = null;
    target.layout_camera_statues = null;
    target.layout_anaser = null;
    target.iv_cencle = null;
    target.tv_fee = null;
    target.iv_cover = null;
    target.viewPlayer = null;
    target.layout_notify = null;
    target.notice_content = null;
    target.tv_safety_tip_answer = null;
    target.rtv_woman_hint = null;

    // Detaching each listener matters because every anonymous listener holds target. Otherwise any
    // view that outlives the activity would keep the activity reachable.
    viewCameraStatus.setOnClickListener(null);
    // The binder's own reference is dropped right after its listener is removed, so each view is
    // released as soon as it has been detached.
    viewCameraStatus = null;
    viewAnswer.setOnClickListener(null);
    viewAnswer = null;
    viewAvatarMore.setOnClickListener(null);
    viewAvatarMore = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewTrumpet.setOnClickListener(null);
    viewTrumpet = null;
    viewMic.setOnClickListener(null);
    viewMic = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewHangUp.setOnClickListener(null);
    viewHangUp = null;
    viewCoin.setOnClickListener(null);
    viewCoin = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewGift.setOnClickListener(null);
    viewGift = null;
    viewCloseNotice.setOnClickListener(null);
    viewCloseNotice = null;
  }
}
