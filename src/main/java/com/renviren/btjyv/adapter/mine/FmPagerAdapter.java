/*
 * Supplies a fixed list of fragments to a ViewPager, one page per entry, in list order.
 */
package com.renviren.btjyv.adapter.mine;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FmPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;

    public FmPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages, so getItem is not asked for any position in that
        // case.
        return (fragments != null && !fragments.isEmpty()) ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
