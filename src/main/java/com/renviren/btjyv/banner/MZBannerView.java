/*
 * Shows a list of pages as a swipeable banner. setPages copies the list into data and installs a
 * fresh pager adapter; while looping, the adapter repeats the data LOOP_COUNT times and the pager
 * starts in the middle copy. The internal page listener turns pager positions back into data
 * indexes, updates mCurrentItem and the dots, then forwards to the added listeners. Automatic
 * paging is the main-thread nextPage runnable, which reposts itself while playing is set. start
 * should follow setPages, because it reads the page count when it decides whether to post.
 */
package com.renviren.btjyv.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.adapter.HolderProvider;
import app.adapter.ItemBinder;

/**
 * Image banner: a pager of pages made by ItemBinders, with dot indicators, optional endless
 * looping and automatic paging. Every position this view reports or takes (page clicks, page
 * listeners, setCurrentItem, getmCurrentItem) is the index in the data list, also while looping.
 * A touch holds the automatic paging until the finger is lifted.
 */
public class MZBannerView<T> extends FrameLayout {
    /**
     * While looping the pager holds the data this many times over and starts in the middle.
     */
    public static final int LOOP_COUNT = 200;
    /**
     * Default milliseconds between automatic moves, used until setDelayedTime changes delayedTime.
     */
    public static final int DEFAULT_DELAY = 3000;

    public final ViewPager viewPager;
    public final LinearLayout indicatorLayout;
    public final List<T> data = new ArrayList<>();
    public final List<ViewPager.OnPageChangeListener> pageChangeListeners = new ArrayList<>();
    /**
     * Asked for a new binder each time the pager builds a page, so it must be set by setPages
     * before the adapter runs.
     */
    public HolderProvider<? extends ItemBinder<T>> holderProvider;
    public BannerPageClickListener pageClickListener;
    public boolean canLoop = true;
    public int delayedTime = DEFAULT_DELAY;
    /**
     * Automatic paging was asked for with start() and not stopped with pause().
     */
    public boolean playing;
    /**
     * Data index of the page shown.
     */
    public int mCurrentItem;

    /**
     * Bound to the main looper so nextPage touches the pager on the UI thread, and removeCallbacks
     * can cancel a pending move.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // The chain of reposts ends once pause clears playing or the data drops to one page,
            // since only this branch reposts.
            if (playing && pageCount() > 1) {
                // At the last pager page, e.g. 599 of 600 with 3 items and data index 2, the pager
                // jumps without animation to 300 + 2 = 302, which shows the same item, and then
                // animates to 303.
                if (viewPager.getCurrentItem() + 1 >= pageCount()) {
                    viewPager.setCurrentItem(startPosition() + mCurrentItem, false);
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                handler.postDelayed(this, delayedTime);
            }
        }
    };

    public MZBannerView(@NonNull Context context) {
        this(context, null);
    }

    public MZBannerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(indicatorLayout, indicatorParams);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Returning early on empty data avoids a modulo by zero.
                if (data.isEmpty()) {
                    return;
                }
                // Iterating a copy lets a listener add or remove listeners during the callback.
                for (ViewPager.OnPageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
                    // The pager position is reduced to a data index, e.g. 301 with 3 items gives
                    // 1.
                    listener.onPageScrolled(position % data.size(), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (data.isEmpty()) {
                    return;
                }
                // mCurrentItem is set before showIndicator so the highlighted dot matches the new
                // page.
                mCurrentItem = position % data.size();
                showIndicator();
                for (ViewPager.OnPageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
                    listener.onPageSelected(mCurrentItem);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager.OnPageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /**
     * Milliseconds each page stays before the next one while playing.
     */
    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.pageClickListener = listener;
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    /**
     * Shows the pages for the list, starting at its first item. The provider makes one binder per
     * page.
     */
    public void setPages(List<T> pages, HolderProvider<? extends ItemBinder<T>> provider) {
        // The pages are copied into this view's own list; a null list leaves the banner empty.
        data.clear();
        if (pages != null) {
            data.addAll(pages);
        }
        holderProvider = provider;
        mCurrentItem = 0;
        // A new adapter makes the pager read the page count again, which changes with the data
        // size and canLoop.
        viewPager.setAdapter(new BannerPagerAdapter());
        // startPosition is a multiple of the data size, so it shows data index 0, matching
        // mCurrentItem above.
        viewPager.setCurrentItem(startPosition(), false);
        showIndicator();
    }

    /**
     * Starts automatic paging; with looping off or fewer than two pages nothing moves.
     */
    public void start() {
        playing = true;
        // Clearing any pending move first keeps repeated start calls from stacking runnables,
        // which would page faster than delayedTime.
        handler.removeCallbacks(nextPage);
        if (canLoop && pageCount() > 1) {
            handler.postDelayed(nextPage, delayedTime);
        }
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(nextPage);
    }

    /**
     * Moves to the page of the given data index.
     */
    public void setCurrentItem(int position) {
        if (data.isEmpty() || position < 0 || position >= data.size()) {
            return;
        }
        // base is the pager position of data index 0 in the current copy, e.g. pager 302 with
        // mCurrentItem 2 gives 300, so index 0 moves to 300 with animation.
        int base = viewPager.getCurrentItem() - mCurrentItem;
        viewPager.setCurrentItem(base + position);
    }

    public int getmCurrentItem() {
        return mCurrentItem;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A pending move is dropped while the finger is down, but playing stays set so
                // lifting can resume.
                handler.removeCallbacks(nextPage);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // start restarts the timer, so the next automatic move comes a full delay after
                // the lift.
                if (playing) {
                    start();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // playing is left unchanged here; only a pending move is dropped.
        handler.removeCallbacks(nextPage);
    }

    private boolean looping() {
        // A single item never loops, so its pager holds one page and no repeat copies.
        return canLoop && data.size() > 1;
    }

    private int pageCount() {
        // With 3 items this is 600 pages when looping and 3 when not.
        return looping() ? data.size() * LOOP_COUNT : data.size();
    }

    private int startPosition() {
        // With 3 items this is 3 × 100 = 300, about 300 pages from either end.
        return looping() ? data.size() * (LOOP_COUNT / 2) : 0;
    }

    private void showIndicator() {
        indicatorLayout.removeAllViews();
        // Zero or one page shows no dots.
        if (data.size() <= 1) {
            return;
        }
        int size = dp(6);
        for (int i = 0; i < data.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // The current page's dot is opaque white, the others are half-transparent white.
            shape.setColor(i == mCurrentItem ? 0xFFFFFFFF : 0x80FFFFFF);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = params.rightMargin = dp(3);
            indicatorLayout.addView(dot, params);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density, e.g. 6 dp at density 3 gives 18 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Tap on a banner page: the page's view and its data index.
     */
    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The pager only builds pages when the count is above zero, so data is non-empty and
            // the modulo is safe.
            int index = position % data.size();
            ItemBinder<T> binder = holderProvider.createViewHolder();
            View page = binder.createView(container.getContext());
            binder.bind(container.getContext(), index, data.get(index));
            // The listener captures the data index, so every repeated copy of a page reports the
            // same position.
            page.setOnClickListener(v -> {
                if (pageClickListener != null) {
                    pageClickListener.onPageClick(v, index);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The removed page and its binder are not reused; instantiateItem always builds a new
            // one.
            container.removeView((View) object);
        }
    }
}
