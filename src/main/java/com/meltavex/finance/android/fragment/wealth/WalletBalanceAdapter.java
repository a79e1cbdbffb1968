/*
 * Feeds a ListView from one flat list in which month header entries and transaction entries are
 * mixed, each drawn with its own row layout. setItems swaps in the list and triggers a redraw.
 * getItemViewType and getViewTypeCount tell the list which layout each position uses, and getView
 * fills either a header holder or a row holder kept in the view's tag. The mode from setMode is
 * read only when a row is clicked, where it picks the value passed to TradeDetailFragment.start.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.trade.TradeDetailFragment;
import com.meltavex.finance.android.fragment.wealth.model.WalletBalanceData;
import com.meltavex.finance.android.utils.Methods;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class WalletBalanceAdapter extends BaseAdapter
{
    Context mContext;
    /**
     * Read inside each row's click listener at click time, so a later setMode call also changes
     * rows already on screen.
     */
    int mode = 0;
    /**
     * Raw list whose elements are all cast to WalletBalanceData.WalletTradeItemData, so any other
     * element type fails with ClassCastException in getItemViewType or getView.
     */
    private ArrayList items;

    public WalletBalanceAdapter(Context context)
    {
        mContext = context;
    }

    /**
     * A null list is ignored and the previous items stay. Otherwise the reference itself is kept,
     * so later edits to that list show only after another notifyDataSetChanged.
     */
    public final void setItems(ArrayList arrayList)
    {
        if (arrayList != null)
        {
            items = arrayList;
            notifyDataSetChanged();
        }
    }

    public final void setMode(int mode)
    {
        this.mode = mode;
    }

    /**
     * Holds the four row views, found once when a row layout is inflated, so that recycled rows
     * skip findViewById.
     */
    static class WalletTradeItemHolder
    {
        public View divider;
        public TextView typeView;
        public TextView dateView;
        public TextView amountView;
        public TextView remarkView;

        public WalletTradeItemHolder(View view)
        {
            this.divider = view.findViewById(R.id.item_wallet_trade_divider);
            this.typeView = ((TextView) view.findViewById(R.id.wallet_trade_type));
            this.amountView = ((TextView) view.findViewById(R.id.wallet_trade_amount));
            this.dateView = ((TextView) view.findViewById(R.id.wallet_trade_date));
            this.remarkView = ((TextView) view.findViewById(R.id.wallet_trade_remark));
        }
    }

    static class WalletTradeGroupTitleHolder
    {
        public TextView titleView;
        public TextView summaryView;

        public WalletTradeGroupTitleHolder(View view)
        {
            this.titleView = ((TextView) view.findViewById(R.id.wallet_month_title));
            this.summaryView = ((TextView) view.findViewById(R.id.wallet_summary));
        }
    }

    @Override
    public int getCount()
    {
        // An adapter that has no list yet reports zero rows instead of failing.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Headers map to type 0 and transactions to type 1. Because getViewTypeCount returns 2,
        // the list only hands back a recycled view of the same type, which keeps the tag casts in
        // getView matching.
        return ((WalletBalanceData.WalletTradeItemData) this.items.get(position)).isMonthHeader ? 0 : 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        final WalletBalanceData.WalletTradeItemData item;
        item = (WalletBalanceData.WalletTradeItemData) this.items.get(position);
        // A header builds its title from year and month and shows the month's totalRecharge and
        // totalWithdraw through Methods.formatMoney. It then returns without touching the row
        // holder or setting a click listener.
        if (item.isMonthHeader)
        {
            WalletTradeGroupTitleHolder titleHolder;
            if (view == null)
            {
                view = LayoutInflater.from(this.mContext).inflate(R.layout.item_wallet_trade_list_group_title, null);
                titleHolder = new WalletTradeGroupTitleHolder(view);
                view.setTag(titleHolder);
            }
            else
            {
                titleHolder = (WalletTradeGroupTitleHolder) view.getTag();
            }
            String title = "" + item.year + "年" + item.month + "月";
            double chargeAmount = item.totalRecharge;
            double withdrawAmount = item.totalWithdraw;
            titleHolder.titleView.setText(title);
            titleHolder.summaryView.setText(String.format("充值%s 提现%s", Methods.formatMoney(chargeAmount), Methods.formatMoney(withdrawAmount)));
            return view;
        }
        View v;
        if (view == null)
        {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.item_wallet_trade_list_item, null);
            WalletTradeItemHolder newHolder = new WalletTradeItemHolder(view);
            view.setTag(newHolder);
            v = view;
        }
        else
        {
            v = view;
        }
        final WalletTradeItemHolder itemHolder;
        String typeLabel;
        String sign;
        SimpleDateFormat simpleDateFormat;
        Date date;
        itemHolder = (WalletTradeItemHolder) v.getTag();
        // The first row of a group hides its divider, so the header is not followed by a line.
        if (item.isFirstInMonth)
        {
            itemHolder.divider.setVisibility(View.GONE);
        }
        else
        {
            itemHolder.divider.setVisibility(View.VISIBLE);
        }
        // type 1 picks the recharge string, the "+" sign and wealth_main_color. Every other type
        // value picks the withdraw string, "-" and the other colour. bankInfo is put in front of
        // the label.
        if (item.type == 1)
        {
            typeLabel = this.mContext.getResources().getString(R.string.wallet_trade_recharge);
        }
        else
        {
            typeLabel = this.mContext.getResources().getString(R.string.wallet_trade_withdraw);
        }
        itemHolder.typeView.setText(item.bankInfo + typeLabel);
        if (item.type == 1)
        {
            sign = "+";
        }
        else
        {
            sign = "-";
        }
        if (item.type == 1)
        {
            itemHolder.amountView.setTextColor(this.mContext.getResources().getColor(R.color.wealth_main_color));
        }
        else
        {
            itemHolder.amountView.setTextColor(this.mContext.getResources().getColor(R.color.appwall_asset_profit_count));
        }
        itemHolder.amountView.setText(sign + Methods.formatMoney(item.money));
        // A new formatter is built for each bind. item.time is taken as milliseconds since the
        // epoch and shown as month and day only, in the default locale.
        simpleDateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        date = new Date(item.time);
        itemHolder.dateView.setText(simpleDateFormat.format(date));
        itemHolder.remarkView.setText(item.statusDes);
        // A fresh listener replaces the old one on each bind, so a recycled row opens the order of
        // the entry it now shows. item is final so that the listener can capture it.
        v.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // mode 0 passes 2 and any other mode passes 4, together with the entry's orderId.
                if (mode == 0)
                {
                    TradeDetailFragment.start(mContext, item.orderId, 2);
                }
                else
                {
                    TradeDetailFragment.start(mContext, item.orderId, 4);
                }
            }
        });
        return v;
    }

    @Override
    public int getViewTypeCount()
    {
        return 2;
    }
}
