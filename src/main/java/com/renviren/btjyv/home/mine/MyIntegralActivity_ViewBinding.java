/*
 * Connects MyIntegralActivity's @BindView fields and @OnClick handler to views found under a root
 * view. Four views are only assigned to fields; six are assigned to fields and also given
 * debouncing listeners that call onViewClick. The six click ids match the activity's @OnClick
 * list, so onViewClick's switch receives exactly those views. unbind may run at most once: it
 * nulls the activity's ten view fields, then removes the six listeners.
 */
package com.renviren.btjyv.home.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renviren.btjyv.R;
import com.flyco.tablayout.SlidingTabLayout;

/** @noinspection ALL*/
public class MyIntegralActivity_ViewBinding implements Unbinder {
    /**
     * Target activity. It is set at construction and nulled by unbind, which treats null as
     * already unbound.
     */
    public MyIntegralActivity activity;
    /**
     * Holds the six clickable views so unbind can still detach their listeners after the
     * activity's fields are nulled.
     */
    public View tvIntegralExchangeView;
    public View backIvIntegralView;
    public View explanationIvView;
    public View explanationIv2View;
    public View explanationIv3View;
    public View tvIntegralTimeView;

    @UiThread
    public MyIntegralActivity_ViewBinding(MyIntegralActivity activity) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MyIntegralActivity_ViewBinding(MyIntegralActivity activity, View rootView) {
        this.activity = activity;
        // mStatusBarView is declared as a plain View, so no cast is needed; initView later gives
        // it the status bar height.
        activity.mStatusBarView = Utils.findRequiredView(rootView, R.id.view_statusbar, "field 'mStatusBarView'");
        // AsType lookups cast to the declared class and fail if the layout holds a different
        // widget type at that id.
        activity.rv_intergral = Utils.findRequiredViewAsType(rootView, R.id.rv_intergral, "field 'rv_intergral'", RecyclerView.class);
        activity.tablayout = Utils.findRequiredViewAsType(rootView, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
        activity.viewpager = Utils.findRequiredViewAsType(rootView, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // One lookup serves both the field and the listener, and the description names both uses,
        // so a missing id reports each of them.
        View view = Utils.findRequiredView(rootView, R.id.tv_Integral_exchange, "field 'tv_Integral_exchange' and method 'onViewClick'");
        activity.tv_Integral_exchange = Utils.castView(view, R.id.tv_Integral_exchange, "field 'tv_Integral_exchange'", TextView.class);
        tvIntegralExchangeView = view;
        // The listener captures the activity parameter and forwards the clicked view, letting
        // onViewClick branch on its id. The debouncing base class ignores rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(rootView, R.id.back_iv_integral, "field 'back_iv_integral' and method 'onViewClick'");
        activity.back_iv_integral = Utils.castView(view, R.id.back_iv_integral, "field 'back_iv_integral'", ImageView.class);
        backIvIntegralView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(rootView, R.id.explanation_iv, "field 'explanation_iv' and method 'onViewClick'");
        activity.explanation_iv = Utils.castView(view, R.id.explanation_iv, "field 'explanation_iv'", ImageView.class);
        explanationIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(rootView, R.id.explanation_iv_2, "field 'explanation_iv_2' and method 'onViewClick'");
        activity.explanation_iv_2 = Utils.castView(view, R.id.explanation_iv_2, "field 'explanation_iv_2'", ImageView.class);
        explanationIv2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(rootView, R.id.explanation_iv_3, "field 'explanation_iv_3' and method 'onViewClick'");
        activity.explanation_iv_3 = Utils.castView(view, R.id.explanation_iv_3, "field 'explanation_iv_3'", ImageView.class);
        explanationIv3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClick(p0);
            }
        });
        // A click here reaches the tv_integral_time case of onViewClick, which opens the date
        // picker.
        view = Utils.findRequiredView(rootView, R.id.tv_integral_time, "field 'tv_integral_time' and method 'onViewClick'");
        activity.tv_integral_time = Utils.castView(view, R.id.tv_integral_time, "field 'tv_integral_time'", TextView.class);
        tvIntegralTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Local copy taken before the field is cleared, so the activity's fields can still be
        // reached.
        MyIntegralActivity target = this.activity;
        // A second unbind throws IllegalStateException rather than clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        // Nulling the activity's fields lets the views be released even while the activity object
        // stays alive.
        target.mStatusBarView = null;
        target.rv_intergral = null;
        target.tablayout = null;
        target.viewpager = null;
        target.tv_Integral_exchange = null;
        target.back_iv_integral = null;
        target.explanation_iv = null;
        target.explanation_iv_2 = null;
        target.explanation_iv_3 = null;
        target.tv_integral_time = null;
        // Each listener is removed before its view reference is dropped, so the view no longer
        // holds the activity through the captured parameter.
        tvIntegralExchangeView.setOnClickListener(null);
        tvIntegralExchangeView = null;
        backIvIntegralView.setOnClickListener(null);
        backIvIntegralView = null;
        explanationIvView.setOnClickListener(null);
        explanationIvView = null;
        explanationIv2View.setOnClickListener(null);
        explanationIv2View = null;
        explanationIv3View.setOnClickListener(null);
        explanationIv3View = null;
        tvIntegralTimeView.setOnClickListener(null);
        tvIntegralTimeView = null;
    }
}
