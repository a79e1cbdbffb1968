/*
 * Pager adapter that serves fragments by index from a list the caller supplies; the list is held
 * by reference, so its size and order decide the pages.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CommonFragmentPageAdapter extends FragmentPagerAdapter {

	private List fragments;



	public CommonFragmentPageAdapter(FragmentManager fm, List fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int index) {
		return (Fragment) fragments.get(index);
	}

}
