/*
 * Click listener shared by one block's title and image. It opens that block's post list by its id
 * through CommunityPostListFragment.start2.
 */
package com.meltavex.finance.android.fragment.home;

import android.view.View;

import com.meltavex.finance.android.fragment.community.CommunityPostListFragment;
import com.meltavex.finance.android.fragment.community.CommunityPostListFragment.PostBlockInfo;

class CommunityTabFragment$8$1$2 implements View.OnClickListener {
	private CommunityTabFragment$8$1 outer;
	/**
	 * The block captured when the listener is made, so each header slot keeps its own block until
	 * the next block response rewires it.
	 */
	private CommunityPostListFragment.PostBlockInfo info;
	CommunityTabFragment$8$1$2(CommunityTabFragment$8$1 outer,CommunityPostListFragment.PostBlockInfo info){
		this.outer = outer;
		this.info = info;
	}
	@Override
	public void onClick(View view) {
		CommunityPostListFragment.start2(outer.outer.outer.getActivity(), info.blockId);
	}
}
