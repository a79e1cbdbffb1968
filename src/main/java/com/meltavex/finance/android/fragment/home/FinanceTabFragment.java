/*
 * Wealth tab screen that loads the account summary and fills its rows. onRetryClick first sends a
 * logged-out user to login; otherwise it requests account info, wraps a valid reply in
 * FinanceTabData, hides the placeholder and posts updateViews to the UI thread, or shows the
 * placeholder on failure. refreshIfLoaded reruns that load only once the activity exists, and
 * onClick maps each row's id to the screen it opens.
 */
package com.meltavex.finance.android.fragment.home;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.trade.FixedInvestmentListFragment;
import com.meltavex.finance.android.fragment.counsel.DingqibaoInvestmentOverviewFragment;
import com.meltavex.finance.android.fragment.selfservice.PrivilegePrincipalFragment;
import com.meltavex.finance.android.fragment.wealth.AssetsManagerFragment;
import com.meltavex.finance.android.fragment.wealth.AssetsRecordFragment;
import com.meltavex.finance.android.fragment.wealth.CreditorFragment;
import com.meltavex.finance.android.fragment.wealth.DemandTreasureFragment;
import com.meltavex.finance.android.fragment.wealth.FundFragment;
import com.meltavex.finance.android.fragment.wealth.FundRecordFragment;
import com.meltavex.finance.android.fragment.wealth.model.FinanceTabData;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

/**
 * Wealth tab: total assets, total and today's income, today's income of portfolios, funds and
 * the demand treasure, and the privilege principal, each row opening its own screen.
 */
public class FinanceTabFragment extends BaseFragment implements OnClickListener {

	private TopActionBar actionBar;
	/**
	 * One view per summary figure, filled only by updateViews.
	 */
	RoundedImageView avatarView;
	TextView assetAmountText;
	TextView incomeAmountText;
	TextView incomeTodayText;
	TextView portfolioIncomeText;
	TextView fundIncomeText;
	TextView huoqibaoIncomeText;
	TextView privilegeAmountText;
	TextView privilegeIncomeText;
	View privilegeRedDot;
	/**
	 * Set only by a successful reply in onRetryClick and read by updateViews, which must not run
	 * before it is set.
	 */
	FinanceTabData financeData;

	@Override
	protected int getLayoutId() {
		return R.layout.finance_tab_fragment;
	}

	@Override
	protected void initViews() {
		actionBar = (TopActionBar) contentView.findViewById(R.id.finance_tab_action_bar);
		actionBar.setTitle(getString(R.string.finance_tab_title));
		actionBar.setRightButtonVisible(false);
		// In the tab host there is nothing to go back to.
		actionBar.setLeftButtonVisible(!(activity instanceof MainTabHostActivity));
		avatarView = (RoundedImageView) contentView.findViewById(R.id.finance_tab_avatar);
		assetAmountText = (TextView) contentView.findViewById(R.id.finance_tab_asset_amount);
		incomeAmountText = (TextView) contentView.findViewById(R.id.finance_tab_income_amount);
		incomeTodayText = (TextView) contentView.findViewById(R.id.finance_tab_income_today);
		portfolioIncomeText = (TextView) contentView
				.findViewById(R.id.finance_tab_portfolio_income);
		fundIncomeText = (TextView) contentView.findViewById(R.id.finance_tab_fund_income);
		huoqibaoIncomeText = (TextView) contentView
				.findViewById(R.id.finance_tab_huoqibao_income);
		privilegeAmountText = (TextView) contentView.findViewById(R.id.finance_tab_privilege_amount);
		privilegeIncomeText = (TextView) contentView.findViewById(R.id.finance_tab_privilege_income);
		privilegeRedDot = contentView.findViewById(R.id.finance_tab_privilege_red_dot);
		// Only these nine views get this listener, matching the nine cases in onClick.
		contentView.findViewById(R.id.finance_tab_portfolio_layout).setOnClickListener(this);
		contentView.findViewById(R.id.finance_tab_privilege_layout).setOnClickListener(this);
		contentView.findViewById(R.id.finance_tab_fund_layout).setOnClickListener(this);
		contentView.findViewById(R.id.finance_tab_huoqibao_layout).setOnClickListener(this);
		contentView.findViewById(R.id.finance_tab_fixed_invest_layout).setOnClickListener(this);
		contentView.findViewById(R.id.finance_tab_fund_record).setOnClickListener(this);
		contentView.findViewById(R.id.finance_tab_assets_record).setOnClickListener(this);
		contentView.findViewById(R.id.finance_tab_dingqibao).setOnClickListener(this);
		contentView.findViewById(R.id.finance_tab_creditor).setOnClickListener(this);
	}

