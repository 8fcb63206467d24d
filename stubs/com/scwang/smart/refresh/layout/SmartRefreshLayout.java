// Stand-in for SmartRefreshLayout 2.x (SmartRefreshLayout): a layout around one content view that starts a refresh when pulled down (or on autoRefresh) and a load-more when pulled up, showing its header or footer child meanwhile.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Children that implement RefreshHeader or RefreshFooter are the header and footer; the first
 * other child is the content, laid out to fill the layout. The header sits just above the top
 * edge and the footer just below the bottom edge; pulling or refreshing/loading moves them into
 * view (and moves the content aside unless the component is FixedFront).
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The kernel handed to the header and footer offers no calls here, unlike the library's
     * RefreshKernel, through which a component can move or animate the layout and change its
     * state.
     */
    private final RefreshKernel kernel = new RefreshKernel() {
    };
    private final int touchSlop;
    private final int defaultComponentHeight;

    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private boolean componentsInitialized;

    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean enableOverScrollDrag;
    private boolean noMoreData;
    private RefreshState state = RefreshState.None;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragDirection;
    private int dragOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultComponentHeight = Math.round(60 * context.getResources().getDisplayMetrics().density);
        setChildrenDrawingOrderEnabled(true);
    }

    // ---- children ----

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RefreshHeader && header == null) {
            header = (RefreshHeader) child;
        } else if (child instanceof RefreshFooter && footer == null) {
            footer = (RefreshFooter) child;
            footer.setNoMoreData(noMoreData);
            enableLoadMore = enableLoadMore || !manualLoadMore;
        } else if (content == null) {
            content = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == content) {
            content = null;
        } else if (header != null && child == header.getView()) {
            header = null;
        } else if (footer != null && child == footer.getView()) {
            footer = null;
        }
    }

    /**
     * Draws the content first, so headers and footers appear in front of it.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        int contentIndex = content == null ? -1 : indexOfChild(content);
        if (contentIndex < 0) {
            return drawingPosition;
        }
        if (drawingPosition == 0) {
            return contentIndex;
        }
        return drawingPosition <= contentIndex ? drawingPosition - 1 : drawingPosition;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int horizontal = getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin;
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, horizontal, lp.width);
            if (child == content) {
                int vertical = getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin;
                child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, vertical, lp.height));
                contentWidth = child.getMeasuredWidth() + horizontal;
                contentHeight = child.getMeasuredHeight() + vertical;
            } else {
                int childHeightSpec = lp.height >= 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
        setMeasuredDimension(
                resolveSize(Math.max(contentWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(contentHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (child == content) {
                child.layout(left, top + lp.topMargin, left + width, top + lp.topMargin + height);
            } else if (header != null && child == header.getView()) {
                child.layout(left, top - height, left + width, top);
            } else if (footer != null && child == footer.getView()) {
                child.layout(left, bottom, left + width, bottom + height);
            } else {
                child.layout(left, top + lp.topMargin, left + width, top + lp.topMargin + height);
            }
        }
        if (!componentsInitialized) {
            componentsInitialized = true;
            if (header != null) {
                int height = heightOf(header);
                header.onInitialized(kernel, height, maxDragOf(height));
            }
            if (footer != null) {
                int height = heightOf(footer);
                footer.onInitialized(kernel, height, maxDragOf(height));
            }
        }
    }

    private int heightOf(RefreshComponent component) {
        int height = component.getView().getMeasuredHeight();
        return height > 0 ? height : defaultComponentHeight;
    }

    private static int maxDragOf(int height) {
        return Math.round(height * MAX_DRAG_RATE);
    }

    /**
     * Positive offsets bring the header into view, negative ones the footer.
     */
    private void applyOffset(int offset) {
        dragOffset = offset;
        RefreshComponent shown = offset > 0 ? header : offset < 0 ? footer : null;
        if (content != null) {
            boolean front = shown != null && shown.getSpinnerStyle().front;
            content.setTranslationY(front ? 0 : offset);
        }
        if (header != null) {
            header.getView().setTranslationY(Math.max(offset, 0));
        }
        if (footer != null) {
            footer.getView().setTranslationY(Math.min(offset, 0));
        }
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Pulls are found only by intercepting touches and asking the content canScrollVertically;
        // the library also acts as a nested-scrolling parent, so nested scrolling children drive
        // the pull as well.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    startDragIfPulled(ev.getY() - downY);
                }
                return dragDirection != 0;
            default:
                return dragDirection != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return state == RefreshState.None && (canPullDown() || canPullUp());
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    startDragIfPulled(ev.getY() - downY);
                }
                if (dragDirection != 0) {
                    drag(ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragDirection != 0) {
                    release();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    dragDirection = 0;
                    springBack();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean canPullDown() {
        return (enableRefresh || enableOverScrollDrag)
                && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return (enableLoadMore || enableOverScrollDrag)
                && (content == null || !content.canScrollVertically(1));
    }

    private void startDragIfPulled(float dy) {
        if (state != RefreshState.None) {
            return;
        }
        if (dy > touchSlop && canPullDown()) {
            dragDirection = 1;
            downY += touchSlop;
            if (enableRefresh) {
                setState(RefreshState.PullDownToRefresh);
            }
        } else if (dy < -touchSlop && canPullUp()) {
            dragDirection = -1;
            downY -= touchSlop;
            if (enableLoadMore && !noMoreData) {
                setState(RefreshState.PullUpToLoad);
            }
        }
        if (dragDirection != 0 && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void drag(float dy) {
        // The offset is half the finger's travel, clipped at 2.5 component heights, with no
        // easing; the library damps the pull more the further it goes past the component's height.
        int offset = Math.round(dy * DRAG_RATE);
        offset = dragDirection > 0 ? Math.max(offset, 0) : Math.min(offset, 0);
        RefreshComponent component = dragDirection > 0 ? header : footer;
        int height = component != null ? heightOf(component) : defaultComponentHeight;
        offset = Math.max(-maxDragOf(height), Math.min(offset, maxDragOf(height)));
        applyOffset(offset);
        if (component != null) {
            int distance = Math.abs(offset);
            component.onMoving(true, distance / (float) height, distance, height, maxDragOf(height));
        }
    }

    private void release() {
        int direction = dragDirection;
        dragDirection = 0;
        if (direction > 0 && state == RefreshState.PullDownToRefresh
                && dragOffset >= (header != null ? heightOf(header) : defaultComponentHeight)) {
            startRefresh();
        } else if (direction < 0 && state == RefreshState.PullUpToLoad
                && -dragOffset >= (footer != null ? heightOf(footer) : defaultComponentHeight)) {
            startLoadMore();
        } else {
            springBack();
        }
    }

    private void springBack() {
        // The offset returns to zero in one step, whereas the library animates the spinner back.
        applyOffset(0);
        setState(RefreshState.None);
    }

    // ---- states ----

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        if (header != null) {
            int height = heightOf(header);
            // The header is placed open in one step; the library animates it there.
            applyOffset(height);
            header.onReleased(this, height, maxDragOf(height));
            header.onStartAnimator(this, height, maxDragOf(height));
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        if (footer != null) {
            int height = heightOf(footer);
            applyOffset(-height);
            footer.onReleased(this, height, maxDragOf(height));
            footer.onStartAnimator(this, height, maxDragOf(height));
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void finish(boolean success) {
        if (state == RefreshState.Refreshing) {
            if (header != null) {
                header.onFinish(this, success);
            }
            setState(RefreshState.RefreshFinish);
        } else if (state == RefreshState.Loading) {
            if (footer != null) {
                footer.onFinish(this, success);
            }
            setState(RefreshState.LoadFinish);
        } else {
            return;
        }
        // Closes at once and ignores the display time that onFinish returns; the library keeps the
        // finished state shown that long before it animates closed.
        springBack();
    }

    // ---- RefreshLayout ----

    /**
     * Starts a refresh on the next main-loop turn, as if pulled down; false when refresh is
     * disabled or the layout is busy.
     */
    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        // The refresh begins in one step with no opening animation, unlike the library, which
        // first animates the header open.
        handler.post(() -> {
            if (state == RefreshState.None && enableRefresh) {
                startRefresh();
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Finishes at once, whereas the library's no-argument finishRefresh may wait a short
        // moment measured from when the refresh opened.
        return finishRefresh(true);
    }

    public RefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) {
            finish(success);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    public RefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) {
            finish(success);
        }
        return this;
    }

    /**
     * Ends a refresh or load-more as unsuccessful, or lets go of a pull in progress.
     */
    @Override
    public RefreshLayout closeHeaderOrFooter() {
        if (state == RefreshState.Refreshing || state == RefreshState.Loading) {
            finish(false);
        } else if (dragOffset != 0) {
            dragDirection = 0;
            springBack();
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    /**
     * Lets the content be pulled past its ends even where refresh or load-more is off.
     */
    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    /**
     * While true, pulling up shows the footer but does not load more.
     */
    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /**
     * Sets both listeners; also turns load-more on unless setEnableLoadMore was called.
     */
    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || !manualLoadMore;
        return this;
    }
}
