/*
 * List adapter over the fragment's combined holdings. setItems replaces the contents of the
 * adapter's own list and notifies the list view. getView builds a row only when no recycled view
 * is offered and keeps its text views in a holder stored as the view's tag. It then binds the
 * name, code, amount and profit of the item at that position. Item ids are simply the positions.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.wealth.model.AssetsManagerData;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.CountTextView;

import java.util.ArrayList;

class AssetsManagerFragment$AssetsAdapter extends BaseAdapter {
	final AssetsManagerFragment fragment;
	AssetsManagerFragment$AssetsAdapter(AssetsManagerFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The adapter owns this list. setItems copies entries into it rather than keeping the caller's
	 * list, so later changes to the caller's list do not reach the adapter.
	 */
	private ArrayList items = new ArrayList();

	public void setItems(ArrayList items) {
		this.items.clear();
		// A null or empty argument leaves the list empty, so getCount returns 0.
		if (items != null && items.size() > 0)
			this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AssetsManagerData.CombinedItemData item = (AssetsManagerData.CombinedItemData)items.get(position);
		View view = null;
		final AssetsManagerFragment$FundItemHolder holder;
		// A recycled view reuses the holder from its tag, which avoids looking up the child views
		// again.
		if(convertView == null) {
			view = LayoutInflater.from(fragment.activity).inflate(2130903331, null);
			holder = new AssetsManagerFragment$FundItemHolder();
			holder.nameText = (TextView)view.findViewById(R.id.plan_tv_assets_name);
			holder.codeText = (TextView)view.findViewById(R.id.plan_tv_assets_code);
			holder.rateText = (TextView)view.findViewById(2131428493);
			holder.amountText = (CountTextView)view.findViewById(2131428494);
			holder.profitText = (CountTextView)view.findViewById(R.id.plan_tv_assets_return);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (AssetsManagerFragment$FundItemHolder)view.getTag();
		}
		holder.nameText.setText(item.fundName);
		// The fund code is shown in parentheses, so 000001 appears as (000001).
		holder.codeText.setText("("+item.fundCode+")");
			// propertyAmount must be non-null, because doubleValue is called on it.
			holder.amountText.setText(Methods.formatMoney(item.propertyAmount.doubleValue()));
			fragment.setNumberTextNoSuffix(holder.profitText, item.incomeAmount, false);
        
        // A new listener is set on every bind, so a recycled row opens the item it shows now.
        view.setOnClickListener(new AssetsManagerFragment$AssetsAdapter$1(this, item));

		return view;
	}
}
