/*
 * Supplies the question pager with a count fixed at construction, each page a new blank
 * InvestigateTestFragment, so only position matters.
 */
package com.meltavex.finance.android.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class QuoraPagerAdapter extends FragmentPagerAdapter
{
	private int count;

	public QuoraPagerAdapter(FragmentManager fm,int count) {
		super(fm);
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Fragment getItem(int position) {
		return InvestigateTestFragment.newInstance();
	}

}
