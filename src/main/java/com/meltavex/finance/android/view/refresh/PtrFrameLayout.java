/*
 * A two-child container that lays the header directly above the content and shifts both by the
 * pull distance held in PtrIndicator. handleTouch serves both onInterceptTouchEvent and
 * onTouchEvent: after the slop, a mostly vertical move becomes a drag, and moveTo offsets both
 * children and reports each new position to the UI handlers. The status goes from INIT to PREPARE
 * on the first move away from 0, to LOADING on a release at or past getOffsetToRefresh, to
 * COMPLETE on refreshComplete, and back to INIT once the position is 0 again. Animations run
 * through scrollRunnable, which is reposted every frame.
 */
package com.meltavex.finance.android.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one content child from XML and a header set in code above it. Pulling the content down
 * past 1.2 header heights and letting go starts a refresh, which keeps the header shown until
 * refreshComplete().
 */
public class PtrFrameLayout extends ViewGroup {

    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /**
     * The drag distance is divided by this factor, so a 170 px finger move shifts the content by
     * 100 px.
     */
    private static final float RESISTANCE = 1.7f;

    private byte status = PTR_STATUS_INIT;
    private View headerView;
    private View contentView;
    private int headerHeight;
    private PtrHandler ptrHandler;
    /**
     * addPtrUIHandler skips duplicates, so each handler receives each callback once.
     */
    private List<PtrUIHandler> uiHandlers = new ArrayList<PtrUIHandler>();
    private PtrIndicator ptrIndicator = new PtrIndicator();

    private Scroller scroller;
    private int touchSlop;
    private boolean underTouch;
    private boolean dragging;
    private float downX;
    private float downY;
    private int dragStartPos;

    /**
     * Each run moves to the scroller's current Y and reposts itself until the scroller finishes. A
     * touch down stops the chain by forcing the scroller to finish.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                moveTo(scroller.getCurrY());
                postOnAnimation(this);
            }
        }
    };

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        // Any previous header is removed before the new one is added.
        if (headerView != null) {
            removeView(headerView);
        }
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        headerView = header;
        addView(header);
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (!uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    public int getOffsetToRefresh() {
        // For example, a 100 px header gives a threshold of 120 px.
        return (int) (headerHeight * 1.2f);
    }

    /**
     * A refresh starts on release, never while the content is still being pulled.
     */
    public boolean isPullToRefresh() {
        return false;
    }

