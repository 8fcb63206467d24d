/*
 * Wires a ViewPager to a list of TabInfo. The constructor registers a page listener that marks the
 * selected tab's holder, then sets this adapter on the pager. Each added tab stores its index in
 * its holder and hooks the holder's tab bar once, so labels the bar adds later reach the matching
 * holder. Pages are made by reflection in getItem and recorded by instantiateItem. getItemId and
 * getItemPosition, with idBase and the fragments map, make setTabs replace old pages rather than
 * reuse them.
 */
package com.renviren.btjyv.view.tab;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tab.holder.TabInfo;
import tab.holder.TabLabelHolder;

/**
 * Fragment pages built from TabInfo entries. The adapter sets itself on the pager it is given, so
 * callers only add tabs and then link their TabPagerLayout to the pager. Each tab's holder gets
 * its label as the tab bar makes it and hears when its page is selected.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {
    public final ViewPager viewPager;
    public final List<TabInfo> tabs = new ArrayList<>();
    /**
     * Pages made so far, by position; a page the manager restores is recorded too.
     */
    public final SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Bars already hooked, so a bar shared by several tabs gets only one hierarchy listener.
     */
    private final List<TabPagerLayout> watchedLayouts = new ArrayList<>();
    private long idBase;

    public TabFragmentAdapter(FragmentManager fm, ViewPager viewPager) {
        super(fm);
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every holder is told; only the holder at the new position is selected.
                for (int i = 0; i < tabs.size(); i++) {
                    TabLabelHolder holder = tabs.get(i).holder;
                    if (holder != null) {
                        holder.setSelected(i == position);
                    }
                }
            }
        });
        viewPager.setAdapter(this);
    }

    /**
     * Replaces every tab.
     */
    public void setTabs(TabInfo... infos) {
        // Shifting ids past the old tabs gives new pages new ids. With 3 old tabs (ids 0–2),
        // idBase becomes 3 and the new tabs get 3, 4, and so on. FragmentPagerAdapter finds an
        // existing fragment by its id, so it creates fresh fragments instead of reusing the old
        // ones.
        idBase += tabs.size();
        tabs.clear();
        // Emptying the map makes getItemPosition answer POSITION_NONE for the old pages, so the
        // pager drops them on notifyDataSetChanged.
        fragments.clear();
        addTabs(infos);
    }

    public void addTabs(TabInfo... infos) {
        for (TabInfo info : Arrays.asList(infos)) {
            add(info);
        }
        notifyDataSetChanged();
    }

    public TabFragmentAdapter addTab(TabInfo info) {
        add(info);
        notifyDataSetChanged();
        return this;
    }

    private void add(TabInfo info) {
        tabs.add(info);
        if (info.holder != null) {
            // The holder's position is its index in tabs, which is also the index of its label in
            // the bar.
            info.holder.position = tabs.size() - 1;
            watch(info.holder.tabLayout);
        }
    }

    /**
     * The tab bar makes one label per page, in page order; the label at index i goes to tab i's
     * holder.
     */
    private void watch(TabPagerLayout layout) {
        if (layout == null || watchedLayouts.contains(layout)) {
            return;
        }
        watchedLayouts.add(layout);
        layout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Example: the bar adding its third TextView gives index 2. That label goes to
                // tabs.get(2).holder if the holder uses this bar, marked selected when page 2 is
                // current. Other child views, and indexes past the tabs, are skipped.
                int index = layout.indexOfChild(child);
                if (!(child instanceof TextView) || index < 0 || index >= tabs.size()) {
                    return;
                }
                TabLabelHolder holder = tabs.get(index).holder;
                if (holder != null && holder.tabLayout == layout) {
                    holder.bindLabel((TextView) child, index == viewPager.getCurrentItem());
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    public Fragment getCurrentFragment() {
        // Null while the current page has not been instantiated.
        return fragments.get(viewPager.getCurrentItem());
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = tabs.get(position);
        Fragment fragment;
        try {
            // Needs an accessible no-argument constructor; otherwise the failure is rethrown as an
            // IllegalStateException naming the class.
            fragment = info.fragmentClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalStateException("Cannot make " + info.fragmentClass, e);
        }
        if (info.args != null) {
            fragment.setArguments(info.args);
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The fragment the manager already holds for this id, or a new one from getItem; either is
        // recorded.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        return idBase + position;
    }

    @Override
    public int getItemPosition(Object object) {
        return fragments.indexOfValue((Fragment) object) >= 0 ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
