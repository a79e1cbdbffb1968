/*
 * Runs the same clear sequence: empties the text, lets resetClearAction drop this listener, and
 * turns clearTouchEnabled off until the next ACTION_DOWN.
 */
package com.meltavex.mobile.android.ui;

class SearchEditTextResetListener implements SearchEditText$Listener {

	private SearchEditText editText;

	SearchEditTextResetListener(SearchEditText editText) {
		this.editText = editText;
	}

	@Override
	public final void onClearClick() {
		editText.setText("");
		editText.resetClearAction();
		editText.clearTouchEnabled = false;
	}

}
