/*
 * FragmentPagerAdapter whose pages are added one by one with addFragment. Titles come from an
 * optional list at the same index.
 */
package com.renviren.btjyv.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonViewPagerAdapter extends FragmentPagerAdapter {

	public List<Fragment> fragments = new ArrayList<>();
	/**
	 * Null when the one-argument constructor is used. getPageTitle then throws, so the tab titles
	 * must use the other constructor.
	 */
	public List<String> titles;

	public CommonViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public CommonViewPagerAdapter(FragmentManager fm, List<String> titles) {
		super(fm);
		this.titles = titles;
	}

	/**
	 * Sends no notification. Add the fragments before the adapter is set on the pager, or call
	 * notifyDataSetChanged afterwards.
	 */
	public void addFragment(Fragment fragment) {
		fragments.add(fragment);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

}
