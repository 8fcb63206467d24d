package com.renviren.btjyv.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.wang.avi.AVLoadingIndicatorView;

import k.e0.a.b.d.a.d_2;
import k.e0.a.b.d.a.e_2;
import k.e0.a.b.d.a.f_2;
import k.e0.a.b.d.b.b;

/**
 * Refresh header that just shows the loading indicator; all drag and state callbacks are empty, so
 * it does not react to pull progress or refresh state.
 */
public class MyRefreshLottieHeader extends LinearLayout implements d_2 {

    public AVLoadingIndicatorView loadingIndicator;

    public MyRefreshLottieHeader(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the layout to this LinearLayout, so the returned view is this
        // header and the indicator is found among its children.
        View contentView = inflater.inflate(R.layout.loading_lottie, this,true);
        loadingIndicator = contentView.findViewById(R.id.avi);
    }

    @Override
    public void g(e_2 kernel, int height, int maxDragHeight) {

    }

    @Override
    public void s(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }


    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @Override
    public b getSpinnerStyle() {
        return b.d;
    }

    @Override
    public void h(f_2 refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void i(f_2 refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int f(f_2 refreshLayout, boolean success) {

        return 0;
    }

    @Override
    public boolean n() {
        return false;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void j(@NonNull f_2 refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void k(float percentX, int offsetX, int offsetMax) {

    }
}
