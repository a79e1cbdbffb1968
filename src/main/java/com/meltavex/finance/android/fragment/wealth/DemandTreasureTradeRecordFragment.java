/*
 * Lists trade records grouped by month. initViews sets up an XListView with only load-more enabled
 * and attaches a TradeRecordsAdapter. onRetryClick requests the list with a $4 callback, which
 * uses parseTradeRecords to turn the response into header and trade items and hands them to the
 * adapter on the UI thread. Tapping a row opens the detail fragment through $1. onStart reads the
 * category that picks the header wording, and reloads once when WithdrawPresenter.orderCancelled
 * is set.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.data.DemandTreasureData$DemandTreasureItem;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.trade.WithdrawPresenter;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DemandTreasureTradeRecordFragment extends BaseFragment {
    // 交易记录类别，默认为1，为2时分组标题显示投资/提现
    static final byte TRADE_RECORDS_HUOQIBAO = 1;
    static final byte TRADE_RECORDS_REDEEM = 2;
    // 交易记录类别，决定分组标题的显示文字
    int tradeRecordCategory;

    XListView recordListView;
    /**
     * Created once in initViews; the $4 callbacks push parsed items into it.
     */
    DemandTreasureTradeRecordFragment$TradeRecordsAdapter adapter;
    // 列表项点击监听（空实现），实际点击由 onViewsReady 中后设置的监听处理
    private AdapterView.OnItemClickListener itemClickListener = new DemandTreasureTradeRecordFragment$2(this);
    /**
     * Both refresh and load-more reload the whole list through onRetryClick rather than appending
     * a page.
     */
    private XListView.IXListViewListener refreshListener = new DemandTreasureTradeRecordFragment$3(this);

    public static void launch(Context context) {
        TerminalActivity.startFragment(context,
                DemandTreasureTradeRecordFragment.class, null);
    }

    // 按月解析交易记录：每月一条分组标题项，后接该月的各条交易项
    static List parseTradeRecords(DemandTreasureTradeRecordFragment fragment, JsonArray jsonCategories) {
        // Stays null when the array is missing or empty, which $4$1 turns into the empty view.
        List<DemandTreasureData$DemandTreasureItem> list = null;
        if (jsonCategories != null
                && jsonCategories.size() != 0) {
            list = new ArrayList<DemandTreasureData$DemandTreasureItem>();
            for (int i = 0; i < jsonCategories.size(); i++) {
                // Month entries that are not JSON objects are skipped without adding a header.
                if (jsonCategories.get(i) instanceof JsonObject) {
                    JsonObject currentObj = (JsonObject) jsonCategories.get(i);
                    // Each month adds one isLocked header before its records. The year, month and
                    // totals go into riskLevel, holdingDays, netValue and yieldRate, and the
                    // adapter reads them back from those fields.
                    DemandTreasureData$DemandTreasureItem monthItem = new DemandTreasureData$DemandTreasureItem();
                    monthItem.isLocked = true;
                    monthItem.riskLevel = (int) currentObj.getNum("year");
                    monthItem.holdingDays = (int) currentObj.getNum("month");
                    monthItem.yieldRate = Methods.parseDouble(currentObj.getString("totalOut"));
                    monthItem.netValue = Methods.parseDouble(currentObj.getString("totalIn"));
                    list.add(monthItem);
                    final JsonArray records = currentObj.getJsonArray("huoqibaoTradeRecords");
                    // A month without records keeps its header: months with 3 and 0 records
                    // produce 1 + 3 + 1 = 5 items.
                    if(records != null && records.size() > 0){
                    	for(int j = 0; j < records.size(); j++){
                    		JsonObject record = (JsonObject)records.get(j);
                        	DemandTreasureData$DemandTreasureItem item = new DemandTreasureData$DemandTreasureItem();
                        	item.isLocked = false;
                        	// Only the first record of a month gets isRedeemable, which hides its
                        	// divider in the adapter.
                        	if(j == 0){
                                item.isRedeemable = true;
                            } else {
                                item.isRedeemable = false;
                            }
                        	// amount goes to tradeDate, status to orderId, date to itemName,
                        	// orderType to tradeType and the numeric orderId to createTime; absent
                        	// keys leave the field at its default.
                        	if (record.containsKey("amount")) {
                                item.tradeDate = record.getString("amount");
                            }
                            if (record.containsKey("status")) {
                                item.orderId = record.getString("status");
                            }
                            if (record.containsKey("date")) {
                                item.itemName = record.getString("date");
                            }
                            if (record.containsKey("orderType")) {
                                item.tradeType = record.getString("orderType");
                            }
                            if (record.containsKey("orderId")) {
                                item.createTime = record.getNum("orderId");
                            }
                        	list.add(item);
                        }                                    
                    }
                }
            }
        }
        return list;
    }
    
    public static void launchWithCategory(Context context, int category) {
        Bundle bundle = new Bundle();
        // onStart reads this key back, with 1 as the default.
        bundle.putInt("tradeRecordCategory", category);
        TerminalActivity.startFragment(context,
                DemandTreasureTradeRecordFragment.class, bundle);
    }
    
    @Override
    protected final int getLayoutId() {
        return R.layout.demand_huoqibao_trade_record_fragment;
    }

    @Override
    protected final void initViews() {
        ((TopActionBar) contentView.findViewById(R.id.dt_records_top_bar)).setTitle(getString(R.string.record_huoqibao_title));
        recordListView = (XListView) contentView.findViewById(R.id.list_view);
        contentView.findViewById(R.id.progress);
        // Only load-more is enabled, and refreshListener answers it by reloading the whole list.
        recordListView.setPullRefreshEnable(false);
        recordListView.setPullLoadEnable(true);
        recordListView.setAutoLoadEnable(false);
        recordListView.setXListViewListener(refreshListener);
        adapter = new DemandTreasureTradeRecordFragment$TradeRecordsAdapter(this);
        recordListView.setAdapter(adapter);
    }
    
    @Override
    public final void onViewsReady() {
        super.onViewsReady();
        recordListView.setOnItemClickListener(itemClickListener);
        // $1 opens the detail screen for the tapped record.
        recordListView.setOnItemClickListener(new DemandTreasureTradeRecordFragment$1(this));
    }

    @Override
    public final void onRetryClick() {
        if (!recordListView.isRefreshing()) {
            showProgress();
        }
        ServiceProvider.getHuoqibaoTradeList(new DemandTreasureTradeRecordFragment$4(this));
        // Posting $5 right after the request ends the refresh state without waiting for the
        // response; runOnUiThread runs it at once when called on the UI thread.
        getActivity().runOnUiThread(new DemandTreasureTradeRecordFragment$5(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = getArguments();
        // Read again at every start, defaulting to 1 (TRADE_RECORDS_HUOQIBAO) when there are no
        // arguments or no such key.
        tradeRecordCategory = (bundle != null) ? bundle.getInt(
                "tradeRecordCategory", TRADE_RECORDS_HUOQIBAO)
                : TRADE_RECORDS_HUOQIBAO;
        // orderCancelled is a static flag on WithdrawPresenter; clearing it after the reload stops
        // later starts from reloading again for the same cancellation.
        if(WithdrawPresenter.orderCancelled){
        	onRetryClick();
        	WithdrawPresenter.orderCancelled = false;
        }
    }

}
