/*
 * Click listener for the print slot (sixth title and image) that opens SubjectFragment through
 * TerminalActivity from the fragment's host activity.
 */
package com.meltavex.finance.android.fragment.home;

import android.view.View;

import com.meltavex.finance.android.activity.TerminalActivity;

class CommunityTabFragment$1 implements View.OnClickListener {
	private CommunityTabFragment outer;
	CommunityTabFragment$1(CommunityTabFragment outer){
		this.outer = outer;
	}
	@Override
	public void onClick(View view) {
		TerminalActivity.startFragment(outer.getActivity(),
				SubjectFragment.class, null);
	}
}
