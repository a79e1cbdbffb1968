package com.meltavex.finance.android.view.viewpagerindicator;

/**
 * A pager adapter whose tabs show an icon beside the page title.
 */
public interface IconPagerAdapter {

	int getIconResId(int index);

	int getCount();
}
