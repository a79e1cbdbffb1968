/*
 * Shows a ranked list of funds for one of three tab types that the user picks from a popup under
 * the title. `beforeInflate` builds the tab pairs and the default selection, and `initViews` wires
 * them into the popup and the list. `onViewsReady` then hooks up the back button and the title
 * toggle. Every load goes through `loadFunds`, which sends `selectedType` and the `lastOrder`
 * cursor and parses the reply into `FundItem`s. Those items either replace or extend `fundItems`,
 * and `updateList` then pushes them to `fundAdapter` on the UI thread. The cursor, `hasMore` and
 * the list are shared state that refresh, retry and load-more all reset or extend.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.AppInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MultiThemeFragment extends BaseFragment implements
		IXListViewListener {

	/**
	 * Holds `Pair` entries of type code and title. It is filled in `beforeInflate`, shown by the
	 * popup adapter and looked up by index when a popup row is tapped.
	 */
	protected List tabs;

	/**
	 * Type code of the current tab. It is sent with every request, and `convert` checks it for 38.
	 */
	protected int selectedType;

	protected String selectedTitle;

	protected TextView titleView;

	protected PopupWindow popupWindow;

	private CommonAdapter popupAdapter;

	private ListView popupListView;

	protected XListView listView;

	/**
	 * Accumulated rows shared by `loadFunds`, which clears or extends them, and `updateList`,
	 * which hands them to the adapter.
	 */
	List<FundItem> fundItems = new LinkedList<FundItem>();

	/**
	 * Paging cursor sent with each request. It is reset to 0 for fresh loads and then replaced by
	 * the reply's `lastOrder`, so `onLoadMore` continues from where the last page ended.
	 */
	int lastOrder;

	/**
	 * Taken from each successful reply, and decides in `updateList` whether pull-to-load-more is
	 * enabled.
	 */
	boolean hasMore;

	CommonAdapter<FundItem> fundAdapter = new CommonAdapter<FundItem>(
			FinanceApplication.getCurrentApplication(), fundItems,
			R.layout.multi_theme_fund_item) {

		@Override
		public void convert(CommonAdapter$ViewHolder holder,
				final FundItem item, int position) {
			// Only the tab with type 38 relabels `fund_year`; other types keep the layout's own
			// text.
			if (selectedType == 38) {
				holder.setText2(R.id.fund_year, getString(R.string.multi_theme_value));
			}
			holder.setTextOnly(R.id.fund_short_name, item.investStyle);
			// Rank labels are 1-based, so position 0 reads "NO.1".
			holder.setText2(R.id.no_text, "NO." + (position + 1));
			// The first three ranks each get their own colour, and every later rank uses `c8`.
			if (position == 0) {
				holder.setTextColor2(R.id.no_text, context.getResources()
						.getColor(R.color._d42424));
			} else if (position == 1) {
				holder.setTextColor2(R.id.no_text, context.getResources()
						.getColor(R.color._f36d21));
			} else if (position == 2) {
				holder.setTextColor2(R.id.no_text, context.getResources()
						.getColor(R.color._ffa428));
			} else {
				holder.setTextColor2(R.id.no_text, context.getResources()
						.getColor(R.color.c8));
			}
			holder.setText2(R.id.fund_name, item.fundName);
			// `iconUrl` carries the reply's "unit" value, as filled in `loadFunds`.
			holder.setCountText2(R.id.unit_text, String.valueOf(item.iconUrl));
			holder.setColorText(R.id.fund_increase,
					String.valueOf(item.shareClass));
			holder.setColorText(R.id.fund_increase2, item.subscribeText);
			// For currency funds the labels switch and `fund_increase` is overwritten with
			// `bannerUrl` (the reply's "all") instead of `shareClass` ("range").
			if (item.isCurrency) {
				holder.setText2(R.id.one_year_increase, AppInfo
						.getApplication().getString(R.string.EverythigYieldYear));
				holder.setText2(R.id.one_year_increase1, AppInfo
						.getApplication().getString(R.string.yield_up));
				holder.setColorText(R.id.fund_increase,
						String.valueOf(item.bannerUrl));
			} else {
				holder.setText2(R.id.one_year_increase, AppInfo
						.getApplication().getString(
								R.string.manual_fmhjs_one_year_increase));
				holder.setText2(R.id.one_year_increase1, AppInfo
						.getApplication().getString(R.string.year_up));
			}

			// `isVisible` comes from "isBuyable". Both branches set the text, background, colour
			// and click listener, so the button's state never depends on what it showed before.
			if (item.isVisible) {
				((Button) holder.findView(R.id.pay)).setText(getResources()
						.getString(R.string.billcomplete_btn_bottom));
				((Button) holder.findView(R.id.pay))
						.setBackgroundResource(R.drawable.btn_pay);
				((Button) holder.findView(R.id.pay)).setTextColor(getResources()
						.getColor(R.color._FF4E00));
				holder.findView(R.id.pay).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The trade action runs only when `redirectToLoginIfNeeded`
								// returns false, and it receives the whole item under
								// "argFundItem".
								if (!UserInfo.getInstance().redirectToLoginIfNeeded()) {
									Bundle bundle = new Bundle();
									bundle.putSerializable(
											"argFundItem",
											item);
									ServiceProvider
											.handleTradeAction(8,
													bundle);
								}
							}
						});
			} else {
				((Button) holder.findView(R.id.pay)).setText(getResources()
						.getString(R.string.TradSoldOut));
				((Button) holder.findView(R.id.pay))
						.setBackgroundResource(R.drawable.sold_out_bg);
				((Button) holder.findView(R.id.pay)).setTextColor(getResources()
						.getColor(R.color._929292));
				holder.findView(R.id.pay).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								Toast.makeText(getActivity(), R.string.TradSellOut,
										Toast.LENGTH_SHORT).show();
							}
						});
			}

			// Tapping the row opens the detail page with `pageIndex` (the reply's "productId"),
			// code, name and the currency flag.
			holder.getView().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					FundDetailFragment
							.openMonetary(FinanceApplication
									.getCurrentApplication(), item.pageIndex,
									item.fundCode, item.fundName,item.isCurrency);
				}
			});
		}
	};

	@Override
	protected void beforeInflate() {
		// The tabs are built before inflation so that `initViews` can give them to the popup and
		// set the title. The first pair becomes the default selection.
		tabs = new ArrayList();
		tabs.add(new Pair(Integer.valueOf(38), "热销榜"));
		tabs.add(new Pair(Integer.valueOf(39), "收益榜"));
		tabs.add(new Pair(Integer.valueOf(40), "低风险"));
		selectedType = (Integer) ((Pair) tabs.get(0)).first;
		selectedTitle = (String) ((Pair) tabs.get(0)).second;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.multi_theme_layout;
	}

	@Override
	protected void initViews() {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupRoot = inflater.inflate(R.layout.popup_title_list_layout,
				null);
		// The popup width is the `px720` dimension. `onViewsReady` uses the same value to centre
		// the popup under the title.
		popupWindow = new PopupWindow(popupRoot, getResources()
				.getDimensionPixelOffset(R.dimen.px720), LayoutParams.WRAP_CONTENT);
		popupListView = (ListView) popupRoot.findViewById(R.id.listview);

		// Created with no items; `setItems(tabs)` further down supplies them.
		popupAdapter = new CommonAdapter(getActivity(), null,
				R.layout.item_crawler) {
			@Override
			public void convert(CommonAdapter$ViewHolder holder, Object o, int position) {
				Pair<Integer, String> pair = (Pair<Integer, String>) o;
				if (holder != null && pair != null) {
					holder.setText2(R.id.text, pair.second);
				}
			}
		};
		popupListView.setAdapter(popupAdapter);
		popupListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				// The index is checked against `tabs`. Picking the tab already selected only
				// closes the popup and triggers no reload.
				if (tabs != null && index < tabs.size()) {
					final int type = (Integer) ((Pair) tabs.get(index)).first;
					if (type != selectedType) {
						selectedType = type;
						selectedTitle = (String) ((Pair) tabs.get(index)).second;
						titleView.setText(selectedTitle);
						reloadFromStart();
					}
				}
				popupWindow.dismiss();
			}
		});
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// A background is set together with outside-touchable and focusable so that touches
		// outside the popup dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Every dismissal, whether from a row tap, an outside touch or a title tap, turns the
		// arrow back down. Opening the popup turns it up.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.home_arrow_down, 0);
			}
		});

		popupAdapter.setItems(tabs);
		listView = (XListView) contentView.findViewById(R.id.xlistview);
		// Load-more stays off until a reply reports `hasMore`.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		titleView = (TextView) contentView.findViewById(R.id.title);
		titleView.setText(selectedTitle);
		listView.setAdapter(fundAdapter);
	}

	@Override
	protected void onViewsReady() {
		contentView.findViewById(R.id.back).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		titleView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the popup is closed it opens shifted left by half the width difference. For
				// example, a 720 px popup under a 200 px title gives `xoff` = −(720−200)/2 = −260.
				if (popupWindow != null) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					} else {
						// Center the popup horizontally under the title
						int xoff = -(getResources().getDimensionPixelOffset(
								R.dimen.px720) - titleView.getWidth()) / 2;
						popupWindow.showAsDropDown(titleView, xoff, Methods
								.dp2px(getActivity(), 3));
						titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.home_arrow_up, 0);
					}
				}
			}
		});
	}

	/**
	 * Used on a tab change: it shows full-screen progress, restarts the cursor and replaces the
	 * list.
	 */
	final void reloadFromStart() {
		showProgress();
		lastOrder = 0;
		loadFunds(false);
	}

	@Override
	protected void onRetryClick() {
		// Full progress appears only when nothing is listed and no pull-refresh indicator is
		// already showing.
		if (fundItems.size() == 0 && !listView.isRefreshing()) {
			showProgress();
		}
		lastOrder = 0;
		loadFunds(false);
	}

	public void onScrollStateChanged(int scrollState) {
	}

	@Override
	public void onLoadMore() {
		loadFunds(true);
	}

	/**
	 * A pull-refresh restarts from cursor 0, so the reply replaces the list instead of extending
	 * it.
	 */
	@Override
	public void onRefresh() {
		lastOrder = 0;
		loadFunds(false);
	}

	/**
	 * Does nothing once the fragment is no longer active. Otherwise it posts to the UI thread,
	 * stops both pull indicators, rebinds all rows, and jumps to the top only for fresh loads so a
	 * load-more keeps the scroll position.
	 */
	protected final void updateList(final boolean isLoadMore) {
		if (Methods.isFragmentActive(this)) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					listView.stopRefresh();
					listView.stopLoadMore();
					fundAdapter.resetItems(fundItems);
					if (!isLoadMore) {
						listView.setSelection(0);
					}
					if (hasMore) {
						listView.setPullLoadEnable(true);
					} else {
						listView.setPullLoadEnable(false);
					}
				}
			});
		}
	}

	/**
	 * Requests the list for `selectedType` from the current `lastOrder`, passing 20 as the last
	 * argument. The reply is parsed into `FundItem`s.
	 */
	private void loadFunds(final boolean isLoadMore) {
		ServiceProvider.getGuideTab(new INetResponse(){
			@Override
			public void onResponse(INetRequest request, JsonValue response) {
				// Progress is hidden for null replies too, and `updateList` still runs below, so
				// the refresh indicators stop even when the request fails.
				hideProgress();
				if (response != null) {
					JsonObject jsonObject = (JsonObject) response;
					hideProgress();
					// Only replies that `handleError` accepts update the cursor, `hasMore` and the
					// list. On failure the existing rows stay.
					if (ServiceError.handleError(jsonObject, true)) {
						hasMore = jsonObject.getBool("hasMore");
						lastOrder = (int) jsonObject.getNum("lastOrder");
						List<FundItem> newList = new LinkedList<FundItem>();
						JsonArray jsonArray = jsonObject.getJsonArray("fundList");
						if (jsonArray != null && jsonArray.size() > 0) {
							for (int i = 0; i < jsonArray.size(); i++) {
								JsonObject fundObj = (JsonObject) jsonArray.get(i);
								FundItem fundItem = new FundItem();
								// `productId` arrives as a string. A non-numeric value makes
								// `parseInt` throw.
								fundItem.pageIndex = Integer.parseInt(fundObj
										.getString("productId"));
								fundItem.fundCode = fundObj.getString("fundCode");
								fundItem.fundName = fundObj.getString("fundName");
								fundItem.subscribeText = fundObj
										.getString("fundIncreaseMonth");
								fundItem.investStyle = fundObj
										.getString("lastDate");
								fundItem.iconUrl = fundObj.getString("unit");
								fundItem.bannerUrl = fundObj.getString("all");
								fundItem.shareClass = fundObj.getString("range");
								fundItem.isCurrency = fundObj
										.getBool("isCurrency");
								fundItem.redeemText = fundObj.getString("fundType");
								fundItem.isVisible = fundObj.getBool("isBuyable");
								// "fundAvailable" is optional; when it is absent, `isExpanded`
								// keeps its default.
								if (fundObj != null && fundObj.containsKey("fundAvailable")) {
									fundItem.isExpanded = fundObj
											.getBool("fundAvailable");
								}
								newList.add(fundItem);
							}
						}
						// A fresh load replaces the rows, while a load-more appends them. For
						// example, with 5 rows shown and 3 returned, load-more gives 8 rows and
						// refresh gives 3.
						if (!isLoadMore) {
							fundItems.clear();
						}
						fundItems.addAll(newList);
					}
				}
				updateList(isLoadMore);
			}
		}, selectedType, lastOrder, 20);
	}

}
