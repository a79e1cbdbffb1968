/*
 * Callback that is handed an integer state when a list's state changes.
 */
package com.meltavex.finance.android.fragment.counsel;

public interface ListViewState {
	public void onStateChanged(int state);
}
