/*
 * Shows a portfolio detail screen: a pull-to-refresh list whose header shows the portfolio and
 * whose rows are its funds, with an invest button below. Arguments read in beforeInflate decide
 * the top-bar labels in initViews and which ServiceProvider call onRetryClick and onRefresh make.
 * Replies land in detailData through the $3 and $4 callbacks, which post view updates to the UI
 * thread; sharing, investing and the history link read detailData afterwards. Scrolling slides the
 * invest button away and back with two lazily built animators coordinated by hideRunning.
 */
package com.meltavex.finance.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;

import com.nineoldandroids.animation.ValueAnimator;
import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.data.PortfolioDetailDataV3;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.CountTextView;
import com.meltavex.finance.android.view.TabHeaderView;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;

public class GoodFinancialDetailFragment extends BaseFragment implements
		View.OnClickListener, AbsListView.OnScrollListener, XListView.IXListViewListener {
	XListView listView;
	TabHeaderView headerView;
	private CountTextView countView;
	private Button actionButton;
	/**
	 * Copied from SettingManager's user flag in beforeInflate; when false the invest button only
	 * shows a toast.
	 */
	private boolean testRequired;
	PortfolioDetailDataV3 detailData;

	GoodFinancialDetailFragment$ItemAdapter adapter;

	private String portfolioCode;
	private TopActionBar actionBar;

	/**
	 * Package-visible because $1 reads it to choose the right top-bar button's action.
	 */
	int jumpType;
	/**
	 * Defaults to -1 when the argument is absent; narrowed to int for the allFunction call.
	 */
	private long jumpValue;

	/**
	 * Launches through TerminalActivity with jumpType fixed at 1, so the screen loads through
	 * getPortfolio and shows the share button; no "answer" key is set, so portfolioCode reads as
	 * null.
	 */
	public static void start(Context context, long id, int displayType) {
		Bundle bundle = new Bundle();
		bundle.putInt("jumpType", 1);
		bundle.putLong("jumpIntValue", id);
		TerminalActivity.startFragment(context, GoodFinancialDetailFragment.class, bundle);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.good_financial_detail;
	}

	/**
	 * Relies on jumpType being read already, since the button labels and the header display type
	 * depend on it.
	 */
	@Override
	protected void initViews() {
		LogUtils.logObject("GoodFinancialDetail", "jumpType: " + jumpType);
		actionBar = (TopActionBar) contentView.findViewById(R.id.top_action_bar);
		actionBar.setTitle(getString(R.string.good_detail_title));

		// Type 1 gets a share button and hides the title button; every other type gets the quiz
		// label with the title button shown, matching the branches in $1.
		if (jumpType == 1) {
			actionBar.setButtonText(getString(R.string.community_share), 4);
			actionBar.setTitleButtonVisible(false);
		} else {
			actionBar.setButtonText(getString(R.string.top_bar_quiz), 4);
			actionBar.setTitleButtonVisible(true);
		}

		headerView = new TabHeaderView(activity);
		headerView.setDisplayType(jumpType);

		listView = (XListView) contentView.findViewById(R.id.xlistView);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		// Header and footer are added before setAdapter, so the adapter's rows sit between them in
		// the list's positions.
		listView.addHeaderView(headerView);

		View footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.invest_bottom_footer, null, false);

		listView.addFooterView(footerView);

		adapter = new GoodFinancialDetailFragment$ItemAdapter(this);
		listView.setAdapter(adapter);

		// The return-count view lives inside the header, so it is looked up through headerView
		// rather than contentView.
		countView = (CountTextView) headerView
				.getReturnCountView(R.id.total_return_count);

		actionButton = (Button) contentView.findViewById(R.id.action_invest);
	}

	@Override
	protected void onViewsReady() {
		// Listeners are attached here, after initViews has created the views they hang on.
		actionButton.setOnClickListener(this);
		actionBar
				.setOnTopBarButtonClickListener(new GoodFinancialDetailFragment$1(this));
		countView.setOnClickListener(new GoodFinancialDetailFragment$2(this));
	}

	@Override
	protected void onRetryClick() {
		// A pull-to-refresh reload already shows the list's own spinner, so the progress indicator
		// is skipped then.
		if (!listView.isRefreshing()) {
			showProgress();
		}

		// jumpType 0 loads through allFunction with the code and an int id; 1 and 2 use
		// getPortfolio; any other value sends no request.
		if (jumpType == 0) {
			ServiceProvider.allFunction(portfolioCode, (int) jumpValue,
					new GoodFinancialDetailFragment$3(this));
		} else if (jumpType == 1 || jumpType == 2) {
			ServiceProvider.getPortfolio(portfolioCode, jumpValue,
					new GoodFinancialDetailFragment$4(this));
		}
	}


	/**
	 * Builds the share text from detailData's name and historyIncome, so it expects a loaded
	 * portfolio.
	 */
	void shareDetail() {
		String url = "http://www.share-host.example/parvenu/portfolioH5/detail?portfolioId="
				+ detailData.portfolioId;
		String label = getString(R.string.good_detail_title);
		String description = detailData.name + "," + "近一年收益"
				+ detailData.historyIncome + "%";// 分享内容

		Methods.shareLink(activity, url, label, description, null);
	}

	@Override
	protected void beforeInflate() {
		SettingManager set = SettingManager.getInstance();
		testRequired = set.isUserFlagSet();
		Bundle arg = getArguments();
		// -1 marks a missing id.
		jumpValue = arg.getLong("jumpIntValue", -1L);
		jumpType = arg.getInt("jumpType");
		portfolioCode = arg.getString("answer");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Request code 1000 matches the InvestigateFragment launches in $1; an OK result there
			// closes this screen too.
			if (requestCode == 1000) {
				LogUtils.logObject("GoodFinancialDetail","onActivityResult...");
				finish();
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Checks run in order: login redirect, the user flag, then loaded data; only when all pass
		// is trade action 9 sent with the portfolio id.
		switch (view.getId()) {
		case R.id.action_invest:
			// 跳转到登陆
			if (UserInfo.getInstance().redirectToLoginIfNeeded()) {
				return;
			}
			if (!testRequired) {
				Methods.showShortToast("您的账号尚未测试请先测试");
				return;
			}

			// A tap before the first reply has filled detailData does nothing.
			if (detailData == null) {
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putLong("portfolioId", detailData.portfolioId);
			ServiceProvider.handleTradeAction(9, bundle);
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (headerView != null) {
			headerView.recycle();
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reuses the same load path as retry.
		onRetryClick();
	}

	@Override
	public void onResume() {
		super.onResume();
		Methods.noop();
	}

	public void onTabChanged(int tabIndex) {

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Set when hiding starts ($6) and cleared when showing ends ($8), so no new hide starts from
	 * the start of a hide until the button has slid back.
	 */
	boolean hideRunning = false;
	private ValueAnimator hideAnimator;
	private ValueAnimator showAnimator;
	/**
	 * The animators are built on the first scroll-state change rather than in initViews, since
	 * they need the button's measured height.
	 */
	private boolean animatorsReady = false;

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		if (!animatorsReady) {
			final View view = actionButton;
			// Hide slides from 0 to the button height; show runs the reverse, both over 400 ms.
			hideAnimator = ValueAnimator.ofFloat(0, view.getHeight());
			hideAnimator.setDuration(400);
			hideAnimator.setTarget(view);
			hideAnimator
					.addUpdateListener(new GoodFinancialDetailFragment$5(this, view));
			hideAnimator.addListener(new GoodFinancialDetailFragment$6(this));
			showAnimator = ValueAnimator.ofFloat(view.getHeight(), 0);
			showAnimator.setDuration(400);
			showAnimator.setTarget(view);
			showAnimator
					.addUpdateListener(new GoodFinancialDetailFragment$7(this, view));
			showAnimator.addListener(new GoodFinancialDetailFragment$8(this));
			animatorsReady = true;
		}
		// Example: a fling starts, hideAnimator runs and hideRunning becomes true; further
		// non-idle states start nothing; on idle showAnimator slides the button back and its end
		// clears hideRunning for the next scroll.
		if (scrollState == SCROLL_STATE_IDLE) {
			if (!showAnimator.isRunning()) {
				showAnimator.start();
			}
		} else {
			if (!hideAnimator.isRunning() && !hideRunning) {
				hideAnimator.start();
			}
		}
	}
}
