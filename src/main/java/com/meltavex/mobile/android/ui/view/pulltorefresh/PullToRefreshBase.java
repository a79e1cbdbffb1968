/*
 * Turns vertical drags on this layout into pull-to-refresh. onMeasure places the header above the
 * top edge with a negative margin, and a pull scrolls the whole layout to a negative scrollY to
 * reveal it. Both touch callbacks go through handleTouch. It starts a drag past the touch slop,
 * scales the pull by FRICTION, and switches between PULL_TO_REFRESH and RELEASE_TO_REFRESH. On
 * release it either enters REFRESHING and calls callRefreshListener or resets. onRefreshComplete
 * ends a refresh, and smoothScrollTo slides the header using the Scroller, which scrollRunnable
 * advances each frame.
 */
package com.meltavex.mobile.android.ui.view.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.meltavex.mobile.renren_framework.R;

/**
 * A vertical layout with a header above its top edge and the refreshable view below. Pulling the
 * view down past the header's height and letting go refreshes; onRefreshComplete() hides the
 * header again.
 */
public abstract class PullToRefreshBase extends LinearLayout {

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	public interface OnPullEventListener {
		void onPullEvent(State state);
	}

	/**
	 * The content moves half as far as the finger: a 200 px drag pulls 100 px.
	 */
	private static final float FRICTION = 2f;

	private State state = State.RESET;
	private OnPullEventListener onPullEventListener;
	private View header;
	private View headerProgress;
	private TextView headerText;
	private TextView headerSubText;
	private int headerHeight;

	private Scroller scroller;
	private int touchSlop;
	private boolean dragging;
	private float downX;
	private float downY;
	/**
	 * The pull at the moment the drag began, so a drag started while the header shows continues
	 * from there instead of jumping back to 0.
	 */
	private int dragStartPull;

	private Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				scrollTo(0, scroller.getCurrY());
				// Reposts itself on each animation frame until the Scroller reports the scroll
				// finished.
				postOnAnimation(this);
			}
		}
	};

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
		headerProgress = header.findViewById(R.id.pull_to_refresh_progress);
		headerText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		headerSubText = (TextView) header.findViewById(R.id.pull_to_refresh_sub_text);
		addView(header);
		setState(State.RESET);
	}

	/**
	 * Whether the refreshable view is at its top, so a downward drag pulls the header.
	 */
	protected abstract boolean isReadyForPull();

	protected abstract void callRefreshListener();

	public final void setOnPullEventListener(OnPullEventListener listener) {
		onPullEventListener = listener;
	}

	/**
	 * The header's labels are set on this view.
	 */
	public final PullToRefreshBase getLoadingLayoutProxy() {
		return this;
	}

	public final void setLastUpdatedLabel(CharSequence label) {
		headerSubText.setText(label);
		headerSubText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}

	public final void onRefreshComplete() {
		if (state == State.REFRESHING) {
			setState(State.RESET);
			smoothScrollTo(0);
		}
	}

	private void setState(State newState) {
		state = newState;
		headerProgress.setVisibility(newState == State.REFRESHING ? View.VISIBLE : View.GONE);
		if (newState == State.REFRESHING) {
			headerText.setText(R.string.pull_to_refresh_refreshing_label);
		} else if (newState == State.RELEASE_TO_REFRESH) {
			headerText.setText(R.string.pull_to_refresh_release_label);
		} else {
			headerText.setText(R.string.pull_to_refresh_pull_label);
		}
		if (onPullEventListener != null) {
			onPullEventListener.onPullEvent(newState);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// the header stays above the top edge until pulled into view
		measureChild(header, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		((LayoutParams) header.getLayoutParams()).topMargin = -headerHeight;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once a drag starts this returns true, taking the gesture from the child list; later
		// moves then arrive through onTouchEvent.
		return handleTouch(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		handleTouch(ev);
		return true;
	}

	private boolean handleTouch(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				scroller.forceFinished(true);
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - downY;
				if (dragging) {
					// Clamped at 0 so an upward drag cannot scroll past the top edge. For example,
					// a start of 0 and dy of 300 give a pull of 150.
					int pull = Math.max(0, dragStartPull + (int) (dy / FRICTION));
					scrollTo(0, -pull);
					State pullState = pull >= headerHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
					// The listener hears only real changes, and a running refresh keeps its state
					// while the header is moved.
					if (state != State.REFRESHING && state != pullState) {
						setState(pullState);
					}
				} else if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
					// A drag starts if the header already shows, or on a downward move while not
					// refreshing with the child at its top. Resetting downY measures the pull from
					// here, so the slop distance is not added.
					dragging = getScrollY() < 0 || dy > 0 && state != State.REFRESHING && isReadyForPull();
					downY = ev.getY();
					dragStartPull = -getScrollY();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				if (state == State.RELEASE_TO_REFRESH) {
					setState(State.REFRESHING);
					callRefreshListener();
				} else if (state == State.PULL_TO_REFRESH) {
					setState(State.RESET);
				}
				// While refreshing, the header settles fully shown; in any other state it slides
				// away.
				smoothScrollTo(state == State.REFRESHING ? -headerHeight : 0);
				break;
		}
		return dragging;
	}

	private void smoothScrollTo(int y) {
		if (y != getScrollY()) {
			scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 300);
			postOnAnimation(scrollRunnable);
		}
	}
}
