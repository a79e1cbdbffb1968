/*
 * Click listener for the edit-post button. It opens CommunityEditPostFragment for the blockId and
 * blockName stored on the fragment when the block list was applied.
 */
package com.meltavex.finance.android.fragment.home;

import android.view.View;

import com.meltavex.finance.android.fragment.community.CommunityEditPostFragment;

class CommunityTabFragment$8$1$1 implements View.OnClickListener {
	private CommunityTabFragment$8$1 outer;

	CommunityTabFragment$8$1$1(CommunityTabFragment$8$1 outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		CommunityEditPostFragment.open(outer.outer.outer.getActivity(), outer.outer.outer.blockId, outer.outer.outer.blockName);
	}
}
