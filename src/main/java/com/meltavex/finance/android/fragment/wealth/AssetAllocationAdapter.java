/*
 * Feeds StockList rows to a list view. setData copies the given entries into the adapter's own
 * list and asks the view to redraw. getView inflates item_assets_allocation rows and keeps their
 * child views in a ViewHolder stored as the row's tag, so recycled rows skip the lookups.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.counsel.FundItem.StockList;

import java.util.ArrayList;

class AssetAllocationAdapter extends BaseAdapter {
    private ArrayList<StockList> items = new ArrayList<StockList>();
    AssetsAllocationFragment fragment;
    private LayoutInflater mInflater;

    public AssetAllocationAdapter(AssetsAllocationFragment fragment) {
        super();
        this.fragment = fragment;
        mInflater = LayoutInflater.from(fragment.getActivity());
    }

    /**
     * A null argument keeps the current rows but still triggers a redraw. Otherwise the old rows
     * are replaced by a copy, so adding to or removing from the caller's list later does not
     * change the rows.
     */
    public final void setData(ArrayList<StockList> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return items != null ? position : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StockList stock = (StockList) getItem(position);
        ViewHolder holder;
        // Only a freshly inflated row builds a holder; a recycled row already carries one in its
        // tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_assets_allocation, null);
            holder = new ViewHolder(fragment, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Color 0 is fully transparent, which clears any background left on a recycled row.
        holder.background.setBackgroundColor(0);
        holder.countView.setCountText(stock.stockPrice);
        holder.nameView.setText(stock.name);
        holder.valueView.setText(stock.holdingRatio);
        return convertView;
    }

}
