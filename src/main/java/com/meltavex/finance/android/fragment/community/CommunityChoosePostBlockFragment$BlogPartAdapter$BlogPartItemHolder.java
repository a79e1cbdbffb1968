/*
 * Caches the name and description TextViews of one inflated block row, so the adapter can refill a
 * recycled row without searching its view tree again.
 */
package com.meltavex.finance.android.fragment.community;

import android.view.View;
import android.widget.TextView;

import com.meltavex.finance.android.R;

class CommunityChoosePostBlockFragment$BlogPartAdapter$BlogPartItemHolder {
	TextView nameView;
	TextView descView;

	public CommunityChoosePostBlockFragment$BlogPartAdapter$BlogPartItemHolder(CommunityChoosePostBlockFragment$BlogPartAdapter adapter,
			View view) {
		nameView = (TextView) view.findViewById(R.id.blog_part_name);
		descView = (TextView) view
				.findViewById(R.id.blog_part_description);
	}
}
