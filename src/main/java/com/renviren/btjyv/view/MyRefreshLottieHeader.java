/*
 * A pull-to-refresh header for SmartRefreshLayout that shows a loading indicator from an inflated
 * layout and otherwise ignores the refresh callbacks. On construction it inflates its content into
 * itself, reports itself as the header view, stays fixed in front of the content and returns 0
 * from onFinish. Every other RefreshHeader callback is empty, so drag progress, state changes and
 * colors leave it unchanged.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.renviren.btjyv.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.wang.avi.AVLoadingIndicatorView;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class MyRefreshLottieHeader extends LinearLayout implements RefreshHeader {

    /**
     * Found in the inflated layout; no callback in this class starts or stops it.
     */
    public AVLoadingIndicatorView loadingIndicator;

    public MyRefreshLottieHeader(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the layout is added as children of this LinearLayout and the
        // returned view is this header, so the lookup below searches inside it.
        View contentView = inflater.inflate(R.layout.loading_lottie, this,true);
        loadingIndicator = contentView.findViewById(R.id.avi);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }


    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // FixedFront keeps the header in front of the content and not moving with the pull.
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {

        // Returns 0 as the delay the layout waits after finishing before closing the header.
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
