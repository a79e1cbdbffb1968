/*
 * Click handler for the row's delete button: clears the list's deleting state and button
 * reference, then calls the item-delete listener if one is set.
 */
package com.meltavex.finance.android.view;

import android.view.View;

class SlideDeleteListView$1 implements View.OnClickListener {
	private SlideDeleteListView listView;

	SlideDeleteListView$1(SlideDeleteListView view) {
		listView = view;
	}

	@Override
	public void onClick(View v) {
		
		listView.deleteView = null;
		listView.isDeleting = false;
		
		int position = listView.touchPosition;
		if (listView.onItemDeleteListener != null) {
			listView.onItemDeleteListener.onItemDelete();
		}
		
	}
}
