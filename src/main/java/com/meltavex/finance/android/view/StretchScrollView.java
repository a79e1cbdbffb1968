/*
 * A ScrollView whose single child can be dragged past the top or bottom edge and springs back when
 * released. onTouchEvent scrolls the child by a damped amount while the outer view sits at an
 * edge. On finger-up it records the child's offset in pullOffset, picks releaseStep and starts
 * StretchHandler, which reads and updates these package-visible fields until the offset is zero.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可以拉动的ScrollView
 *
 */
public class StretchScrollView extends ScrollView {
    /**
     * Set from the first child after inflation; while it is null, touch events pass straight to
     * ScrollView with no stretching.
     */
    View contentView;// 子scroll view 唯一的内容View
    /**
     * Cleared by any new stretch move, so a running release stops at its next tick.
     */
    boolean isReleasing = false;// 是否正在释放内容
    int pullOffset = 0;// 偏移值
    int releaseStep = 0;// 位移变化步值
    private float lastY;
    private Handler mHandler = new StretchHandler(this);

    private ScrollViewListener scrollViewListener = null;

    public StretchScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
    }

    public StretchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
    }

    public StretchScrollView(Context context) {
        super(context);
        this.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
    }

    protected void onFinishInflate() {
        if (this.getChildCount() > 0) {
            contentView = this.getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // lastY is seeded only here, so the first move's delta is measured from the down point.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        if (contentView != null) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:// 移动
                    float currY = e.getY();
                    // Positive when the finger moves up; the same sign is passed to scrollBy.
                    int delta = (int) (lastY - currY);
                    lastY = currY;
                    int maxScrollY = contentView.getMeasuredHeight() - getHeight();
                    int offset = getScrollY();

                    // Stretch only when scrolled fully to the top (0) or the bottom (maxScrollY =
                    // content height minus view height).
                    if (offset == 0 || offset == maxScrollY) {
                        int offsetY = contentView.getScrollY();
                        // Stops adding stretch once the child is 400 px or more away from rest in
                        // either direction.
                        if (offsetY < 400 && offsetY > -400) {
                            // Moves at 40 % of the finger's distance, e.g. a 50 px drag moves the
                            // content 20 px.
                            contentView.scrollBy(0, (int) (delta * 0.4f));// 可以指定滑动方向
                            isReleasing = false;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:// 松开
                    pullOffset = contentView.getScrollY();// 偏移值
                    if (pullOffset != 0) {
                        isReleasing = true;
                        // The step is a tenth of the offset, and at least one pixel. For example,
                        // an offset of 120 gives a step of 12, so the content returns in about ten
                        // 20 ms ticks.
                        releaseStep = (int) (pullOffset / 10.0f);
                        if (releaseStep == 0) {
                            releaseStep = pullOffset > 0 ? 1 : -1;
                        }
                        mHandler.sendEmptyMessage(1);
                    }
                    break;

                default:
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public interface ScrollViewListener {
    }
}
