/*
 * Empties the field, then has resetClearAction swap its drawables and remove this listener. It
 * then sets clearTouchEnabled to false so the next touch takes the custom path.
 */
package com.meltavex.mobile.android.ui;

class SearchEditTextClearListener implements SearchEditText$Listener {

	private SearchEditText editText;

	SearchEditTextClearListener(SearchEditText editText) {
		this.editText = editText;
	}
	
	@Override
	public final void onClearClick() {
		editText.setText("");
		editText.resetClearAction();
		editText.clearTouchEnabled = false;
	}

}
