/*
 * Draws one circle per page of the attached ViewPager and listens for page changes. onPageSelected
 * stores the index and redraws. Sizes come from a 4 dp radius, and the dot centres sit 4 radii
 * apart. Without a pager or an adapter the page count is 0 and nothing is drawn.
 */
package com.meltavex.finance.android.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.finance.android.view.PageIndicator;

/**
 * One dot per page, centred; the dot of the current page is darker.
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private ViewPager viewPager;
	private int currentPage;
	private float radius;
	private Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// For example, the radius is 8 px at density 2.
		radius = 4 * getResources().getDisplayMetrics().density;
		pagePaint.setColor(0xFFDDDDDD);
		currentPaint.setColor(0xFF888888);
	}

	public void setViewPager(ViewPager view) {
		// The old pager stops sending its page events here.
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = view;
		viewPager.addOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		// A layout is requested because a different page count changes the measured width.
		requestLayout();
		invalidate();
	}

	private int getPageCount() {
		if (viewPager == null || viewPager.getAdapter() == null) {
			return 0;
		}
		return viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// dots are 2 radii wide with 2 radii between them
		int count = getPageCount();
		// For example, 3 pages need 3*4-2 = 10 radii, which is 80 px plus padding with an 8 px
		// radius. Zero pages give a width of 0 through the max.
		int width = getPaddingLeft() + getPaddingRight() + (int) Math.ceil(Math.max(count * 4 - 2, 0) * radius);
		int height = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(2 * radius);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		// x is the centre of the first dot: the left edge of the centred row plus one radius. With
		// 200 px of content, 3 dots and an 8 px radius, that is (200-80)/2+8 = 68, so the dots sit
		// at 68, 100 and 132.
		float x = getPaddingLeft() + (contentWidth - (count * 4 - 2) * radius) / 2 + radius;
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			// If currentPage is not below the page count, no dot is drawn darker.
			canvas.drawCircle(x + i * 4 * radius, y, radius, i == currentPage ? currentPaint : pagePaint);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
	}
}
