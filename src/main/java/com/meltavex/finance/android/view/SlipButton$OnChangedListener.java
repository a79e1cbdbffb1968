/*
 * Receives the touched view and the checked state that a touch settled on.
 */
package com.meltavex.finance.android.view;

import android.view.View;

/**
 * 开关监听接口
 * 
 */
public interface SlipButton$OnChangedListener {

	public void onChanged(View v, boolean checkState);
}
