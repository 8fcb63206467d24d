/*
 * Connects MyUserDetailActivity to its layout. The constructor looks up each view by id in a root
 * view and writes it into the matching field on the activity. Eight clickable views get a
 * debouncing listener that passes the clicked view to the activity's onViewClicked, which tells
 * them apart by that view. Those eight views are also kept in this object's own fields so that
 * unbind can detach their listeners later. unbind must be called once, after binding: it clears
 * the activity's fields and the listeners, and a second call throws.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;
import com.renviren.btjyv.banner.MZBannerView;
import com.renviren.btjyv.view.BannerControlVideo;
import com.flyco.roundview.RoundTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

import me.xfans.lib.voicewaveview.VoiceWaveView;

public class MyUserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public MyUserDetailActivity target;

  /**
   * Clickable views are stored here separately because three of them (layout_edit, iv_photo_more,
   * iv_dt_more) have no field on the activity, yet unbind still has to remove their listeners.
   */
  public View viewBackIv;

  public View viewTvRecordAudio;

  public View viewLayoutAudio;

  public View viewLayoutAddVideo;

  public View viewIvConfession;

  public View viewLayoutEdit;

  public View viewIvPhotoMore;

  public View viewIvDtMore;

  @UiThread
  public MyUserDetailActivity_ViewBinding(MyUserDetailActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyUserDetailActivity_ViewBinding(final MyUserDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, when the id is missing from the layout
    // or the view has another type. A layout change that drops or retypes one of these ids
    // therefore fails at binding time rather than later.
    target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rvDynamic'", RecyclerView.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", RoundTextView.class);
    target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rvGift'", RecyclerView.class);
    // A single local reused for every view that gets a click listener: each is found once, cast
    // into its field where it has one, remembered, then given the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    // castView checks the view already found against the field's type, so the same instance serves
    // both as the field and as the click source.
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    viewBackIv = view;
    // The debouncing listener ignores a rapid second tap while the first is handled, so
    // onViewClicked does not run twice for one double tap. The view is passed on so the activity
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleNickTv = Utils.findRequiredViewAsType(source, R.id.title_nick_tv, "field 'titleNickTv'", TextView.class);
    target.hobbyFlowLayout = Utils.findRequiredViewAsType(source, R.id.hobbyFlowLayout, "field 'hobbyFlowLayout'", TagFlowLayout.class);
    target.llHobby = Utils.findRequiredViewAsType(source, R.id.ll_hobby, "field 'llHobby'", LinearLayout.class);
    target.mzBannerView = Utils.findRequiredViewAsType(source, R.id.my_banner, "field 'mzBannerView'", MZBannerView.class);
    // Kept as a plain View with no cast, so any view type is accepted for this id.
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.ns_view = Utils.findRequiredViewAsType(source, R.id.ns_view, "field 'ns_view'", NestedScrollView.class);
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", LinearLayout.class);
    target.recycler_info = Utils.findRequiredViewAsType(source, R.id.recycler_info, "field 'recycler_info'", RecyclerView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_code_v2 = Utils.findRequiredViewAsType(source, R.id.tv_code_v2, "field 'tv_code_v2'", TextView.class);
    target.tv_desc_v2 = Utils.findRequiredViewAsType(source, R.id.tv_desc_v2, "field 'tv_desc_v2'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.iv_self_logo = Utils.findRequiredViewAsType(source, R.id.iv_self_logo, "field 'iv_self_logo'", ImageView.class);
    target.iv_verification = Utils.findRequiredViewAsType(source, R.id.iv_verification, "field 'iv_verification'", ImageView.class);
    target.video_play = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'video_play'", BannerControlVideo.class);
    target.mVoiceWaveView = Utils.findRequiredViewAsType(source, R.id.voiceWaveView, "field 'mVoiceWaveView'", VoiceWaveView.class);
    view = Utils.findRequiredView(source, R.id.layout_audio, "field 'layout_audio' and method 'onViewClicked'");
    target.layout_audio = Utils.castView(view, R.id.layout_audio, "field 'layout_audio'", LinearLayout.class);
    viewLayoutAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_record_audio, "field 'tv_record_audio' and method 'onViewClicked'");
    target.tv_record_audio = Utils.castView(view, R.id.tv_record_audio, "field 'tv_record_audio'", TextView.class);
    viewTvRecordAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_addVideo, "field 'layout_addVideo' and method 'onViewClicked'");
    target.layout_addVideo = Utils.castView(view, R.id.layout_addVideo, "field 'layout_addVideo'", LinearLayout.class);
    viewLayoutAddVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.card_play = Utils.findRequiredViewAsType(source, R.id.card_play, "field 'card_play'", CardView.class);
    view = Utils.findRequiredView(source, R.id.iv_confession, "field 'iv_confession' and method 'onViewClicked'");
    target.iv_confession = Utils.castView(view, R.id.iv_confession, "field 'iv_confession'", ImageView.class);
    viewIvConfession = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llConfession = Utils.findRequiredViewAsType(source, R.id.llConfession, "field 'llConfession'", LinearLayout.class);
    target.txtTohim = Utils.findRequiredViewAsType(source, R.id.txtTohim, "field 'txtTohim'", TextView.class);
    // Listener only, with no activity field: the description names just the method, and unbind's
    // field section never clears this view.
    view = Utils.findRequiredView(source, R.id.layout_edit, "method 'onViewClicked'");
    viewLayoutEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo_more, "method 'onViewClicked'");
    viewIvPhotoMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dt_more, "method 'onViewClicked'");
    viewIvDtMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyUserDetailActivity target = this.target;
    // Reading and clearing target first makes a second unbind fail fast instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields releases its references into the view tree; any activity
    // code that touches them after unbind will hit null.
    target.rvDynamic = null;
    target.rvPhoto = null;
    target.tvSignature = null;
    target.rvGift = null;
    target.backIv = null;
    target.titleNickTv = null;
    target.hobbyFlowLayout = null;
    target.llHobby = null;
    target.mzBannerView = null;
    target.view_statusbar = null;
    target.ns_view = null;
    target.layout_title = null;
    target.recycler_info = null;
    target.tv_user_name = null;
    target.tv_code = null;
    target.tv_code_v2 = null;
    target.tv_desc_v2 = null;
    target.tv_sex = null;
    target.iv_self_logo = null;
    target.iv_verification = null;
    target.video_play = null;
    target.mVoiceWaveView = null;
    target.layout_audio = null;
    target.iv_play = null;
    target.tv_duration = null;
    target.tv_record_audio = null;
    target.layout_addVideo = null;
    target.card_play = null;
    target.iv_confession = null;
    target.llConfession = null;
    target.txtTohim = null;

    // Removing each listener drops the anonymous listener's reference to the activity, since each
    // one captured the target.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewLayoutAudio.setOnClickListener(null);
    viewLayoutAudio = null;
    viewTvRecordAudio.setOnClickListener(null);
    viewTvRecordAudio = null;
    viewLayoutAddVideo.setOnClickListener(null);
    viewLayoutAddVideo = null;
    viewIvConfession.setOnClickListener(null);
    viewIvConfession = null;
    viewLayoutEdit.setOnClickListener(null);
    viewLayoutEdit = null;
    viewIvPhotoMore.setOnClickListener(null);
    viewIvPhotoMore = null;
    viewIvDtMore.setOnClickListener(null);
    viewIvDtMore = null;
  }
}
