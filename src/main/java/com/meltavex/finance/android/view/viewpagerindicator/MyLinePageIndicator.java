/*
 * Listens to a ViewPager and fills this view's full height between the left and right edges of the
 * tab for the current page. The tabs are found by id in this view's root. onPageScrolled stores
 * the page and the fraction scrolled, and onDraw uses them to blend the line's edges between the
 * current and the next tab. onPageSelected marks the selected tab and notifies the listener.
 * setTabIds searches getRootView(), so the tabs must be in this view's hierarchy when it is
 * called.
 */
package com.meltavex.finance.android.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.finance.android.view.PageIndicator;

import java.util.ArrayList;

/**
 * Draws a line under the tab of the shown page; the tabs are other views of the same layout. The
 * line follows the pager while it scrolls.
 */
public class MyLinePageIndicator extends View implements PageIndicator {

	public interface OnMyLineChangeListener {
		void onLineChanged(int position);
	}

	private ViewPager viewPager;
	private ArrayList<View> tabs = new ArrayList<View>();
	private int currentPage;
	private float pageOffset;
	private int scrollState;
	private OnMyLineChangeListener lineChangeListener;
	private Paint paint = new Paint();
	/**
	 * Buffers reused on each draw to hold window coordinates.
	 */
	private int[] tabLocation = new int[2];
	private int[] ownLocation = new int[2];

	public MyLinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF33B5E5);
	}

	/**
	 * Ids no view of the layout carries are skipped, so the n-th tab found stands for page n.
	 * Clicking a tab shows its page.
	 */
	public void setTabIds(int[] tabIds) {
		tabs.clear();
		View root = getRootView();
		for (int id : tabIds) {
			View tab = root.findViewById(id);
			if (tab == null) {
				continue;
			}
			// Each click listener captures the index the tab gets in the list.
			final int index = tabs.size();
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (viewPager != null) {
						viewPager.setCurrentItem(index);
					}
				}
			});
			tabs.add(tab);
		}
		selectTab(currentPage);
	}

	public void setOnMyLineChangeListener(OnMyLineChangeListener listener) {
		lineChangeListener = listener;
	}

	public void setViewPager(ViewPager view) {
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = view;
		viewPager.addOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		// Clears any fraction left from earlier scrolling, so the line sits exactly under the tab.
		pageOffset = 0;
		selectTab(currentPage);
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabs.size(); i++) {
			tabs.get(i).setSelected(i == position);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn when the page has no tab, for example before setTabIds or when there
		// are fewer tabs than pages.
		if (currentPage >= tabs.size()) {
			return;
		}
		getLocationInWindow(ownLocation);
		View tab = tabs.get(currentPage);
		tab.getLocationInWindow(tabLocation);
		// The tab's window x minus this view's window x, so the tab and the line can have
		// different parents.
		float left = tabLocation[0] - ownLocation[0];
		float right = left + tab.getWidth();
		if (pageOffset > 0 && currentPage + 1 < tabs.size()) {
			View next = tabs.get(currentPage + 1);
			next.getLocationInWindow(tabLocation);
			float nextLeft = tabLocation[0] - ownLocation[0];
			// For example, with offset 0.25, a current tab at 0 and a next tab at 100, both 100 px
			// wide, the line runs from 25 to 125.
			left += (nextLeft - left) * pageOffset;
			right += (nextLeft + next.getWidth() - right) * pageOffset;
		}
		canvas.drawRect(left, 0, right, getHeight(), paint);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a scroll, position is the left page and positionOffset is the fraction scrolled
		// toward the next page.
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		// while the pager moves, onPageScrolled keeps the line in place
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			pageOffset = 0;
		}
		// The tab selection changes at once, even while the line is still sliding.
		selectTab(position);
		if (lineChangeListener != null) {
			lineChangeListener.onLineChanged(position);
		}
	}
}
