/*
 * Runs on the fragment's handler after buildBanner has inflated one page per theme. It loads each
 * theme's image into its page, then starts the auto-flip timer.
 */
package com.meltavex.finance.android.fragment.home;

import android.view.View;

import com.meltavex.finance.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

class CommunityTabFragment$6 implements Runnable {
	private CommunityTabFragment outer;
	CommunityTabFragment$6(CommunityTabFragment outer){
		this.outer = outer;
	}
	@Override
	public void run() {
		int size = outer.themes.size();
		// Index i of bannerViews must exist for every theme, which holds because buildBanner
		// inflates exactly one view per theme.
		for (int i = 0; i < size; i++) {
			View view = outer.bannerViews.get(i);
			AutoAttachRecyclingImageView iView = (AutoAttachRecyclingImageView) view.findViewById(R.id.image);
			LoadOptions options = new LoadOptions();
			options.placeholderResId = 2131230886;
			options.errorResId = 2131230886;
			iView.load(outer.themes.get(i).imgUrl, options, null);
		}
		// A single banner never flips. With two or more themes, the first flip is scheduled
		// BANNER_FLIP_INTERVAL (2000 ms) later.
		if (size > 1) {
			outer.handler.postDelayed(outer.autoFlipRunnable, CommunityTabFragment.BANNER_FLIP_INTERVAL);
		}

	}
}
