package com.meltavex.finance.android.fragment.counsel;

/**
 * Callback that TitlebarTools.onClick invokes when the title bar's right-hand layout is tapped.
 */
public interface TitlebarTools$RightClick {
	void onRightClick();

}
