/*
 * EditText that treats a press near its right edge as a clear action and reports it to
 * clearListener instead of normal text handling. The constructor loads the icons, with their
 * bounds preset. resetClearAction later swaps the compound drawables and drops the listener.
 * clearTouchEnabled, which the clear listeners set to false, works with the right drawable to
 * decide whether a touch takes the custom path.
 */
package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.meltavex.mobile.renren_framework.R;

public class SearchEditText extends EditText{

	private SearchEditText$Listener clearListener;
	boolean clearTouchEnabled;

	private BitmapDrawable normalIcon;
	private BitmapDrawable pressedIcon;
	private BitmapDrawable clearIcon;

	private int normalIconResId;
	private int pressedIconResId;
	private boolean clearIconEnabled;

	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		clearTouchEnabled = true;
		clearIconEnabled = true;

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.attrsTriple);
		// Indexes 1 and 2 of attrsTriple; a missing attribute falls back to compose_search.
		normalIconResId = typedArray.getResourceId(1, R.drawable.compose_search);
		pressedIconResId = typedArray.getResourceId(2, R.drawable.compose_search);

		normalIcon = (BitmapDrawable) getResources().getDrawable(normalIconResId);
		Bitmap bitmap = normalIcon.getBitmap();
		// setCompoundDrawables does not size drawables, so the bounds are set here to the bitmap
		// size. The cast fails if the resource is not a bitmap.
		normalIcon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

		pressedIcon = (BitmapDrawable) getResources().getDrawable(pressedIconResId);
		Bitmap bitmap_ = pressedIcon.getBitmap();
		pressedIcon.setBounds(0, 0, bitmap_.getWidth(), bitmap_.getHeight());

		clearIcon = (BitmapDrawable) getResources().getDrawable(R.drawable.dialog_cancel);
		Bitmap bitmap1 = clearIcon.getBitmap();
		clearIcon.setBounds(0, 0, bitmap1.getWidth(), bitmap1.getHeight());

		setHintTextColor(getResources().getColor(R.color.dialog_list_divder_color));

		typedArray.recycle();
	}

	public final void setClearListener(SearchEditText$Listener listener) {
		clearListener = listener;
	}

	public final void setClearIconEnabled(boolean enabled) {
		clearIconEnabled = enabled;
	}

	@Override
	protected void onMeasure(int w, int h) {
		super.onMeasure(w, h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		boolean flag = true;
		// The normal path runs only when there is no right drawable and clearTouchEnabled is true.
		// After a clear sets the flag to false, the next touch takes the custom path once, and its
		// ACTION_DOWN restores the flag.
		if (getCompoundDrawables()[2] == null && clearTouchEnabled) {
			flag = super.onTouchEvent(motionEvent);
		} else {
			float motionX = motionEvent.getX();
			// touches in the rightmost 80px are treated as the clear area
			final float cWidth = getWidth() - 80;
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				clearTouchEnabled = true;
				// Example: a width of 400 gives cWidth 320, so x 350 is a clear press while x 300
				// goes to EditText. The press is consumed and returns true even when no listener
				// is set.
				if (motionX > cWidth && motionX < getWidth()) {
					if(clearListener != null){
						clearListener.onClearClick();
					}
				} else {
					flag = super.onTouchEvent(motionEvent);
				}
				break;
			case MotionEvent.ACTION_UP:
				clearTouchEnabled = true;
				if (motionX > cWidth && motionX < getWidth()) {
				} else {
					flag = super.onTouchEvent(motionEvent);
				}
				break;
			// On this path, moves and other actions return true without reaching EditText.
			default:
				break;
			}
		}
		return flag;
	}

	public final void resetClearAction() {
		if (clearIconEnabled) {
			// The clear icon goes into the left slot, so the right drawable tested in onTouchEvent
			// stays null. With the listener removed, a later press in the clear area does nothing
			// until a new listener is set.
			setCompoundDrawables(clearIcon, null, null, null);
		} else {
			setCompoundDrawables(null, null, null, null);
		}
		clearListener = null;
	}

}
