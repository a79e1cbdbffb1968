/*
 * Fills list rows from FundItem data, choosing what to bind by the holder's layoutId, the ints
 * that RatePinnerAdapter$CoustomTypeSupport returns. Each bound field is a container view found by
 * id, and inside it a fixed label child or value child TextView receives the text. Label strings
 * come from the application's resources. Two row kinds attach an
 * ExchangeRateFragment.EXchangeRateAdapter to a nested MyListView instead of plain values.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.view.PinnerBaseAdapter;

import java.util.List;

public class RatePinnerAdapter extends PinnerBaseAdapter {

	public RatePinnerAdapter(Context context, List datas,
			MultiItemTypeSupport multiItemTypeSupport) {
		super(context, datas, multiItemTypeSupport);
	}

	private static void setLabelText(CommonAdapter$ViewHolder holder, int viewId,
			String value) {
		// Finds the container in the row first and then the TextView inside it, so the same child
		// id can repeat in several containers and each lookup still reaches the intended one.
		View view = holder.getView().findViewById(viewId);
		TextView textView = (TextView) view.findViewById(2131427729);
		textView.setText(value);
	}

	private static void setValueText(CommonAdapter$ViewHolder holder, int viewId,
			String value) {
		View view = holder.getView().findViewById(viewId);
		TextView textView = (TextView) view
				.findViewById(2131428502);
		textView.setText(value);
	}

	/**
	 * Resolves text through the application object rather than the context given to the
	 * constructor.
	 */
	private static String getString(int resId) {
		return FinanceApplication.getCurrentApplication().getResources()
				.getString(resId);
	}

	@Override
	public final void convert(CommonAdapter$ViewHolder holder, Object data, int position) {
		FundItem fund = (FundItem) data;
		switch (holder.layoutId) {
		case 2130903158:
			setLabelText(holder, 2131427561,
					getString(2131100382));
			setLabelText(holder, 2131427562,
					getString(2131100383));
			setValueText(holder, 2131427562, fund.indexName);
			setLabelText(holder, 2131427563,
					getString(2131100384));
			setValueText(holder, 2131427563,
					fund.benchmarkText);
			break;
		case 2130903157:
			setLabelText(holder, 2131427559,
					getString(2131100380));
			setLabelText(holder, 2131427558,
					getString(2131100344));
			setValueText(holder, 2131427559,
					fund.timeRange);
			// A fresh nested adapter is built on every bind, with argument 2 here and 1 in the
			// other nested-list row, each taking the whole fund.
			final MyListView layoutDesList = (MyListView) holder.findView(2131427560);
			ExchangeRateFragment.EXchangeRateAdapter mAdapter = new ExchangeRateFragment.EXchangeRateAdapter(
					2, fund);
			layoutDesList.setAdapter(mAdapter);
			break;
		case 2130903156:
			setLabelText(holder, 2131427566,
					getString(2131100386));
			setLabelText(holder, 2131427567,
					getString(2131100387));
			setValueText(holder, 2131427567,
					fund.alpha);
			setLabelText(holder, 2131427568,
					getString(2131100388));
			setValueText(holder, 2131427568,
					fund.objective);
			break;
		case 2130903155:
			setLabelText(holder, 2131427564,
					getString(2131100345));
			ExchangeRateFragment.EXchangeRateAdapter exchangeAdapter = new ExchangeRateFragment.EXchangeRateAdapter(
					1, fund);
			final MyListView listView = (MyListView) holder.findView(2131427565);
			listView.setAdapter(exchangeAdapter);
			break;
		case 2130903161:
			setLabelText(holder, 2131427557,
					getString(2131100379));
			setValueText(holder, 2131427557, fund.ratingText);
			break;
		// Layout ids not matched bind nothing, including the one returned for RATE_TRADE_TAG.
		default:
			break;
		}
	}
}
