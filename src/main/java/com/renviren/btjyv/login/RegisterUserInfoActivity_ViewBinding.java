/*
 * Binds the registration activity's views into its public fields and sends clicks on the birthday
 * text, the submit button and the tv_next view to onViewClick. The constructor looks each view up
 * in the given root, and unbind later clears the fields and listeners it set. The activity relies
 * on this binding being in place before initView and initData touch its fields.
 */
package com.renviren.btjyv.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class RegisterUserInfoActivity_ViewBinding implements Unbinder {
    public RegisterUserInfoActivity target;

    public View tvBirthdayView;
    public View submitBtnView;
    public View tvNextView;

    @UiThread
    public RegisterUserInfoActivity_ViewBinding(RegisterUserInfoActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterUserInfoActivity_ViewBinding(RegisterUserInfoActivity target, View source) {
        this.target = target;

        target.riv_avatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'riv_avatar'", RoundedImageView.class);
        target.sex_radio = Utils.findRequiredViewAsType(source, R.id.sex_radio, "field 'sex_radio'", RadioGroup.class);
        View view;
        // The description string names the field and method involved and appears in the error
        // raised when the view is absent.
        view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClick'");
        target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        tvBirthdayView = view;
        // Debouncing drops a click that comes right after another, which limits repeated submits.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.et_invite_code = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'et_invite_code'", EditText.class);
        target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submit_btn' and method 'onViewClick'");
        target.submit_btn = Utils.castView(view, R.id.submit_btn, "field 'submit_btn'", Button.class);
        submitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // tv_next only has a click binding, so the activity gets no field for it.
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClick'");
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterUserInfoActivity target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.riv_avatar = null;
        target.sex_radio = null;
        target.tvBirthday = null;
        target.et_invite_code = null;
        target.etNickname = null;
        target.submit_btn = null;

        // Removing the listeners stops the views from calling into an activity that is no longer
        // bound.
        tvBirthdayView.setOnClickListener(null);
        tvBirthdayView = null;
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
    }
}
