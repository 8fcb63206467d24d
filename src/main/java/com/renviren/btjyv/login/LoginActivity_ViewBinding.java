/*
 * Wires LoginActivity's fields and clicks to its layout for ButterKnife. The constructor finds
 * each required view by id, casts it into the matching public field, and sends taps on the login
 * button and the get-code text to onViewClicked through debouncing listeners. unbind undoes this
 * once, nulling the fields and listeners.
 */
package com.renviren.btjyv.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;
import com.renviren.btjyv.view.ImageCarouselView;

public class LoginActivity_ViewBinding  implements Unbinder {
    public LoginActivity target;

    public View loginBtnView;
    public View tvGetCodeView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the search root, so it only works after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is absent from the layout, so a layout change must keep
        // every id bound here.
        view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
        target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
        loginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        tvGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.icv_imgs = Utils.findRequiredViewAsType(source, R.id.icv_imgs, "field 'icv_imgs'", ImageCarouselView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginBtn = null;
        target.etCode = null;
        target.tvGetCode = null;
        target.etMobile = null;
        target.tv_desc = null;
        target.icv_imgs = null;

        // Dropping the listeners removes each view's reference to the activity.
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
        tvGetCodeView.setOnClickListener(null);
        tvGetCodeView = null;
    }
}
