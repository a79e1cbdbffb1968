/*
 * Puts a ListView inside PullToRefreshBase. The list counts as ready for a pull when it cannot
 * scroll further up. A completed pull calls onRefresh, and coming to rest with the last row
 * visible calls onLoadMore.
 */
package com.meltavex.mobile.android.ui.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled down from its top and asks for more when scrolled to its
 * last row.
 */
public class RenrenPullToRefreshListView extends PullToRefreshBase {

	public interface OnPullDownListener {
		void onRefresh();

		void onLoadMore();
	}

	private ListView listView;
	private OnPullDownListener onPullDownListener;

	public RenrenPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Checked only when scrolling comes to rest, not on every scroll step. An empty
				// list never asks for more.
				if (scrollState == SCROLL_STATE_IDLE && onPullDownListener != null && view.getCount() > 0
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					onPullDownListener.onLoadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		// Zero height with weight 1 lets the list fill the space left below the header.
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	public ListView getRefreshableView() {
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		onPullDownListener = listener;
	}

	@Override
	protected boolean isReadyForPull() {
		return !listView.canScrollVertically(-1);
	}

	@Override
	protected void callRefreshListener() {
		if (onPullDownListener != null) {
			onPullDownListener.onRefresh();
		}
	}
}
