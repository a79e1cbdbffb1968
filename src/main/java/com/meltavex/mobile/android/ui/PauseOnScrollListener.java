/*
 * Pauses the shared RecyclingLoadImageEngine while an AbsListView scrolls and resumes it once
 * scrolling stops, so image loads don't compete with the scroll. The two flags decide which scroll
 * states pause the engine. The idle state resumes it unconditionally, so a pause never outlives
 * the gesture. Each scroll callback is then passed on to wrappedListener, but only when that field
 * is non-null.
 */
package com.meltavex.mobile.android.ui;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.meltavex.mobile.android.img.recycling.RecyclingLoadImageEngine;

/**
 * 滚动时停止执行时间较长的下载任务
 */
public class PauseOnScrollListener implements OnScrollListener {

	// 滚动时是否暂停加载
	private final boolean pauseOnTouchScroll;
	/**
	 * Whether to pause during a fling, the movement that continues after the finger leaves the
	 * list.
	 */
	private final boolean pauseOnFling;
	private OnScrollListener wrappedListener;

	public PauseOnScrollListener(boolean pauseOnTouchScroll, boolean pauseOnFling) {
		this(pauseOnTouchScroll, pauseOnFling, null);
	}

	private PauseOnScrollListener(boolean pauseOnTouchScroll, boolean pauseOnFling, OnScrollListener wrapper) {
		this.pauseOnTouchScroll = pauseOnTouchScroll;
		this.pauseOnFling = pauseOnFling;
		this.wrappedListener = null;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (wrappedListener != null) {
			wrappedListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any state other than these three constants leaves the engine as it is.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			RecyclingLoadImageEngine.resume();
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			if (pauseOnTouchScroll) {
				RecyclingLoadImageEngine.pause();
			}
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			if (pauseOnFling) {
				RecyclingLoadImageEngine.pause();
			}
			break;
		}
		if (wrappedListener != null) {
			wrappedListener.onScrollStateChanged(view, scrollState);
		}
	}

}
