/*
 * Pages a caller-supplied list of fragments in a ViewPager. Each page's item id comes from its
 * fragment's hash code. Every page reports POSITION_NONE, so a data change rebuilds all pages from
 * the current list.
 */
package com.renviren.btjyv.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class AbFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference and public, so callers can change the pages by editing this list; the
     * pager sees the change only after notifyDataSetChanged.
     */
    public ArrayList<Fragment> fragments = null;

    public AbFragmentPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end falls back to the first fragment. For example, position 5 in a
        // 3-fragment list returns fragments.get(0). An empty list still throws here.
        return position < fragments.size() ? fragments.get(position) : fragments.get(0);
    }

    /**
     * Identifies each page by its fragment's hash code.
     */
    @Override
    public long getItemId(int position) {
          // Unlike getItem, there is no fallback here, so the position must be below size.
          return fragments.get(position).hashCode();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
                return fragments.size();
    }

    // POSITION_NONE makes every page be recreated on notifyDataSetChanged()
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
