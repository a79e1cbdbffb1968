package com.meltavex.mobile.android.ui.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Base of the horizontal list views; callers use only its layout params.
 */
public abstract class AbsHListView extends AdapterView<ListAdapter> {

	public AbsHListView(Context context) {
		super(context);
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {

		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
