/*
 * Shows the demand-deposit balance, yesterday's income, total income and seven-day value from one
 * getHuoqibao request. onRetryClick does the fetch and stores balance and productId. onClick puts
 * both into the bundle for recharge and withdraw. productId is 0 and balance is null until a fetch
 * succeeds. onActivityResult refetches whenever any started screen returns.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

/**
 * 活期宝: 余额, 收益, 充值和提现
 */
public class DemandTreasureFragment extends BaseFragment implements View.OnClickListener {

	private TopActionBar actionBar;
	TextView balanceText;
	TextView yesterdayIncomeText;
	TextView totalIncomeText;
	TextView sevenDayValueText;
	String balance;
	long productId;

	public static void launch(Context context) {
		TerminalActivity.startFragment(context, DemandTreasureFragment.class, null);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_demand_treasure;
	}

	@Override
	protected final void initViews() {
		actionBar = (TopActionBar) contentView.findViewById(R.id.topActionBar);
		actionBar.setTitle(getString(R.string.demand_treasure_title));
		balanceText = (TextView) contentView.findViewById(R.id.balance);
		yesterdayIncomeText = (TextView) contentView.findViewById(R.id.revenue_yesterday);
		totalIncomeText = (TextView) contentView.findViewById(R.id.revenue_accumulation);
		sevenDayValueText = (TextView) contentView.findViewById(R.id.yearly_revenue_estimate);
		contentView.findViewById(R.id.btn_recharge).setOnClickListener(this);
		contentView.findViewById(R.id.withdraw).setOnClickListener(this);
		contentView.findViewById(R.id.see_detail).setOnClickListener(this);
	}

	/**
	 * balance and productId are set on the callback thread before the UI runnable is posted. The
	 * runnable reads the remaining values from the captured json.
	 */
	@Override
	public void onRetryClick() {
		showProgress();
		ServiceProvider.getHuoqibao(new INetResponse() {
			@Override
			public void onResponse(INetRequest request, JsonValue jsonValue) {
				hideProgress();
				// A non-object reply, an error handled by handleError, or an inactive fragment all
				// return here and keep the values already shown.
				if (!(jsonValue instanceof JsonObject) || !ServiceError.handleError((JsonObject) jsonValue, true)
						|| !Methods.isFragmentActive(DemandTreasureFragment.this)) {
					return;
				}
				final JsonObject json = (JsonObject) jsonValue;
				balance = json.getString("totalAmount");
				productId = json.getNum("productId");
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setNumberText(balanceText, balance);
						setNumberText(yesterdayIncomeText, json.getString("yesterdayIncome"));
						setNumberText(totalIncomeText, json.getString("totalIncome"));
						// The seven-day value is shown as raw text and does not go through
						// setNumberText.
						sevenDayValueText.setText(json.getString("sevenDayValue"));
					}
				});
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The same productId goes into the bundle for every button, including see_detail, which
		// ignores it.
		Bundle bundle = new Bundle();
		bundle.putLong("productId", productId);
		switch (v.getId()) {
		case R.id.btn_recharge:
			ServiceProvider.handleTradeAction(160, bundle);
			break;
		case R.id.withdraw:
			// Withdraw also receives the last fetched balance as "wallet_value".
			bundle.putString("wallet_value", balance);
			ServiceProvider.handleTradeAction(161, bundle);
			break;
		case R.id.see_detail:
			DemandTreasureTradeRecordFragment.launch(getActivity());
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The refetch runs on every result, whatever the requestCode or resultCode.
		super.onActivityResult(requestCode, resultCode, data);
		// Recharge (3001) and withdraw (2001) change the balance.
		onRetryClick();
	}
}
