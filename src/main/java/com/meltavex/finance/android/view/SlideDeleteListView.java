/*
 * A list that adds a delete button to a row on a mostly horizontal fling: onDown records the row
 * under the finger, and onFling inflates the button, right-aligns it inside that row, animates it
 * in and sets isDeleting. While isDeleting is set, onDown keeps the recorded row, and onTouch
 * dismisses the button with an animation on the next event instead of passing it to the gesture
 * detector. Clicking the button clears the state and calls the delete listener.
 */
package com.meltavex.finance.android.view;

import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.RelativeLayout;

public class SlideDeleteListView extends ListView implements GestureDetector.OnGestureListener, View.OnTouchListener {
	
	protected SlideDeleteListView() {
		super(null);
	}
	
	/**
	 * Adapter position of the touched row; pointToPosition gives -1 when no row is hit.
	 */
	int touchPosition = 0;
	View deleteView;
	
	boolean isDeleting = false;

	SlideDeleteListView$OnItemDeleteListener onItemDeleteListener;

	public final void setOnItemDeleteListener(SlideDeleteListView$OnItemDeleteListener listener) {
		onItemDeleteListener = listener;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		if(!isDeleting){
			touchPosition = pointToPosition((int)e.getX(), (int)e.getY());
		}
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if(!isDeleting && Math.abs(velocityX) > Math.abs(velocityY)){
			
			deleteView = LayoutInflater.from(getContext()).inflate(2130903409, null);
			deleteView.setOnClickListener(new SlideDeleteListView$1(this));
			
			// Children are only the visible rows, so the adapter position is shifted by the first
			// visible one.
			View view = getChildAt(touchPosition-getFirstVisiblePosition());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			
			deleteView.setLayoutParams(params);
			// Only a ViewGroup row can host the button.
			if(view instanceof ViewGroup){
				((ViewGroup)view).addView(deleteView);
			}
			deleteView.startAnimation(AnimationUtils.loadAnimation(getContext(), 2130968610));
			
			isDeleting = true;
			
			return false;
		}
		setOnTouchListener(this);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {return false;}

	@Override
	public void onShowPress(MotionEvent e) {}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {return false;}

	GestureDetector gestureDetector;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchPosition = pointToPosition((int)event.getX(), (int)event.getY());
		boolean handled;
		if(isDeleting){
			deleteView.startAnimation(AnimationUtils.loadAnimation(getContext(), 2130968609));
			if(deleteView.getParent() instanceof ViewGroup){
				((ViewGroup)deleteView.getParent()).removeView(deleteView);
			}
			deleteView = null;
			isDeleting = false;
			handled = true;
		}else{
			handled = gestureDetector.onTouchEvent(event);
		}
		return handled;
	}
}
