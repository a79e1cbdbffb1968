/*
 * Supplies an empty, full-size LinearLayout as the content of each pager page that setupPages
 * creates. The search results live in the owning fragment's single ListView, so these pages only
 * give the pager and indicator something to swipe through.
 */
package com.meltavex.finance.android.fragment.counsel.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class SearchResultTestFragment extends Fragment {
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		final LinearLayout layout = new LinearLayout(getActivity());
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		return layout;
	}

	public final void onSaveInstanceState(final Bundle bundle) {
		super.onSaveInstanceState(bundle);
	}
}
