/*
 * Draws a bar, one page wide, under a ViewPager and slides it as the pager scrolls, optionally
 * fading it out. It registers itself as the pager's page-change listener, and the scroll callbacks
 * set the page and fractional offset that onDraw uses to place the bar. The fade fields are
 * package-visible so FadeRunnable can lower mPaint's alpha and re-post itself, while setFades
 * starts or cancels that loop. Only the current page is kept when state is saved and restored.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动页面指示器
 *
 */
public class UnderLineIndicator extends View implements PageIndicator {
	private int currentPage;
	private float pageOffset;
	private int mScrollState;
	boolean fadeEnabled;
	/**
	 * Integer maths: 400 / 30 = 13 and 255 / 13 = 19, so a full fade takes 14 steps of 30 ms.
	 */
	int fadeStep = 0xFF / (400 / 30);
	Runnable fadeRunnable = new FadeRunnable(this);
	Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;

	public UnderLineIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(0xFF33B5E5);
	}

	public void setViewPager(ViewPager view, int initialPosition) {
		// Detaches from any earlier pager so that pager stops driving this indicator.
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = view;
		viewPager.addOnPageChangeListener(this);
		viewPager.setCurrentItem(initialPosition);
		currentPage = initialPosition;
		invalidate();
		// Posted rather than run directly, so the fade starts on a later message, and only if
		// fading is enabled by then.
		post(new FadeStartRunnable(this));
	}

	public void setFades(boolean fades) {
		fadeEnabled = fades;
		if (fades) {
			post(fadeRunnable);
		} else {
			// Cancels any queued step and restores full opacity so the bar stays visible.
			removeCallbacks(fadeRunnable);
			mPaint.setAlpha(0xFF);
			invalidate();
		}
	}

	/**
	 * The line is one page wide; the width is split evenly among the pages.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
		// Example: 300 px wide, no padding, 3 pages, page 1 at offset 0.5 gives a page width of
		// 100 and a bar from 150 to 250.
		float left = getPaddingLeft() + pageWidth * (currentPage + pageOffset);
		canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), mPaint);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		UnderLineIndicatorSavedState savedState = (UnderLineIndicatorSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.currentPage;
        requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
        UnderLineIndicatorSavedState savedState = new UnderLineIndicatorSavedState(superState);
        savedState.currentPage = currentPage;
        return savedState;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		mScrollState = state;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		currentPage = position;
        pageOffset = positionOffset;
        invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		// While a scroll is running, onPageScrolled already tracks the position; this branch
		// handles only selections made while the pager is idle and runs one fade step at once.
		if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            pageOffset = 0;
            invalidate();
            fadeRunnable.run();
        }
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
	    return super.onTouchEvent(ev);
	}
}
