/*
 * Shows four summary figures in a header above a list of items, loaded through the
 * CommonListViewFragment flow. fetchData requests the overview. parseList reads the summary
 * numbers into fields, posts them to the header views, and turns the "data" array into
 * DingqibaoListItem rows. The header views must be found in initViews before any response is
 * parsed. onViewsReady wires the detail button to the trade record screen and each list row to its
 * details screen.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.CommonListViewFragment;
import com.meltavex.finance.android.fragment.DingqibaoInvestmentDetailsFragment;
import com.meltavex.finance.android.fragment.wealth.DemandTreasureTradeRecordFragment;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.view.ColorTextView;
import com.meltavex.finance.android.view.CountTextView;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;

import java.util.LinkedList;
import java.util.List;

public class DingqibaoInvestmentOverviewFragment extends CommonListViewFragment {
    /**
     * These fields hold the latest parsed figures for the runnable posted from parseList to read.
     */
    protected float revenueYesterday;
    protected float delegatedProperty;
    protected float withdrawableProperty;
    protected float revenueAccumulation;

    protected ColorTextView revenueYesterdayView;
    protected CountTextView delegatedPropertyView;
    protected ColorTextView withdrawablePropertyView;
    protected ColorTextView revenueAccumulationView;

    private ImageView detailButton;

    @Override
    protected void fetchData(int position, int size, INetResponse iNetResponse) {
        // position and size are not used: each call asks getDqbOverview for the overview, whatever
        // page is requested.
        ServiceProvider.getDqbOverview(iNetResponse);
    }

    @Override
    protected List parseList(final JsonObject jsonObject) {
        // Each figure is read by key from the top level of the response, before the data array is
        // handled.
        revenueYesterday = jsonObject.getNum("revenueYesterday");

        delegatedProperty = jsonObject.getNum("delegatedProperty");

        withdrawableProperty = jsonObject.getNum("withdrawableProperty");

        revenueAccumulation = jsonObject.getNum("revenueAccumulation");

        // View updates are posted to the UI thread so that they run there, whatever thread does
        // the parsing.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                revenueYesterdayView.setNumber(revenueYesterday);
                delegatedPropertyView.setNumber(delegatedProperty);
                withdrawablePropertyView.setNumber(withdrawableProperty);
                revenueAccumulationView.setNumber(revenueAccumulation);
            }
        });

        // Without a "data" array the method returns null and no rows are built. Each element is
        // cast to JsonObject and converted by DingqibaoListItem.fromJson, keeping the array order.
        if(jsonObject!=null && jsonObject.getJsonArray("data") != null) {
            List<DingqibaoInvestmentOverviewListAdapter.DingqibaoListItem> resultList = new LinkedList
                    <DingqibaoInvestmentOverviewListAdapter.DingqibaoListItem>();
            JsonArray array = jsonObject.getJsonArray("data");
            for (int i = 0; i < array.size(); i++) {
                resultList.add(DingqibaoInvestmentOverviewListAdapter.DingqibaoListItem.
                        fromJson((JsonObject) array.get(i)));
            }
            return resultList;
        }
        return null;
    }

    @Override
    protected int defMainListViewId() {
        return R.id.main_list_view;
    }

    @Override
    protected CommonAdapter createAdapter() {
        // Starts with a null row list, which CommonAdapter treats as empty.
        return new DingqibaoInvestmentOverviewListAdapter(getActivity(), null);
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.header_dingqibao_overview;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fraginvestoverview;
    }

    @Override
    protected void initViews() {
        // These views come from the header layout and must exist before the runnable in parseList
        // sets their numbers.
        revenueYesterdayView = (ColorTextView) findContentViewById(R.id.revenue_yesterday);
        delegatedPropertyView = (CountTextView) findContentViewById(R.id.delegated_property);
        withdrawablePropertyView = (ColorTextView) findContentViewById(R.id.withdrawable_property);
        revenueAccumulationView = (ColorTextView) findContentViewById(R.id.revenue_accumulation);
        detailButton = (ImageView) findContentViewById(R.id.right_button);
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the trade record screen with category 2.
                DemandTreasureTradeRecordFragment.launchWithCategory(getActivity(), 2);
            }
        });
        ((AdapterView<?>) findContentViewById(R.id.main_list_view)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The instanceof check skips any row whose item is not a DingqibaoListItem, such
                // as a header row or null. Only list items open the details screen with their
                // product_id.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof DingqibaoInvestmentOverviewListAdapter.DingqibaoListItem) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("product_id", ((DingqibaoInvestmentOverviewListAdapter.DingqibaoListItem) item).productId);
                    TerminalActivity.startFragment(getActivity(), DingqibaoInvestmentDetailsFragment.class, bundle);
                }
            }
        });
    }
}
