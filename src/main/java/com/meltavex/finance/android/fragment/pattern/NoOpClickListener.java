/*
 * Click listener whose onClick does nothing.
 */
package com.meltavex.finance.android.fragment.pattern;

import android.view.View;

/**
 * 空的点击监听
 */
class NoOpClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	}
}
