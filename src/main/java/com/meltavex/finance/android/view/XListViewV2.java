/*
 * Adds a swipe-left action menu to the rows of an XListView and reuses the parent's
 * pull-to-refresh and load-more state. On ACTION_DOWN it records the start point; if a menu is
 * open, the touch either clicks one of its two action views or, when outside it, closes the menu.
 * On ACTION_MOVE, once the touch slop is passed, it labels the gesture vertical (handed to the
 * list) or horizontal. A leftward horizontal swipe inflates the menu into the touched row and
 * scrolls it into view; a rightward one removes it. Release resets the gesture state and may start
 * a refresh or load. swipeMenuView, itemContainer, touchPosition and iconClosed are shared by the
 * touch code, the menu click listeners and closeMenu.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.utils.Methods;

public class XListViewV2 extends XListView {
    /**
     * Receives touchPosition when the second menu action is clicked; set through setMultiListener.
     */
    XListViewMultiListener multiListener;
    public XListViewV2(Context context) { super(context); }
    public XListViewV2(Context context, AttributeSet attrs) { super(context, attrs); }
    public XListViewV2(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public interface XListViewMultiListener {
        void onMenuItemClick(int position);
    }

    public final void setMultiListener(XListViewMultiListener multiListener){
        this.multiListener = multiListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A value of -1 means unset: the default branch resets both to -1 after every gesture, so
        // the first event of the next gesture seeds them.
        if (lastY == -1) {
            lastY = event.getY();
        }
        if (lastX == -1) {
            lastX = event.getX();
        }

        // motionItem: -1 undecided, 0 vertical scroll, 1 horizontal swipe
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastX = event.getX();
                lastY = event.getY();
                iconClicked = false;
                // With swiping off, motionItem is fixed at 0, so every move goes straight to the
                // list.
                if (swipeEnabled) {
                    motionItem = -1;
                    // iconClosed is true while a menu is attached to a row (set when the menu
                    // opens), whatever its name suggests.
                    if(iconClosed){
                        Rect bounds = new Rect();
                        // Raw screen coordinates are compared with global visible rects rather
                        // than the list-relative getX/getY. The measured width is cached so the
                        // next open can skip measuring.
                        swipeMenuView.getGlobalVisibleRect(bounds);
                        this.menuWidth = bounds.right - bounds.left;
                        int x = (int)event.getRawX();
                        int y = (int)event.getRawY();
                        if(bounds.contains(x, y)){
                            String idString = "onclick " + touchPosition;
                            if(firstActionView != null){
                                Rect rect = new Rect();
                                firstActionView.getGlobalVisibleRect(rect);
                                if(rect.contains(x, y)){
                                    iconClicked = true;
                                    firstActionView.performClick();
                                    // Consuming the down keeps it from the list, and iconClicked
                                    // makes the MOVE and release of the same gesture consumed too.
                                    return true;
                                }
                            }
                            if(secondActionView != null){
                                Rect rect = new Rect();
                                secondActionView.getGlobalVisibleRect(rect);
                                if(rect.contains(x, y)){
                                    iconClicked = true;
                                    secondActionView.performClick();
                                    return true;
                                }
                            }
                        }else{
                            // a touch outside the open menu closes it
                            animateMenuOut(swipeMenuView);
                            itemContainer.removeView(swipeMenuView);
                            iconClosed = false;
                            // Setting iconClicked here swallows the rest of this gesture, so the
                            // tap that closes the menu neither scrolls nor clicks a row.
                            iconClicked = true;
                        }

                        // A touch inside the menu that hits neither action is also consumed.
                        return true;

                    }else{
                        // Adapter position, header rows included; used later to find the row view
                        // and passed to both listeners.
                        touchPosition = pointToPosition((int) event.getX(), (int) event.getY());
                    }
                } else {
                    motionItem = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:

                if(swipeEnabled && iconClicked){
                    return true;
                }
                // decide the gesture direction once the touch slop is exceeded
                if(swipeEnabled && motionItem == -1){
                    if(Math.abs(event.getY() - downY) > mTouchSlop){
                        motionItem = 0;
                    }else if(Math.abs(event.getX() - downX) > mTouchSlop){
                        motionItem = 1;
                    }
                }
                if (motionItem == 0) {
                    return super.dispatchTouchEvent(event);
                }
                if(motionItem == 1){
                    // Headers and footers get no menu: with 1 header, 1 footer and a count of 12,
                    // only positions 1 to 10 can swipe.
                    if(touchPosition < this.getHeaderViewsCount() || touchPosition >= this.getCount() - this.getFooterViewsCount() ){
                        return super.dispatchTouchEvent(event);
                    }
                    float offset = event.getX() - downX;
                    // swiping left opens the menu
                    if(offset < 0.0f) {
                        // A menu is built only when none is open and listViewListener exists,
                        // since the first action calls it.
                        if (!iconClosed && listViewListener != null) {
                            // Inflated without a parent, so its layout params are set explicitly
                            // before it is added to the row.
                            swipeMenuView = LayoutInflater.from(getContext()).inflate(R.layout.swipe_menu_view, null);
                            firstActionView = swipeMenuView.findViewById(R.id.favorite);
                            firstActionView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    itemContainer.removeView(swipeMenuView);
                                    swipeMenuView = null;
                                    iconClosed = false;
                                    // Reads the touchPosition field at click time, not the
                                    // position captured when the menu opened.
                                    listViewListener.deleteItem(touchPosition);
                                }
                            });
                            secondActionView = swipeMenuView.findViewById(R.id.delete);
                            secondActionView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    itemContainer.removeView(swipeMenuView);
                                    swipeMenuView = null;
                                    iconClosed = false;
                                    multiListener.onMenuItemClick(touchPosition);
                                }
                            });
                            final int pos = touchPosition;
                            // getChildAt indexes visible children, so the first visible position
                            // is subtracted: position 7 with first visible 5 gives child 2. The
                            // row root must be a HorizontalScrollView holding item_container.
                            final HorizontalScrollView childAt = (HorizontalScrollView) getChildAt(pos - getFirstVisiblePosition());
                            itemContainer = (LinearLayout)childAt.findViewById(R.id.item_container);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.MATCH_PARENT);
                            params.gravity = Gravity.RIGHT;
                            swipeMenuView.setLayoutParams(params);
                            itemContainer.addView(swipeMenuView);
                            // Fallback order: cached width, then a measure with unspecified specs,
                            // then 130 dp.
                            if(menuWidth <= 0) {
                                swipeMenuView.measure(0, 0);
                                menuWidth = swipeMenuView.getMeasuredWidth();
                            }
                            if(menuWidth <= 0)
                                menuWidth = Methods.dipToPx(130);

                            Animation.AnimationListener animListener = new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // After the slide-in ends, the row is scrolled right by
                                    // menuWidth pixels 20 ms later to reveal the menu.
                                    childAt.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            childAt.smoothScrollTo(menuWidth, 0);
                                        }
                                    }, 20);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            };

                            animateMenuIn(swipeMenuView, animListener);

                            iconClosed = true;
                            // The move is not passed to the list, so the list does not scroll
                            // while the menu opens.
                            return false;
                        }
                    }else{ // swiping right closes the menu
                        if(iconClosed){
                            animateMenuOut(swipeMenuView);
                            itemContainer.removeView(swipeMenuView);
                            iconClosed = false;
                        }
                    }
                    // Horizontal moves never reach the list.
                    return false;
                }
                break;
            // Every other action, including UP and CANCEL, ends the gesture here.
            default:
                lastX = -1;
                lastY = -1;
                downX = -1;
                downY = -1;
                if(swipeEnabled && iconClicked){
                    return true;
                }
                // Refresh and load-more are only checked when the gesture was not a horizontal
                // swipe.
                if (!swipeEnabled || motionItem != 1) {
                    if (getFirstVisiblePosition() == 0) {
                        // A refresh starts when the header has been pulled past its full height:
                        // header state is set to 2 and onRefresh is called before the header
                        // height is reset.
                        if (enablePullRefresh && headerView.getVisibleHeight() > headerViewHeight) {
                            pullRefreshing = true;
                            headerView.setState(2);
                            if (listViewListener != null) {
                                listViewListener.onRefresh();
                            }
                        }
                        resetHeaderHeight();
                    } else if (getLastVisiblePosition() == totalItemCount - 1) {
                        // Load-more needs a footer pull offset above 50 and no load already
                        // running.
                        if (enablePullLoad && footerView.getPullOffset() > 50 && !pullLoading) {
                            startLoadMore();
                        }
                        resetFooterHeight();
                    }
                }
                // The release that ends a horizontal swipe is consumed and not passed to the list.
                if(swipeEnabled && motionItem == 1){
                    motionItem = -1;
                    return true;
                }
                motionItem = -1;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Removes an open menu at once, without the slide-out animation used by touch; does nothing
     * when no menu is attached.
     */
    public final void closeMenu(){
        if(iconClosed && swipeMenuView != null){
                itemContainer.removeView(swipeMenuView);
                swipeMenuView = null;
                iconClosed = false;
        }
    }

    /**
     * The open row's container that holds the menu; replaced each time a menu opens.
     */
    ViewGroup itemContainer;
    View swipeMenuView;
    /**
     * Menu width in pixels, also used as the scroll distance that reveals the menu.
     */
    int menuWidth;
    private View firstActionView;
    private View secondActionView;
}
