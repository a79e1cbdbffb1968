/*
 * Listener for the chart's period buttons. Each selection records the period on the fund, puts the
 * chart into its loading state and requests that many months of fund values. The response is
 * parsed into the fragment's fund, comparison fund and comparison rows, and the fund's min and max
 * chart bounds are stored. Loading is then hidden on the UI thread.
 */
package com.meltavex.finance.android.fragment.counsel;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.ArrayList;

class FundDetailFragmentV2$ChartOnClick implements IChartView.ChartClick {
    private FundDetailFragmentV2 fragment;
    private FundItem fundItem;
    private ChartPresenter presenter;

    public FundDetailFragmentV2$ChartOnClick(FundDetailFragmentV2 fragment, FundItem fundItem, ChartPresenter presenter) {
    	this.fragment = fragment;
    	this.fundItem = fundItem;
    	this.presenter = presenter;
    }

    /**
     * Responses that arrive after the fragment is no longer active are ignored. hideLoading is
     * posted for any non-null response, including one that handleError rejects, but not for a null
     * response.
     */
    private void requestHistory(int months) {
    	final FundDetailFragmentV2 fragment = this.fragment;
    	ServiceProvider.getFundValue(this.fundItem.fundCode, months, new INetResponse() {
			@Override
            public final void onResponse(INetRequest req, JsonValue response) {
				if (Methods.isFragmentActive(fragment)) {
					if (response != null) {
						JsonObject jobj = (JsonObject) response;
						if (ServiceError.handleError(jobj, true)) {
							JsonObject curObj = jobj.getJsonObject("curFund");
							JsonObject baseObj = jobj.getJsonObject("baseCompareFund");
							double maxLine = jobj.getDouble("maxLine");
							double minLine = jobj.getDouble("minLine");
							ArrayList fundCharts = new ArrayList();
							fragment.parseFundInfo(curObj, fragment.fundItem);
							fragment.parseFundInfo(baseObj, fragment.baseFundItem);
							FundDetailFragmentV2.parseCompareItems(curObj,
									baseObj, fragment.compareItems);
							fundItem.isTradable = true;
							fundItem.minValue = minLine;
							fundItem.maxValue = maxLine;
						}
						// Posted to the UI thread because the presenter's views may only be
						// changed there.
						fragment.getActivity().runOnUiThread(new Runnable() {
							public void run() {
								presenter.hideLoading();
							}
						});
					}

				}
			}
    	});
}

	
	/**
	 * Maps each ClickType to a ChartPeriodType and a month count of 1, 3, 6 or 12. showLoading
	 * runs before the switch, and the matching response callback is what hides it again.
	 */
	@Override
	public void onTypeSelected(IChartView.ClickType type) {
		this.presenter.showLoading();
		switch(type) {
		case ONE_MOUNTH:
			this.fundItem.chartPeriod = FundItem.ChartPeriodType.MOUTH;
			this.requestHistory(1);
			break;
		case SEASON:
			this.fundItem.chartPeriod = FundItem.ChartPeriodType.SEASON;
			this.requestHistory(3);
			break;
		case HALF_YEAR:
			this.fundItem.chartPeriod = FundItem.ChartPeriodType.HALF_YEAR;
			this.requestHistory(6);
			break;
		case YEAR:
			this.fundItem.chartPeriod = FundItem.ChartPeriodType.ONE_YEAR;
			this.requestHistory(12);
		}
	}
}
