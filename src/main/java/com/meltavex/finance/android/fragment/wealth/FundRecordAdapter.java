/*
 * Lays out the fund trade record list as a mix of month header rows and trade rows, built from one
 * list of FundRecordData.TradeItemData. Each item's isMonthHeader flag chooses its layout. The
 * caller hands in the list through setItems, the adapter keeps that same list, and each row's
 * holder is cached in its view's tag.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.wealth.model.FundRecordData;
import com.meltavex.finance.android.utils.Methods;

import java.util.ArrayList;

/**
 * 基金交易记录
 */

public class FundRecordAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * Null until setItems receives a non-null list; getCount reports zero until then.
     */
    private ArrayList items;

    public FundRecordAdapter(Context context){
        mContext = context;
    }

    public void setItems(ArrayList items){
        // A null list is ignored, so the rows from the previous call stay on screen.
        if (items != null){
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        FundRecordData.TradeItemData data = (FundRecordData.TradeItemData) items.get(position);
        // Type 0 is for month headers and 1 for trades. Since getViewTypeCount returns 2, the list
        // reuses a view only for rows of the same type, which keeps the tag casts in getView
        // valid.
        return data.isMonthHeader ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FundRecordData.TradeItemData data = (FundRecordData.TradeItemData) items.get(position);
        if (data.isMonthHeader) {
            TradeRecordGroupTitleHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.my_fund_record_item_1, null);
                holder = new TradeRecordGroupTitleHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TradeRecordGroupTitleHolder) convertView.getTag();
            }
            int year = data.year;
            int month = data.month;
            double buyAmount = data.totalIn;
            double sellAmount = data.totalOut;
            // The month is written as stored, with no zero padding.
            holder.yearMonthView.setText(year + "年" + month + "月");
            // Both totals are formatted by Methods.formatMoney. totalIn is shown as the buy total
            // and totalOut as the sell total.
            String summary = String.format("买入：%s 卖出：%s", Methods.formatMoney(buyAmount), Methods.formatMoney
                    (sellAmount));
            holder.summaryView.setText(summary);
        } else {
            TradeItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout
                        .my_fund_record_item_2, null);
                holder = new TradeItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TradeItemHolder) convertView.getTag();
            }

            // The first trade of a month sits right under its month header, so its top divider is
            // hidden; later trades in that month show it.
            if (data.isFirstInMonth) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            // Direction 1 counts as a buy, with the buy label and a plus sign. Any other value
            // shows the sell label and a minus sign, so an amount of 500 with direction 2 reads as
            // minus 500.
            String tradeType = data.direction == 1 ? mContext.getResources().getString(R.string.buy_) :
                    mContext.getResources().getString(R.string.sell_);
            holder.typeView.setText(data.fundName + "(" + tradeType + ")");
            String symbol = data.direction == 1 ? "+" : "-";
            holder.amountView.setText(symbol + data.amount);
            // Red is set for both directions.
            holder.amountView.setTextColor(mContext.getResources().getColor(R.color.color_red));
            holder.dateView.setText(data.orderTime);
            holder.remarkView.setText(data.statusDes);
        }
        return convertView;
    }

    private static class TradeRecordGroupTitleHolder{
        public TextView yearMonthView;
        public TextView summaryView;

        public TradeRecordGroupTitleHolder (View root){
            yearMonthView = (TextView) root.findViewById(R.id.fund_record_item1_year_and_month_tv);
            summaryView = (TextView) root.findViewById(R.id.fund_record_item1_buy_sell_total_tv);
        }
    }

    private static class TradeItemHolder{
        public TextView typeView;
        public TextView amountView;
        public TextView dateView;
        public TextView remarkView;
        public View divider;

        public TradeItemHolder(View root){
            divider = root.findViewById(R.id.fund_record_item2_top_divider);
            typeView = (TextView) root.findViewById(R.id.fund_record_item2_type_tv);
            amountView = (TextView) root.findViewById(R.id.fund_record_item2_amount_tv);
            dateView = (TextView) root.findViewById(R.id.fund_record_item2_date_tv);
            remarkView = (TextView) root.findViewById(R.id.fund_record_item2_tv);
        }
    }
}
