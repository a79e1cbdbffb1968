/*
 * Called with no arguments when the list's delete button is clicked.
 */
package com.meltavex.finance.android.view;

public interface SlideDeleteListView$OnItemDeleteListener {
	
	public void onItemDelete();
}
