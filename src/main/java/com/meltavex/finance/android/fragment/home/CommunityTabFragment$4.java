/*
 * Click listener for the scroll-to-top button. It delegates to the fragment's scrollToTop.
 */
package com.meltavex.finance.android.fragment.home;

import android.view.View;

class CommunityTabFragment$4 implements View.OnClickListener {
	private CommunityTabFragment outer;
	CommunityTabFragment$4(CommunityTabFragment outer){
		this.outer = outer;
	}
	@Override
	public void onClick(View view) {
		outer.scrollToTop();
	}
}
