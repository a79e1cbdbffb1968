/*
 * Shows one fixed-term product's details. onCreate reads product_id from the arguments, initViews
 * binds the views, and onViewsReady connects the buy button. onRetryClick requests the detail for
 * productId through ServiceProvider. The response handler fills the id and String fields and posts
 * a task that writes them into the views and connects the protocol and rights rows.
 */
package com.meltavex.finance.android.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.wealth.TradeFragment;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.view.ColorTextView;
import com.meltavex.finance.android.view.CountTextView;

public class DingqibaoInvestmentDetailsFragment extends BaseFragment {

    /**
     * Starts from the product_id argument and is later replaced by the response's value; each
     * retry requests the current value.
     */
    protected long productId;
    /**
     * Filled from the response; the buy button sends it to TradeFragment and reads 0 until a
     * response arrives.
     */
    protected long latestProductId;
    protected String productName;
    /**
     * Must hold a numeric string, because the display task passes it to Float.parseFloat;
     * delegatedCapital has the same rule.
     */
    protected String currentRevenue;
    protected String daysUntilEnd;
    protected String delegatedCapital;
    protected String yearlyRevenueEstimate;
    protected String interestStartDate;
    protected String interestSettlementDate;
    protected String transferCompleteTime;
    protected String transferProtocolUrl;
    protected String obligatoryRightDetailsUrl;

    protected TextView productNameView;
    protected ColorTextView currentRevenueView;
    protected CountTextView daysUntilEndCountView;
    protected CountTextView delegatedCapitalView;
    protected ColorTextView yearlyRevenueView;
    protected CountTextView interestStartView;
    protected CountTextView daysUntilEndView;
    protected TextView transferTimeView;
    protected ViewGroup protocolView;
    protected ViewGroup obligatoryRightsView;

    @Override
    protected final int getLayoutId() {
        return 2130903210;
    }

    @Override
    protected final void initViews() {
        findContentViewById(R.id.order_details);
        productNameView = (TextView)findContentViewById(R.id.product_name);
        findContentViewById(R.id.income_and_duration);
        currentRevenueView = (ColorTextView)findContentViewById(R.id.current_revenue);
        daysUntilEndCountView = (CountTextView)findContentViewById(R.id.days_until_end);
        delegatedCapitalView = (CountTextView)findContentViewById(R.id.delegated_capital);
        yearlyRevenueView = (ColorTextView)findContentViewById(R.id.yearly_revenue_estimate);
        interestStartView = (CountTextView)findContentViewById(R.id.interest_start_date);
        // daysUntilEndView shows interestSettlementDate, while daysUntilEndCountView shows
        // daysUntilEnd.
        daysUntilEndView = (CountTextView)findContentViewById(R.id.interest_settlement_date);
        transferTimeView = (TextView)findContentViewById(R.id.transferable_date);
        protocolView = (ViewGroup)findContentViewById(R.id.transfer_protocol);
        obligatoryRightsView = (ViewGroup)findContentViewById(R.id.obligatory_right);
    }

    @Override
    protected final void onViewsReady() {
        super.onViewsReady();
        // The buy button is dereferenced directly, so it must be in the layout. productName and
        // latestProductId are read at click time, so before a response arrives they are null and
        // 0.
        findContentViewById(R.id.dingqibao_buy_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeFragment.launch(getActivity(), 4, 0, "", productName, latestProductId);
            }
        });
    }

    @Override
    protected final void onRetryClick() {
        super.onRetryClick();
        // Requests details for the current productId, with detailsResponse handling the reply;
        // without a product_id argument the id is 0.
        ServiceProvider.getDqbDetail(productId, detailsResponse);
    }

    /**
     * Field initializers run during construction, so the handler exists before onCreate or any
     * request.
     */
    private INetResponse detailsResponse = new DingqibaoInvestmentDetailsFragment$2(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Bundle.getLong returns 0 for a missing key, and without arguments productId keeps its
        // default of 0.
        if(args != null) {
            productId = args.getLong("product_id");
        }
    }

}
