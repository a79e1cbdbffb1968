/*
 * List adapter for the fund rows under the header in TransferDetailsFragment. The fragment
 * replaces the whole list through setData after each comparison response. getView fills new or
 * recycled rows through TransferDetailsFragment$FundListItemViewHolder, tints them with each
 * item's colour, plays fade and scale animations and attaches a click listener.
 */
package com.meltavex.finance.android.fragment.transfer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.meltavex.finance.android.R;
import com.meltavex.finance.android.data.PortfolioDataV3$ItemData;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.CircleTextView;
import com.meltavex.finance.android.view.CountTextView;

import java.util.ArrayList;

class TransferDetailsFragment$FundItemAdapter extends BaseAdapter {
    final TransferDetailsFragment fragment;
    /**
     * Starts empty, so getCount is 0 before the first setData. After setData this field is the
     * caller's own list object, not a copy.
     */
    private ArrayList items = new ArrayList();

    public TransferDetailsFragment$FundItemAdapter(TransferDetailsFragment transferDetailsFragment) {
        this.fragment = transferDetailsFragment;
    }

    /**
     * notifyDataSetChanged makes the list rebind its rows against the new items.
     */
    public final void setData(ArrayList arrayList) {
        this.items = arrayList;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        // The row id is just the position, so ids are reused whenever the list is replaced.
        return position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        View itemView;
        PortfolioDataV3$ItemData itemData = (PortfolioDataV3$ItemData) this.items.get(position);
        TransferDetailsFragment$FundListItemViewHolder holder;
        // A new row is inflated, and its holder stored as the view's tag, only when no recycled
        // view is given. A recycled view's tag is cast back to that holder.
        if (view == null) {
            itemView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.xlistview_item_fund_name, null);
            TransferDetailsFragment$FundListItemViewHolder newHolder = new TransferDetailsFragment$FundListItemViewHolder(this.fragment, (byte) 0);
            newHolder.nameView = (TextView) itemView.findViewById(R.id.title);
            newHolder.countView = (CountTextView) itemView.findViewById(R.id.draw_back_money);
            newHolder.valueView = (TextView) itemView.findViewById(R.id.money);
            newHolder.typeView = (CircleTextView) itemView.findViewById(R.id.status);
            itemView.setTag(newHolder);
            holder = newHolder;
        } else {
            TransferDetailsFragment$FundListItemViewHolder taggedHolder = (TransferDetailsFragment$FundListItemViewHolder) view.getTag();
            itemView = view;
            holder = taggedHolder;
        }
        holder.nameView.setText(itemData.name);
        // The percentage text is Methods.formatMoney of the proportion followed by a percent sign,
        // drawn in the item's colour.
        holder.countView.setText(Methods.formatMoney(itemData.proportion) + "%");
        holder.countView.setTextColor(itemData.color);
        // The type badge shows investType with one fixed character removed.
        holder.typeView.setText(itemData.investType.replace("型", ""));
        holder.typeView.setBackgroundColor(itemData.color);
        // Animations run on every bind, recycled rows included, so rows that scroll back into view
        // animate again. The badge scales from 0 to full size over 500 ms, and the three texts
        // fade in over 600 ms.
        ObjectAnimator.ofPropertyValuesHolder(holder.typeView, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("scaleX", new float[]{0.0f, 1.0f}), PropertyValuesHolder.ofFloat("scaleY", new float[]{0.0f, 1.0f})}).setDuration(500).start();
        ObjectAnimator.ofFloat(holder.nameView, "alpha", new float[]{0.0f, 1.0f}).setDuration(600).start();
        ObjectAnimator.ofFloat(holder.countView, "alpha", new float[]{0.0f, 1.0f}).setDuration(600).start();
        ObjectAnimator.ofFloat(holder.valueView, "alpha", new float[]{0.0f, 1.0f}).setDuration(600).start();
        // A fresh listener is set on every bind, so a recycled row opens the item it currently
        // shows.
        itemView.setOnClickListener(new TransferDetailsFragment$FundItemAdapter$1(this, itemData));
        return itemView;
    }
}
