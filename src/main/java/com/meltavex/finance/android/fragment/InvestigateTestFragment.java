/*
 * A blank fragment that fills its parent with an empty LinearLayout. QuoraPagerAdapter uses a new
 * one for every page, so the pager tracks position only. Its lifecycle overrides just call the
 * superclass.
 */
package com.meltavex.finance.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class InvestigateTestFragment extends Fragment {

	public static InvestigateTestFragment newInstance() {
		return new InvestigateTestFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout linearLayout = new LinearLayout(getActivity());

		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		return linearLayout;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
