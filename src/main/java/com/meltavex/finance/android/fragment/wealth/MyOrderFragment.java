/*
 * Screen listing the user's orders, newest month first, in a pull-to-refresh list with a sticky
 * month header. Requests go through requestOrders with the current type and lastId cursor, ten
 * records per page; the response handler appends to orders and the adapter shows a copy of them. A
 * refresh or retry clears orders and the cursor, while load-more keeps them so the next page
 * continues the list. When fromType is 0 the title opens a popup that changes type and reloads.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.view.MarqueeTextView;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;

import java.util.ArrayList;

public class MyOrderFragment extends BaseFragment implements XListView.IXListViewListener {

	/**
	 * Read from the launch arguments; 0 enables the title filter, and the value also sets the
	 * starting type.
	 */
	private int fromType;
	private Context context;
	XListView listView;
	MyOrderAdapter adapter;
	/**
	 * Year times 100 plus month of the last month title added; 0 after a reset, so the next page
	 * always starts with a title.
	 */
	int lastYearMonth = 0;
	/**
	 * Written by the scroll listener as the clamped index of the first visible row.
	 */
	int firstVisiblePosition = 0;
	ViewGroup stickyHeader;
	TextView stickyYearMonthText;
	MarqueeTextView stickySummaryText;
	PopupWindow filterPopup;
	/**
	 * Order filter sent with each request: 0 all, 1 portfolio, 2 fund, as updateTitle and
	 * showEmptyTip show them.
	 */
	int type;
	/**
	 * Raw list of OrderDataItem, filled by the response handler, cleared on refresh and retry.
	 */
	ArrayList orders = new ArrayList();
	/**
	 * Paging cursor from the last response; 0 asks for the first page, and a returned 0 ends
	 * paging.
	 */
	int lastId;
	private TopActionBar actionBar;
	TextView titleView;

	public static void start(Context context, Bundle arguments) {
		TerminalActivity.startFragment(context,
				MyOrderFragment.class, arguments);
	}
	
	@Override
	protected void beforeInflate() {
		super.beforeInflate();
		Bundle arguments = getArguments();
		// Arguments must be set; a missing fromType key gives 0, which Bundle.getInt returns by
		// default.
		fromType = arguments.getInt("fromType");
		type = fromType;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_order_layout;
	}

	@Override
	protected void initViews() {
		context = getActivity();
		
		actionBar = (TopActionBar) contentView.findViewById(R.id.my_order_top_action_bar);
		titleView = actionBar.getTitleView();
		actionBar.setTitleArrowVisible(false);
		updateTitle();
		
		// Only fromType 0 turns the title into a filter with a down arrow; the click listener
		// itself is added in onViewsReady.
		if(fromType == 0) {
			// the title works as an order type filter only here
			actionBar.enableTitleClick();
			actionBar.setTitleArrowVisible(false);
			titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
		}
		stickyHeader = (ViewGroup) contentView.findViewById(R.id.my_order_top_header);
		stickyYearMonthText = (TextView) stickyHeader.findViewById(R.id.year_month_value);
		stickySummaryText = (MarqueeTextView) stickyHeader.findViewById(R.id.summary_text_value);
		stickyHeader.setVisibility(View.VISIBLE);
		listView = (XListView) contentView.findViewById(R.id.my_order_list);

		// Load-more is on from the start and is later switched by lastId; auto-load is off, so a
		// page is fetched only on the list's load-more request.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setAutoLoadEnable(false);
		adapter = new MyOrderAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new MyOrderFragment$1(this));
	}

	@Override
	protected void onRetryClick() {
		super.onRetryClick();
		lastId = 0;
		lastYearMonth = 0;
		orders.clear();
		if (!listView.isRefreshing()) {
			showProgress();
		}
		requestOrders();
	}

	@Override
	protected void onViewsReady() {
		super.onViewsReady();
		if(fromType == 0) {
			actionBar.setOnTitleClickListener(new MyOrderFragment$3(this));
		}
	}

	/**
	 * The empty message names the current filter: portfolio for type 1, fund for type 2, and
	 * general otherwise.
	 */
	public final void showEmptyTip(boolean show) {
		if (show) {
			if(type == 1) {
				listView.showEmptyView(R.drawable.no_financial_icon, "主人，您还木有组合订单哦~");
			}else if(type == 2) {
				listView.showEmptyView(R.drawable.no_financial_icon, "主人，您还木有基金订单哦~");
			}else {
				listView.showEmptyView(R.drawable.no_financial_icon, "主人，您还木有订单哦~");
			}
			
		} else {
			listView.hideEmptyView();
		}
	}

	public final void onListStateChanged(int state) {
	}

	@Override
	public final void onLoadMore() {
		requestOrders();
	}

	@Override
	public void onRefresh() {
		lastId = 0;
		lastYearMonth = 0;
		orders.clear();
		requestOrders();
	}

	/**
	 * Ten is the page size; the response goes to MyOrderFragment$2.
	 */
	private void requestOrders() {
		ServiceProvider.getOrderRecords(new MyOrderFragment$2(this), type, lastId, 10);
	}

		@Override
		public void onResume() {
	        super.onResume();
		}

	/**
	 * A type other than 0, 1 or 2 leaves the title unchanged.
	 */
	public final void updateTitle() {
		switch (type) {
		case 0:
			actionBar.setTitle(getString(R.string.order_type_all));
			break;
		case 1:
			actionBar.setTitle(getString(R.string.order_type_portfolio));
			break;
		case 2:
			actionBar.setTitle(getString(R.string.order_type_fund));
			break;
		}
	}
	
	/**
	 * Builds a new popup on every call and replaces filterPopup; focusable plus outside-touchable
	 * lets a touch outside close it. The caller shows it.
	 */
	public final void showFilterPopup() {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout filterLayout = (LinearLayout) layoutInflater.inflate(
				R.layout.order_filter_popupwindow, null);
		filterPopup = new PopupWindow(filterLayout, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		filterPopup.setFocusable(true);
		filterPopup.setOutsideTouchable(true);
		filterLayout.setOnTouchListener(new MyOrderFragment$4(this));
		filterPopup.setOnDismissListener(new MyOrderFragment$5(this));
		filterLayout.findViewById(R.id.all_orders_layout).setOnClickListener(new MyOrderFragment$6(this));
		filterLayout.findViewById(R.id.buy_orders_layout).setOnClickListener(new MyOrderFragment$7(this));
		filterLayout.findViewById(R.id.sell_orders_layout).setOnClickListener(new MyOrderFragment$8(this));
	}

}
