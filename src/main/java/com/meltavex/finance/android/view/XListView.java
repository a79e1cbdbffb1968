/*
 * Extends ListView with a header row whose height follows a downward drag and a footer row whose
 * bottom margin follows an upward drag. onTouchEvent feeds each move into the header or the
 * footer. On release it compares the pull with headerViewHeight (60 dp) or PULL_LOAD_MORE_DELTA to
 * decide whether to start a request, and then a single Scroller springs the row back through
 * computeScroll. pullRefreshing and pullLoading block a second request until stopRefresh or
 * stopLoadMore is called. The list listens to its own scroll events and passes them on to the
 * adapter callback and the caller's listener.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.counsel.ListViewState;

/**
 * List with pull-to-refresh at the top and load-more at the bottom (by pulling up, tapping the
 * footer or, with auto load, scrolling to the end), and an empty hint and an error view shown as
 * its last row. The listener is told onRefresh/onLoadMore; the caller ends them with
 * stopRefresh/stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		default void onLoadMore() {
		}

		/**
		 * The first action of XListViewV2's swipe menu on the row at position.
		 */
		default void deleteItem(int position) {
		}
	}

	/**
	 * Duration in milliseconds of the spring-back animation for both the header and the footer.
	 */
	private static final int SCROLL_DURATION = 400;
	/**
	 * How far, in pixels, the footer must be pulled up before a release starts load-more.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/**
	 * Finger movement is divided by this factor, so a 90 px drag changes the header or footer by
	 * 50 px.
	 */
	private static final float OFFSET_RATIO = 1.8f;

	/**
	 * -1 means there is no previous touch point. onTouchEvent sets it back to -1 on every action
	 * other than down and move.
	 */
	protected float lastX = -1;
	protected float lastY = -1;
	protected float downX = -1;
	protected float downY = -1;
	/**
	 * -1 undecided, 0 vertical scroll, 1 horizontal swipe (XListViewV2).
	 */
	protected int motionItem = -1;
	protected int touchPosition;
	protected boolean iconClicked;
	protected boolean iconClosed;
	protected boolean swipeEnabled;
	protected int mTouchSlop;

	protected IXListViewListener listViewListener;
	protected Header headerView;
	/**
	 * Both the release threshold for refresh and the height the header keeps while refreshing. For
	 * example, it is 120 px at density 2.
	 */
	protected int headerViewHeight;
	protected Footer footerView;
	protected boolean enablePullRefresh = true;
	protected boolean pullRefreshing;
	protected boolean enablePullLoad;
	protected boolean pullLoading;
	protected int totalItemCount;

	private boolean autoLoadEnable = true;
	/**
	 * Ensures the footer is added only once, even when setAdapter is called again.
	 */
	private boolean footerAdded;
	private Scroller scroller;
	/**
	 * Tells computeScroll which row the shared scroller is driving. Only one spring can run at a
	 * time, and a new startScroll replaces the one in progress.
	 */
	private boolean scrollingHeader;
	private OnScrollListener scrollListener;
	private ListViewState adapterCallback;
	private boolean contentVisible = true;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Registers through super because the override below only stores the caller's listener.
		// This way the list gets every scroll event itself and then forwards it.
		super.setOnScrollListener(this);
		headerView = new Header(context);
		headerViewHeight = (int) (60 * getResources().getDisplayMetrics().density);
		addHeaderView(headerView);
		footerView = new Footer(context);
		// A tap on the footer's load-more part starts a load only when load-more is enabled and
		// none is already running.
		footerView.content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (enablePullLoad && !pullLoading) {
					startLoadMore();
				}
			}
		});
		// The load-more part stays hidden until setPullLoadEnable(true) or
		// setFooterVisible/setFooterText shows it.
		footerView.setLoadMoreVisible(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes after any footer the caller added before.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	public final void setXListViewListener(IXListViewListener listener) {
		this.listViewListener = listener;
	}

	public final void setAdapterCallback(ListViewState callback) {
		this.adapterCallback = callback;
	}

	public final void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		// INVISIBLE rather than GONE, so the header content keeps its space. onTouchEvent checks
		// enablePullRefresh, so a disabled header no longer follows drags.
		headerView.content.setVisibility(enable ? VISIBLE : INVISIBLE);
	}

	public final void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		// Enabling also clears any unfinished load and resets the footer text. Disabling hides the
		// load-more part but leaves pullLoading unchanged.
		if (enable) {
			pullLoading = false;
			footerView.setState(0);
		}
		footerView.setLoadMoreVisible(enable);
	}

	/**
	 * With auto load (the default), load-more starts when a scroll comes to rest at the end.
	 */
	public final void setAutoLoadEnable(boolean enable) {
		autoLoadEnable = enable;
	}

	public final void setSlideEnable(boolean enable) {
		swipeEnabled = enable;
	}

	public final boolean isRefreshing() {
		return pullRefreshing;
	}

	public final void stopRefresh() {
		// Does nothing when no refresh is running. Otherwise pullRefreshing is cleared first, so
		// resetHeaderHeight springs the header all the way closed.
		if (pullRefreshing) {
			pullRefreshing = false;
			headerView.setState(0);
			resetHeaderHeight();
		}
	}

	public final void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			footerView.setState(0);
		}
	}

	public final View getFooterView() {
		return footerView.content;
	}

	public final void setFooterVisible(boolean visible) {
		footerView.setLoadMoreVisible(visible);
	}

	public final void setFooterText(String text) {
		// Setting a text also shows the load-more part, even if load-more is disabled.
		footerView.setLoadMoreVisible(true);
		footerView.hint.setText(text);
	}

	/**
	 * A positive icon is shown above the text, anything else hides the icon.
	 */
	public final void setEmptyView(int iconResId, String text) {
		footerView.emptyIcon.setVisibility(iconResId > 0 ? VISIBLE : GONE);
		if (iconResId > 0) {
			footerView.emptyIcon.setImageResource(iconResId);
		}
		footerView.emptyText.setText(text);
	}

	public final void setEmptyButton(String text, int textColor, int backgroundResId, OnClickListener listener) {
		Button button = footerView.emptyButton;
		button.setText(text);
		button.setTextColor(textColor);
		button.setBackgroundResource(backgroundResId);
		button.setOnClickListener(listener);
		button.setVisibility(VISIBLE);
	}

	public final void resetEmptyView() {
		// Returns the empty hint to its defaults: no icon, the built-in empty text and no button.
		setEmptyView(0, getContext().getString(R.string.xlistview_empty_text));
		footerView.emptyButton.setVisibility(GONE);
	}

	public final void showEmptyView() {
		footerView.errorView.setVisibility(GONE);
		footerView.empty.setVisibility(VISIBLE);
	}

	public final void showEmptyView(int iconResId, String text) {
		setEmptyView(iconResId, text);
		showEmptyView();
	}

	public final void hideEmptyView() {
		footerView.empty.setVisibility(GONE);
	}

	public final void setErrorViewVisible(boolean visible) {
		if (visible) {
			// Showing the error view hides the empty hint. Hiding the error view leaves the empty
			// hint as it is.
			footerView.empty.setVisibility(GONE);
		}
		footerView.errorView.setVisibility(visible ? VISIBLE : GONE);
	}

	/**
	 * While false the adapter's rows are not drawn; the header and footer rows still are.
	 */
	public final void setContentVisible(boolean visible) {
		contentVisible = visible;
		invalidate();
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// While the content is visible, position -1 fails the range check, so every child is drawn
		// without a position lookup. While hidden, with 1 header, 10 rows and 1 footer, getCount()
		// is 12, so positions 1 to 10 are skipped.
		int position = contentVisible ? -1 : getPositionForView(child);
		if (position >= getHeaderViewsCount() && position < getCount() - getFooterViewsCount()) {
			// The row is skipped without being drawn.
			return false;
		}
		return super.drawChild(canvas, child, drawingTime);
	}

	/**
	 * Data has arrived: the empty hint and the error view go.
	 */
	public final void notifyLoadSuccess() {
		hideEmptyView();
		setErrorViewVisible(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If the first event seen is not a down, it still sets a start point, so the first move is
		// not measured from -1.
		if (lastY == -1) {
			lastY = ev.getY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getY() - lastY;
			lastY = ev.getY();
			// The header takes the move while the list is at its top and the header is already
			// open or the finger moves down, so an upward move on an open header shrinks it.
			// Because the header is checked first, a short list with both ends visible sends
			// upward moves to the footer only while the header is closed.
			if (enablePullRefresh && getFirstVisiblePosition() == 0
					&& (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RATIO);
			} else if (enablePullLoad && getLastVisiblePosition() == getCount() - 1
					&& (footerView.getPullOffset() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RATIO);
			}
			break;
		// Handles up, cancel and any other action that getAction() reports, including pointer
		// actions.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A refresh starts only when the header is taller than headerViewHeight at
				// release, for example 121 px against 120. resetHeaderHeight then springs it back
				// to 120.
				if (enablePullRefresh && !pullRefreshing && headerView.getVisibleHeight() > headerViewHeight) {
					pullRefreshing = true;
					headerView.setState(2);
					if (listViewListener != null) {
						listViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == getCount() - 1) {
				// Load-more needs the footer to be pulled more than 50 px at release.
				if (enablePullLoad && !pullLoading && footerView.getPullOffset() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// super gets every event, so the list still scrolls normally underneath the header and
		// footer handling.
		return super.onTouchEvent(ev);
	}

	private void updateHeaderHeight(float delta) {
		// The cast truncates, so a move of less than 1 px adds nothing. setVisibleHeight clamps
		// the result at 0.
		headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());
		if (!pullRefreshing) {
			// While a refresh runs, the header keeps state 2 whatever its height.
			headerView.setState(headerView.getVisibleHeight() > headerViewHeight ? 1 : 0);
		}
		// Pins the list to its first row, so the growing header pushes the rows down instead of
		// scrolling them.
		setSelection(0);
	}

	private void updateFooterHeight(float delta) {
		// The offset can go negative here. setPullOffset clamps it at 0 before storing it.
		int offset = footerView.getPullOffset() + (int) delta;
		if (!pullLoading) {
			footerView.setState(offset > PULL_LOAD_MORE_DELTA ? 1 : 0);
		}
		footerView.setPullOffset(offset);
	}

	/**
	 * Springs the header back: to its full height while refreshing, else closed.
	 */
	protected void resetHeaderHeight() {
		int height = headerView.getVisibleHeight();
		// No spring runs when the header is closed, or when a refresh runs and the header is at or
		// below full height, so a refreshing header pushed partly up stays where it is.
		if (height == 0 || pullRefreshing && height <= headerViewHeight) {
			return;
		}
		int finalHeight = pullRefreshing ? headerViewHeight : 0;
		scrollingHeader = true;
		// For example, a refreshing header at 200 px with a 120 px full height scrolls by -80 over
		// 400 ms.
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	protected void resetFooterHeight() {
		int offset = footerView.getPullOffset();
		if (offset > 0) {
			// Claims the shared scroller for the footer, replacing any header spring still in
			// progress.
			scrollingHeader = false;
			scroller.startScroll(0, offset, 0, -offset, SCROLL_DURATION);
			invalidate();
		}
	}

	protected void startLoadMore() {
		// The flag and the footer state are set before the callback, so a reentrant call sees that
		// a load is already running.
		pullLoading = true;
		footerView.setState(2);
		if (listViewListener != null) {
			listViewListener.onLoadMore();
		}
	}

	@Override
	public void computeScroll() {
		// Each frame applies the scroller's current Y to the header or the footer. postInvalidate
		// then leads to another computeScroll, until the scroller finishes.
		if (scroller.computeScrollOffset()) {
			if (scrollingHeader) {
				headerView.setVisibleHeight(scroller.getCurrY());
			} else {
				footerView.setPullOffset(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When scrolling comes to rest on the last row, a load starts. pullLoading stops it from
		// repeating until stopLoadMore is called.
		if (scrollState == SCROLL_STATE_IDLE && autoLoadEnable && enablePullLoad && !pullLoading
				&& getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		if (adapterCallback != null) {
			adapterCallback.onStateChanged(scrollState);
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * Slides a row's swipe menu in from the right.
	 */
	protected void animateMenuIn(View menu, Animation.AnimationListener listener) {
		// Moves the view from one own width to the right back to its place over 200 ms. The
		// listener is told when the animation ends.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(200);
		animation.setAnimationListener(listener);
		menu.startAnimation(animation);
	}

	protected void animateMenuOut(View menu) {
		// The reverse slide. No fill-after is set, so once the animation ends the view is drawn at
		// its laid-out position again.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(200);
		menu.startAnimation(animation);
	}

	/**
	 * Pull-to-refresh header. Only its visible height changes; the content keeps its height and
	 * sits at the bottom. States: 0 pull, 1 release to refresh, 2 refreshing.
	 */
	static class Header extends LinearLayout {
		final View content;
		private final View container;
		private final TextView hint;
		private final ProgressBar progress;

		Header(Context context) {
			super(context);
			setGravity(Gravity.BOTTOM);
			container = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
			// Height 0 means the header starts closed.
			addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
			content = container.findViewById(R.id.xlistview_header_content);
			hint = (TextView) container.findViewById(R.id.xlistview_header_hint);
			progress = (ProgressBar) container.findViewById(R.id.xlistview_header_progress);
		}

		final void setState(int state) {
			progress.setVisibility(state == 2 ? VISIBLE : GONE);
			hint.setText(state == 2 ? R.string.xlistview_loading
					: state == 1 ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
		}

		final void setVisibleHeight(int height) {
			LayoutParams params = (LayoutParams) container.getLayoutParams();
			// Clamps at 0, so a negative height from a large upward drag becomes closed.
			params.height = Math.max(0, height);
			container.setLayoutParams(params);
		}

		final int getVisibleHeight() {
			// Reads the height back from the layout params, so it returns the last value set even
			// before the next layout pass.
			return container.getLayoutParams().height;
		}
	}

	/**
	 * Last row: the load-more part, which moves up by the pull offset, then the empty hint and
	 * the error view. States of the load-more part: 0 normal, 1 release to load, 2 loading.
	 */
	static class Footer extends LinearLayout {
		final View content;
		final TextView hint;
		private final ProgressBar progress;
		final View empty;
		final ImageView emptyIcon;
		final TextView emptyText;
		final Button emptyButton;
		final EmptyErrorView errorView;

		Footer(Context context) {
			super(context);
			setOrientation(VERTICAL);
			// The layout is inflated straight into this row, and the error view is then appended
			// below the inflated views.
			LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this);
			content = findViewById(R.id.xlistview_footer_content);
			hint = (TextView) findViewById(R.id.xlistview_footer_hint);
			progress = (ProgressBar) findViewById(R.id.xlistview_footer_progress);
			empty = findViewById(R.id.xlistview_empty);
			emptyIcon = (ImageView) findViewById(R.id.xlistview_empty_icon);
			emptyText = (TextView) findViewById(R.id.xlistview_empty_text);
			emptyButton = (Button) findViewById(R.id.xlistview_empty_button);
			errorView = new EmptyErrorView(context);
			errorView.setVisibility(GONE);
			addView(errorView);
		}

		final void setState(int state) {
			progress.setVisibility(state == 2 ? VISIBLE : GONE);
			hint.setText(state == 2 ? R.string.xlistview_loading
					: state == 1 ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
		}

		final void setLoadMoreVisible(boolean visible) {
			content.setVisibility(visible ? VISIBLE : GONE);
		}

		final void setPullOffset(int offset) {
			LayoutParams params = (LayoutParams) content.getLayoutParams();
			// The margin itself stores the pull, and getPullOffset reads it back. Negative offsets
			// are stored as 0.
			params.bottomMargin = Math.max(0, offset);
			content.setLayoutParams(params);
		}

		final int getPullOffset() {
			return ((LayoutParams) content.getLayoutParams()).bottomMargin;
		}
	}
}
