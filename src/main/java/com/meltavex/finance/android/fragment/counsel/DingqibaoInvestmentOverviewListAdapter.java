/*
 * Binds DingqibaoListItem records to rows of the item_dingqibao_investment_overview layout through
 * CommonAdapter, which calls convert once per row with the holder, the item and its position.
 * fromJson builds one record from a JsonObject. convert picks the label, colour, icon and tag by
 * the single test remainingDays > 0.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.content.Context;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.view.ColorTextView;
import com.meltavex.finance.android.view.CountTextView;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.utils.AppInfo;

import java.util.List;

public class DingqibaoInvestmentOverviewListAdapter extends CommonAdapter {
	public DingqibaoInvestmentOverviewListAdapter(Context context, List mDatas) {
		super(context, mDatas, R.layout.item_dingqibao_investment_overview);
	}

	@Override
	public final void convert(CommonAdapter$ViewHolder viewHolder, Object item, int position) {
		// A null item passes this cast and is skipped below; an item of any other type throws
		// here.
		DingqibaoListItem listItem = (DingqibaoListItem) item;
		if (listItem == null || viewHolder == null) {
			return;
		}
		viewHolder.setText2(R.id.tv_title, listItem.productName);
		TextView tvRemainingDays = (TextView)viewHolder.findView(R.id.tv_remainingTag);
		// Any remainingDays of zero or less counts as ended. For example, 0 gives the expire_days
		// label, red_normal colour and the arrow_item_invalid icon, while 5 gives remaining_days,
		// green_normal and arrow_item.
		tvRemainingDays.setText(listItem.remainingDays > 0 ? AppInfo.getContext().getString(R.string.remaining_days) : AppInfo.getContext().getString(R.string.expire_days));
		tvRemainingDays.setTextColor(listItem.remainingDays > 0 ? AppInfo.getContext().getResources().getColor(R.color.green_normal) : AppInfo.getContext().getResources().getColor(R.color.red_normal));
		tvRemainingDays.setCompoundDrawablesWithIntrinsicBounds(listItem.remainingDays > 0 ? R.drawable.arrow_item : R.drawable.arrow_item_invalid, 0, 0, 0);
		
		viewHolder.setText2(R.id.tv_tag, listItem.remainingDays > 0 ? AppInfo.getContext().getString(R.string.dingqibao_day) : AppInfo.getContext().getString(R.string.dingqibao_has_refund));
		
		((ColorTextView)viewHolder.findView(R.id.percent)).setSignedText(Float.toString(listItem.rate));
		((CountTextView)viewHolder.findView(R.id.amount)).setNumber(listItem.delegatedAmount);
		// The raw count is shown, so a negative remainingDays such as -3 appears as "-3".
		viewHolder.setText2(R.id.days, Integer.toString(listItem.remainingDays));
	}

	public static class DingqibaoListItem {
		public long productId;
		public String productName;
		public int remainingDays;
		public float rate;
		public float delegatedAmount;
		/**
		 * Returns null for null input, and convert then skips that row. The casts narrow the
		 * values: remainingDays truncates the long to int, and rate and delegatedAmount become
		 * float.
		 */
		public static DingqibaoListItem fromJson(JsonObject jo)
		{
			if(jo==null)
			{
				return null;
			}
			else
			{
				DingqibaoListItem item= new DingqibaoListItem();
				item.productId = jo.getNum("productId");
				item.productName = jo.getString("productName");
				item.remainingDays = (int) jo.getNum("remainingDays");
				item.rate = (float) jo.getDouble("rate");
				item.delegatedAmount = (float) jo.getDouble("delegatedAmount");
				return item;
			}
		}
	}
}
