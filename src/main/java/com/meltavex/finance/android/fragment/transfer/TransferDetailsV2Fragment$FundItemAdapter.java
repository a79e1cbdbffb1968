/*
 * List adapter for the fund rows under the transfer header. It holds the current item list, binds
 * each PortfolioDataV3$ItemData to a recycled row through a view holder, and replays entry
 * animations on every bind. The fragment swaps lists through setItems from onRetryClick and
 * onTabSelected.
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
import com.meltavex.finance.android.view.CircleBorderColorTextView;

import java.util.ArrayList;

class TransferDetailsV2Fragment$FundItemAdapter extends BaseAdapter {
	/**
	 * Raw list: getView casts each element to PortfolioDataV3$ItemData, so any other element type
	 * fails with ClassCastException at bind time.
	 */
	private ArrayList items = new ArrayList();
	private TransferDetailsV2Fragment fragment;

	public TransferDetailsV2Fragment$FundItemAdapter(TransferDetailsV2Fragment fragment) {
		this.fragment = fragment;
	}

	public final void setItems(ArrayList items) {
		// The caller's list is kept by reference, not copied; notifyDataSetChanged makes the list
		// view rebind from it.
		this.items = items;
		notifyDataSetChanged();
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
		// Ids are positions, so the same id can name different items across setItems calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PortfolioDataV3$ItemData itemData = (PortfolioDataV3$ItemData)this.items.get(position);
		final TransferDetailsV2Fragment$FundListItemViewHolder holder;
		// A new row is inflated and its four views are looked up once, then stored as the row's
		// tag. Recycled rows reuse that holder instead of calling findViewById again.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.item_fund_list, null);
			holder = new TransferDetailsV2Fragment$FundListItemViewHolder(fragment, (byte) 0);
			holder.titleView = ((TextView)convertView.findViewById(R.id.fundName));
			holder.valueView = ((TextView)convertView.findViewById(R.id.fundValueRate));
			holder.subtitleView = ((TextView)convertView.findViewById(R.id.tagDesc));
			holder.tagView = ((CircleBorderColorTextView)convertView.findViewById(R.id.fundTag));
			convertView.setTag(holder);
		} else {
			holder = (TransferDetailsV2Fragment$FundListItemViewHolder)convertView.getTag();
		}
		holder.titleView.setText(itemData.name);
		// The rate is formatted by Methods.formatMoney and suffixed with a percent sign; the
		// item's color tints the value and the tag.
		holder.valueView.setText(Methods.formatMoney(itemData.rate) + "%");
		holder.valueView.setTextColor(itemData.color);
		// Every occurrence of the given character is stripped from the type name before it fills
		// the tag.
		holder.tagView.setText(itemData.typeName.replace("型", ""));
		holder.tagView.setTextColor(itemData.color);
		holder.tagView.setBackgroundColor(itemData.color);


		// Animations run on every bind, including when a recycled row scrolls back into view. The
		// tag scales from 0 to full size over 500 ms, and the three text views fade in from alpha
		// 0 over 600 ms.
		PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.0F, 1.0F);
		PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.0F, 1.0F);

		ObjectAnimator tagAnimator = ObjectAnimator.ofPropertyValuesHolder(holder.tagView, new PropertyValuesHolder[] { scaleX, scaleY });
		tagAnimator.setDuration(500L).start();
		ObjectAnimator.ofFloat(holder.titleView, "alpha", new float[] { 0.0F, 1.0F }).setDuration(600L).start();
		ObjectAnimator.ofFloat(holder.valueView, "alpha", new float[] { 0.0F, 1.0F }).setDuration(600L).start();
		ObjectAnimator.ofFloat(holder.subtitleView, "alpha", new float[] { 0.0F, 1.0F }).setDuration(600L).start();


		// A new no-op listener is attached on each bind, replacing the previous one on a recycled
		// row.
		convertView.setOnClickListener(new TransferDetailsV2Fragment$FundItemAdapter$1(this));
		return convertView;
	}
}
