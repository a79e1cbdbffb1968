package com.meltavex.finance.android.view.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Slows down the page changes of a ViewPager: every scroll takes the same fixed time.
 */
public class ViewPagerScroller extends Scroller {
	private static final int SCROLL_DURATION = 600;

	public ViewPagerScroller(Context context) {
		super(context);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
	}

	/**
	 * ViewPager keeps its scroller in a private field, so it is replaced by reflection.
	 */
	public void initViewPagerScroll(ViewPager viewPager) {
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(viewPager, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