	@Override
	public void onRetryClick() {
		// Logged out, the user is sent to log in and the retry placeholder stays.
		if (UserInfo.getInstance().redirectToLoginIfNeeded()) {
			setPlaceholderVisible(true);
			return;
		}
		// The progress indicator is hidden again at the start of every reply, before any check.
		showProgress();
		ServiceProvider.getAccountInfo(new INetResponse() {
			@Override
			public void onResponse(INetRequest request, JsonValue response) {
				hideProgress();
				// A fragment no longer attached to an activity drops the reply, since the UI work
				// below needs getActivity().
				if (getActivity() == null) {
					return;
				}
				if (response instanceof JsonObject
						&& ServiceError.handleError((JsonObject) response, true)) {
					// The model is built on the reply's thread; only the view update is posted to
					// the UI thread.
					financeData = new FinanceTabData((JsonObject) response);
					setPlaceholderVisible(false);
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							updateViews();
						}
					});
				} else {
					// Any non-object or rejected reply shows the placeholder so the user can
					// retry, and financeData keeps its previous value.
					setPlaceholderVisible(true);
				}
			}
		});
	}

	/**
	 * Does nothing while activityCreated is false; once it is true, it runs the same load as the
	 * retry button.
	 */
	public final void refreshIfLoaded() {
		if (activityCreated) {
			onRetryClick();
		}
	}

	/**
	 * Runs on the UI thread after each successful load; balance amounts go through setNumberText
	 * and income figures through setColoredNumberText, and the privilege row's red dot shows only
	 * when isPrivilegeRed is true.
	 */
	final void updateViews() {
		Methods.loadAndCacheImage(avatarView, financeData.headUrl);
		setNumberText(assetAmountText, financeData.assetAmount);
		setColoredNumberText(incomeAmountText, financeData.incomeAmount);
		setColoredNumberText(incomeTodayText, financeData.incomeAmountToday);
		setColoredNumberText(portfolioIncomeText, financeData.portfolioIncomeToday);
		setColoredNumberText(fundIncomeText, financeData.fundIncomeToday);
		setColoredNumberText(huoqibaoIncomeText, financeData.huoqibaoIncomeToday);
		setNumberText(privilegeAmountText, financeData.privilegeAmount);
		setColoredNumberText(privilegeIncomeText, financeData.privilegeIncomeToday);
		privilegeRedDot.setVisibility(financeData.isPrivilegeRed ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Some rows open a fragment in TerminalActivity directly, others go through the target's
		// own start, launch or show helper; any other id is ignored.
		switch (v.getId()) {
		case R.id.finance_tab_portfolio_layout:
			TerminalActivity.startFragment(activity, AssetsManagerFragment.class, null);
			break;
		case R.id.finance_tab_fund_layout:
			FundFragment.start(activity);
			break;
		case R.id.finance_tab_huoqibao_layout:
			DemandTreasureFragment.launch(activity);
			break;
		case R.id.finance_tab_privilege_layout:
			TerminalActivity.startFragment(activity, PrivilegePrincipalFragment.class, null);
			break;
		case R.id.finance_tab_fixed_invest_layout:
			FixedInvestmentListFragment.start(activity);
			break;
		case R.id.finance_tab_fund_record:
			TerminalActivity.startFragment(activity, FundRecordFragment.class, null);
			break;
		case R.id.finance_tab_assets_record:
			AssetsRecordFragment.show(activity);
			break;
		case R.id.finance_tab_dingqibao:
			TerminalActivity.startFragment(activity, DingqibaoInvestmentOverviewFragment.class, null);
			break;
		case R.id.finance_tab_creditor:
			TerminalActivity.startFragment(activity, CreditorFragment.class, null);
			break;
		default:
			break;
		}
	}
}
