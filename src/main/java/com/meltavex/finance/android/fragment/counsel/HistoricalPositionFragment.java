/*
 * Lists a fund's historical allocation reports, one row per report labelled by its key, and opens
 * a detail screen for the tapped one. loadData requests the allocation history for the fund code
 * from the arguments. Its callback rebuilds the inherited items list and keeps the whole response
 * in detailResponse. A row click shows the title bar and runs showAllocationDetail on a worker
 * thread. That method reads the stored response at the clicked index, collects the report's stock
 * list, bond list and composition, and starts AssetsAllocationFragment with them as arguments.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.wealth.AssetsAllocationFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史持仓
 */
public class HistoricalPositionFragment extends BaseViewFragment implements XListView.IXListViewListener {
    /**
     * Filled from the arguments on each loadData call, so a pull-to-refresh through onRefresh asks
     * again for the same fund.
     */
    private String fundCode;
    /**
     * Stays null until the first successful, non-empty response, so row clicks before then do
     * nothing in showAllocationDetail.
     */
    JsonObject detailResponse;

    @Override
    public void loadData() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            fundCode = bundle.getString("argFundCode");

            // An arguments bundle with a missing or empty code stops here without a request. With
            // no arguments at all, the request still goes out with fundCode as it was, which is
            // null on the first load.
            if (TextUtils.isEmpty(fundCode))
                return;
        }

        ServiceProvider.getAllocationHistory(fundCode,
                new INetResponse() {
                    @Override
                    public void onResponse(INetRequest req, JsonValue response) {
                        // The title bar is hidden on every response, failures included, before the
                        // response is checked.
                        hideTitleBar();
                        if (response != null) {
                            JsonObject jsonResponse = (JsonObject) response;
                            // Only a code of 0 counts as success. Any other code, and a null
                            // response, falls through to the plain refreshList at the end.
                            int returnCode = (int) jsonResponse.getNum("code");
                            if (returnCode == 0) {
                                JsonArray jsonArray = jsonResponse.getJsonArray("fundAllocations");
                                // A missing or empty array refreshes the list without clearing
                                // items or replacing detailResponse, so rows from an earlier load
                                // stay visible.
                                if (jsonArray == null || jsonArray.size() == 0) {
                                    refreshList();
                                    return;
                                }

                                // Stored only when the rows are rebuilt, so a click always expands
                                // the response the shown rows came from.
                                detailResponse = jsonResponse;

                                // Cleared before refilling so that a refresh replaces the rows
                                // instead of appending a second copy.
                                if (items.size() > 0) {
                                    items.clear();
                                }

                                // Row k is built from array entry k. showAllocationDetail relies
                                // on this when it matches the clicked position against the array
                                // index.
                                for (int k = 0; k < jsonArray.size(); k++) {
                                    JsonObject fundAllocationsJson = (JsonObject) jsonArray.get(k);

                                    FundItem fundModel = new FundItem();
                                    fundModel.title = fundAllocationsJson.getString("key");
                                    items.add(fundModel);
                                }

                                // The list refresh after a rebuild is posted to the UI thread, and
                                // getActivity() must be non-null at this point.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshList();
                                    }
                                });
                                return;
                            }
                        }
                        refreshList();
                    }
                }

        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.historical_allocation_layout;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.historical_allocation_item;
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void initView() {
        listView = (XListView) rootLayout
                .findViewById(R.id.fund_allocation_list);
        // Only pull-down refresh is enabled, because loadData has no paging and one request
        // returns every report.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // With this fragment as listener, a pull-down calls onRefresh, which reruns loadData.
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
    }

    public void onEmptyData() {
    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.historical_position);
    }

    @Override
    public void bindItem(CommonAdapter$ViewHolder holder, final FundItem model,
                         final int position) {

        // The empty-string concatenation turns a null title into the text "null" instead of
        // passing null on.
        holder.setText2(R.id.title_tv, "" + model.title);

        holder.getView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showTitleBar();
                // the detail is built off the UI thread
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // position is the final parameter captured from bindItem, so the worker
                        // thread expands the row that was bound when the click happened.
                        showAllocationDetail(position);
                    }

                }).start();
            }
        });
    }

    /**
     * Builds the detail arguments from detailResponse for the report at the given row index and
     * starts the detail screen. It runs on the worker thread started by a row click.
     */
    final void showAllocationDetail(int position) {
        // With no stored response it returns quietly, and the title bar shown by the click stays
        // visible.
        if (detailResponse == null)
            return;
        JsonArray jsonArray = detailResponse.getJsonArray("fundAllocations");
        if (jsonArray == null || jsonArray.size() == 0) {
            Methods.showShortToast("暂无详细数据");
            return;
        }

        List<FundItem.StockList> fundStockList = new ArrayList<FundItem.StockList>();
        List<FundItem.StockList> fundBondList = new ArrayList<FundItem.StockList>();
        FundItem.AssetAllocation assetAllocation = new FundItem.AssetAllocation();

        // Every entry is walked, but only the one whose index equals position is expanded. A
        // position past the end of the array matches nothing and starts no screen.
        for (int k = 0; k < jsonArray.size(); k++) {
            JsonObject fundAllocationsJson = (JsonObject) jsonArray.get(k);

            FundItem fundModel = new FundItem();
            fundModel.title = fundAllocationsJson.getString("key");
            if (position == k) {
                JsonArray stockJsonArray = fundAllocationsJson.getJsonArray("stockList");

                if (stockJsonArray != null && stockJsonArray.size() > 0) {

                    for (int i = 0; i < stockJsonArray.size(); i++) {
                        JsonObject stockJsonObj = (JsonObject) stockJsonArray.get(i);
                        FundItem.StockList stockModel = new FundItem.StockList();
                        stockModel.fundCode = stockJsonObj.getString("fundCode");
                        stockModel.name = stockJsonObj.getString("name");
                        stockModel.code = stockJsonObj.getString("code");
                        // The model fields take these JSON keys as they stand: stockCode holds
                        // "mount", holdingRatio holds "percent", stockPrice holds "price", and
                        // updateTime holds the numeric "updateDate".
                        stockModel.stockCode = stockJsonObj.getString("mount");
                        stockModel.holdingRatio = stockJsonObj.getString("percent");
                        stockModel.stockPrice = stockJsonObj.getString("price");
                        stockModel.updateTime = stockJsonObj.getNum("updateDate");
                        // The check comes after the model is built but before it is added, so
                        // indices 0 to 9 are kept and index 10 ends the loop. At most 10 stocks
                        // are passed on; an array of 15 yields 10.
                        if (i > 9)
                            break;

                        fundStockList.add(stockModel);
                    }
                }

                JsonArray bondJsonArray = fundAllocationsJson.getJsonArray("bondList");

                if (bondJsonArray != null && bondJsonArray.size() > 0) {

                    for (int j = 0; j < bondJsonArray.size(); j++) {
                        JsonObject bondJsonObj = (JsonObject) bondJsonArray.get(j);

                        FundItem.StockList bondModel = new FundItem.StockList();
                        bondModel.name = bondJsonObj.getString("name");
                        bondModel.code = bondJsonObj.getString("code");
                        bondModel.stockCode = bondJsonObj.getString("mount");
                        bondModel.holdingRatio = bondJsonObj.getString("percent");
                        // Bond rows reuse the stock model. industry holds "marketValue", while
                        // fundCode, price and update time are left unset.
                        bondModel.industry = bondJsonObj.getString("marketValue");
                        // Same cap as the stock loop: at most 10 bonds are added.
                        if (j > 9)
                            break;
                        fundBondList.add(bondModel);
                    }
                }

                JsonObject composition = fundAllocationsJson.getJsonObject("composition");
                if (composition != null) {
                    LogUtils.info("Historical", "composition: " + composition.toJsonString());

                    // Without a composition object, the empty AssetAllocation created before the
                    // loop is sent instead.
                    assetAllocation = new FundItem.AssetAllocation();
                    // The JSON keys map onto the model fields as written: category takes
                    // bondPercent, percentage takes stockPercent, label takes totalAsset, and
                    // amount takes reportDate.
                    assetAllocation.category = composition.getString("bondPercent");
                    assetAllocation.percentage = composition.getString("stockPercent");
                    assetAllocation.label = composition.getString("totalAsset");
                    assetAllocation.amount = composition.getString("reportDate");
                }

                LogUtils.info("Historical", "stockList size : " + fundStockList.size());
                LogUtils.info("Historical", "bondList size : " + fundBondList.size());

                Bundle args = new Bundle();

                args.putSerializable("title", fundModel.title);
                // The casts succeed because both lists were created as ArrayList, which
                // Bundle.putSerializable can store.
                args.putSerializable("stockList", (ArrayList<FundItem.StockList>) fundStockList);
                args.putSerializable("bondList", (ArrayList<FundItem.StockList>) fundBondList);
                args.putSerializable("composition", assetAllocation);

                TerminalActivity.startFragment(getActivity(),
                        AssetsAllocationFragment.class, args);
                // The title bar is hidden again only after a matching entry has launched the
                // detail screen.
                hideTitleBar();
            }
        }
    }

    public void onSelectionChanged(int selection) {

    }
}
