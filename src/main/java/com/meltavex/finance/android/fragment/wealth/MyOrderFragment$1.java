/*
 * Scroll listener that keeps the fragment's sticky month header in step with the list. On each
 * scroll it stores a clamped first visible index in the fragment, hides the header while the
 * list's own header views are near the top, and otherwise fills it from the month title that owns
 * the first visible order. It reads and writes fragment fields shared with the response handler,
 * and relies on orders starting with a month title.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.view.View;
import android.widget.AbsListView;

import com.meltavex.finance.android.fragment.wealth.model.OrderData;

class MyOrderFragment$1 implements AbsListView.OnScrollListener {
    private MyOrderFragment fragment;
    MyOrderFragment$1(MyOrderFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Subtracts one from the list position and clamps at zero, e.g. firstVisibleItem 3 gives 2
        // and firstVisibleItem 0 gives 0; the result is used both as a child index and as an index
        // into orders.
        fragment.firstVisiblePosition = firstVisibleItem - 1;
        if (fragment.firstVisiblePosition < 0)
            fragment.firstVisiblePosition = 0;

        // hide the sticky month header while the list's own header is still in view
        if (fragment.firstVisiblePosition < fragment.listView.getHeaderViewsCount()) {
            View firstView = view.getChildAt(fragment.firstVisiblePosition);
            if (firstView != null) {
                // The header is hidden once that child's top is 10 pixels or less from the list's
                // top, and shown while it sits lower.
                if (firstView.getTop() <= 10) {
                    fragment.stickyHeader.setVisibility(View.GONE);
                } else {
                    fragment.stickyHeader.setVisibility(View.VISIBLE);
                }
            } else {
                // No child at that index also hides the header.
                fragment.stickyHeader.setVisibility(View.GONE);
            }
        } else {
            fragment.stickyHeader.setVisibility(View.VISIBLE);
        }

        if (fragment.stickyHeader.getVisibility() == View.VISIBLE) {
            if (fragment.orders.size() > 0) {
                // The index is checked against orders because the list can show more rows than
                // orders holds, such as header and footer views.
                if ((fragment.firstVisiblePosition >= 0)
                        && (fragment.firstVisiblePosition < fragment.orders.size())) {
                    // walk back to the month title the first visible order belongs to
                    int tempMonthCount = fragment.firstVisiblePosition;
                    // After each reset lastYearMonth is 0, so the first entry added to orders is
                    // always a month title, and the backward walk finds a title no later than
                    // index 0.
                    while (tempMonthCount >= 0
                            && !((OrderData.OrderDataItem) fragment.orders.get(tempMonthCount)).isMonthHeader) {
                        tempMonthCount--;
                    }
                    OrderData.OrderDataItem title = (OrderData.OrderDataItem) fragment.orders.get(tempMonthCount);
                    if (title == null)
                        title = (OrderData.OrderDataItem) fragment.orders.get(0);

                    fragment.stickyYearMonthText.setText(title.year
                            + "年" + title.month + "月");
                    fragment.stickySummaryText.setText("买入" + title.totalIn + "元 赎回" + title.totalOut
                            + "元");
                }
            }
        }

    }
}
