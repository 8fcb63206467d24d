/*
 * Connects UpdateUserDetailActivity's layout views to its public fields and attaches click
 * listeners to 21 views, each forwarding the clicked view to the activity's single
 * onViewClicked(View). Four click sources (back, both audio-state views, the video row) are also
 * activity fields. tv_save and the sixteen layout rows exist only as references here. unbind nulls
 * the activity fields, then detaches and drops every listener, and it may run only once.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class UpdateUserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the bindings as
   * released.
   */
  public UpdateUserDetailActivity target;

  /**
   * Each view field below holds a click source so unbind can remove its listener. The activity's
   * own field, where there is one, is nulled separately.
   */
  public View viewBackIv;

  public View viewIvAudioState;

  public View viewTvAudioState;

  public View viewLayoutVideo;

  /**
   * tv_save, like every layout_* row below, has no field on the activity. This reference is the
   * only one the binding keeps for removing its listener.
   */
  public View viewTvSave;

  public View viewLayoutName;

  public View viewLayoutBirthday;

  public View viewLayoutMonolog;

  public View viewLayoutSensibility;

  public View viewLayoutHeight;

  public View viewLayoutVocation;

  public View viewLayoutIncome;

  public View viewLayoutCharmpart;

  public View viewLayoutResidence;

  public View viewLayoutCohabit;

  public View viewLayoutTryst;

  public View viewLayoutAvater;

  public View viewLayoutWeight;

  public View viewLayoutHobby;

  public View viewLayoutEnjoy;

  public View viewLayoutStyle;

  /**
   * Binds against the window's decor view, so every id must be present in the activity's current
   * content.
   */
  @UiThread
  public UpdateUserDetailActivity_ViewBinding(UpdateUserDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are looked up in this order, and the first missing id throws, leaving later fields
   * unset.
   */
  @UiThread
  public UpdateUserDetailActivity_ViewBinding(final UpdateUserDetailActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    viewBackIv = view;
    // Debouncing ignores rapid repeat taps, so a double tap forwards one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener here passes the clicked view itself, not an id, to the same onViewClicked
        // method.
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredViewAsType throws if the view is missing or is not a RoundedImageView.
    target.ivUserLogo = Utils.findRequiredViewAsType(source, R.id.iv_user_logo, "field 'ivUserLogo'", RoundedImageView.class);
    // The audio-state icon is both a field and a click source, so it goes through findRequiredView
    // and castView rather than a single typed lookup.
    view = Utils.findRequiredView(source, R.id.iv_audio_state, "field 'iv_audio_state' and method 'onViewClicked'");
    target.iv_audio_state = Utils.castView(view, R.id.iv_audio_state, "field 'iv_audio_state'", ImageView.class);
    viewIvAudioState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvSensibility = Utils.findRequiredViewAsType(source, R.id.tv_sensibility, "field 'tvSensibility'", TextView.class);
    target.tvMonolog = Utils.findRequiredViewAsType(source, R.id.tv_monolog, "field 'tvMonolog'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvVocation = Utils.findRequiredViewAsType(source, R.id.tv_vocation, "field 'tvVocation'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvCharmpart = Utils.findRequiredViewAsType(source, R.id.tv_charmpart, "field 'tvCharmpart'", TextView.class);
    target.tvResidence = Utils.findRequiredViewAsType(source, R.id.tv_residence, "field 'tvResidence'", TextView.class);
    target.tvCohabit = Utils.findRequiredViewAsType(source, R.id.tv_cohabit, "field 'tvCohabit'", TextView.class);
    target.tvTryst = Utils.findRequiredViewAsType(source, R.id.tv_tryst, "field 'tvTryst'", TextView.class);
    target.tvHobby = Utils.findRequiredViewAsType(source, R.id.tv_hobby, "field 'tvHobby'", TextView.class);
    // hobbyFlowLayout must be a TagFlowLayout, or the cast check throws.
    target.hobbyFlowLayout = Utils.findRequiredViewAsType(source, R.id.hobbyFlowLayout, "field 'hobbyFlowLayout'", TagFlowLayout.class);
    // Kept as a plain View with no cast, so any view type with this id is accepted.
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    // The audio-state text is a second click source for the same handler as iv_audio_state.
    view = Utils.findRequiredView(source, R.id.tv_audio_state, "field 'tv_audio_state' and method 'onViewClicked'");
    target.tv_audio_state = Utils.castView(view, R.id.tv_audio_state, "field 'tv_audio_state'", TextView.class);
    viewTvAudioState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_enjoy = Utils.findRequiredViewAsType(source, R.id.tv_enjoy, "field 'tv_enjoy'", TextView.class);
    target.tv_style = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tv_style'", TextView.class);
    target.tv_video = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tv_video'", TextView.class);
    // Plain View like view_statusbar; only its presence is checked.
    target.video_line = Utils.findRequiredView(source, R.id.video_line, "field 'video_line'");
    // layout_video must be a LinearLayout because castView checks that type.
    view = Utils.findRequiredView(source, R.id.layout_video, "field 'layout_video' and method 'onViewClicked'");
    target.layout_video = Utils.castView(view, R.id.layout_video, "field 'layout_video'", LinearLayout.class);
    viewLayoutVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The description names only the method because tv_save has no activity field and no cast is
    // made.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // From here on each profile row is found only to attach a click listener. None is cast or
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.layout_name, "method 'onViewClicked'");
    viewLayoutName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_birthday, "method 'onViewClicked'");
    viewLayoutBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sensibility, "method 'onViewClicked'");
    viewLayoutSensibility = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_monolog, "method 'onViewClicked'");
    viewLayoutMonolog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_height, "method 'onViewClicked'");
    viewLayoutHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Listeners are attached in this order rather than the field declaration order; the order has
    // no effect on what each click does.
    view = Utils.findRequiredView(source, R.id.layout_weight, "method 'onViewClicked'");
    viewLayoutWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_vocation, "method 'onViewClicked'");
    viewLayoutVocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_income, "method 'onViewClicked'");
    viewLayoutIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_charmpart, "method 'onViewClicked'");
    viewLayoutCharmpart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_residence, "method 'onViewClicked'");
    viewLayoutResidence = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cohabit, "method 'onViewClicked'");
    viewLayoutCohabit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tryst, "method 'onViewClicked'");
    viewLayoutTryst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The avatar row forwards to the same handler, while ivUserLogo above is only displayed and
    // has no listener.
    view = Utils.findRequiredView(source, R.id.layout_avater, "method 'onViewClicked'");
    viewLayoutAvater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_hobby, "method 'onViewClicked'");
    viewLayoutHobby = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_enjoy, "method 'onViewClicked'");
    viewLayoutEnjoy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The last click source; if any id above were missing, this and later setup would not run.
    view = Utils.findRequiredView(source, R.id.layout_style, "method 'onViewClicked'");
    viewLayoutStyle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Must run at most once. It releases the view references held on the activity and removes all 21
   * click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    UpdateUserDetailActivity target = this.target;
    // target is nulled first, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields set in the constructor are nulled. The layout rows and tv_save never had
    // activity fields.
    target.backIv = null;
    target.tvTitle = null;
    target.ivUserLogo = null;
    target.iv_audio_state = null;
    target.tvNickname = null;
    target.tvGender = null;
    target.tvBirthday = null;
    target.tvSensibility = null;
    target.tvMonolog = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvVocation = null;
    target.tvIncome = null;
    target.tvCharmpart = null;
    target.tvResidence = null;
    target.tvCohabit = null;
    target.tvTryst = null;
    target.tvHobby = null;
    target.hobbyFlowLayout = null;
    target.view_statusbar = null;
    target.tv_audio_state = null;
    target.tv_enjoy = null;
    target.tv_style = null;
    target.tv_video = null;
    target.video_line = null;
    target.layout_video = null;

    // Removing each listener drops its reference to target. Each view field is then nulled so the
    // binding holds no views.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewIvAudioState.setOnClickListener(null);
    viewIvAudioState = null;
    viewTvAudioState.setOnClickListener(null);
    viewTvAudioState = null;
    viewLayoutVideo.setOnClickListener(null);
    viewLayoutVideo = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewLayoutName.setOnClickListener(null);
    viewLayoutName = null;
    viewLayoutBirthday.setOnClickListener(null);
    viewLayoutBirthday = null;
    viewLayoutSensibility.setOnClickListener(null);
    viewLayoutSensibility = null;
    viewLayoutMonolog.setOnClickListener(null);
    viewLayoutMonolog = null;
    viewLayoutHeight.setOnClickListener(null);
    viewLayoutHeight = null;
    viewLayoutWeight.setOnClickListener(null);
    viewLayoutWeight = null;
    viewLayoutVocation.setOnClickListener(null);
    viewLayoutVocation = null;
    viewLayoutIncome.setOnClickListener(null);
    viewLayoutIncome = null;
    viewLayoutCharmpart.setOnClickListener(null);
    viewLayoutCharmpart = null;
    viewLayoutResidence.setOnClickListener(null);
    viewLayoutResidence = null;
    viewLayoutCohabit.setOnClickListener(null);
    viewLayoutCohabit = null;
    viewLayoutTryst.setOnClickListener(null);
    viewLayoutTryst = null;
    viewLayoutAvater.setOnClickListener(null);
    viewLayoutAvater = null;
    viewLayoutHobby.setOnClickListener(null);
    viewLayoutHobby = null;
    viewLayoutEnjoy.setOnClickListener(null);
    viewLayoutEnjoy = null;
    // After this line every stored view reference is null, matching the cleared target.
    viewLayoutStyle.setOnClickListener(null);
    viewLayoutStyle = null;
  }
}
