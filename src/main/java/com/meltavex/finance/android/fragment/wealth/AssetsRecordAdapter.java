/*
 * Feeds a list with a flat run of TradeItemData in which month header rows and record rows are
 * mixed; each item's isMonthHeader flag picks one of two layouts, and each inflated row keeps its
 * holder in the view tag for reuse. The caller hands over the list with setData and picks
 * trade-record or order-record display with setOrderMode. The mode is read both while binding a
 * row and when a row is tapped. Tapping a record row with a positive orderId opens
 * TradeDetailFragment with detail type 1 in trade mode or 3 in order mode.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.trade.TradeDetailFragment;
import com.meltavex.finance.android.fragment.wealth.model.AssetsRecordData.TradeItemData;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;

import java.util.ArrayList;

public class AssetsRecordAdapter extends BaseAdapter {

    /**
     * Any value other than 0 or 1 binds rows the trade way, but a tap on them then opens nothing.
     */
    int tradeType = 0; // 0:交易记录，  1:订单记录

    Context mContext;

    private ArrayList dataList;

    public AssetsRecordAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null list is ignored and the old rows stay; a non-null list is kept by reference and the
     * rows redraw at once.
     */
    public final void setData(ArrayList arrayList) {
        if (arrayList != null) {
            this.dataList = arrayList;
            this.notifyDataSetChanged();
        }
    }

    /**
     * No redraw happens here, so rows already on screen keep the old mode's text until the next
     * notifyDataSetChanged; setting the mode before setData avoids that.
     */
    public final void setOrderMode(int type){
        tradeType = type;
    }

    @Override
    public int getCount() {
        // Zero rows until setData has been given a list.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // The returned types 0 and 1 must stay below getViewTypeCount so header views are reused
        // only for headers and record views only for records; getView casts the tag on that basis.
        TradeItemData item = (TradeItemData) dataList.get(position);
        if (item.isMonthHeader) {
            return 0;
        } else {
            return 1;
        }

    }

    @Override

    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the click listener below can capture this row's item.
        final TradeItemData data = (TradeItemData) dataList.get(position);
        if (data.isMonthHeader) {//  月份标题
            TradeRecordGroupTitleHolder tradeRecordGroupTitleHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.trade_record_group_title, null);
                tradeRecordGroupTitleHolder = new TradeRecordGroupTitleHolder(convertView);
                convertView.setTag(tradeRecordGroupTitleHolder);
            } else {
                tradeRecordGroupTitleHolder = (TradeRecordGroupTitleHolder) convertView.getTag();
            }
            // 显示数据
            String monthStr = TextUtils.isEmpty(data.groupTitle) ? (data.year + "年" + data.month + "月") : data.groupTitle;
            double buy = data.totalIn;
            double sell = data.totalOut;
            // groupTitle is used when non-empty; otherwise year and month are joined with 年 and 月.
            tradeRecordGroupTitleHolder.monthText.setText(monthStr);
            // totalIn is shown as the buy total and totalOut as the redeem total, each through
            // Methods.formatMoney.
            tradeRecordGroupTitleHolder.summaryText.setText(String.format("买入：%s 赎回：%s", Methods.formatMoney(buy), Methods.formatMoney(sell)));

        } else {// 交易条目 或者订单条目

            TradeItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.trade_record_item, null);
                holder = new TradeItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TradeItemHolder) convertView.getTag();
            }

            // Set both ways because a reused row keeps the visibility from its earlier position;
            // the first record of a month has no divider under its header.
            if (data.isFirstInMonth) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            // Order mode shows the plain amount; status 100 shows the processed text and any other
            // status shows the placed text.
            if(tradeType == 1){// 订单模式
                holder.titleText.setText(data.fundName);
                holder.amountText.setText(Methods.formatMoney(data.amount));
                holder.timeText.setText(data.orderTime);
                if(data.status == 100){// 订单处理成功
                     holder.statusText.setText("订单处理成功");
                }else{
                    holder.statusText.setText("下单成功");
                }
            }else{
                // Direction 1 is a buy with a plus sign; any other direction is a withdrawal with
                // a minus, e.g. direction 2 gives "name(withdraw text)" and "-" followed by the
                // formatted amount.
                String operateType = data.direction == 1 ? mContext.getResources().getString(R.string.buy) : mContext.getResources().getString(R.string.withdraw);
                holder.titleText.setText(data.fundName+"("+operateType+")");
                String symbol = data.direction == 1 ? "+" :"-";
                holder.amountText.setText(symbol + Methods.formatMoney(data.amount));
                holder.timeText.setText(data.orderTime);
                holder.statusText.setText(data.statusDes);
            }

            // A new listener is set on every bind, replacing the one left by the row's earlier
            // position, so a tap always acts on the item now shown.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An orderId of zero or less only writes a log line.
                    if (data.orderId > 0) {
                        if(tradeType == 1){// 订单模式
                            TradeDetailFragment.start(mContext, data.orderId,3);
                        }
                        if(tradeType == 0){// 交易模式
                            TradeDetailFragment.start(mContext, data.orderId,1);
                        }
                    } else {
                        LogUtils.info("data.singleTradeOrderId <= 0, tradeType="+tradeType);
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Looks up the row's views once, when the row is inflated, so rebinding skips findViewById.
     */
    static class TradeItemHolder {
        public TextView titleText;
        public TextView timeText;
        public TextView amountText;
        public TextView statusText;
        public View divider;

        public TradeItemHolder(View view) {
            divider = view.findViewById(R.id.record_divider);
            titleText = (TextView) view.findViewById(R.id.trade_record_title);
            amountText = (TextView) view.findViewById(R.id.trade_record_amount);
            timeText = (TextView) view.findViewById(R.id.trade_record_time);
            statusText = (TextView) view.findViewById(R.id.trade_record_status);
        }
    }

    static class TradeRecordGroupTitleHolder {
        public TextView monthText;
        public TextView summaryText;

        public TradeRecordGroupTitleHolder(View view) {
            monthText = (TextView) view.findViewById(R.id.trade_record_group_title);
            summaryText = (TextView) view.findViewById(R.id.trade_record_group_summary);
        }
    }
}
