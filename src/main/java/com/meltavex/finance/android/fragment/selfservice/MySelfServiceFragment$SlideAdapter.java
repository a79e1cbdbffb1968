/*
 * List adapter for favorite funds. It holds its own copy of the items, filled by setItems, and
 * getView binds each FundItem to a recycled row: name, animated net value, monthly figure, and a
 * rate figure whose label depends on whether the fund is a currency fund, with colors chosen by
 * sign. In the fragment's compare mode each row shows a check image that reflects membership in
 * compareItems, in place of the delete and buy buttons. Every bind attaches new click handlers
 * that capture the current item.
 */
package com.meltavex.finance.android.fragment.selfservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.finance.android.fragment.counsel.FundItem;
import com.meltavex.finance.android.view.CountTextView;

import java.util.ArrayList;

class MySelfServiceFragment$SlideAdapter extends BaseAdapter {
	final MySelfServiceFragment fragment;

	public MySelfServiceFragment$SlideAdapter( MySelfServiceFragment mySelfServiceFragment, Context context ) {
		fragment = mySelfServiceFragment;

		this.context = context;
	}
	/**
	 * Copies the given list rather than keeping a reference, so later edits to favoriteItems show
	 * only after the next setItems; null or empty input leaves the adapter empty.
	 */
	public final void setItems(ArrayList items) {
		this.items.clear();
		if (items != null && items.size() > 0) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}
	Context context;
	private ArrayList items = new ArrayList();
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int index) {
		return this.items.get(index);
	}

	@Override
	public long getItemId(int index) {
		// Positions double as ids, so ids are not stable across setItems calls.
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		FundItem item = (FundItem) this.items.get(index);
		MySelfServiceFragment$ViewHolder holder;
		// A new row is inflated and its child views looked up once, then cached as a ViewHolder in
		// the row's tag; recycled rows reuse that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					2130903358, null);

			holder = new MySelfServiceFragment$ViewHolder(fragment);
			holder.itemLayout = (LinearLayout) convertView
					.findViewById(2131428581);
			holder.nameText = (TextView) convertView
					.findViewById(2131428565);
			holder.dateLabel = (TextView) convertView
					.findViewById(2131428583);
			holder.countView = (CountTextView) convertView
					.findViewById(2131428582);
			holder.unitLabel = (TextView) convertView
					.findViewById(2131428587);
			holder.monthText = (TextView) convertView
					.findViewById(2131428586);
			holder.rateLabel = (TextView) convertView
					.findViewById(2131428585);
			holder.rangeText = (TextView) convertView
					.findViewById(2131428584);
			holder.checkArea = (ViewGroup) convertView
					.findViewById(2131428588);
			holder.actionArea = (ViewGroup) convertView
					.findViewById(2131428589);
			holder.deleteButton = (TextView) convertView
					.findViewById(2131428590);
			holder.buyButton = (TextView) convertView
					.findViewById(2131428591);
			holder.checkBox = (ImageView) convertView
					.findViewById(2131428592);
			convertView.setTag(holder);
		} else {
			holder = (MySelfServiceFragment$ViewHolder) convertView.getTag();
		}

		holder.nameText.setText(item.fundName);

		holder.countView.setShowType(3);
		// A netValue that parses as a float is animated; non-numeric text fails to parse and is
		// shown as it is.
		try {
			float value = Float.valueOf(item.netValue);
			holder.countView.showNumberWithAnimation(value);
		} catch (NumberFormatException e) {
			holder.countView.setText(item.netValue);
		}

		holder.monthText.setText(item.accumulatedValue);
		holder.unitLabel.setText(fragment.getString(2131100149));

		// Currency funds show dateRange, which comes from the JSON key "all", while other funds
		// show monthlyGrowth, from "range"; both date labels append sectorName, the formatted
		// createDate.
		if (item.isCurrency) {
			holder.dateLabel.setText(fragment.getString(2131100147) + "("
					+ item.sectorName + ")");
			holder.rateLabel.setText("七日年化");
			holder.rangeText.setText(item.dateRange);
		} else {
			holder.dateLabel.setText(fragment.getString(2131100146) + "("
					+ item.sectorName + ")");
			holder.rateLabel.setText("日涨幅");
			holder.rangeText.setText(item.monthlyGrowth);
		}

		// A leading minus selects the first color, e.g. "-1.2%" gets it and "0.8%" gets the other;
		// the same rule colors rangeText below by monthlyGrowth.
		if (item.accumulatedValue.startsWith("-")) {
			holder.monthText.setTextColor(fragment.getResources().getColor(
					2131230776));
		} else {
			holder.monthText.setTextColor(fragment.getResources().getColor(
					2131230775));
		}

		if (item.monthlyGrowth.startsWith("-")) {
			holder.rangeText.setTextColor(fragment.getResources().getColor(
					2131230776));
		} else {
			holder.rangeText.setTextColor(fragment.getResources().getColor(
					2131230775));
		}

		// Compare mode hides the delete and buy area and shows a check image; membership is tested
		// by buyStatus, the same way as in SlideAdapter$4.
		if (fragment.compareMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.actionArea.setVisibility(View.GONE);
			int foundIndex = -1;
			for (int i = 0; i < fragment.compareItems.size(); i++) {
				if (((FundItem) fragment.compareItems.get(i)).buyStatus == item.buyStatus) {
					foundIndex = i;
					break;
				}
			}

			if (foundIndex >= 0) {
				holder.checkBox.setImageResource(2130837625);
			} else {
				holder.checkBox.setImageResource(2130837627);
			}
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.actionArea.setVisibility(View.VISIBLE);
		}

		// Listeners are replaced on every bind because a recycled row would otherwise keep
		// handlers bound to an earlier item.
		holder.itemLayout.setOnClickListener(new MySelfServiceFragment$SlideAdapter$1(this, item));

		holder.deleteButton.setOnClickListener(new MySelfServiceFragment$SlideAdapter$2(this, index, item));

		holder.buyButton.setOnClickListener(new MySelfServiceFragment$SlideAdapter$3(this, item));

		// A single handler serves both the check area and the check image, so tapping either one
		// toggles the same fund.
		View.OnClickListener compareHandler = new MySelfServiceFragment$SlideAdapter$4(this, item);
		holder.checkArea.setOnClickListener(compareHandler);
		holder.checkBox.setOnClickListener(compareHandler);
		return convertView;
	}
}
