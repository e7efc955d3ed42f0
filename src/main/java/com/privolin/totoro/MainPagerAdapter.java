/*
 * Gives a ViewPager its fragments by position from a list that can be swapped whole.
 */
package com.privolin.totoro;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * MainActivity's pages, in the order of the list it is given.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();

	public MainPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setFragmentList(ArrayList<Fragment> fragmentList) {
		// Keeps the caller's list itself, so later edits to it reach the pager only after another
		// notify.
		mFragmentList = fragmentList;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return mFragmentList.get(position);
	}

	@Override
	public int getCount() {
		return mFragmentList.size();
	}
}
