/*
 * List adapter for the fund rows under the detail header. setItems swaps in a new list and
 * notifies the list view; getView inflates or reuses a row through a ViewHolder tag, fills name,
 * proportion, colour and type, and replays entry animations on every bind. Each row's click opens
 * that fund through $ItemAdapter$1.
 */
package com.meltavex.finance.android.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.meltavex.finance.android.R;
import com.meltavex.finance.android.data.PortfolioDetailDataV3$FundItem;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.CircleTextView;

import java.util.ArrayList;
import java.util.List;

class GoodFinancialDetailFragment$ItemAdapter extends BaseAdapter {
	/**
	 * Starts empty so getCount returns 0 before the first reply; setItems replaces this reference
	 * with the caller's list.
	 */
	private List items = new ArrayList<PortfolioDetailDataV3$FundItem>();

	final GoodFinancialDetailFragment owner;
	
	public GoodFinancialDetailFragment$ItemAdapter(GoodFinancialDetailFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id refers to a different fund after setItems swaps the
		// list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PortfolioDetailDataV3$FundItem item = (PortfolioDetailDataV3$FundItem) this.items.get(position);
		GoodFinancialDetailFragment$ViewHolder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the row's root layout params from XML are not
			// resolved against the list.
			convertView = LayoutInflater.from(this.owner.activity).inflate(R.layout.good_detail_list_item, null);
			holder = new GoodFinancialDetailFragment$ViewHolder(this.owner, (byte) 0);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
			holder.rateView = (TextView) convertView.findViewById(R.id.item_rate);
			holder.labelView = (TextView) convertView.findViewById(R.id.item_label);
			holder.circleView = (CircleTextView) convertView.findViewById(R.id.item_circle);
			// The tag carries the holder so recycled rows skip the findViewById lookups in the
			// else branch.
			convertView.setTag(holder);
		} else {
			holder = (GoodFinancialDetailFragment$ViewHolder) convertView.getTag();
		}

		holder.nameView.setText(item.name);
		// Proportion is formatted by Methods.formatMoney and suffixed with a percent sign; the
		// same item colour tints this text and the circle background.
		holder.rateView.setText(Methods.formatMoney(item.proportion) + "%");
		holder.rateView.setTextColor(item.color);
		// The circle shows investType with every occurrence of that character removed.
		holder.circleView.setText(item.investType.replace("型", ""));
		holder.circleView.setBackgroundColor(item.color);
		// These animations start on every bind, recycled rows included, so scrolling replays them:
		// the circle scales from 0 to full size over 500 ms and the three text views fade in over
		// 600 ms.
		PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", new float[]{0.0F, 1.0F});
		PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", new float[]{0.0F, 1.0F});
		ObjectAnimator.ofPropertyValuesHolder(holder.circleView, new PropertyValuesHolder[]{scaleXHolder, scaleYHolder}).setDuration(500L).start();
		ObjectAnimator.ofFloat(holder.nameView, "alpha", new float[]{0.0F, 1.0F}).setDuration(600L).start();
		ObjectAnimator.ofFloat(holder.rateView, "alpha", new float[]{0.0F, 1.0F}).setDuration(600L).start();
		ObjectAnimator.ofFloat(holder.labelView, "alpha", new float[]{0.0F, 1.0F}).setDuration(600L).start();
		// A new listener is set on each bind, replacing the recycled view's old one so a click
		// matches the row's current item.
		convertView.setOnClickListener(new GoodFinancialDetailFragment$ItemAdapter$1(this, item));
		return convertView;
	}

	/**
	 * Called from the UI-thread tasks after a reply; the list must not be null, since getCount
	 * calls size() on it.
	 */
	public final void setItems(List items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
	
}
