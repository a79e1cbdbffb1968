/*
 * Supplies three tabs, each a new MyCommunityItemFragment whose "itemType" argument is the tab
 * position, so positions 0 to 2 select posts, replies and favourites. The title order must match
 * that mapping.
 */
package com.meltavex.finance.android.fragment.community;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabPagerAdapter extends FragmentPagerAdapter {

	private static final String[] tabTitles = new String[] { "我的发布", "我的回复",
			"我的收藏" };

	public TabPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return tabTitles.length;
	}

	@Override
	public Fragment getItem(int position) {
		final MyCommunityItemFragment fragment = new MyCommunityItemFragment();
		final Bundle args = new Bundle();
		args.putInt("itemType", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabTitles[position];
	}

}
