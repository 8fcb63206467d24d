/*
 * Scroll callbacks for scroll end, page change with positionOffset flag, and drag state.
 */
package app.listener;

/**
 * viewpager 监听事件
 */
public interface ScrollListener {
    void onScrollEnd();
    void onPageChanged(int position, boolean positionOffset);
    void onScrollStateChanged(boolean isDragging,int state);
}
