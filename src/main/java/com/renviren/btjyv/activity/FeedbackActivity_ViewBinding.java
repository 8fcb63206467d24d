/*
 * Connects a FeedbackActivity to its layout. The constructor finds each required view under the
 * given root and stores it in a field on the activity. It also attaches listeners to five views
 * (back_iv, tv_submit, tv_call, tv_qq, tv_wx), and each listener passes the clicked view to the
 * activity's onViewClicked(View). These five views are also kept in fields here so that unbind can
 * remove their listeners. unbind clears everything once and sets the activity reference to null,
 * so a second call throws.
 */
package com.renviren.btjyv.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set to null by unbind. A null value here is how unbind knows the
     * binding was already cleared.
     */
    public FeedbackActivity activity;
    /**
     * Kept only so unbind can remove the listeners. callView, qqView and wxView have no matching
     * field on the activity.
     */
    public View backView;
    public View submitView;
    public View callView;
    public View qqView;
    public View wxView;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity feedbackActivity) {
        // Searches from the window's decor view, so the views can be anywhere in the activity's
        // content. The layout must already be set, or the lookups throw.
        this(feedbackActivity, feedbackActivity.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity feedbackActivity, View view) {
        this.activity = feedbackActivity;
        // The description string appears in the exception message if the id is missing. castView
        // then checks that the view is an ImageView before assigning it.
        View findRequiredView = Utils.findRequiredView(view, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
        feedbackActivity.backIv = Utils.castView(findRequiredView, R.id.back_iv, "field 'backIv'", ImageView.class);
        this.backView = findRequiredView;
        // Each listener captures the activity, which is why unbind must remove it. The debouncing
        // base class drops rapid repeat clicks.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                feedbackActivity.onViewClicked(view2);
            }
        });
        feedbackActivity.editSuggestion = Utils.findRequiredViewAsType(view, R.id.edit_suggestion, "field 'editSuggestion'", EditText.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        feedbackActivity.tvSubmit = Utils.castView(findRequiredView2, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        this.submitView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                feedbackActivity.onViewClicked(view2);
            }
        });
        feedbackActivity.view_statusbar = Utils.findRequiredView(view, R.id.view_statusbar, "field 'view_statusbar'");
        feedbackActivity.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        feedbackActivity.recycler = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'recycler'", RecyclerView.class);
        feedbackActivity.edit_phone = Utils.findRequiredViewAsType(view, R.id.edit_phone, "field 'edit_phone'", EditText.class);
        // tv_call, tv_qq and tv_wx are bound only for clicks, so no activity field is assigned for
        // them.
        View findRequiredView3 = Utils.findRequiredView(view, R.id.tv_call, "method 'onViewClicked'");
        this.callView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                feedbackActivity.onViewClicked(view2);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.tv_qq, "method 'onViewClicked'");
        this.qqView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                feedbackActivity.onViewClicked(view2);
            }
        });
        View findRequiredView5 = Utils.findRequiredView(view, R.id.tv_wx, "method 'onViewClicked'");
        this.wxView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                feedbackActivity.onViewClicked(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity feedbackActivity = this.activity;
        if (feedbackActivity != null) {
            this.activity = null;
            feedbackActivity.backIv = null;
            feedbackActivity.editSuggestion = null;
            feedbackActivity.tvSubmit = null;
            feedbackActivity.view_statusbar = null;
            feedbackActivity.tv_title = null;
            feedbackActivity.recycler = null;
            feedbackActivity.edit_phone = null;
            // Removing a listener drops that view's reference to the captured activity. The field
            // is then set to null so the binding keeps no view either.
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.submitView.setOnClickListener(null);
            this.submitView = null;
            this.callView.setOnClickListener(null);
            this.callView = null;
            this.qqView.setOnClickListener(null);
            this.qqView = null;
            this.wxView.setOnClickListener(null);
            this.wxView = null;
            return;
        }
        // Reached only when activity is already null, which means unbind was called a second time.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
