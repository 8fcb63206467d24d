// Stand-in for androidx.recyclerview (RecyclerView): one bound ViewHolder per adapter item, laid out as list, grid or columns, scrolled by offset.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every adapter item gets its own holder and its item view stays a child, in adapter order, so
 * getChildAt(i) is the view of item i. Adapter changes are collected and applied before the next
 * measure, on the next main-loop turn, or when a caller asks about positions, whichever is first.
 */
public class RecyclerView extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private static final int OP_FULL = 0;
    private static final int OP_CHANGE = 1;
    private static final int OP_INSERT = 2;
    private static final int OP_REMOVE = 3;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final ArrayList<Op> pendingOps = new ArrayList<>();
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> itemTouchListeners = new ArrayList<>();
    private final Observer observer = new Observer();
    private final State state = new State();

    // Item frames in content coordinates (padding and scroll not applied), indexed by position.
    private Rect[] frames;
    private int contentMain;
    private int viewportMain;
    private int scrollOffset;
    private int pendingScrollPosition = NO_POSITION;
    private int scrollState = SCROLL_STATE_IDLE;

    private int lastWidthSpec;
    private int lastHeightSpec;
    private boolean measuredOnce;
    private boolean framesDirty;
    private boolean inLayoutPass;
    private boolean consuming;
    private boolean updatePosted;
    private int shownFirst = NO_POSITION;
    private int shownLast = NO_POSITION;
    private boolean layoutFrozen;

    private final int touchSlop;
    private OnItemTouchListener activeTouchListener;
    private boolean dragging;
    private float downMain;
    private float lastMain;

    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updatePosted = false;
            ensureLayout();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- adapter and layout manager ----

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered and its holders pass through onViewRecycled, but unlike
        // the library it is not told onDetachedFromRecyclerView.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
            for (ViewHolder holder : holders) {
                discard(holder);
            }
            holders.clear();
        }
        pendingOps.clear();
        frames = null;
        scrollOffset = 0;
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            adapter.onAttachedToRecyclerView(this);
            pendingOps.add(new Op(OP_FULL, 0, 0, null));
        }
        scheduleUpdate();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layout == layoutManager) {
            return;
        }
        if (layout != null && layout.recyclerView != null) {
            throw new IllegalArgumentException("LayoutManager " + layout
                    + " already belongs to another RecyclerView");
        }
        if (layoutManager != null) {
            layoutManager.recyclerView = null;
        }
        layoutManager = layout;
        if (layout != null) {
            layout.recyclerView = this;
        }
        scrollOffset = 0;
        framesDirty = true;
        scheduleUpdate();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addItemDecoration(ItemDecoration decor) {
        decorations.add(decor);
        framesDirty = true;
        scheduleUpdate();
    }

    public void setItemAnimator(ItemAnimator animator) {
        // Changes are always shown at once, without animation, so there is nothing to set.
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // Size is always measured from the items, so this is only a hint.
    }

    public void setItemViewCacheSize(int size) {
        // Every holder stays bound to its item, so there is no cache to size.
    }

    public void setLayoutFrozen(boolean frozen) {
        layoutFrozen = frozen;
        if (!frozen) {
            scheduleUpdate();
        }
    }

    // ---- positions ----

    public int getChildAdapterPosition(View child) {
        // A view that belongs to no holder gives NO_POSITION; the library instead throws
        // IllegalArgumentException when the view is a child of another parent.
        ViewHolder holder = holderOf(child);
        return holder == null ? NO_POSITION : holder.position;
    }

    /**
     * Every item keeps a holder here, so any position below the item count gives one, even when
     * that item is scrolled out of sight; the library searches only the views it has laid out and
     * gives null for the rest.
     */
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        ensureLayout();
        if (position < 0 || position >= holders.size()) {
            return null;
        }
        return holders.get(position);
    }

    private ViewHolder holderOf(View child) {
        for (ViewHolder holder : holders) {
            if (holder != null && holder.itemView == child) {
                return holder;
            }
        }
        return null;
    }

    View viewForPosition(int position) {
        ensureLayout();
        if (position < 0 || position >= holders.size() || holders.get(position) == null) {
            return null;
        }
        return holders.get(position).itemView;
    }

    View layoutChildAt(int index) {
        ensureLayout();
        return getChildAt(index);
    }

    int layoutChildCount() {
        ensureLayout();
        return getChildCount();
    }

    int findVisiblePosition(boolean first) {
        ensureLayout();
        return visiblePosition(first);
    }

    private int visiblePosition(boolean first) {
        if (frames == null || frames.length != holders.size()) {
            return NO_POSITION;
        }
        boolean vertical = isVertical();
        int start = scrollOffset;
        int end = scrollOffset + viewportMain;
        int found = NO_POSITION;
        for (int i = 0; i < frames.length; i++) {
            Rect f = frames[i];
            int itemStart = vertical ? f.top : f.left;
            int itemEnd = vertical ? f.bottom : f.right;
            if (itemEnd > start && itemStart < end) {
                if (first) {
                    return i;
                }
                found = i;
            }
        }
        return found;
    }

    // ---- scrolling ----

    public void scrollToPosition(int position) {
        if (layoutFrozen) {
            return;
        }
        pendingScrollPosition = position;
        if (measuredOnce && !inLayoutPass) {
            ensureLayout();
            positionChildren();
        }
        requestLayout();
    }

    public void smoothScrollToPosition(final int position) {
        if (layoutManager == null || layoutFrozen) {
            return;
        }
        // Unlike the library, which animates over many frames, this stub jumps to the item in one
        // step on the next main-loop turn, going from SETTLING to IDLE with at most one onScrolled
        // call.
        setScrollState(SCROLL_STATE_SETTLING);
        post(new Runnable() {
            @Override
            public void run() {
                ensureLayout();
                if (frames != null && position >= 0 && position < frames.length) {
                    scrollByOffset(offsetToShow(position) - scrollOffset);
                }
                setScrollState(SCROLL_STATE_IDLE);
            }
        });
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void onScrollStateChanged(int state) {
    }

    private void setScrollState(int newState) {
        if (newState == scrollState) {
            return;
        }
        scrollState = newState;
        onScrollStateChanged(newState);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, newState);
        }
    }

    private void dispatchScrolled(int dx, int dy) {
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    private void scrollByOffset(int delta) {
        if (frames == null || delta == 0) {
            return;
        }
        int target = clampScroll(scrollOffset + delta);
        int moved = target - scrollOffset;
        if (moved == 0) {
            return;
        }
        scrollOffset = target;
        boolean vertical = isVertical();
        for (int i = 0; i < getChildCount(); i++) {
            if (vertical) {
                getChildAt(i).offsetTopAndBottom(-moved);
            } else {
                getChildAt(i).offsetLeftAndRight(-moved);
            }
        }
        invalidate();
        shownFirst = visiblePosition(true);
        shownLast = visiblePosition(false);
        dispatchScrolled(vertical ? 0 : moved, vertical ? moved : 0);
    }

    private int clampScroll(int offset) {
        int max = Math.max(0, contentMain - viewportMain);
        return Math.max(0, Math.min(offset, max));
    }

    /** The smallest scroll that shows the whole item, or its start when it is taller than the view. */
    private int offsetToShow(int position) {
        Rect f = frames[position];
        boolean vertical = isVertical();
        int start = vertical ? f.top : f.left;
        int end = vertical ? f.bottom : f.right;
        if (start < scrollOffset || end - start > viewportMain) {
            return start;
        }
        if (end > scrollOffset + viewportMain) {
            return end - viewportMain;
        }
        return scrollOffset;
    }

    private boolean isVertical() {
        return layoutManager == null || layoutManager.layoutOrientation() == VERTICAL;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return isVertical() && frames != null ? scrollOffset : 0;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return isVertical() && frames != null ? contentMain : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return isVertical() && frames != null ? viewportMain : super.computeVerticalScrollExtent();
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return !isVertical() && frames != null ? scrollOffset : 0;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return !isVertical() && frames != null ? contentMain : super.computeHorizontalScrollRange();
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return !isVertical() && frames != null ? viewportMain : super.computeHorizontalScrollExtent();
    }

    // ---- touch ----

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        itemTouchListeners.add(listener);
    }

    private boolean dispatchToItemTouchListeners(MotionEvent e) {
        int action = e.getActionMasked();
        if (activeTouchListener != null) {
            if (action == MotionEvent.ACTION_DOWN) {
                activeTouchListener = null;
            } else {
                activeTouchListener.onTouchEvent(this, e);
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    activeTouchListener = null;
                }
                return true;
            }
        }
        for (OnItemTouchListener listener : new ArrayList<>(itemTouchListeners)) {
            if (listener.onInterceptTouchEvent(this, e)) {
                activeTouchListener = listener;
                return true;
            }
        }
        return false;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        for (OnItemTouchListener listener : new ArrayList<>(itemTouchListeners)) {
            listener.onRequestDisallowInterceptTouchEvent(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (dispatchToItemTouchListeners(e)) {
            stopDrag();
            return true;
        }
        if (layoutManager == null || layoutFrozen) {
            return false;
        }
        trackDrag(e, false);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (dispatchToItemTouchListeners(e)) {
            stopDrag();
            return true;
        }
        if (layoutManager == null || layoutFrozen) {
            return false;
        }
        trackDrag(e, true);
        return true;
    }

    private void trackDrag(MotionEvent e, boolean scroll) {
        float main = isVertical() ? e.getY() : e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downMain = main;
                lastMain = main;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging starts only when the content is longer than the viewport; the library's
                // linear layout managers report that they can scroll along their orientation
                // whatever the content size, so there a move past the slop enters DRAGGING even on
                // a short list.
                if (!dragging && Math.abs(main - downMain) > touchSlop && canScrollMain()) {
                    dragging = true;
                    lastMain = main;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (dragging && scroll) {
                    scrollByOffset(Math.round(lastMain - main));
                    lastMain = main;
                }
                break;
            // Releasing stops the list where it is and goes straight to IDLE; the library may
            // fling it with the finger's velocity, staying SETTLING until the fling ends.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
            default:
                break;
        }
    }

    private void stopDrag() {
        if (dragging) {
            dragging = false;
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    private boolean canScrollMain() {
        return frames != null && contentMain > viewportMain;
    }

    // ---- adapter updates ----

    private void addOp(int kind, int start, int count, Object payload) {
        pendingOps.add(new Op(kind, start, count, payload));
        scheduleUpdate();
    }

    private void scheduleUpdate() {
        if (!inLayoutPass) {
            requestLayout();
        }
        if (!updatePosted) {
            updatePosted = true;
            post(updateRunnable);
        }
    }

    /** Applies collected adapter changes and, when the view was measured before, lays items out again. */
    void ensureLayout() {
        if (inLayoutPass || consuming) {
            return;
        }
        boolean changed = consumePendingUpdates();
        if ((changed || framesDirty) && measuredOnce && layoutManager != null) {
            computeFrames(lastWidthSpec, lastHeightSpec);
            positionChildren();
        }
    }

    private boolean consumePendingUpdates() {
        if (adapter == null || layoutManager == null || layoutFrozen || consuming
                || pendingOps.isEmpty()) {
            return false;
        }
        consuming = true;
        try {
            // Binding may announce further changes; they are applied in the next round.
            for (int round = 0; round < 10 && !pendingOps.isEmpty(); round++) {
                List<Op> ops = new ArrayList<>(pendingOps);
                pendingOps.clear();
                for (Op op : ops) {
                    applyOp(op);
                }
                syncHolders();
            }
        } finally {
            consuming = false;
        }
        framesDirty = true;
        return true;
    }

    private void applyOp(Op op) {
        switch (op.kind) {
            case OP_FULL:
                for (ViewHolder holder : holders) {
                    if (holder != null) {
                        holder.fullBind = true;
                    }
                }
                break;
            case OP_INSERT: {
                int at = Math.max(0, Math.min(op.start, holders.size()));
                for (int i = 0; i < op.count; i++) {
                    holders.add(at, null);
                }
                break;
            }
            case OP_REMOVE:
                for (int i = 0; i < op.count && op.start >= 0 && op.start < holders.size(); i++) {
                    discard(holders.remove(op.start));
                }
                break;
            case OP_CHANGE:
                for (int p = Math.max(0, op.start); p < op.start + op.count && p < holders.size(); p++) {
                    ViewHolder holder = holders.get(p);
                    if (holder == null) {
                        continue;
                    }
                    if (op.payload == null) {
                        holder.fullBind = true;
                    } else {
                        holder.payloads.add(op.payload);
                    }
                }
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void syncHolders() {
        int count = adapter.getItemCount();
        while (holders.size() > count) {
            discard(holders.remove(holders.size() - 1));
        }
        while (holders.size() < count) {
            holders.add(null);
        }
        for (int i = 0; i < count; i++) {
            ViewHolder holder = holders.get(i);
            int type = adapter.getItemViewType(i);
            if (holder != null && holder.viewType != type) {
                discard(holder);
                holder = null;
            }
            if (holder == null) {
                holder = adapter.onCreateViewHolder(this, type);
                if (holder.itemView.getParent() != null) {
                    throw new IllegalStateException("An item view must not have a parent when its"
                            + " holder is created; inflate it with attachToRoot false");
                }
                holder.viewType = type;
                holder.fullBind = true;
                holders.set(i, holder);
            }
            holder.owner = this;
            holder.position = i;
        }
        for (int i = 0; i < count; i++) {
            ViewHolder holder = holders.get(i);
            if (holder.fullBind || !holder.payloads.isEmpty()) {
                List<Object> payloads = holder.fullBind
                        ? Collections.emptyList() : new ArrayList<>(holder.payloads);
                holder.fullBind = false;
                holder.payloads.clear();
                ensureItemLayoutParams(holder.itemView);
                adapter.onBindViewHolder(holder, i, payloads);
            }
        }
        syncChildren();
    }

    /** Makes the children the holders' item views, in adapter order. */
    @SuppressWarnings("unchecked")
    private void syncChildren() {
        boolean same = getChildCount() == holders.size();
        for (int i = 0; same && i < holders.size(); i++) {
            same = getChildAt(i) == holders.get(i).itemView;
        }
        if (same) {
            return;
        }
        Map<View, Boolean> previous = new IdentityHashMap<>();
        for (int i = 0; i < getChildCount(); i++) {
            previous.put(getChildAt(i), Boolean.TRUE);
        }
        detachAllViewsFromParent();
        for (int i = 0; i < holders.size(); i++) {
            ViewHolder holder = holders.get(i);
            View view = holder.itemView;
            ensureItemLayoutParams(view);
            if (previous.containsKey(view)) {
                attachViewToParent(view, i, view.getLayoutParams());
            } else {
                addViewInLayout(view, i, view.getLayoutParams(), true);
                if (isAttachedToWindow()) {
                    adapter.onViewAttachedToWindow(holder);
                }
            }
        }
        invalidate();
    }

    @SuppressWarnings("unchecked")
    private void discard(ViewHolder holder) {
        if (holder == null) {
            return;
        }
        if (holder.itemView.getParent() == this) {
            removeViewInLayout(holder.itemView);
        }
        holder.owner = null;
        holder.position = NO_POSITION;
        holder.payloads.clear();
        if (adapter != null) {
            adapter.onViewRecycled(holder);
        }
    }

    private void ensureItemLayoutParams(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            view.setLayoutParams(generateDefaultLayoutParams());
        } else if (!(lp instanceof LayoutParams)) {
            view.setLayoutParams(generateLayoutParams(lp));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter != null) {
            for (int i = 0; i < getChildCount(); i++) {
                ViewHolder holder = holderOf(getChildAt(i));
                if (holder != null) {
                    adapter.onViewAttachedToWindow(holder);
                }
            }
        }
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        lastWidthSpec = widthSpec;
        lastHeightSpec = heightSpec;
        measuredOnce = true;
        inLayoutPass = true;
        try {
            consumePendingUpdates();
            if (layoutManager == null) {
                setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                        getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
                return;
            }
            int[] size = computeFrames(widthSpec, heightSpec);
            setMeasuredDimension(size[0], size[1]);
        } finally {
            inLayoutPass = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        inLayoutPass = true;
        try {
            if (consumePendingUpdates() || framesDirty) {
                if (layoutManager != null) {
                    computeFrames(lastWidthSpec, lastHeightSpec);
                }
            }
        } finally {
            inLayoutPass = false;
        }
        positionChildren();
    }

    /**
     * Measures every item and places it. Items fill lines of the layout manager's lanes in
     * order (a list has one lane, a grid one per span); staggered lanes take each item into
     * the shortest lane. Returns the measured width and height of this view.
     */
    private int[] computeFrames(int widthSpec, int heightSpec) {
        framesDirty = false;
        boolean vertical = isVertical();
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossSpec = vertical ? widthSpec : heightSpec;
        int padMain = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int padCross = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainMode = MeasureSpec.getMode(mainSpec);
        int mainSize = Math.max(0, MeasureSpec.getSize(mainSpec) - padMain);
        int crossMode = MeasureSpec.getMode(crossSpec);
        int crossSize = Math.max(0, MeasureSpec.getSize(crossSpec) - padCross);

        int lanes = Math.max(1, layoutManager.laneCount());
        boolean staggered = layoutManager.staggeredLanes();
        int laneSize = crossMode == MeasureSpec.UNSPECIFIED ? 0 : crossSize / lanes;
        int[] laneEnd = new int[lanes];
        int lineStart = 0;
        int lineEnd = 0;
        int lane = 0;
        int maxCross = 0;
        Rect insets = new Rect();
        Rect one = new Rect();

        int n = holders.size();
        Rect[] result = new Rect[n];
        for (int i = 0; i < n; i++) {
            View child = holders.get(i).itemView;
            ensureItemLayoutParams(child);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int span = Math.max(1, Math.min(lanes, layoutManager.laneSpan(i)));
            int startLane;
            int start;
            if (staggered) {
                startLane = 0;
                for (int k = 1; k < lanes; k++) {
                    if (laneEnd[k] < laneEnd[startLane]) {
                        startLane = k;
                    }
                }
                span = 1;
                start = laneEnd[startLane];
            } else {
                if (lane + span > lanes) {
                    lineStart = lineEnd;
                    lane = 0;
                }
                startLane = lane;
                start = lineStart;
                lane += span;
            }

            insets.setEmpty();
            for (ItemDecoration decoration : decorations) {
                one.setEmpty();
                decoration.getItemOffsets(one, child, this, state);
                insets.left += one.left;
                insets.top += one.top;
                insets.right += one.right;
                insets.bottom += one.bottom;
            }
            int crossLead = vertical ? lp.leftMargin + insets.left : lp.topMargin + insets.top;
            int crossUsed = crossLead + (vertical ? lp.rightMargin + insets.right : lp.bottomMargin + insets.bottom);
            int mainLead = vertical ? lp.topMargin + insets.top : lp.leftMargin + insets.left;
            int mainUsed = mainLead + (vertical ? lp.bottomMargin + insets.bottom : lp.rightMargin + insets.right);

            int mainExtent = 0;
            int measuredMain = 0;
            int measuredCross = 0;
            if (child.getVisibility() != GONE) {
                int laneSpecMode = crossMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : crossMode;
                int laneSpec = MeasureSpec.makeMeasureSpec(laneSize * span, laneSpecMode);
                int childCross = getChildMeasureSpec(laneSpec, crossUsed, vertical ? lp.width : lp.height);
                int childMain = scrollingChildSpec(mainSize, mainMode, mainUsed, vertical ? lp.height : lp.width);
                child.measure(vertical ? childCross : childMain, vertical ? childMain : childCross);
                measuredMain = vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
                measuredCross = vertical ? child.getMeasuredWidth() : child.getMeasuredHeight();
                mainExtent = measuredMain + mainUsed;
                maxCross = Math.max(maxCross, startLane * laneSize + measuredCross + crossUsed);
            }
            int crossPos = startLane * laneSize + crossLead;
            int mainPos = start + mainLead;
            result[i] = vertical
                    ? new Rect(crossPos, mainPos, crossPos + measuredCross, mainPos + measuredMain)
                    : new Rect(mainPos, crossPos, mainPos + measuredMain, crossPos + measuredCross);
            if (staggered) {
                laneEnd[startLane] = start + mainExtent;
            } else {
                lineEnd = Math.max(lineEnd, start + mainExtent);
            }
        }
        int content = lineEnd;
        if (staggered) {
            for (int end : laneEnd) {
                content = Math.max(content, end);
            }
        }
        if (layoutManager.reversed()) {
            for (Rect f : result) {
                if (vertical) {
                    f.offsetTo(f.left, content - f.bottom);
                } else {
                    f.offsetTo(content - f.right, f.top);
                }
            }
        }
        frames = result;
        contentMain = content;

        int measuredMain = resolveExtent(mainSpec, content + padMain);
        int measuredCross = resolveExtent(crossSpec, maxCross + padCross);
        return vertical ? new int[] {measuredCross, measuredMain} : new int[] {measuredMain, measuredCross};
    }

    private static int resolveExtent(int spec, int wanted) {
        switch (MeasureSpec.getMode(spec)) {
            case MeasureSpec.EXACTLY:
                return MeasureSpec.getSize(spec);
            case MeasureSpec.AT_MOST:
                return Math.min(MeasureSpec.getSize(spec), wanted);
            default:
                return wanted;
        }
    }

    /** Spec along the scrolling direction: a list lets items be as long as they want. */
    private static int scrollingChildSpec(int size, int mode, int used, int dimension) {
        if (dimension >= 0) {
            return MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY);
        }
        if (dimension == LayoutParams.MATCH_PARENT && mode != MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, size - used), MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    private void positionChildren() {
        if (frames == null || frames.length != holders.size()) {
            return;
        }
        boolean vertical = isVertical();
        viewportMain = Math.max(0, vertical
                ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight());
        if (pendingScrollPosition != NO_POSITION) {
            if (pendingScrollPosition >= 0 && pendingScrollPosition < frames.length) {
                scrollOffset = offsetToShow(pendingScrollPosition);
            }
            pendingScrollPosition = NO_POSITION;
        }
        scrollOffset = clampScroll(scrollOffset);
        int dx = getPaddingLeft() - (vertical ? 0 : scrollOffset);
        int dy = getPaddingTop() - (vertical ? scrollOffset : 0);
        for (int i = 0; i < frames.length; i++) {
            View child = holders.get(i).itemView;
            if (child.getVisibility() == GONE || child.getParent() != this) {
                continue;
            }
            Rect f = frames[i];
            child.layout(f.left + dx, f.top + dy, f.right + dx, f.bottom + dy);
        }
        // As after a scroll, listeners hear of a layout that changed which items show.
        int first = visiblePosition(true);
        int last = visiblePosition(false);
        if (first != shownFirst || last != shownLast) {
            shownFirst = first;
            shownLast = last;
            dispatchScrolled(0, 0);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    private static final class Op {
        final int kind;
        final int start;
        final int count;
        final Object payload;

        Op(int kind, int start, int count, Object payload) {
            this.kind = kind;
            this.start = start;
            this.count = count;
            this.payload = payload;
        }
    }

    /**
     * These callbacks queue a change whenever the adapter announces one; the library throws
     * IllegalStateException when that happens while it is computing a layout or scrolling, as from
     * inside onBindViewHolder.
     */
    private final class Observer extends AdapterDataObserver {
        @Override
        public void onChanged() {
            addOp(OP_FULL, 0, 0, null);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            addOp(OP_CHANGE, positionStart, itemCount, null);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            addOp(OP_CHANGE, positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            addOp(OP_INSERT, positionStart, itemCount, null);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            addOp(OP_REMOVE, positionStart, itemCount, null);
        }
    }

    // ---- nested types ----

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewRecycled(VH holder) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            if (observers.contains(observer)) {
                throw new IllegalStateException("Observer " + observer + " is already registered.");
            }
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            // Unregistering an observer that is not registered does nothing here; the library
            // throws IllegalStateException for it, and IllegalArgumentException for a null
            // observer in both register and unregister.
            observers.remove(observer);
        }

        private List<AdapterDataObserver> observerList() {
            return new ArrayList<>(observers);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : observerList()) {
                o.onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemChanged(int position, Object payload) {
            for (AdapterDataObserver o : observerList()) {
                o.onItemRangeChanged(position, 1, payload);
            }
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observerList()) {
                o.onItemRangeChanged(positionStart, itemCount);
            }
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observerList()) {
                o.onItemRangeInserted(positionStart, itemCount);
            }
        }

        public final void notifyItemRemoved(int position) {
            for (AdapterDataObserver o : observerList()) {
                o.onItemRangeRemoved(position, 1);
            }
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int viewType;
        RecyclerView owner;
        boolean fullBind;
        final List<Object> payloads = new ArrayList<>();

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /**
         * Gives the position stored at the last sync even while adapter changes are still queued;
         * the library maps it through pending inserts and removals, and gives NO_POSITION for a
         * removed item or after notifyDataSetChanged until the next layout.
         */
        public final int getAdapterPosition() {
            return owner == null ? NO_POSITION : position;
        }

        public final int getLayoutPosition() {
            return owner == null ? NO_POSITION : position;
        }

        public final int getItemViewType() {
            return viewType;
        }
    }

    /**
     * Arranges the items. Subclasses choose the direction and how items share lines; this base
     * stacks them in one vertical column.
     */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        /**
         * These first apply queued adapter changes, and they cover the view of every item, so
         * findViewByPosition finds items scrolled out of sight; in the library only the views laid
         * out around the viewport are children, and findViewByPosition gives null for the rest.
         */
        public View getChildAt(int index) {
            return recyclerView == null ? null : recyclerView.layoutChildAt(index);
        }

        public int getChildCount() {
            return recyclerView == null ? 0 : recyclerView.layoutChildCount();
        }

        public View findViewByPosition(int position) {
            return recyclerView == null ? null : recyclerView.viewForPosition(position);
        }

        int layoutOrientation() {
            return VERTICAL;
        }

        int laneCount() {
            return 1;
        }

        int laneSpan(int position) {
            return 1;
        }

        boolean staggeredLanes() {
            return false;
        }

        boolean reversed() {
            return false;
        }

        void relayout() {
            if (recyclerView != null) {
                recyclerView.framesDirty = true;
                recyclerView.scrollOffset = 0;
                recyclerView.scheduleUpdate();
            }
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Decorations here only add offsets around items; the library's ItemDecoration can also draw
     * through onDraw and onDrawOver, which this stub does not have.
     */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    /** Passed to item decorations; nothing here reads it. */
    public static class State {
    }

    /** Only a type for setItemAnimator; changes are shown at once. */
    public abstract static class ItemAnimator {
    }
}
