/*
 * A base adapter whose items are PinnerTitle entries grouped by title, serving
 * PinnedHeaderListView. Neighboring rows with equal titles form one section. getHeaderState
 * compares a row with the next one to decide whether the pinned header stays put or is pushed up,
 * and configurePinnedHeader copies the row's title into the header. When registered as the list's
 * scroll listener, onScroll keeps the header in step with the first visible row.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter;
import com.meltavex.finance.android.fragment.counsel.MultiItemTypeSupport;

import java.util.List;

public abstract class PinnerBaseAdapter extends CommonAdapter<Object> implements
		AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {

	

	public PinnerBaseAdapter(Context ctx, List mDatas,
			MultiItemTypeSupport<Object> mSupport) {
		super(ctx, mDatas, mSupport);
	}

	public static class PinnerTitle {
		public String title;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		 // Only a PinnedHeaderListView is updated; other lists are ignored.
		 if (view instanceof PinnedHeaderListView) {
		 ((PinnedHeaderListView)view).updatePinnedHeader(firstVisibleItem);
		 }
	}

	@Override
	public final void configurePinnedHeader(View header, int position) {

		// Every item must be a PinnerTitle or the cast throws. An empty or null title leaves the
		// header showing its previous text.
		final String title = ((PinnerTitle) getItem(position)).title;
		if (!TextUtils.isEmpty(title)) {
			((TextView) header.findViewById(R.id.pinned_header_title))
					.setText(title);
		}
	}

	@Override
	public final int getHeaderState(int position) {

		final int realPosition = position;
		int state = 0;
		// No data, or a negative index from a list header row still at the top, hides the pinned
		// header.
		if (getCount() == 0 || position < 0) {
			// header gone
			state = 0;
		} else {

			boolean isSection;
			boolean isNextSectionHeader = false;
			// A missing item or title on either side leaves the state at 1. With titles A, A, B,
			// position 0 gives 1 and position 1 gives 2, since the next row starts section B.
			PinnerTitle item1 = (PinnerTitle) getItem(realPosition);
			PinnerTitle item2 = (PinnerTitle) getItem(realPosition + 1);
			if (item1 != null && item2 != null) {
				String title1 = item1.title;
				String title2 = item2.title;
				if (title1 != null && title2 != null) {
					String debug = "position＝" + realPosition + "  "
							+ item1.title + " =" + item2.title;
					isSection = !title1.equals(title2);
					isNextSectionHeader = isSection ? true : false;
				}
			}
			// 2: pushed up by the next section, 1: visible
			state = (isNextSectionHeader) ? 2
					: 1;
		}
		return state;
	}

}
