/*
 * Finds each view the post details screen needs inside a root view, by resource id, and stores it
 * in the activity's fields; unbind sets those fields back to null. All lookups run in the
 * constructor, so the activity's layout must already be in place. Each lookup throws if its id is
 * missing or the view is not of the requested class, and the error names the field. The only state
 * is the target reference, which unbind clears first so that a later unbind can detect it.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;
import com.renviren.btjyv.view.AitEditText;
import com.renviren.btjyv.view.EmptyControlVideo;
import com.renviren.btjyv.view.expandableText.ShowAllTextView;
import com.renviren.btjyv.view.likeview.LikeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DynamicDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while its views are bound; unbind sets it to null, and that is how a
   * repeated unbind is detected.
   */
  public DynamicDetailsActivity target;

  /**
   * Searches the window's decor view, so every id is looked up in the activity's whole view
   * hierarchy.
   */
  @UiThread
  public DynamicDetailsActivity_ViewBinding(DynamicDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source can be any root that contains all the ids. Lookups run in the order written, and
   * the first missing or mis-typed view throws, leaving the fields after it unassigned.
   */
  @UiThread
  public DynamicDetailsActivity_ViewBinding(DynamicDetailsActivity target, View source) {
    this.target = target;

    // Fetched as a plain View with no type check, so any view class with this id is accepted.
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'imgBack'", ImageView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coo_details, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'imgVip'", ImageView.class);
    target.imgReal = Utils.findRequiredViewAsType(source, R.id.img_real, "field 'imgReal'", ImageView.class);
    // The view with id ll_online must be a RoundedImageView, otherwise binding fails here even
    // though the field name suggests a layout.
    target.llOnline = Utils.findRequiredViewAsType(source, R.id.ll_online, "field 'llOnline'", RoundedImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", ShowAllTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDel'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.likeView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'likeView'", LikeView.class);
    target.tvCom = Utils.findRequiredViewAsType(source, R.id.tv_con, "field 'tvCom'", TextView.class);
    target.imgChat = Utils.findRequiredViewAsType(source, R.id.img_chat, "field 'imgChat'", ImageView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", FrameLayout.class);
    target.recyclerPhoto = Utils.findRequiredViewAsType(source, R.id.recycler_photo, "field 'recyclerPhoto'", RecyclerView.class);
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
    target.cardPlay = Utils.findRequiredViewAsType(source, R.id.card_play, "field 'cardPlay'", CardView.class);
    // The video player and the photo list are both bound together. Both must exist in the layout
    // whichever kind of content a post has.
    target.videoPlay = Utils.findRequiredViewAsType(source, R.id.view_video, "field 'videoPlay'", EmptyControlVideo.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recComment = Utils.findRequiredViewAsType(source, R.id.rec_comment, "field 'recComment'", RecyclerView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.editComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'editComment'", AitEditText.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailsActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, activity code that reads any of these fields gets null, so nothing may use
    // them after unbind.
    target.view_statusbar = null;
    target.imgBack = null;
    target.coordinatorLayout = null;
    target.tvNickName = null;
    target.imgAvatar = null;
    target.imgSex = null;
    target.tvAge = null;
    target.llSex = null;
    target.imgVip = null;
    target.imgReal = null;
    target.llOnline = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvDel = null;
    target.tvLike = null;
    target.likeView = null;
    target.tvCom = null;
    target.imgChat = null;
    target.layoutContent = null;
    target.recyclerPhoto = null;
    target.ivOne = null;
    target.cardPlay = null;
    target.videoPlay = null;
    target.refreshLayout = null;
    target.recComment = null;
    target.llEdit = null;
    target.editComment = null;
    target.tvComment = null;
  }
}
