/*
 * Scroll listener that shows the scroll-to-top button while the list is scrolled down. When every
 * post is loaded and the list's end is visible, it also shows a no-more-data toast, at most once
 * per two seconds.
 */
package com.meltavex.finance.android.fragment.home;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.mobile.android.utils.AppInfo;

class CommunityTabFragment$11 implements android.widget.AbsListView.OnScrollListener {
	boolean toastShown;
	private CommunityTabFragment outer;
	CommunityTabFragment$11(CommunityTabFragment outer){
		this.outer = outer;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The button shows once the first visible row is at position 3 or later, and hides again
		// nearer the top.
		if (firstVisibleItem >= 3) {
			outer.scrollToTopButton.setVisibility(View.VISIBLE);
		} else {
			outer.scrollToTopButton.setVisibility(View.GONE);
		}
		// firstVisibleItem > 0 keeps the toast from showing when the whole list fits without
		// scrolling. For example, first 10, visible 5 and total 15 means the end is reached.
		if (!toastShown && outer.noMoreData && firstVisibleItem > 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
			Toast.makeText(outer.getActivity(), R.string.no_more_data, Toast.LENGTH_SHORT).show();

			// The flag blocks a new toast on each later scroll callback until the delayed reset
			// runs.
			toastShown = true;
			AppInfo.getHandler().postDelayed(new CommunityTabFragment$11$1(this), 2000);
		}
	}
}
