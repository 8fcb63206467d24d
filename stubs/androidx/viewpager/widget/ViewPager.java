// Stand-in for androidx.viewpager.widget.ViewPager: shows its adapter's current page (pages side by side, the current one at the left edge), keeps the neighbours within the offscreen limit, switches on setCurrentItem or a horizontal swipe and tells its OnPageChangeListeners.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {
    private static final int DEFAULT_OFFSCREEN_PAGES = 1;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        /**
         * This stub never calls this method, while the library reports dragging, settling and idle
         * scroll states through it.
         */
        void onPageScrollStateChanged(int state);
    }

    private static final class ItemInfo {
        final Object object;
        int position;
        final float widthFactor;

        ItemInfo(Object object, int position, float widthFactor) {
            this.object = object;
            this.position = position;
            this.widthFactor = widthFactor;
        }
    }

    private final List<ItemInfo> items = new ArrayList<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };
    private final int touchSlop;
    private PagerAdapter adapter;
    private int curItem;
    private int offscreenPageLimit = DEFAULT_OFFSCREEN_PAGES;
    private float downX;
    private float downY;
    private boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.setViewPagerObserver(null);
            this.adapter.startUpdate(this);
            for (ItemInfo ii : new ArrayList<>(items)) {
                this.adapter.destroyItem(this, ii.position, ii.object);
            }
            this.adapter.finishUpdate(this);
            items.clear();
            curItem = 0;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setViewPagerObserver(observer);
            populate();
        }
    }

    /**
     * This always passes true, whereas the library passes true only after the pager has had its
     * first layout.
     */
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored and the page switches at once, whereas the library animates the
     * scroll when it is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == curItem && !items.isEmpty()) {
            return;
        }
        boolean changed = item != curItem;
        curItem = item;
        populate();
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            if (changed) {
                listener.onPageSelected(item);
            }
            // This is called only once, with a zero offset, after the switch; the library calls it
            // repeatedly with fractional offsets while a page moves.
            listener.onPageScrolled(item, 0f, 0);
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return curItem;
    }

    public void setOffscreenPageLimit(int limit) {
        limit = Math.max(limit, DEFAULT_OFFSCREEN_PAGES);
        if (limit != offscreenPageLimit) {
            offscreenPageLimit = limit;
            populate();
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    // ---- pages ----

    private void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        adapter.startUpdate(this);
        if (count <= 0) {
            for (ItemInfo ii : new ArrayList<>(items)) {
                adapter.destroyItem(this, ii.position, ii.object);
            }
            items.clear();
            curItem = 0;
            adapter.finishUpdate(this);
            requestLayout();
            return;
        }
        curItem = Math.max(0, Math.min(curItem, count - 1));
        int first = Math.max(0, curItem - offscreenPageLimit);
        // Pages that fill the width from the current one, then the offscreen ones after them.
        int last = curItem;
        float covered = adapter.getPageWidth(curItem);
        while (last < count - 1 && covered < 1f) {
            last++;
            covered += adapter.getPageWidth(last);
        }
        last = (int) Math.min((long) count - 1, (long) last + offscreenPageLimit);

        for (ItemInfo ii : new ArrayList<>(items)) {
            if (ii.position < first || ii.position > last) {
                items.remove(ii);
                adapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int position = first; position <= last; position++) {
            if (infoForPosition(position) == null) {
                Object object = adapter.instantiateItem(this, position);
                items.add(new ItemInfo(object, position, adapter.getPageWidth(position)));
            }
        }
        items.sort((a, b) -> Integer.compare(a.position, b.position));
        ItemInfo current = infoForPosition(curItem);
        adapter.setPrimaryItem(this, curItem, current != null ? current.object : null);
        adapter.finishUpdate(this);
        requestLayout();
        invalidate();
    }

    private void dataSetChanged() {
        int count = adapter.getCount();
        int newCurItem = curItem;
        boolean updating = false;
        for (ItemInfo ii : new ArrayList<>(items)) {
            int newPosition = adapter.getItemPosition(ii.object);
            if (newPosition == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (newPosition == PagerAdapter.POSITION_NONE) {
                items.remove(ii);
                if (!updating) {
                    adapter.startUpdate(this);
                    updating = true;
                }
                adapter.destroyItem(this, ii.position, ii.object);
                if (curItem == ii.position) {
                    newCurItem = Math.max(0, Math.min(curItem, count - 1));
                }
                continue;
            }
            if (ii.position != newPosition) {
                if (ii.position == curItem) {
                    newCurItem = newPosition;
                }
                ii.position = newPosition;
            }
        }
        if (updating) {
            adapter.finishUpdate(this);
        }
        items.sort((a, b) -> Integer.compare(a.position, b.position));
        // The current item moves here without onPageSelected, while the library reports such a
        // move to its listeners.
        curItem = newCurItem;
        populate();
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : items) {
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    /** Horizontal distance of a page's left edge from the current page's, in page widths. */
    private float offsetOf(int position) {
        float offset = 0f;
        for (int p = curItem; p < position; p++) {
            offset += adapter.getPageWidth(p);
        }
        for (int p = position; p < curItem; p++) {
            offset -= adapter.getPageWidth(p);
        }
        return offset;
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ItemInfo ii = adapter == null ? null : infoForChild(child);
            float factor = ii == null ? 1f : ii.widthFactor;
            child.measure(MeasureSpec.makeMeasureSpec((int) (width * factor), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ItemInfo ii = adapter == null ? null : infoForChild(child);
            if (ii == null) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            int left = getPaddingLeft() + (int) (offsetOf(ii.position) * width);
            child.layout(left, top, left + child.getMeasuredWidth(), bottom);
        }
    }

    // ---- swiping ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (adapter == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                // Pages do not follow the finger and fling speed is not considered: only a release
                // past a quarter of the width switches, one page at a time. In the library, pages
                // track the drag and a fling also counts.
                if (dx < -getWidth() / 4f) {
                    setCurrentItem(curItem + 1);
                } else if (dx > getWidth() / 4f) {
                    setCurrentItem(curItem - 1);
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }
}
