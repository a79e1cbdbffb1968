/*
 * Binds one search-result row. It fills the name, code and type cells and the change value from a
 * FundItem, and picks the header of the fifth column from the owning fragment's current type. It
 * wires two clicks: the favorite icon calls back into SearchResultFragment to add or remove the
 * item, and the row itself opens the fund detail screen. Rows are bound again whenever the
 * fragment swaps the adapter's items.
 */
package com.meltavex.finance.android.fragment.counsel.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter$ViewHolder;
import com.meltavex.finance.android.fragment.counsel.FundDetailFragment;
import com.meltavex.finance.android.fragment.counsel.FundItem;

import java.util.List;

class SearchResultAdapter extends CommonAdapter {

	final SearchResultFragment fragment;

	SearchResultAdapter(final SearchResultFragment fragment,
			Context applicationContext, List fundItems, int detail_list_item) {
		super(applicationContext, fundItems, R.layout.detail_list_item);
		this.fragment = fragment;
	}

	@Override
	public final void convert(CommonAdapter$ViewHolder helper, Object item, int position) {
		final FundItem fundItem = (FundItem) item;

		// type follows the selected tab, so the value column's header changes with it; types 1 and
		// 3 share one label, and an unmatched type leaves the label as it was.
		switch (fragment.type) {
		case 1:
			helper.setText2(R.id.fifth, fragment
					.getString(R.string.search_rate));
			break;
		case 2:
			helper.setText2(R.id.fifth, fragment
					.getString(R.string.detail5str));
			break;
		case 3:
			helper.setText2(R.id.fifth, fragment
					.getString(R.string.search_rate));
			break;
		case 4:
			helper.setText2(R.id.fifth, fragment
					.getString(R.string.search_starlevel));
			break;
		case 5:
			helper.setText2(R.id.fifth, fragment
					.getString(R.string.detail_m_fundunits));
			break;
		case 6:
			helper.setText2(R.id.fifth, fragment
					.getString(R.string.search_totalunits));
			break;
		}

		// The fragment fills maxPurchase, dealDate and navDate with the raw name, code and type,
		// which may still carry HTML, so they are rendered as HTML here.
		helper.setHtmlText(R.id.fundname, fundItem.maxPurchase);
		helper.setHtmlText(R.id.fundNumber, fundItem.dealDate);
		helper.setHtmlText(R.id.nav_number, fundItem.navDate);
		helper.setText2(R.id.fifth_mn, fundItem.minPurchase);

		// A leading minus gives black, the exact placeholder "--" gives gray, and anything else
		// gives green; e.g. "-1.5" is black and "2.0" is green. An empty value leaves the color
		// unchanged.
		if (!TextUtils.isEmpty(fundItem.minPurchase)) {
			int colorId = fundItem.minPurchase.startsWith("-") ? R.color.text_color_black
					: R.color.double_TextView_green;

			if (colorId == R.color.text_color_black
					&& fundItem.minPurchase.equals("--")) {
				colorId = R.color.text_color_gray;
			}

			helper.setTextColor2(R.id.fifth_mn, fragment.getResources()
					.getColor(colorId));
		}

		if (fundItem.isFavorite) {
			helper.setImageRes(R.id.favorite, R.drawable.favorite_red);
		} else {
			helper.setImageRes(R.id.favorite, R.drawable.favorite_gray);
		}

		final View favoriteView = helper.getView().findViewById(R.id.favorite);
		if (favoriteView != null) {
			favoriteView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (fundItem.isFavorite) {
						// redeemStatus holds the product id as a string, which is the key the
						// fragment matches against its lists and its stored ids.
						fragment.deleteMyFavorite(fundItem.redeemStatus);
					} else {
						fragment.addMyFavorite(fundItem.redeemStatus);
					}
				}
			});
		}

		helper.getView().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FundDetailFragment.open(FinanceApplication
						.getCurrentApplication(), fundItem.pageIndex,
						fundItem.code, fundItem.fundName);
			}
		});
	}
}
