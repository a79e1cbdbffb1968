/*
 * A ViewPager whose finger swiping can be switched off while code-driven scrolling between
 * gestures still works.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

  private boolean swipeEnabled = true;
  private boolean scrollAllowed = true;

  public NoScrollViewPager(Context context) {
    super(context);
  }

  public NoScrollViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  // call this method when you want disable swipe
  public final void lockSwipe(boolean enabled) {
    // Going by the code, passing false disables swiping and true enables it. Enabling also resets
    // scrollAllowed to true, so a gesture that began while locked cannot leave scrolling blocked.
    this.swipeEnabled = enabled;
    if ( enabled ) {
      scrollAllowed = true;
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // While swiping is off, scrollAllowed is false from finger down until up or cancel. scrollTo
    // calls made during a gesture are dropped, and scrollTo calls outside a gesture still go
    // through.
    switch ( ev.getAction() ) {
      case MotionEvent.ACTION_DOWN:
        if ( !swipeEnabled ) {
          scrollAllowed = false;
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if ( !swipeEnabled ) {
          scrollAllowed = true;
        }
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // When swiping is off, this claims every event without passing it to ViewPager, so no drag
    // starts.
    return !swipeEnabled || super.onTouchEvent(event);

  }

  @Override
  public void scrollTo(int x, int y) {
    if (scrollAllowed) {
      super.scrollTo(x, y);
    }
  }
}
