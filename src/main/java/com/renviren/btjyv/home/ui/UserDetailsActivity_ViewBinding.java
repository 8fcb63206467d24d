/*
 * Binds the user-details screen's views to fields of a UserDetailsActivity and routes clicks on
 * three of them to its onViewClick method. Construction looks up each view by ID under a root,
 * which is the window's decor view by default. Each view is cast to its field's type and stored on
 * the target. The back button, audio row and gift-expand label also get a click listener, and
 * those three views are kept here. unbind later nulls every assigned field, detaches the three
 * listeners and drops the target, and it may run only once per binding.
 */
package com.renviren.btjyv.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;
import com.renviren.btjyv.banner.MZBannerView;
import com.renviren.btjyv.view.BannerControlVideo;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import me.xfans.lib.voicewaveview.VoiceWaveView;

public class UserDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views. unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  public UserDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the back button. The activity's
   * back_iv field is cleared separately.
   */
  public View viewBackIv;

  /**
   * Saved reference to the audio row, used only to detach its click listener in unbind.
   */
  public View viewLayoutAudio;

  /**
   * Saved reference to the gift-expand label, used only to detach its click listener in unbind.
   */
  public View viewExpandGift;

  /**
   * Binds against the activity's whole window, so every ID below must exist somewhere in the decor
   * view hierarchy. Call it after the activity's content view is set, or the required lookups
   * fail.
   */
  @UiThread
  public UserDetailsActivity_ViewBinding(UserDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailsActivity_ViewBinding(final UserDetailsActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a click listener. The same
    // instance is cast into the field and saved for unbind.
    View view;
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    // Uses the untyped lookup first because the raw view is needed for the listener and the saved
    // reference. castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onViewClick'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    viewBackIv = view;
    // DebouncingOnClickListener ignores further clicks until the re-enable it posts to the main
    // thread has run, so a fast double tap calls onViewClick once. The tapped view is passed on so
    // onViewClick can tell the three sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.iv_Online = Utils.findRequiredViewAsType(source, R.id.iv_Online, "field 'iv_Online'", RoundTextView.class);
    target.tv_Online = Utils.findRequiredViewAsType(source, R.id.tv_Online, "field 'tv_Online'", TextView.class);
    target.iv_self_logo = Utils.findRequiredViewAsType(source, R.id.iv_self_logo, "field 'iv_self_logo'", ImageView.class);
    target.iv_verification = Utils.findRequiredViewAsType(source, R.id.iv_verification, "field 'iv_verification'", ImageView.class);
    // The field name differs from the layout ID here (my_banner), as with several fields below.
    // The description string uses the field name.
    target.mzBannerView = Utils.findRequiredViewAsType(source, R.id.my_banner, "field 'mzBannerView'", MZBannerView.class);
    target.video_play = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'video_play'", BannerControlVideo.class);
    target.card_video = Utils.findRequiredViewAsType(source, R.id.card_video, "field 'card_video'", CardView.class);
    target.mVoiceWaveView = Utils.findRequiredViewAsType(source, R.id.voiceWaveView, "field 'mVoiceWaveView'", VoiceWaveView.class);
    view = Utils.findRequiredView(source, R.id.layout_audio, "field 'layout_audio' and method 'onViewClick'");
    target.layout_audio = Utils.castView(view, R.id.layout_audio, "field 'layout_audio'", LinearLayout.class);
    viewLayoutAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.recycler_photo = Utils.findRequiredViewAsType(source, R.id.recycler_photo, "field 'recycler_photo'", RecyclerView.class);
    target.tv_index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tv_index'", RoundTextView.class);
    target.tv_monolog = Utils.findRequiredViewAsType(source, R.id.tv_monolog, "field 'tv_monolog'", TextView.class);
    target.hobbyFlowLayout = Utils.findRequiredViewAsType(source, R.id.hobbyFlowLayout, "field 'hobbyFlowLayout'", TagFlowLayout.class);
    target.layout_hobby = Utils.findRequiredViewAsType(source, R.id.layout_hobby, "field 'layout_hobby'", LinearLayout.class);
    target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rvGift'", RecyclerView.class);
    target.layoutGift = Utils.findRequiredViewAsType(source, R.id.layout_gift, "field 'layoutGift'", LinearLayout.class);
    // The third and last clickable view follows the same lookup, cast, save and listener sequence
    // as back_iv and layout_audio.
    view = Utils.findRequiredView(source, R.id.tv_expand_gift, "field 'tvGiftExpand' and method 'onViewClick'");
    target.tvGiftExpand = Utils.castView(view, R.id.tv_expand_gift, "field 'tvGiftExpand'", TextView.class);
    viewExpandGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.recycler_info = Utils.findRequiredViewAsType(source, R.id.recycler_info, "field 'recycler_info'", RecyclerView.class);
    target.rv_dynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rv_dynamic'", RecyclerView.class);
    target.layout_dynamic = Utils.findRequiredViewAsType(source, R.id.layout_dynamic, "field 'layout_dynamic'", LinearLayout.class);
    target.tv_chat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tv_chat'", TextView.class);
    target.tv_audio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tv_audio'", TextView.class);
    target.layout_video = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layout_video'", LinearLayout.class);
    // tv_focus is bound as a RelativeLayout, so the field in UserDetailsActivity has to be typed
    // to accept that class for this assignment to compile.
    target.tv_focus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tv_focus'", RelativeLayout.class);
    target.iv_confession = Utils.findRequiredViewAsType(source, R.id.iv_confession, "field 'iv_confession'", ImageView.class);
    target.tv_dynamic_more = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_more, "field 'tv_dynamic_more'", TextView.class);
    target.iv_report = Utils.findRequiredViewAsType(source, R.id.iv_report, "field 'iv_report'", ImageView.class);
    target.llConfession = Utils.findRequiredViewAsType(source, R.id.llConfession, "field 'llConfession'", LinearLayout.class);
    target.txtConfession = Utils.findRequiredViewAsType(source, R.id.txtConfession, "field 'txtConfession'", TextView.class);
    target.layout_guard = Utils.findRequiredViewAsType(source, R.id.layout_guard, "field 'layout_guard'", LinearLayout.class);
    target.rv_guard = Utils.findRequiredViewAsType(source, R.id.rv_guard, "field 'rv_guard'", RecyclerView.class);
    target.tv_guard_more = Utils.findRequiredViewAsType(source, R.id.tv_guard_more, "field 'tv_guard_more'", TextView.class);
    target.iv_confession_img = Utils.findRequiredViewAsType(source, R.id.iv_confession_img, "field 'iv_confession_img'", ImageView.class);
    target.iv_confession_img_bg = Utils.findRequiredViewAsType(source, R.id.iv_confession_img_bg, "field 'iv_confession_img_bg'", ImageView.class);
    target.iv_focus_status = Utils.findRequiredViewAsType(source, R.id.iv_focus_status, "field 'iv_focus_status'", ImageView.class);
    target.tv_to_confession = Utils.findRequiredViewAsType(source, R.id.tv_to_confession, "field 'tv_to_confession'", TextView.class);
    target.tv_focus_status = Utils.findRequiredViewAsType(source, R.id.tv_focus_status, "field 'tv_focus_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the check above.
    this.target = null;

    // Every bound field is nulled so the activity stops holding its views. Activity code that
    // reads these fields after unbind gets null.
    target.view_statusbar = null;
    target.back_iv = null;
    target.tv_user_name = null;
    target.tv_code = null;
    target.tv_sex = null;
    target.tv_city = null;
    target.iv_Online = null;
    target.tv_Online = null;
    target.iv_self_logo = null;
    target.iv_verification = null;
    target.mzBannerView = null;
    target.video_play = null;
    target.card_video = null;
    target.mVoiceWaveView = null;
    target.layout_audio = null;
    target.iv_play = null;
    target.tv_duration = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.recycler_photo = null;
    target.tv_index = null;
    target.tv_monolog = null;
    target.hobbyFlowLayout = null;
    target.layout_hobby = null;
    target.rvGift = null;
    target.layoutGift = null;
    target.tvGiftExpand = null;
    target.recycler_info = null;
    target.rv_dynamic = null;
    target.layout_dynamic = null;
    target.tv_chat = null;
    target.tv_audio = null;
    target.layout_video = null;
    target.tv_focus = null;
    target.iv_confession = null;
    target.tv_dynamic_more = null;
    target.iv_report = null;
    target.llConfession = null;
    target.txtConfession = null;
    target.layout_guard = null;
    target.rv_guard = null;
    target.tv_guard_more = null;
    target.iv_confession_img = null;
    target.iv_confession_img_bg = null;
    target.iv_focus_status = null;
    target.tv_to_confession = null;
    target.tv_focus_status = null;

    // Listeners are removed through the saved views because the activity fields were already
    // nulled above. Each anonymous listener captures the target activity, so clearing it removes
    // that reference from the view.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewLayoutAudio.setOnClickListener(null);
    viewLayoutAudio = null;
    viewExpandGift.setOnClickListener(null);
    viewExpandGift = null;
  }
}
