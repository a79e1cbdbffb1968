/*
 * A ViewGroup that places children left to right and wraps to a new row when the next child,
 * including its horizontal margins, would pass the width inside the padding. onMeasure measures
 * each visible child and sums line heights, using the widest line for the width. onLayout repeats
 * the same row split on the measured sizes, filling rows and rowHeights, then positions each row
 * below the previous one. Both passes cast child params to MarginLayoutParams, which the
 * generateLayoutParams overrides supply.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * Rows of child views and their heights; both lists are cleared and rebuilt on every layout
     * pass.
     */
    private List rows = new ArrayList();
    private List rowHeights = new ArrayList();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Each of the three factories returns MarginLayoutParams, so the casts in measure and
        // layout succeed.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rows.clear();
        rowHeights.clear();

        int width = getWidth();
        int rowWidth = 0;
        int rowHeight = 0;
        List row = new ArrayList();
        int count = getChildCount();
        View child;
        MarginLayoutParams lp;
        int childWidth;
        int childHeight;
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                lp = (MarginLayoutParams) child.getLayoutParams();
                childWidth = child.getMeasuredWidth();
                childHeight = child.getMeasuredHeight();
                // Wrap test: with 300 px available and 250 px already used, a child needing 80 px
                // (margins included) gives 330 > 300, so the current row is closed and the child
                // starts a new one.
                if (rowWidth + childWidth + lp.leftMargin + lp.rightMargin > width
                        - getPaddingLeft() - getPaddingRight()) {
                    rowHeights.add(rowHeight);
                    rowHeight = 0;
                    rows.add(row);
                    row = new ArrayList();
                    rowWidth = 0;
                }
                rowWidth += childWidth + lp.leftMargin + lp.rightMargin;
                rowHeight = Math.max(rowHeight, childHeight + lp.topMargin + lp.bottomMargin);
                row.add(child);
            }
        }
        // The last row is always recorded; with no visible children this is a single empty row of
        // height 0.
        rowHeights.add(rowHeight);
        rows.add(row);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int rowCount = rows.size();
        for (int i = 0; i < rowCount; i++) {
            row = (List) rows.get(i);
            rowHeight = (Integer) rowHeights.get(i);
            int size = row.size();
            for (int j = 0; j < size; j++) {
                child = (View) row.get(j);
                if (child.getVisibility() != View.GONE) {
                    lp = (MarginLayoutParams) child.getLayoutParams();
                    childWidth = child.getMeasuredWidth();
                    childHeight = child.getMeasuredHeight();
                    // Children are aligned to the top of their row plus their top margin, not
                    // centred within the row height.
                    int cl = left + lp.leftMargin;
                    int ct = top + lp.topMargin;
                    int cr = cl + childWidth;
                    int cb = ct + childHeight;
                    child.layout(cl, ct, cr, cb);
                    left += lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
                }
            }
            left = getPaddingLeft();
            // Moves down by the tallest child (margins included) of the row just placed.
            top += rowHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        int count = getChildCount();
        View child;
        MarginLayoutParams lp;
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // measureChild allows for this view's padding but not the child's margins.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                lp = (MarginLayoutParams) child.getLayoutParams();
                int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                if (lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                    width = Math.max(width, lineWidth);
                    lineWidth = childWidth;
                    height += lineHeight;
                    lineHeight = childHeight;
                } else {
                    lineWidth += childWidth;
                    lineHeight = Math.max(lineHeight, childHeight);
                }
                // The line in progress is added to the totals only at the last index, which the
                // GONE branch below also handles when the last child is hidden.
                if (i == count - 1) {
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                }
            } else {
                if (i == count - 1) {
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                }
            }
        }

        // EXACTLY uses the spec size; in any other mode the content size plus padding is used as
        // computed.
        width = widthMode == MeasureSpec.EXACTLY ? widthSize : width + getPaddingLeft()
                + getPaddingRight();
        height = heightMode == MeasureSpec.EXACTLY ? heightSize : height + getPaddingTop()
                + getPaddingBottom();

        setMeasuredDimension(width, height);
    }
}
