/*
 * Shows a fee-rate comparison for fundCode. loadData calls ServiceProvider.compareRate and turns
 * each entry of fundListData into one row. bindItem fills that row with the fund name, the
 * struck-through application rate and the discounted rate in red. Tapping a row opens the fund's
 * detail page.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.graphics.Paint;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

public class RateFragment extends BaseViewPageFragment {

	private ListView listView;

	@Override
	public int getItemLayoutId() {
		return R.layout.fragment_public_item_rate;
	}

	@Override
	public void bindItem(CommonAdapter$ViewHolder holder, final FundItem item, final int position) {
		holder.setText2(R.id.fund_name, "" + item.fundName);
		// Null rates are written as empty text, so the cell is cleared rather than keeping earlier
		// text.
		if (item.feeRate != null)
			holder.setText2(R.id.fund_ratio, "" + item.feeRate);
		else
			holder.setText2(R.id.fund_ratio, "");
		if (item.sharpeRatio != null) {
			holder.setText2(R.id.discount_ratio, "" + item.sharpeRatio);
			holder.setTextColor2(R.id.discount_ratio, getResources().getColor(R.color.color_ratio_red));
		} else {
			holder.setText2(R.id.discount_ratio, "");
		}

		TextView oriRatio = (TextView) holder.findView(R.id.fund_ratio);
		// The strike-through flag is OR-ed into the existing paint flags, keeping the others;
		// setting it again on a view bound before changes nothing.
		oriRatio.getPaint().setFlags(oriRatio.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 中划线
		holder.setItemVisible(R.id.divider, position);

		// 跳转到基金详细页面
		holder.getView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FundDetailFragment.open(getActivity(), item.pageIndex, item.fundCode, item.fundName);
			}
		});

	}

	@Override
	public void initView() {
		listView = (ListView) rootLayout.findViewById(R.id.list);

		listView.setAdapter(adapter);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_rate;
	}

	@Override
	public void loadData() {
		ServiceProvider.compareRate(fundCode, new INetResponse() {

			@Override
			public void onResponse(INetRequest req, JsonValue response) {
				if (response != null) {
					JsonObject obj = (JsonObject) response;
					// Success is read straight from code: any nonzero code only hides the title
					// bar and adds no rows.
					int code = (int) obj.getNum("code");
					if (code != 0) {
						hideTitleBar();
					} else {
						JsonArray fundListData = obj.getJsonArray("fundListData");
						hideTitleBar();
						if (null != fundListData && fundListData.size() != 0) {
							for (int i = 0; i < fundListData.size(); i++) {
								JsonObject jsonObject = (JsonObject) fundListData.get(i);
								FundItem item = new FundItem();
								item.fundName = jsonObject.getString("fundName");
								item.feeRate = jsonObject.getString("rateApply");
								// productId is read as a number here and cast to int for
								// pageIndex, which the row click passes to
								// FundDetailFragment.open.
								item.pageIndex = (int) jsonObject.getNum("productId");
								item.sharpeRatio = jsonObject.getString("rateDiscount");
								item.fundCode = jsonObject.getString("fundCode");
								items.add(item);
							}
							// refreshList runs only when fundListData had entries.
							refreshList();
						}
					}
				}
			}

		});
	}

}
