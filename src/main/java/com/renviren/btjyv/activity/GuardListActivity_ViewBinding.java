/*
 * Connects GuardListActivity to its layout. Ten required views are found under the given root and
 * assigned to the activity's fields. The three clickable ones (back_iv, tv_right, rtv_guard_jump)
 * get listeners that pass the clicked view to the activity's onClick(View). These three views are
 * also kept here so unbind can remove their listeners. unbind clears the fields and listeners
 * once, and because it sets the activity reference to null, a second call throws.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GuardListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind uses it to detect an earlier clear.
     */
    public GuardListActivity activity;
    /**
     * Kept only for unbind, which removes the listeners that capture the activity.
     */
    public View backView;
    public View tvRightView;
    public View rtvGuardJumpView;

    @UiThread
    public GuardListActivity_ViewBinding(GuardListActivity guardListActivity) {
        // Uses the decor view as the search root, so every view must already be inflated into the
        // window.
        this(guardListActivity, guardListActivity.getWindow().getDecorView());
    }

    @UiThread
    public GuardListActivity_ViewBinding(final GuardListActivity guardListActivity, View view) {
        this.activity = guardListActivity;
        guardListActivity.view_statusbar = Utils.findRequiredView(view, R.id.view_statusbar, "field 'view_statusbar'");
        // The description names both the field and the handler, and it appears in the exception if
        // the id is missing.
        View findRequiredView = Utils.findRequiredView(view, R.id.back_iv, "field 'back_iv' and method 'onClick'");
        // castView fails if back_iv is not an ImageView. The typed lookups below make the same
        // check for their own types.
        guardListActivity.back_iv = Utils.castView(findRequiredView, R.id.back_iv, "field 'back_iv'", ImageView.class);
        this.backView = findRequiredView;
        // The debouncing listener drops rapid repeat taps, which helps keep a quick double tap
        // from starting two guard pushes.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                guardListActivity.onClick(view2);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.tv_right, "field 'tv_right' and method 'onClick'");
        guardListActivity.tv_right = Utils.castView(findRequiredView2, R.id.tv_right, "field 'tv_right'", TextView.class);
        this.tvRightView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                guardListActivity.onClick(view2);
            }
        });
        guardListActivity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        guardListActivity.content_rv = Utils.findRequiredViewAsType(view, R.id.content_rv, "field 'content_rv'", RecyclerView.class);
        guardListActivity.layout_bottom = Utils.findRequiredViewAsType(view, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
        guardListActivity.rtv_guard_tip = Utils.findRequiredViewAsType(view, R.id.rtv_guard_tip, "field 'rtv_guard_tip'", RoundTextView.class);
        View findRequiredView3 = Utils.findRequiredView(view, R.id.rtv_guard_jump, "field 'rtv_guard_jump' and method 'onClick'");
        // Typed as RoundLinearLayout because the activity recolours it through its delegate and
        // toggles whether it is clickable.
        guardListActivity.rtv_guard_jump = Utils.castView(findRequiredView3, R.id.rtv_guard_jump, "field 'rtv_guard_jump'", RoundLinearLayout.class);
        this.rtvGuardJumpView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                guardListActivity.onClick(view2);
            }
        });
        guardListActivity.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        guardListActivity.rtv_jump = Utils.findRequiredViewAsType(view, R.id.rtv_jump, "field 'rtv_jump'", RoundTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuardListActivity guardListActivity = this.activity;
        if (guardListActivity != null) {
            this.activity = null;
            guardListActivity.view_statusbar = null;
            guardListActivity.back_iv = null;
            guardListActivity.tv_right = null;
            guardListActivity.refreshLayout = null;
            guardListActivity.content_rv = null;
            guardListActivity.layout_bottom = null;
            guardListActivity.rtv_guard_tip = null;
            guardListActivity.rtv_guard_jump = null;
            guardListActivity.tv_title = null;
            guardListActivity.rtv_jump = null;
            // The listeners are removed after the activity fields are cleared. These views are
            // still reachable through this binding's own fields at that point.
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.tvRightView.setOnClickListener(null);
            this.tvRightView = null;
            this.rtvGuardJumpView.setOnClickListener(null);
            this.rtvGuardJumpView = null;
            return;
        }
        // Reached when unbind is called on a binding that was already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
