/*
 * A list that keeps a section header fixed at its top. The header view is never added as a child:
 * onMeasure sizes it, onLayout places it and refreshes its state, and dispatchDraw paints it after
 * the rows so it covers them. updatePinnedHeader asks the adapter, which must implement
 * PinnedHeaderAdapter, whether the header is hidden, shown or pushed up.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

public class PinnedHeaderListView extends XListView {

	/**
	 * Set only through setAdapter. updatePinnedHeader dereferences it, so an adapter must be set
	 * before a pinned header is laid out.
	 */
	private PinnedHeaderAdapter pinnedAdapter;
	private View headerView;
	/**
	 * Read by dispatchDraw. State 0 hides the header by skipping its draw, not by changing its
	 * visibility.
	 */
	private boolean headerVisible = true;
	private int headerWidth;
	private int headerHeight;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface PinnedHeaderAdapter {
		void configurePinnedHeader(View header, int position);

		int getHeaderState(int position);
	}

	/**
	 * Set the pinned header view.
	 * 
	 * @param view
	 *            The layout to pin at the top.
	 */
	public final void setPinnedHeader(View view) {
		headerView = view;
		// requestLayout makes onMeasure and onLayout run again, so the new header is sized and
		// placed.
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			updatePinnedHeader(getFirstVisiblePosition());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();

		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerView != null && headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	/**
	 * Adapter should implement the PinnedHeaderAdapter interface.
	 * 
	 * @param adapter
	 *            ListAdapter
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The cast throws ClassCastException for an adapter that does not implement
		// PinnedHeaderAdapter.
		this.pinnedAdapter = (PinnedHeaderAdapter) adapter;
	}

	public final void updatePinnedHeader(int firstVisibleItem) {
		if (headerView == null) {
			return;
		}
		// Subtracting the list's header-view count turns the list position into an adapter data
		// index. While a list header is still on screen, the index is negative.
		int position = firstVisibleItem;
		if (getHeaderViewsCount() > 0) {
			position -= getHeaderViewsCount();
		}
		int state = pinnedAdapter.getHeaderState(position);
		String status = "status--------->" + state;
		switch (state) {
		case 1: // header visible
			pinnedAdapter.configurePinnedHeader(headerView, position);
			headerVisible = true;
			headerView.layout(0, 0, headerWidth, headerHeight);
			break;
		case 2: // header pushed up by the next section

			headerView.setVisibility(View.VISIBLE);
			pinnedAdapter.configurePinnedHeader(headerView, position);
			headerVisible = true;
			headerView.layout(0, 0, headerWidth, headerHeight);
			// The top row decides the push: if its bottom is above the header's height, the header
			// moves up by the difference. For a 40-pixel header and a row bottom at 25, y is -15
			// and the header spans -15 to 25.
			View headerChild = getChildAt(0);
			if (headerChild != null) {
				int bottom = headerChild.getBottom();
				// This local shadows the field. It holds the header's current laid-out height,
				// while the layout call below uses the measured field.
				int headerHeight = headerView.getHeight();

				int y;
				if (bottom < headerHeight) {
					y = (bottom - headerHeight);
				} else {
					y = 0;
				}
				if (headerView.getTop() != y) {
					headerView.layout(0, y, headerWidth, y + this.headerHeight);
				}
			}
			break;
		case 0: // header gone
			headerVisible = false;
			break;
		default:
			break;
		}
	}
}
