/*
 * LinearLayout that detects the soft keyboard from changes in its bottom edge. It remembers the
 * largest bottom it has seen and treats a smaller one as the keyboard being shown. Example: a
 * first layout with bottom 1800 reports -1, a later bottom of 1000 reports -3, and a return to
 * 1800 reports -2.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class KeyboardLayout extends LinearLayout {

	/**
	 * Largest bottom coordinate seen; it only grows after the first layout.
	 */
	private int mHeight;
	
	private KeyboardStateChangeListener stateListener;

	private static final String TAG = KeyboardLayout.class.getSimpleName();
	

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setKeyboardStateChangeListener(KeyboardStateChangeListener listener) {
		this.stateListener = listener;
	}
	
	/**
	 * 如果initialized为false，说明该LinearLayout还没被初始化，调用一次stateListener的onKeyboardStateChanged
	 */
	private boolean initialized;
	
	private boolean keyboardShown;

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// The first layout takes its bottom as the baseline and reports -1 once; the -3 check
		// below cannot fire on that pass because mHeight equals b.
		if (!initialized) {
			initialized = true; 
			mHeight = b;
			if (stateListener != null) {
				stateListener.onKeyboardStateChanged(-1);
			}
		} else {
			mHeight = mHeight < b ? b : mHeight;
		}
		
		if (initialized) {
			// Reports -3 on every layout while the bottom stays below the baseline, not only on
			// the first one.
			if (mHeight > b) {
				keyboardShown = true;
				if (stateListener != null) {
					stateListener.onKeyboardStateChanged(-3);
				}
			}
		}
		// Reports -2 only after a shown state and an exact return to the baseline height.
		if (initialized && keyboardShown && mHeight == b) {
			keyboardShown = false; 
			if (stateListener != null) {
				stateListener.onKeyboardStateChanged(-2);
			}
		}
	}

	public interface KeyboardStateChangeListener {
		public void onKeyboardStateChanged(int state);
	}

}
