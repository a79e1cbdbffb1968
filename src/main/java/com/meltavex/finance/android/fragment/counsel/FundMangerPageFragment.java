/*
 * A page built on BaseViewPageFragment that lists funds with their managers and each manager's
 * income. loadData requests the comparison for the inherited fundCode and appends one FundItem per
 * entry to the inherited items. It then calls refreshList. bindItem fills each row, colors the
 * income figures by sign, and opens that fund's manager history on tap.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalTitleActivity;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

public class FundMangerPageFragment extends BaseViewPageFragment {

	private ListView listView;

	@Override
	public void bindItem(CommonAdapter$ViewHolder holder, final FundItem item,
			int position) {
		// Prefixing "" turns a null field into the text "null" rather than throwing.
		holder.setText2(R.id.tv_fund_code, "" + item.fundCode);
		holder.setText2(R.id.text_fund_name, "" + item.fundName);
		// Errors while building the income text are printed and skipped, so the rest of the row
		// still binds.
		try {
			SpannableStringBuilder incomeText = new SpannableStringBuilder();
			// scale holds comma-separated income figures, shown one per line. Entries starting
			// with "-" get ff_cb4b4b and the others get ff_13bea4; empty entries are skipped. For
			// example, "1.2%,-0.5%,,3%" gives three lines, and the middle one is tinted as
			// negative.
			if (!TextUtils.isEmpty(item.scale)) {
				String incomes[] = item.scale.split(",");
				if (incomes != null && incomes.length > 0) {
					for (int i = 0; i < incomes.length; i++) {
						if (!TextUtils.isEmpty(incomes[i])) {
							SpannableStringBuilder content = new SpannableStringBuilder(
									incomes[i]);
							if (incomes[i].startsWith("-")) {
								content.setSpan(
										new ForegroundColorSpan(getResources()
												.getColor(R.color.ff_cb4b4b)),
										0, incomes[i].length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							} else {
								content.setSpan(
										new ForegroundColorSpan(getResources()
												.getColor(R.color.ff_13bea4)),
										0, incomes[i].length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}

							// A newline is added only between entries, so there is no leading or
							// trailing blank line.
							if (incomeText.length() != 0) {
								incomeText.append("\n");
							}
							incomeText.append(content);
						}
					}

				}
			}
			View view = holder.findView(R.id.fund_create_time);
			TextView contentView;
			// If the row has no TextView with this id, the income text is dropped without error.
			if (view != null && view instanceof TextView) {
				contentView = (TextView) view;
				contentView.setText(incomeText, BufferType.SPANNABLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.setVisibility2(R.id.text_fund_profit, View.VISIBLE);

		// purchaseLimit holds the manager names. Spaces are removed and commas become line breaks,
		// so "A, B" shows as "A" and "B" on two lines.
		holder.setText2(R.id.text_fund_profit, ("" + item.purchaseLimit)
				.replaceAll(" ", "").replaceAll(",", "\n"));

		// The 30dp margin is converted to pixels for the device's density.
		holder.showWithMargin(R.id.ll_fund_content_item, position,
				Methods.dp2px(getActivity(), 30));
		holder.getView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle data = new Bundle();
				// The fund code goes under argFundCode, the key FundManagerFragment reads in
				// initViews.
				data.putString("argFundCode", item.fundCode);
				TerminalTitleActivity.start(getActivity(),
						FundManagerFragment.class, data);
			}
		});
	}

	@Override
	public void initView() {
		listView = (ListView) rootLayout
				.findViewById(R.id.fragment_fund_with_manager_list);
		listView.setAdapter(adapter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_manager_with_fund;
	}

	@Override
	public void loadData() {
		ServiceProvider.compareManager(
				fundCode, new INetResponse() {

					@Override
					public void onResponse(INetRequest req, JsonValue response) {
						if (response != null) {
							JsonObject result = (JsonObject) response;
							// On success the title bar is hidden and entries are appended to items
							// without clearing them first. A missing or empty fundListData array
							// skips refreshList.
							if (ServiceError.handleError(result,true)) {
								hideTitleBar();
								JsonArray array = result.getJsonArray("fundListData");
								if (array != null && array.size() != 0) {

									for (int i = 0; i < array.size(); i++) {
										JsonObject fundObj = (JsonObject) array.get(i);
										FundItem item = new FundItem();
										item.fundName = fundObj.getString("fundName");
										// managerName and managerIncome are stored in
										// purchaseLimit and scale, which bindItem splits on
										// commas.
										item.purchaseLimit = fundObj.getString("managerName");
										item.scale = fundObj.getString("managerIncome");
										item.fundCode = fundObj.getString("fundCode");
										items.add(item);
									}
									refreshList();
								}

							} else {
								hideTitleBar();
							}

						}

					}
				});

	}

}
