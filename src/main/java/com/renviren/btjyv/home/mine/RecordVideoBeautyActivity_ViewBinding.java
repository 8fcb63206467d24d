/*
 * Connects RecordVideoBeautyActivity's annotated view fields and its back-button handler to views
 * found under a root view, and undoes this on unbind. The one-argument constructor uses the
 * window's decor view as the root. Each lookup throws an error naming the field or method if the
 * id is missing or the view has the wrong type. The back view is kept so its listener can be
 * removed later.
 */
package com.renviren.btjyv.home.mine;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;
import com.faceunity.nama.control.FaceBeautyControlView;

public class RecordVideoBeautyActivity_ViewBinding implements Unbinder {
  public RecordVideoBeautyActivity target;

  public View backView;

  @UiThread
  public RecordVideoBeautyActivity_ViewBinding(RecordVideoBeautyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordVideoBeautyActivity_ViewBinding(final RecordVideoBeautyActivity target, View source) {
    this.target = target;

    View view;
    target.mGLSurfaceView = Utils.findRequiredViewAsType(source, R.id.gl_surface, "field 'mGLSurfaceView'", GLSurfaceView.class);
    target.mStatusBarView = Utils.findRequiredView(source, R.id.view_statusbar, "field 'mStatusBarView'");
    target.mBeautyControlView = Utils.findRequiredViewAsType(source, R.id.beauty_view, "field 'mBeautyControlView'", FaceBeautyControlView.class);
    target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'tvHint1'", TextView.class);
    target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tvHint2'", TextView.class);
    target.imgDel = Utils.findRequiredViewAsType(source, R.id.img_del, "field 'imgDel'", ImageView.class);
    target.imgSub = Utils.findRequiredViewAsType(source, R.id.img_sub, "field 'imgSub'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
    backView = view;
    // Debouncing means rapid repeat taps on the back arrow reach onViewClick only once.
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
    RecordVideoBeautyActivity target = this.target;
    // unbind may run only once, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGLSurfaceView = null;
    target.mStatusBarView = null;
    target.mBeautyControlView = null;
    target.tvHint1 = null;
    target.tvHint2 = null;
    target.imgDel = null;
    target.imgSub = null;

    // Removing the listener stops the cleared activity from being called back through the back
    // view.
    backView.setOnClickListener(null);
    backView = null;
  }
}
