/*
 * Opens the details screen for a tapped post, using the post's id and title.
 */
package com.meltavex.finance.android.fragment.home;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.finance.android.fragment.community.CommunityPostDetailsFragment;
import com.meltavex.finance.android.fragment.community.CommunityPostListAdapter;

class CommunityTabFragment$2 implements AdapterView.OnItemClickListener {
	private CommunityTabFragment outer;
	CommunityTabFragment$2(CommunityTabFragment outer){
		this.outer = outer;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Two list rows come before the adapter's items, so position 2 maps to item 0. Taps on the
		// leading rows give a negative index and are ignored.
		int index = position - 2;
		if (index >= 0 && index < outer.postAdapter.getCount()) {
			Object obj = outer.postAdapter.getItem(index);
			// Only post items open details; any other kind of adapter item does nothing on tap.
			if (obj instanceof CommunityPostListAdapter.CommunityPostListItemPost) {
				CommunityPostListAdapter.CommunityPostListItemPost item = (CommunityPostListAdapter.CommunityPostListItemPost) obj;
				CommunityPostDetailsFragment.startPostDetailsForResult(outer.getActivity(), item.postId, item.title);
			}
		}
	}
}
