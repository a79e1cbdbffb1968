/*
 * Item click handler that first dismisses its dialog and then forwards the click unchanged; each
 * step is skipped when its field is null.
 */
package com.meltavex.mobile.android.ui;

import android.view.View;
import android.widget.AdapterView;

class RenrenConceptDialogItemClickListener implements AdapterView.OnItemClickListener {

	private AdapterView.OnItemClickListener itemClickListener;
	private RenrenConceptDialog dialog;

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (itemClickListener != null) {
			itemClickListener.onItemClick(parent, view, position, id);
		}
	}
}
