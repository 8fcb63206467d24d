/*
 * Builds one equal-width TextView label per adapter title and keeps their colors in step with the
 * pager. setupWithViewPager rebuilds the labels, makes each tap call setCurrentItem, and registers
 * a page-change listener whose onPageSelected calls select. select recolors labels by child index,
 * so the labels must be the only children, in adapter order. setViewPager and bindViewPager only
 * delegate to setupWithViewPager.
 */
package com.renviren.btjyv.view.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab bar of a ViewPager: one label per page title; a tap shows that page and the current page's
 * label is highlighted.
 */
public class TabPagerLayout extends LinearLayout {
    public static final int SELECTED_COLOR = Color.parseColor("#A319FF");
    public static final int NORMAL_COLOR = Color.parseColor("#888888");

    public ViewPager viewPager;

    private ViewPager.OnPageChangeListener pageListener;

    public TabPagerLayout(Context context) {
        this(context, null);
    }

    public TabPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setupWithViewPager(ViewPager pager) {
        // Detaches the listener from the previously bound pager, so that pager no longer recolors
        // these labels after a rebind.
        if (viewPager != null && pageListener != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        // Drops labels from an earlier bind; a null adapter gives a count of 0 and an empty bar.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Each tap handler keeps its own index, so the third label always selects page 2.
            final int index = i;
            TextView label = new TextView(getContext());
            label.setText(adapter.getPageTitle(i));
            label.setGravity(Gravity.CENTER);
            label.setPadding(0, 24, 0, 24);
            label.setOnClickListener(v -> pager.setCurrentItem(index));
            // Width 0 with weight 1 splits the bar evenly; with 4 pages, each label gets a quarter
            // of the width.
            addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        pager.addOnPageChangeListener(pageListener);
        // Paints the current page straight away instead of waiting for a page change.
        select(pager.getCurrentItem());
    }

    public void select(int position) {
        // A position outside 0 to childCount-1, such as -1, leaves every label in NORMAL_COLOR.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    /**
     * Same as setupWithViewPager: one label per page of the pager's adapter.
     */
    public void setViewPager(ViewPager pager) {
        setupWithViewPager(pager);
    }

    /**
     * Same as setupWithViewPager: one label per page of the pager's adapter.
     */
    public void bindViewPager(ViewPager pager) {
        setupWithViewPager(pager);
    }
}
