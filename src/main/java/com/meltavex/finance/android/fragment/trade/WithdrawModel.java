/*
 * Sends an order cancellation with the user's password to the service chosen by the type given at
 * construction: 1, 2 and 3 each map to a different ServiceProvider call, and any other type sends
 * nothing, so the callback is never invoked.
 */
package com.meltavex.finance.android.fragment.trade;

import com.meltavex.finance.android.service.ServiceProvider;

public class WithdrawModel {

	private int mType;

	public WithdrawModel(int mType) {
		this.mType = mType;
	}

	public final void cancelOrder(long id, String password,
			WithdrawModel$TradeCallback callback) {
		WithdrawModel$1 response = new WithdrawModel$1(this, callback);
		switch (mType) {
		case 1:
			ServiceProvider.cancelFundInvestOrder(id, password, response);
			break;
		case 2:
			ServiceProvider.cancelPortfolioInvestOrder(id, password, response);
			break;
		case 3:
			ServiceProvider.cancelHuoqibaoOrder(id, password, response);
			break;
		}
	}

}
