/*
 * Looks up every view the video-call screen needs under a root view, stores each in a field of
 * SingleVideoCallActivity, and sends taps on twelve of them to the activity's single onViewClick
 * handler. Each lookup is required, so a missing id or a view of the wrong class stops
 * construction with an exception whose message names the field or method. The constructor runs
 * once on the UI thread. unbind() later undoes both halves: it nulls the activity's view fields
 * and detaches the twelve click listeners, and it may run only once. The twelve view fields exist
 * only so unbind() can reach the clicked views again.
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
import com.renviren.btjyv.chat.view.TRTCVideoLayout;
import com.renviren.btjyv.view.FullScreenBannerVideoPlayer;
import com.faceunity.nama.control.FaceBeautyControlView;
import com.flyco.roundview.RoundTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds the activity between construction and unbind(); the layout behind the source view must
 * contain every id looked up below, with the declared view classes.
 */
public class SingleVideoCallActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses a null value here to detect a second
   * call.
   */
  public SingleVideoCallActivity target;

  /**
   * Each view* field keeps a view that got a click listener, so unbind() can remove that listener
   * later; none of them is read anywhere else.
   */
  public View viewAvatarMore;

  public View viewCameraStatus;

  public View viewCamera;

  public View viewTrumpet;

  public View viewAnswer;

  public View viewMore;

  public View viewHangUp;

  public View viewGift;

  public View viewRecharge;

  public View viewMic;

  public View viewCoin;

  public View viewCloseNotice;

  @UiThread
  public SingleVideoCallActivity_ViewBinding(SingleVideoCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleVideoCallActivity_ViewBinding(final SingleVideoCallActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view; after each use its value is copied into
    // the matching view* field before the next lookup overwrites it.
    View view;
    // Stored as a plain View with no cast, so any view class under this id is accepted.
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    view = Utils.findRequiredView(source, R.id.tv_camera_statues, "field 'mTvCameraStatus' and method 'onViewClick'");
    // castView checks the found view against TextView and fails with the given description if the
    // layout declares another class.
    target.mTvCameraStatus = Utils.castView(view, R.id.tv_camera_statues, "field 'mTvCameraStatus'", TextView.class);
    viewCameraStatus = view;
    // ButterKnife's debouncing listener drops a tap that arrives before the previous tap's
    // re-enable has run on the main thread, so a double tap on answer or hang-up reaches
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards the tapped view itself, so onViewClick must tell the buttons
        // apart by the view's id.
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
    // findRequiredViewAsType does the find and the class check in one call, for views that need a
    // field but no click handler.
    target.mLayoutAnswerPre = Utils.findRequiredViewAsType(source, R.id.layout_pre_answer, "field 'mLayoutAnswerPre'", LinearLayout.class);
    target.mLayoutAnswerAfter = Utils.findRequiredViewAsType(source, R.id.layout_after_answer, "field 'mLayoutAnswerAfter'", LinearLayout.class);
    // The view under layout_video must be a TRTCVideoLayout or a subclass of it, or binding throws
    // here.
    target.mLayoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'mLayoutVideo'", TRTCVideoLayout.class);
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
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", RoundTextView.class);
    target.mLayoutUserInfo = Utils.findRequiredViewAsType(source, R.id.layout_userInfo, "field 'mLayoutUserInfo'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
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
    target.tvCloaseCameraDes = Utils.findRequiredViewAsType(source, R.id.tv_other_close_camera, "field 'tvCloaseCameraDes'", TextView.class);
    target.tvCloaseMicDes = Utils.findRequiredViewAsType(source, R.id.tv_other_close_mic, "field 'tvCloaseMicDes'", TextView.class);
    target.mSVGAImageView = Utils.findRequiredViewAsType(source, R.id.mSVGAImageView, "field 'mSVGAImageView'", SVGAImageView.class);
    target.lly_user = Utils.findRequiredViewAsType(source, R.id.lly_user, "field 'lly_user'", LinearLayout.class);
    target.gift_parent = Utils.findRequiredViewAsType(source, R.id.gift_parent, "field 'gift_parent'", LinearLayout.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_vocation = Utils.findRequiredViewAsType(source, R.id.tv_vocation, "field 'tv_vocation'", TextView.class);
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tv_charmpart = Utils.findRequiredViewAsType(source, R.id.tv_charmpart, "field 'tv_charmpart'", TextView.class);
    target.tv_style = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tv_style'", TextView.class);
    target.tv_tryst = Utils.findRequiredViewAsType(source, R.id.tv_tryst, "field 'tv_tryst'", TextView.class);
    target.layout_camera_statues = Utils.findRequiredViewAsType(source, R.id.layout_camera_statues, "field 'layout_camera_statues'", FrameLayout.class);
    target.layout_anaser = Utils.findRequiredViewAsType(source, R.id.layout_anaser, "field 'layout_anaser'", LinearLayout.class);
    // The field iv_cencle is filled from the id tv_cencle as a TextView; editing the layout means
    // matching the id, not the field name.
    target.iv_cencle = Utils.findRequiredViewAsType(source, R.id.tv_cencle, "field 'iv_cencle'", TextView.class);
    target.video_play = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'video_play'", FullScreenBannerVideoPlayer.class);
    target.tv_fee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tv_fee'", TextView.class);
    // The view under beauty_view must be a FaceBeautyControlView; any other class makes the whole
    // binding fail, not just this field.
    target.mBeautyControlView = Utils.findRequiredViewAsType(source, R.id.beauty_view, "field 'mBeautyControlView'", FaceBeautyControlView.class);
    target.layout_notify = Utils.findRequiredViewAsType(source, R.id.layout_notify, "field 'layout_notify'", LinearLayout.class);
    target.notice_content = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'notice_content'", TextView.class);
    target.tv_safety_tip_missed = Utils.findRequiredViewAsType(source, R.id.tv_safety_tip_missed, "field 'tv_safety_tip_missed'", RoundTextView.class);
    target.tv_safety_tip_answer = Utils.findRequiredViewAsType(source, R.id.tv_safety_tip_answer, "field 'tv_safety_tip_answer'", RoundTextView.class);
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
    target.rtv_woman_hint = Utils.findRequiredViewAsType(source, R.id.rtv_woman_hint, "field 'rtv_woman_hint'", RoundTextView.class);
    // tv_gift gets a listener but no activity field; viewGift is the only reference the binding
    // keeps to it, which unbind() needs.
    view = Utils.findRequiredView(source, R.id.tv_gift, "method 'onViewClick'");
    viewGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Like tv_gift, iv_close_notice is bound only for its click and is reached again only through
    // viewCloseNotice.
    view = Utils.findRequiredView(source, R.id.iv_close_notice, "method 'onViewClick'");
    viewCloseNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Must run at most once, after the constructor finished; each listener captures target, so
   * skipping the detach step keeps the activity reachable through its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    SingleVideoCallActivity target = this.target;
    // A second call finds target already null and throws instead of calling setOnClickListener on
    // view fields that are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set on the activity, so code in the activity that runs
    // after unbind sees null instead of a detached view.
    target.view_statusbar = null;
    target.mTvCameraStatus = null;
    target.mTvAnaser = null;
    target.mLayoutAnswerPre = null;
    target.mLayoutAnswerAfter = null;
    target.mLayoutVideo = null;
    target.iv_avater = null;
    target.riv_avatar_more = null;
    target.iv_camera = null;
    target.iv_trumpet = null;
    target.iv_mic = null;
    target.tv_name = null;
    target.tv_tag = null;
    target.mLayoutUserInfo = null;
    target.tv_time = null;
    target.tv_coin = null;
    target.ivRecharge = null;
    target.tvCloaseCameraDes = null;
    target.tvCloaseMicDes = null;
    target.mSVGAImageView = null;
    target.lly_user = null;
    target.gift_parent = null;
    target.tv_age = null;
    target.tv_vocation = null;
    target.tv_height = null;
    target.tv_weight = null;
    target.tv_charmpart = null;
    target.tv_style = null;
    target.tv_tryst = null;
    target.layout_camera_statues = null;
    target.layout_anaser = null;
    target.iv_cencle = null;
    target.video_play = null;
    target.tv_fee = null;
    target.mBeautyControlView = null;
    target.layout_notify = null;
    target.notice_content = null;
    target.tv_safety_tip_missed = null;
    target.tv_safety_tip_answer = null;
    target.llMore = null;
    target.ivMore = null;
    target.iv_hang_up = null;
    target.rtv_woman_hint = null;

    // Clearing each listener drops the anonymous callbacks that hold target; each view* field is
    // then nulled so the binding drops its references to those views.
    viewCameraStatus.setOnClickListener(null);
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
    viewCoin.setOnClickListener(null);
    viewCoin = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewHangUp.setOnClickListener(null);
    viewHangUp = null;
    viewGift.setOnClickListener(null);
    viewGift = null;
    viewCloseNotice.setOnClickListener(null);
    viewCloseNotice = null;
  }
}
