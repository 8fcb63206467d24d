// Stand-in for androidx.viewpager2.widget.ViewPager2: shows the current page of a FragmentStateAdapter (pages side by side, the current one in view), keeps the pages within the offscreen limit and changes page on setCurrentItem or, when user input is on, a horizontal swipe.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

/*
 * The real ViewPager2 takes any RecyclerView.Adapter; the only adapter its callers give it is a
 * FragmentStateAdapter, so that is what this one takes.
 */
public final class ViewPager2 extends android.view.ViewGroup {
    /**
     * Private here; the library exposes this as a public constant.
     */
    private static final int OFFSCREEN_PAGE_LIMIT_DEFAULT = -1;

    private final SparseArray<FragmentViewHolder> pages = new SparseArray<>();
    private final int touchSlop;
    private FragmentStateAdapter adapter;
    private int currentItem;
    private int offscreenPageLimit = OFFSCREEN_PAGE_LIMIT_DEFAULT;
    private boolean userInputEnabled = true;
    private float downX;
    private float downY;
    private boolean dragging;

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(FragmentStateAdapter adapter) {
        if (this.adapter != null) {
            for (int i = pages.size() - 1; i >= 0; i--) {
                dropPage(pages.keyAt(i));
            }
        }
        this.adapter = adapter;
        currentItem = 0;
        populate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        // Jumps straight to the page, unlike the library, whose one-argument setCurrentItem
        // scrolls there smoothly; no page-change callbacks exist here to report it.
        currentItem = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        populate();
    }

    public void setOffscreenPageLimit(int limit) {
        if (limit < 1 && limit != OFFSCREEN_PAGE_LIMIT_DEFAULT) {
            throw new IllegalArgumentException("Offscreen page limit must be OFFSCREEN_PAGE_LIMIT_DEFAULT or a number > 0");
        }
        offscreenPageLimit = limit;
        populate();
    }

    public void setUserInputEnabled(boolean enabled) {
        userInputEnabled = enabled;
    }

    private void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        // With the default limit only the current page exists here, while the library leaves
        // keeping nearby pages to its RecyclerView.
        int range = offscreenPageLimit == OFFSCREEN_PAGE_LIMIT_DEFAULT ? 0 : offscreenPageLimit;
        int first = Math.max(0, currentItem - range);
        int last = Math.min(count - 1, currentItem + range);
        for (int i = pages.size() - 1; i >= 0; i--) {
            int position = pages.keyAt(i);
            if (position < first || position > last) {
                dropPage(position);
            }
        }
        for (int position = first; position <= last; position++) {
            if (pages.get(position) == null) {
                FragmentViewHolder holder = adapter.onCreateViewHolder(this, 0);
                pages.put(position, holder);
                addView(holder.getContainer());
                adapter.onBindViewHolder(holder, position);
            }
        }
        requestLayout();
        invalidate();
    }

    private void dropPage(int position) {
        FragmentViewHolder holder = pages.get(position);
        pages.remove(position);
        removeView(holder.getContainer());
        adapter.onViewRecycled(holder);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < pages.size(); i++) {
            View page = pages.valueAt(i).getContainer();
            int left = getPaddingLeft() + (pages.keyAt(i) - currentItem) * width;
            page.layout(left, getPaddingTop(), left + width, b - t - getPaddingBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!userInputEnabled || adapter == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            dragging = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!userInputEnabled || adapter == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            // A release more than a quarter of the width from the press turns one page; pages
            // don't follow the finger and fling speed is ignored, unlike the library's snapping
            // scroll.
            if (dx < -getWidth() / 4f) {
                setCurrentItem(currentItem + 1);
            } else if (dx > getWidth() / 4f) {
                setCurrentItem(currentItem - 1);
            }
            dragging = false;
        }
        return true;
    }
}
