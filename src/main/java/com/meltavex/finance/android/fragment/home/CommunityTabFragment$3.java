/*
 * Click listener for myBlogButton. It opens MyBlogFragment through launch, passing the host
 * activity and null.
 */
package com.meltavex.finance.android.fragment.home;

import android.view.View;

import com.meltavex.finance.android.fragment.community.MyBlogFragment;

class CommunityTabFragment$3 implements View.OnClickListener {
	private CommunityTabFragment outer;
	CommunityTabFragment$3(CommunityTabFragment outer){
		this.outer = outer;
	}
	@Override
	public void onClick(View v) {
		MyBlogFragment.launch(outer.getActivity(), null);
	}
}
