/*
 * Lets the user toggle message sound and vibration, plus a further "speedsound" option for
 * accounts whose sex value is 0. Each setting is stored as a boolean in SpHelper. Keys are the
 * current user id followed by the option name, so settings are per account, and each defaults to
 * on when never saved. initData loads the stored values into the switches first and only then
 * attaches the listeners that write changes back.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.base.UserManager;

import app.ext.common.storage.SpHelper;
import app.statusbar.StatusBarUtils;

public class NewMessageSoundActivity extends BaseActivity {

    @BindView(R.id.view_statusbar)
    public View view_statusbar;

    @BindView(R.id.vibrate_switch)
    public Switch vibrate_switch;

    @BindView(R.id.sound_switch)
    public Switch sound_switch;

    @BindView(R.id.speed_switch)
    public Switch speed_switch;

    @BindView(R.id.rl_voice_speed)
    public LinearLayout rl_voice_speed;

    @BindView(R.id.view_line)
    public View view_line;

    @Override
    public int onCreate() {
        return R.layout.activity_new_msg_sound;
    }

    @Override
    public void initData() {
        // For example, a user with id 42 keeps its sound flag under the key "42sound"; another
        // account on the same device reads its own key.
        boolean sound = SpHelper.getInstance().getBoolean(UserManager.get().getId() + "sound", true);
        boolean vibrate = SpHelper.getInstance().getBoolean(UserManager.get().getId() + "vibrate", true);
        vibrate_switch.setChecked(vibrate);
        sound_switch.setChecked(sound);

        // Any sex value other than 0 hides the speed row and its divider, and the speed switch
        // then keeps its layout state.
        if (UserManager.get().getSex() == 0) {
            rl_voice_speed.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);

            boolean speedsound = SpHelper.getInstance().getBoolean(UserManager.get().getId() + "speedsound", true);
            speed_switch.setChecked(speedsound);
        } else {
            rl_voice_speed.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }

        // Listeners are attached after the initial setChecked calls so that loading the saved
        // values triggers no writes. Each later change is saved immediately.
        sound_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpHelper.getInstance().putBoolean(UserManager.get().getId() + "sound", isChecked);
            }
        });
        vibrate_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpHelper.getInstance().putBoolean(UserManager.get().getId() + "vibrate", isChecked);

            }
        });
        // This listener is installed even when the row is hidden, though a hidden switch cannot be
        // toggled by the user.
        speed_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpHelper.getInstance().putBoolean(UserManager.get().getId() + "speedsound", isChecked);

            }
        });

    }

    @Override
    public void initView() {

        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this, true, true);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this));
        view_statusbar.setLayoutParams(ll);

    }

    @OnClick({R.id.back_iv})
    public void onViewClick() {

        finish();
    }
}
