/*
 * Builds one clickable text tab per adapter page inside a horizontal scroll row and keeps the
 * selected tab in step with a ViewPager. setViewPager rebuilds all tabs and registers this view as
 * the pager's page-change listener. A click calls setCurrentItem, which comes back through
 * onPageSelected to mark that tab and scroll it toward the middle. Tabs are rebuilt only inside
 * setViewPager, so a changed page count needs another call.
 */
package com.meltavex.finance.android.view.viewpagerindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.finance.android.view.PageIndicator;

/**
 * A scrollable row with one tab per page, titled from the adapter (with its icon when the adapter
 * is an IconPagerAdapter). Clicking a tab shows its page; the tab of the shown page is selected.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {
	/**
	 * The first matching state set wins, so the selected colour comes first and the empty set,
	 * which matches every tab, is the fallback.
	 */
	private static final ColorStateList TAB_COLORS = new ColorStateList(
			new int[][] { { android.R.attr.state_selected }, {} }, new int[] { 0xFF333333, 0xFF999999 });

	private LinearLayout tabLayout;
	private ViewPager viewPager;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Stretches the tab row to at least the view's width, so a few weighted tabs spread over
		// the whole row.
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager view) {
		if (viewPager != null) {
			// Stops the old pager from driving this indicator once another takes its place.
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = view;
		viewPager.addOnPageChangeListener(this);

		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		// A pager with no adapter gets no tabs.
		int count = adapter == null ? 0 : adapter.getCount();
		// 10dp in pixels, e.g. 20 at density 2.
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			tab.setTextColor(TAB_COLORS);
			tab.setText(adapter.getPageTitle(i));
			if (adapter instanceof IconPagerAdapter) {
				tab.setCompoundDrawablesWithIntrinsicBounds(((IconPagerAdapter) adapter).getIconResId(i), 0, 0, 0);
			}
			final int index = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index);
				}
			});
			// Width 0 with weight 1 gives every tab an equal share of the row.
			tabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		// Marks the current page's tab right after the rebuild, since the pager sends no selection
		// event for it.
		onPageSelected(viewPager.getCurrentItem());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			View tab = tabLayout.getChildAt(i);
			tab.setSelected(i == position);
			if (i == position) {
				// Puts the tab's centre at the view's centre, e.g. a 100-wide tab at left 500 in a
				// 400-wide view scrolls to 500 - 150 = 350.
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
		}
	}
}
