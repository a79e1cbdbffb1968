/*
 * Turns the flat item list from parseTradeRecords into two kinds of rows: items flagged isLocked
 * become month headers, and the rest become trade rows. setItems copies a new list into the
 * adapter's own list and notifies the ListView, and getView picks a layout and view holder by row
 * kind and fills it from the item. The fragment reference supplies the activity for inflating and
 * colours, and the record category picks the header wording.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.data.DemandTreasureData$DemandTreasureItem;
import com.meltavex.finance.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

class DemandTreasureTradeRecordFragment$TradeRecordsAdapter extends BaseAdapter {
	private DemandTreasureTradeRecordFragment fragment;
	
    public DemandTreasureTradeRecordFragment$TradeRecordsAdapter(DemandTreasureTradeRecordFragment fragment) {
		this.fragment = fragment;
	}

	private List<DemandTreasureData$DemandTreasureItem> items = new ArrayList<DemandTreasureData$DemandTreasureItem>();

    @Override
    public int getItemViewType(int position) {
        // Headers report type 0 and trades type 1; with a type count of 2 the ListView recycles a
        // row only into the same kind, which keeps the getTag casts in getView matching.
        return ((DemandTreasureData$DemandTreasureItem)items.get(position)).isLocked ? 0 : 1;
    }
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return (this.items == null) ? 0 : ((this.items.size() > 0) ? this.items
                            .size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list; a position outside a non-empty list makes ArrayList.get
        // throw IndexOutOfBoundsException.
        return (this.items == null) ? null : ((this.items.size() > 0) ? this.items
                        .get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DemandTreasureData$DemandTreasureItem item = items.get(position);
        if (item.isLocked) {
            DemandTreasureTradeRecordFragment$TradeRecordsAdapter$TradeRecordGroupTitleHolder titleHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.demand_huoqibao_trade_record_group_title_view,
                                null);
                titleHolder = new DemandTreasureTradeRecordFragment$TradeRecordsAdapter$TradeRecordGroupTitleHolder(this,convertView);
                convertView.setTag(titleHolder);
            } else {
                titleHolder = (DemandTreasureTradeRecordFragment$TradeRecordsAdapter$TradeRecordGroupTitleHolder) convertView.getTag();
            }
            // Header items reuse other fields: riskLevel holds the year, holdingDays the month,
            // netValue the month's totalIn and yieldRate its totalOut; year Y and month M give the
            // title "Y年M月".
            int year = item.riskLevel;
            int month = item.holdingDays;
            double totalIn = item.netValue;
            double totalOut = item.yieldRate;
            titleHolder.titleText.setText((year +"年" + month + "月"));
            // Category 2 labels the totals 投资 (invest) and 提现 (withdraw); every other category
            // uses 买入 (buy) and 赎回 (redeem).
            if (fragment.tradeRecordCategory == 2) {
                titleHolder.summaryText.setText(String.format("投资：%s 提现：%s", Methods.formatMoney(totalIn), Methods.formatMoney(totalOut)));
            } else {
                titleHolder.summaryText.setText(String.format("买入：%s 赎回：%s", Methods.formatMoney(totalIn), Methods.formatMoney(totalOut)));
            }

        } else {
            DemandTreasureTradeRecordFragment$TradeRecordsAdapter$TradeItemHolder itemHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.demand_huoqibao_trade_record_item_view, null);
                itemHolder = new DemandTreasureTradeRecordFragment$TradeRecordsAdapter$TradeItemHolder(this,convertView);
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (DemandTreasureTradeRecordFragment$TradeRecordsAdapter$TradeItemHolder) convertView.getTag();
            }
            // isRedeemable marks the first record of a month, which is drawn without a divider
            // under its header.
            if(item.isRedeemable){
            	itemHolder.divider.setVisibility(View.GONE);
            }else {
            	itemHolder.divider.setVisibility(View.VISIBLE);
            }
           
            try{
            	 // tradeDate holds the amount string. A value that parses to 0 is shown as is in
            	 // red. Any other value gets "+" and red for a 充值 (recharge) record, or "-" and
            	 // green2 for any other type: amount "50" with type 充值 shows "+" followed by
            	 // Methods.formatMoney(50.0).
            	 if(Double.valueOf(item.tradeDate).doubleValue()== 0){
                 	itemHolder.amountText.setText(item.tradeDate);
                 	itemHolder.amountText.setTextColor(fragment.getActivity().getResources().getColor(
                             R.color.red));
                 }else{
                 	String preFix = "充值".equals(item.tradeType) ? "+" : "-";
                 	itemHolder.amountText.setText(preFix+ Methods.formatMoney(Double.parseDouble(item.tradeDate)));
                 	itemHolder.amountText.setTextColor(fragment.getActivity().getResources().getColor(
                       "充值".equals(item.tradeType) ? R.color.red
                                : R.color.green2));
                 }
            }catch(Exception e){
            	// A null or non-numeric amount makes the parse throw, and the raw amount is then
            	// shown in red.
            	e.printStackTrace();
            	itemHolder.amountText.setText(item.tradeDate);
            	itemHolder.amountText.setTextColor(fragment.getActivity().getResources().getColor(
                        R.color.red));
            }
           
            // orderId holds the record's status text and itemName its date string.
            itemHolder.orderTypeText.setText(item.tradeType);
            itemHolder.statusText.setText(item.orderId);
            itemHolder.dateText.setText(item.itemName);
        }
        return convertView;
    }

    /** 
     * 设置bastAdapter数据
     *
     */
    public final void setItems(List<DemandTreasureData$DemandTreasureItem> items) {
        // A null or empty list is ignored, so the current rows stay and no change is notified. A
        // non-empty list replaces the rows by copying its elements, so later changes to the
        // caller's list do not reach the adapter.
        if (items != null &&
                items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }
    
}
