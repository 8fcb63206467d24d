/*
 * Feeds a ViewPager2 from a fixed list of BaseFragment instances built by the caller. The
 * constructor copies that list, so later changes to the caller's list are not seen here.
 */
package com.renviren.btjyv.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.renviren.btjyv.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MateralAdapter extends FragmentStateAdapter {

    public List<BaseFragment> fragments;

    public MateralAdapter(@NonNull FragmentActivity activity, ArrayList<BaseFragment> list) {
        super(activity);
        fragments=new ArrayList<>();
        fragments.addAll(list);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the prebuilt instance for the position rather than creating a fragment, so each
        // position maps to the same object on every call.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