    /**
     * Ends a refresh: the header scrolls away and is reset once it is hidden.
     */
    public void refreshComplete() {
        // Calls are ignored unless a refresh is running.
        if (status != PTR_STATUS_LOADING) {
            return;
        }
        status = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : uiHandlers) {
            handler.onUIRefreshComplete(this);
        }
        // While a finger is down the header stays in place. The later release reaches onRelease,
        // where status COMPLETE leads to a scroll to 0.
        if (!underTouch) {
            smoothMoveTo(0);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every child other than the header is a candidate for the content view, and the last one
        // found is kept.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                contentView = getChildAt(i);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // headerHeight is updated on each measure pass, so the refresh threshold follows changes
        // in the header's size.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        // Children are laid out at the current pull, so a relayout during a pull keeps them in
        // place. The header's bottom edge touches the content's top edge.
        int top = getPaddingTop() + ptrIndicator.getCurrentPosY();
        if (headerView != null) {
            headerView.layout(left, top - headerHeight, left + headerView.getMeasuredWidth(), top);
        }
        if (contentView != null) {
            contentView.layout(left, top, left + contentView.getMeasuredWidth(), top + contentView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Events are taken from the children only once a drag has started. Until then they pass
        // through to the children.
        return handleTouch(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleTouch(ev);
        // Returns true so that the rest of the gesture keeps arriving here once this view receives
        // it.
        return true;
    }

    private boolean handleTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                underTouch = true;
                // Stops any spring animation in progress, so the user can grab the header
                // mid-animation.
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is measured from downY, which is reset when a drag starts, so the drag
                // continues from dragStartPos without a jump.
                float dy = ev.getY() - downY;
                if (dragging) {
                    moveTo(dragStartPos + (int) (dy / RESISTANCE));
                } else if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    // Pulls down from a content at its top, or moves a header already shown.
                    dragging = ptrIndicator.getCurrentPosY() > 0 || dy > 0 && status != PTR_STATUS_LOADING
                            && ptrHandler != null && ptrHandler.checkCanDoRefresh(this, contentView, headerView);
                    // The reference point is reset even when no drag begins, so the slop check
                    // starts again from here.
                    downY = ev.getY();
                    dragStartPos = ptrIndicator.getCurrentPosY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                underTouch = false;
                dragging = false;
                // A release away from 0 is handled by onRelease, and a release at 0 is handled by
                // tryToReset.
                if (ptrIndicator.getCurrentPosY() > 0) {
                    onRelease();
                } else {
                    tryToReset();
                }
                break;
        }
        return dragging;
    }

    private void onRelease() {
        // A refresh can begin only from PREPARE. A header released while LOADING stays LOADING and
        // springs back to headerHeight.
        if (status == PTR_STATUS_PREPARE && ptrIndicator.getCurrentPosY() >= getOffsetToRefresh()) {
            status = PTR_STATUS_LOADING;
            for (PtrUIHandler handler : uiHandlers) {
                handler.onUIRefreshBegin(this);
            }
            if (ptrHandler != null) {
                ptrHandler.onRefreshBegin();
            }
        }
        // For example, with a 100 px header, a release at 150 starts loading and scrolls back to
        // 100, while a release at 110, below 120, scrolls to 0.
        smoothMoveTo(status == PTR_STATUS_LOADING ? headerHeight : 0);
    }

    private void smoothMoveTo(int to) {
        int posY = ptrIndicator.getCurrentPosY();
        // moveTo will not be called here, so the reset is tried directly.
        if (to == posY) {
            tryToReset();
            return;
        }
        scroller.startScroll(0, posY, 0, to - posY, 300);
        postOnAnimation(scrollRunnable);
    }

    private void moveTo(int to) {
        // Positions are never negative, so the header can't be pushed above its hidden place.
        to = Math.max(to, 0);
        int posY = ptrIndicator.getCurrentPosY();
        if (to == posY) {
            return;
        }
        ptrIndicator.setCurrentPos(to);
        // PREPARE is entered only on the first move away from 0 while idle.
        if (status == PTR_STATUS_INIT && posY == 0) {
            status = PTR_STATUS_PREPARE;
            for (PtrUIHandler handler : uiHandlers) {
                handler.onUIRefreshPrepare(this);
            }
        }
        if (headerView != null) {
            // offsetTopAndBottom moves the children by the difference without a layout pass.
            // onLayout later places them at the same spot from getCurrentPosY.
            headerView.offsetTopAndBottom(to - posY);
        }
        if (contentView != null) {
            contentView.offsetTopAndBottom(to - posY);
        }
        invalidate();
        for (PtrUIHandler handler : uiHandlers) {
            handler.onUIPositionChange(this, underTouch, status, ptrIndicator);
        }
        // Reaching 0 without a touch, as at the end of a spring, resets the status. During a touch
        // the reset waits for the release.
        if (to == 0 && !underTouch) {
            tryToReset();
        }
    }

    private void tryToReset() {
        // LOADING is never reset here, so only refreshComplete can end a refresh.
        if ((status == PTR_STATUS_PREPARE || status == PTR_STATUS_COMPLETE) && ptrIndicator.getCurrentPosY() == 0) {
            status = PTR_STATUS_INIT;
            for (PtrUIHandler handler : uiHandlers) {
                handler.onUIReset(this);
            }
        }
    }
}
