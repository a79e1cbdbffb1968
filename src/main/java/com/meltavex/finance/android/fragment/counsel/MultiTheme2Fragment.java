/*
 * Shows a tab indicator above a pager where each tab is an OtherThemeFragment for one theme id.
 * start puts a HotFundData list and an initial tab index into the arguments. beforeInflate turns
 * that list into (themeId, themeName) pairs and falls back to five built-in tabs when the list is
 * missing or empty. initViews then binds the pager adapter and the indicator to those tabs and
 * selects the initial tab. The adapter reads the host's tabs field directly, so tabs must be set
 * before pages are built.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;
import android.view.ViewGroup;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.data.HotFundData;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.view.NoScrollViewPager;
import com.meltavex.finance.android.view.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MultiTheme2Fragment extends BaseFragment {
	/**
	 * Tab ids and titles; getItem reads this host list, while getPageTitle reads the adapter's
	 * titles, and after setTitles both are the same list.
	 */
	protected List<Pair<Integer, String>> tabs;

	/**
	 * 该页面顶部TAB
	 * */
	private TabPageIndicator tabIndicator;
	/**
	 * 该页面顶部ViewPager
	 * */
	private NoScrollViewPager viewPager;
	private TabPagerAdapter pagerAdapter;
	private List<Pair<Integer, String>> defaultTabs;

	/**
	 * Index of the tab to select first; it is 0 unless a hot fund list came with "current_item".
	 */
	private int currentItem = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.multi_theme2_layout;
	}

	public static void start(Context context, ArrayList<HotFundData> list) {
		start(context, list, 0);
	}

	public static void start(Context context, ArrayList<HotFundData> list,
			int currentItem) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("hot_fund_list", list);
		bundle.putInt("current_item", currentItem);
		TerminalActivity.startFragment(context, MultiTheme2Fragment.class, bundle);
	}

	private void parseHotFunds(ArrayList<HotFundData> list) {
		tabs = new ArrayList<Pair<Integer, String>>();
		// A null or empty list gives the default tabs instead of zero pages.
		if (list != null && list.size() != 0) {
			for (HotFundData item : list) {
				Pair<Integer, String> pair = new Pair<Integer, String>(
						(int) item.themeId, item.themeName);
				tabs.add(pair);
			}
		} else {
			tabs = defaultTabs;
		}
	}

	@Override
	protected void initViews() {
		viewPager = (NoScrollViewPager) contentView
				.findViewById(R.id.sub_tabs_pager);

		pagerAdapter = new TabPagerAdapter(this, getFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// setTitles is called after setAdapter and calls notifyDataSetChanged, so the pager picks
		// up the tab count.
		pagerAdapter.setTitles(tabs);
		tabIndicator = (TabPageIndicator) contentView
				.findViewById(R.id.sub_tabs_indicator);
		tabIndicator.setViewPager(viewPager);

		// Needs the titles already set, or there would be no pages to select.
		viewPager.setCurrentItem(currentItem);
	}

	@Override
	protected void beforeInflate() {
		// Built-in tabs that pair fixed theme ids with Chinese titles; they are used when no hot
		// fund list is passed.
		defaultTabs = new ArrayList<Pair<Integer, String>>();
		defaultTabs.add(new Pair<Integer, String>(
				38, "热销榜"));
		defaultTabs.add(new Pair<Integer, String>(
				39, "收益榜"));
		defaultTabs.add(new Pair<Integer, String>(
				40, "低风险"));
		defaultTabs.add(new Pair<Integer, String>(
				41, "指数基金"));
		defaultTabs.add(new Pair<Integer, String>(
				42, "保本基金"));

		Bundle bundle = getArguments();
		// The "current_item" argument is read only together with the list; with no list the first
		// tab is shown.
		if (bundle != null && bundle.getSerializable("hot_fund_list") != null) {
			currentItem = bundle.getInt("current_item", 0);
			ArrayList<HotFundData> list = (ArrayList<HotFundData>) bundle
					.getSerializable("hot_fund_list");
			parseHotFunds(list);
		} else {
			tabs = defaultTabs;
		}
	}

	static class TabPagerAdapter extends FragmentPagerAdapter {
		private List<Pair<Integer, String>> titles = new ArrayList<Pair<Integer, String>>();
		private MultiTheme2Fragment fragment;

		public TabPagerAdapter(MultiTheme2Fragment fragment, FragmentManager fm) {
			super(fm);
			this.fragment = fragment;
		}

		/**
		 * Only logs and skips the superclass call, so FragmentPagerAdapter never detaches pages
		 * that scroll away.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			LogUtils.logObject("MultiTheme2Fragment", "PagerAdapter destroyItem...");
		}

		@Override
		public int getCount() {
			return titles.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Each call makes a new OtherThemeFragment and passes it the tab title, the tab id,
			// and showTopBar set to false.
			final OtherThemeFragment fragment = new OtherThemeFragment();
			final Bundle args = new Bundle();
			args.putString("title", this.fragment.tabs.get(position).second);

			args.putInt("tabId", this.fragment.tabs.get(position).first);
			args.putBoolean("showTopBar", false);

			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position).second;
		}

		/**
		 * Replaces the title list rather than copying it, then notifies the pager.
		 */
		public final void setTitles(List<Pair<Integer, String>> titles) {
			this.titles = titles;
			notifyDataSetChanged();
		}

	}
}
