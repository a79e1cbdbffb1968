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

/**
 * Fund rows for the current tab. The list must hold only PortfolioDataV3.ItemData, since getView
 * casts each entry.
 */
class TransferDetailsV2Fragment$FundItemAdapter extends BaseAdapter {
	private ArrayList items = new ArrayList();
	private TransferDetailsV2Fragment fragment;

	public TransferDetailsV2Fragment$FundItemAdapter(TransferDetailsV2Fragment fragment) {
		this.fragment = fragment;
	}

	public final void setItems(ArrayList items) {
		// Keeps the caller's list itself, so later changes to that list show up on the next
		// redraw.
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
		// Ids are plain positions, so they are not stable across setItems calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PortfolioDataV3$ItemData localItemData = (PortfolioDataV3$ItemData)this.items.get(position);
		final TransferDetailsV2Fragment$FundListItemViewHolder localFundListItemViewHolder;
		// Rows are inflated once and their child views cached in a holder on the tag. Recycled
		// rows reuse that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.item_fund_list, null);
			localFundListItemViewHolder = new TransferDetailsV2Fragment$FundListItemViewHolder(fragment, (byte) 0);
			localFundListItemViewHolder.titleView = ((TextView)convertView.findViewById(R.id.fundName));
			localFundListItemViewHolder.valueView = ((TextView)convertView.findViewById(R.id.fundValueRate));
			localFundListItemViewHolder.subtitleView = ((TextView)convertView.findViewById(R.id.tagDesc));
			localFundListItemViewHolder.tagView = ((CircleBorderColorTextView)convertView.findViewById(R.id.fundTag));
			convertView.setTag(localFundListItemViewHolder);
		} else {
			localFundListItemViewHolder = (TransferDetailsV2Fragment$FundListItemViewHolder)convertView.getTag();
		}
		localFundListItemViewHolder.titleView.setText(localItemData.name);
		// The rate goes through formatMoney and gets a "%" appended. Value text, tag text and tag
		// background all take the item's colour.
		localFundListItemViewHolder.valueView.setText(Methods.formatMoney(localItemData.rate) + "%");
		localFundListItemViewHolder.valueView.setTextColor(localItemData.color);
		// Every 型 character is removed from the type name before it appears in the tag.
		localFundListItemViewHolder.tagView.setText(localItemData.typeName.replace("型", ""));
		localFundListItemViewHolder.tagView.setTextColor(localItemData.color);
		localFundListItemViewHolder.tagView.setBackgroundColor(localItemData.color);


		// Every bind restarts the animations, recycled rows included. The tag scales from 0 to 1
		// over 500 ms, and the texts fade in over 600 ms.
		PropertyValuesHolder localPropertyValuesHolder1 = PropertyValuesHolder.ofFloat("scaleX", 0.0F, 1.0F);
		PropertyValuesHolder localPropertyValuesHolder2 = PropertyValuesHolder.ofFloat("scaleY", 0.0F, 1.0F);

		ObjectAnimator localObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(localFundListItemViewHolder.tagView, new PropertyValuesHolder[] { localPropertyValuesHolder1, localPropertyValuesHolder2 });
		localObjectAnimator.setDuration(500L).start();
		ObjectAnimator.ofFloat(localFundListItemViewHolder.titleView, "alpha", new float[] { 0.0F, 1.0F }).setDuration(600L).start();
		ObjectAnimator.ofFloat(localFundListItemViewHolder.valueView, "alpha", new float[] { 0.0F, 1.0F }).setDuration(600L).start();
		ObjectAnimator.ofFloat(localFundListItemViewHolder.subtitleView, "alpha", new float[] { 0.0F, 1.0F }).setDuration(600L).start();


		convertView.setOnClickListener(new TransferDetailsV2Fragment$FundItemAdapter$1(this));
		return convertView;
	}
}
