/*
 * Callback a SearchEditText runs when a press lands in its clear area.
 */
package com.meltavex.mobile.android.ui;

public interface SearchEditText$Listener {

		void onClearClick();

}
