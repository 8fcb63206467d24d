/*
 * Connects NewMessageSoundActivity to its layout. Each field is filled from a required lookup in
 * the root view. The back button gets a debouncing listener that calls the activity's
 * parameterless onViewClick. unbind nulls the fields, detaches that listener and throws if called
 * again.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;

public class NewMessageSoundActivity_ViewBinding implements Unbinder {
  public NewMessageSoundActivity target;

  public View viewBackIv;

  @UiThread
  public NewMessageSoundActivity_ViewBinding(NewMessageSoundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMessageSoundActivity_ViewBinding(final NewMessageSoundActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted description, if the id is missing or has
    // another type; view_statusbar and view_line stay plain Views.
    target.view_statusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'view_statusbar'");
    target.vibrate_switch = Utils.findRequiredViewAsType(source, R.id.vibrate_switch, "field 'vibrate_switch'", Switch.class);
    target.sound_switch = Utils.findRequiredViewAsType(source, R.id.sound_switch, "field 'sound_switch'", Switch.class);
    target.speed_switch = Utils.findRequiredViewAsType(source, R.id.speed_switch, "field 'speed_switch'", Switch.class);
    target.rl_voice_speed = Utils.findRequiredViewAsType(source, R.id.rl_voice_speed, "field 'rl_voice_speed'", LinearLayout.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    View view;
    // The back button has no activity field, so this object keeps it in order to detach its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first turns a repeated unbind into an exception.
    NewMessageSoundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_statusbar = null;
    target.vibrate_switch = null;
    target.sound_switch = null;
    target.speed_switch = null;
    target.rl_voice_speed = null;
    target.view_line = null;

    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
