/*
 * Click listener for one banner page, bound to that page's theme. It opens the post details for
 * the theme, using the theme's name as the title.
 */
package com.meltavex.finance.android.fragment.home;

import android.view.View;

import com.meltavex.finance.android.fragment.community.CommunityPostDetailsFragment;

class CommunityTabFragment$5 implements View.OnClickListener {
	private CommunityTabFragment outer;
	private BuyFragment.Theme theme;
	CommunityTabFragment$5(CommunityTabFragment outer,BuyFragment.Theme theme){
		this.outer = outer;
		this.theme = theme;
	}
	@Override
	public void onClick(View view) {
		// html5Url must hold a decimal integer here, because Integer.parseInt throws
		// NumberFormatException on anything else.
		CommunityPostDetailsFragment.startPostDetails(outer.getActivity(), Integer.parseInt(theme.html5Url), theme.name);
	}
}
