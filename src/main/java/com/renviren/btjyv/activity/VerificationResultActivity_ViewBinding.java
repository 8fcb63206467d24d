/*
 * Connects the nine view fields of VerificationResultActivity to their layout ids and clears them
 * again in unbind. The single-argument constructor searches from the activity's decor view. Each
 * lookup throws an exception naming the field if its id is missing or the view has the wrong type.
 * unbind nulls every field and may run only once.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class VerificationResultActivity_ViewBinding implements Unbinder {
  public VerificationResultActivity target;

  @UiThread
  public VerificationResultActivity_ViewBinding(VerificationResultActivity target) {
    // Because the search covers the whole decor view, the content view must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationResultActivity_ViewBinding(VerificationResultActivity target, View source) {
    this.target = target;

    // view_statusbar is kept as a plain View, so no type cast is checked for it.
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.layout_fail = Utils.findRequiredViewAsType(source, R.id.layout_fail, "field 'layout_fail'", LinearLayout.class);
    target.layout_success = Utils.findRequiredViewAsType(source, R.id.layout_success, "field 'layout_success'", LinearLayout.class);
    target.iv_avater1 = Utils.findRequiredViewAsType(source, R.id.iv_avater1, "field 'iv_avater1'", RoundedImageView.class);
    target.iv_avater2 = Utils.findRequiredViewAsType(source, R.id.iv_avater2, "field 'iv_avater2'", RoundedImageView.class);
    target.iv_statues = Utils.findRequiredViewAsType(source, R.id.iv_statues, "field 'iv_statues'", ImageView.class);
    target.btn_success = Utils.findRequiredViewAsType(source, R.id.btn_success, "field 'btn_success'", Button.class);
    target.tv_ver = Utils.findRequiredViewAsType(source, R.id.tv_ver, "field 'tv_ver'", TextView.class);
    target.layout_cur_avater = Utils.findRequiredViewAsType(source, R.id.layout_cur_avater, "field 'layout_cur_avater'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationResultActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_statusbar = null;
    target.layout_fail = null;
    target.layout_success = null;
    target.iv_avater1 = null;
    target.iv_avater2 = null;
    target.iv_statues = null;
    target.btn_success = null;
    target.tv_ver = null;
    target.layout_cur_avater = null;
  }
}
