/*
 * Drives the fund search results screen. It requests results for a sub type and a tab type, turns
 * each JSON entry into a FundItem, and keeps one list per indicator tab; only the list at
 * currentPage is shown in the ListView through SearchResultAdapter. The first successful response
 * decides, through isCurrency, whether the pager gets four or three pages and how tab indices map
 * to request types. Favorites are kept as a comma-separated id string saved through SettingManager
 * when login is needed, and through service calls otherwise. A broadcast receiver keeps the shown
 * list's favorite flags in step with changes made elsewhere.
 */
package com.meltavex.finance.android.fragment.counsel.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter;
import com.meltavex.finance.android.fragment.counsel.CommonFragmentPageAdapter;
import com.meltavex.finance.android.fragment.counsel.FundItem;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.viewpagerindicator.MyLinePageIndicator;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		MyLinePageIndicator.OnMyLineChangeListener {

	public interface SearchResultShowListener {
		void dismiss();
	}

	private ArrayList pageFragments;

	private List<FundItem> fundItems = new ArrayList<FundItem>();

	TextView tabText1;
	TextView tabText2;
	TextView tabText3;

	LinearLayout headerLayout;

	ViewPager viewPager;

	ListView listView;
	TextView countText;

	public CommonAdapter adapter = new SearchResultAdapter(this,
			FinanceApplication.getCurrentApplication(), fundItems,
			R.layout.detail_list_item);
	MyLinePageIndicator indicator;

	/**
	 * Comma-separated product ids marked as favorite without logging in, e.g. "12,34"; loaded only
	 * when login is needed, and rewritten by addMyFavorite and deleteMyFavorite.
	 */
	String productIds;

	@Override
	protected int getLayoutId() {
		return R.layout.search_result_view;
	}

	@Override
	protected void initViews() {
		headerLayout = (LinearLayout) contentView.findViewById(R.id.header);

		contentView.findViewById(R.id.tab_text0);
		tabText1 = (TextView) contentView.findViewById(R.id.tab_text1);
		tabText2 = (TextView) contentView.findViewById(R.id.tab_text2);
		tabText3 = (TextView) contentView.findViewById(R.id.tab_text3);
		viewPager = (ViewPager) contentView.findViewById(R.id.search_pager);
		indicator = (MyLinePageIndicator) contentView
				.findViewById(R.id.indicator);

		listView = (ListView) contentView.findViewById(R.id.fr_listview);
		countText = (TextView) contentView.findViewById(R.id.productCountText);
		contentView.findViewById(R.id.bt_finish);

		listView.setAdapter(adapter);

		// Without a non-empty "sub" argument, subType stays null and is passed as null to every
		// search.
		final Bundle bundle = this.getArguments();
		if (bundle == null || TextUtils.isEmpty(bundle.getString("sub"))) {
		} else {
			subType = bundle.getString("sub");
		}

		// Local favorites apply only when login is needed; otherwise productIds stays null, and
		// the server's isSelected flag alone marks favorites.
		if (UserInfo.getInstance().isNeedLogin()) {
			productIds = SettingManager.getInstance().getExperienceFavList();
		}

		String log = "getExtra: productIds is " + productIds;

		// one result list per indicator page
		for (int i = 0; i < 4; i++) {
			ArrayList list = new ArrayList();
			pageLists.add(list);
		}

		// Four lists cover both layouts, and the three-page currency layout leaves the last one
		// empty. type is still 1 here, so this request fills tab 0.
		loadFundList(type);
	}

	/**
	 * Shows progress and sends the search for subType and tabType. A code 0 response calls
	 * refreshList even when fundInfoList is missing or empty, so an empty tab shows the no-result
	 * text; a null value or an error leaves the lists untouched.
	 */
	private void loadFundList(int tabType) {
		showProgress();
		// Captured now because currentPage changes if the user switches tabs before the response
		// arrives.
		final int requestPage = currentPage;
		INetResponse responseHandler = new INetResponse() {

			@Override
			public final void onResponse(final INetRequest request,
					final JsonValue v) {
				if (showListener != null) {
					showListener.dismiss();
				}
				hideProgress();
				if (v != null) {
					final JsonObject response = (JsonObject) v;

					if (ServiceError.handleError(response, true)) {
						final int code = (int) response.getNum("code");
						// isCurrency is overwritten by every response, but only the first refresh
						// uses it to build the pages; onLineChanged also reads it for the tab
						// mapping.
						isCurrency = response.getBool("isCurrency");

						if (code == 0) {

							final JsonArray fundInfoList = response
									.getJsonArray("fundInfoList");
							if (fundInfoList != null && fundInfoList.size() > 0)// 添加数据
							{
								String[] ids = null;
								if (!TextUtils.isEmpty(productIds)) {
									ids = productIds.split(",");
								}
								// Items are appended to the list of the tab that was current when
								// the request was made.
								for (int i = 0; i < fundInfoList.size(); i++) {
									final JsonObject json = (JsonObject) fundInfoList
											.get(i);
									FundItem item = new FundItem();

									item.minPurchase = json
											.getString("increase");
									item.maxPurchase = json
											.getString("name");

									item.dealDate = json.getString("code");
									item.navDate = json.getString("type");

									item.isFavorite = json
											.getBool("isSelected");

									// productId becomes pageIndex, which is passed to the detail
									// screen, and as a string it becomes redeemStatus, the key
									// every favorite lookup compares against.
									item.pageIndex = (int) json
											.getNum("productId");
									item.redeemStatus = String
											.valueOf(item.pageIndex);
									item.fundName = Methods
											.stripHtmlTags(item.maxPurchase);
									item.code = Methods
											.stripHtmlTags(item.dealDate);
									item.type = Methods
											.stripHtmlTags(item.navDate);

									// A locally stored id can only turn isSelected on, never off;
									// e.g. with productIds "12,34", the item with productId 34 is
									// marked favorite whatever the server said.
									if (ids != null && ids.length > 0) {
										for (int j = 0; j < ids.length; j++) {
											if (!TextUtils
													.isEmpty(ids[j])) {
												if (ids[j]
														.equals(String
																.valueOf(item.pageIndex))) {
													item.isFavorite = true;

													break;
												}
											}
										}
									}

									((ArrayList) pageLists
											.get(requestPage)).add(item);
								}
							}
							refreshList();
						}
					}
				}
			}

		};

		ServiceProvider.searchFunds(subType, tabType, responseHandler);

	}

	/**
	 * Pushes the current tab's list into the adapter on the UI thread, so response callbacks and
	 * the receiver can call it. It checks activity once before posting and again inside the
	 * Runnable, because the fragment can detach in between.
	 */
	public final void refreshList() {
		if (Methods.isFragmentActive(this)) {
			this.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (!Methods.isFragmentActive(SearchResultFragment.this)) {
						return;
					}
					// Pages are built once. Normally there are four; for currency results there
					// are three, with tabText3 hidden and the other two tabs relabelled to match
					// the columns that types 5 and 6 show in the adapter.
					if (!pagesInitialized) {
						if (!isCurrency) {
							setupPages(4);
							indicator
									.setTabIds(new int[] { R.id.all, R.id.tab_text0,
											R.id.tab_text1, R.id.tab_text2,
											R.id.tab_text3 });
						} else {
							tabText3.setVisibility(View.GONE);
							tabText1.setText(R.string.detail_m_fundunits);
							tabText2.setText(R.string.search_totalunits);
							setupPages(3);
							indicator
									.setTabIds(new int[] { R.id.all, R.id.tab_text0,
											R.id.tab_text1, R.id.tab_text2 });
						}
						indicator.setViewPager(viewPager);

						indicator.setOnMyLineChangeListener(SearchResultFragment.this);
						pagesInitialized = true;
					}

					countText.setVisibility(View.VISIBLE);

					// The count text is always shown, as the no-result message or the formatted
					// item count; the indicator becomes visible only once the shown tab has
					// results.
					if (((ArrayList) pageLists.get(currentPage)).size() == 0) {
						countText.setText(getString(R.string.search_no_result));
					} else {
						countText.setText(String.format(
								FinanceApplication
										.getCurrentApplication()
										.getString(
												R.string.fundcount),
								((ArrayList) pageLists.get(currentPage))
										.size()));

						indicator.setVisibility(View.VISIBLE);
					}

					adapter
							.setItems((List) pageLists.get(currentPage));
					if (shouldScrollToTop) {
						listView.setSelection(0);
					}
					shouldScrollToTop = false;

					headerLayout.setBackgroundColor(getResources().getColor(
							R.color.crl_background_gray));
				}
			});
		}
	}

	public void onClick(View v) {
	}

	boolean pagesInitialized = false;
	boolean shouldScrollToTop = false;

	/**
	 * Creates size empty placeholder pages so the pager and indicator have something to page
	 * through, while the results stay in the single ListView. It resets the pager to page 0 and
	 * routes its page events to this fragment.
	 */
	final void setupPages(int size) {
		pageFragments = new ArrayList();

		for (int i = 0; i < size; i++) {
			SearchResultTestFragment fragment = new SearchResultTestFragment();
			pageFragments.add(fragment);
		}
		viewPager.setAdapter(new CommonFragmentPageAdapter(this
				.getActivity().getSupportFragmentManager(), pageFragments));

		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(this);

	}

	/**
	 * Index of the selected tab; it picks the list that is displayed, the list that favorite
	 * updates touch, and the list that new results go to.
	 */
	int currentPage = 0;

	List pageLists = new ArrayList();

	@Override
	public void onLineChanged(int tabIndex) {
		// Cancelling any touch in progress on the list stops a press started before the switch
		// from completing as a click on the new rows.
		listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock
				.uptimeMillis(), SystemClock.uptimeMillis(),
				MotionEvent.ACTION_CANCEL, 0, 0, 0));

		currentPage = tabIndex;
		// Tab to request type: normally tabs 0 to 3 give types 1 to 4. For currency results, tab 0
		// gives 1 and tabs 1 and 2 give 5 and 6; e.g. tab 2 gives 2 + 4 = 6.
		if (!isCurrency) {
			type = tabIndex + 1;
		} else {
			if (tabIndex == 0) {
				type = 1;
			} else {
				type = tabIndex + 4;
			}
		}
		shouldScrollToTop = true;
		// Each tab loads on its first visit and then comes from its cached list; a tab whose load
		// returned nothing is requested again on every visit.
		if (((ArrayList) pageLists.get(currentPage)).size() == 0) {
			loadFundList(type);
		} else {
			refreshList();
		}
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// A positive "faverate_fund_id" extra sets that item's flag to "faverate_flag", but only
		// in the current tab; other tabs keep their old flags. A missing or zero id is ignored.
		favoriteReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent == null || pageLists == null) {
					return;
				}
				int id = intent.getIntExtra("faverate_fund_id", 0);
				if (id > 0) {
					boolean flag = intent.getBooleanExtra("faverate_flag",
							false);

					for (int j = 0; j < ((ArrayList) pageLists
							.get(currentPage)).size(); j++) {
						if (String.valueOf(id).equals(
								((FundItem) ((ArrayList) pageLists
										.get(currentPage)).get(j)).redeemStatus)) {
							((FundItem) ((ArrayList) pageLists
									.get(currentPage)).get(j)).isFavorite = flag;
							break;
						}
					}
					refreshList();
					return;
				}
			}
		};
		// Registered against the activity here and unregistered in onDestroy, so the receiver
		// lives as long as this fragment.
		IntentFilter intentFilter = new IntentFilter("faverate_fund_action");
		getActivity().registerReceiver(favoriteReceiver, intentFilter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each flag is cleared first and set again only if its id is in the freshly loaded
		// productIds; e.g. if only "12" is stored, item 34 turns off.
		if (SettingManager.getInstance().isSelfChanged()
				&& UserInfo.getInstance().isNeedLogin()) {
			productIds = SettingManager.getInstance().getExperienceFavList();
			if (pageLists.get(currentPage) != null
					&& ((ArrayList) pageLists.get(currentPage)).size() > 0) {
				for (FundItem item : (ArrayList<FundItem>) pageLists
						.get(currentPage)) {
					String[] ids = null;

					if (!TextUtils.isEmpty(productIds)) {
						ids = productIds.split(",");
					}
					item.isFavorite = false;
					if (ids != null && ids.length > 0) {
						for (int j = 0; j < ids.length; j++) {
							if (!TextUtils.isEmpty(ids[j])) {
								if (ids[j].equals(String.valueOf(item.pageIndex))) {
									item.isFavorite = true;

									break;
								}
							}
						}
					}
				}

				adapter.setItems((List) pageLists.get(currentPage));
			}
		}
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(favoriteReceiver);
		super.onDestroy();
	}

	final void saveProductIds() {
		if (TextUtils.isEmpty(productIds)) {
			productIds = "";
		}

		String log = "productIds: " + productIds;
		SettingManager.getInstance().setExperienceFavList(productIds);
	}

	/**
	 * Removes productId from favorites. Without login it rebuilds productIds without that id and
	 * without empty entries, e.g. "12,34,56" minus "34" gives "12,56", then updates the current
	 * tab, flags the change and saves. Otherwise the item changes only after a successful service
	 * response.
	 */
	void deleteMyFavorite(final String productId) {
		String log = "deleteMyFavorite: " + productId;

		if (UserInfo.getInstance().isNeedLogin()) {
			showProgress();

			String[] ids = null;
			if (!TextUtils.isEmpty(productIds)) {
				ids = productIds.split(",");
			}

			productIds = "";

			if (ids != null && ids.length > 0) {
				for (int i = 0; i < ids.length; i++) {
					if (!TextUtils.isEmpty(ids[i])
							&& !ids[i].equals(productId)) {
						if (!TextUtils.isEmpty(productIds)) {
							productIds += ",";
						}
						productIds += ids[i];
					}
				}
			}

			for (int j = 0; j < ((ArrayList) pageLists.get(currentPage))
					.size(); j++) {
				if (productId != null
						&& productId
								.equals(((FundItem) ((ArrayList) pageLists
										.get(currentPage)).get(j)).redeemStatus)) {
					((FundItem) ((ArrayList) pageLists.get(currentPage))
							.get(j)).isFavorite = false;
					break;
				}
			}

			SettingManager.getInstance().setSelfChanged(true);
			saveProductIds();
			hideProgress();
			refreshList();
			return;
		}

		final INetResponse responseHandler = new INetResponse() {

			@Override
			public final void onResponse(final INetRequest request,
					final JsonValue v) {
				hideProgress();
				if (v == null
						|| !ServiceError.handleErrorWithToast((JsonObject) v)) {
					return;
				}

				Methods.showShortToast("取消自选成功");

				for (int j = 0; j < ((ArrayList) pageLists.get(currentPage))
						.size(); j++) {
					if (productId != null
							&& productId
									.equals(((FundItem) ((ArrayList) pageLists
											.get(currentPage)).get(j)).redeemStatus)) {
						((FundItem) ((ArrayList) pageLists.get(currentPage))
								.get(j)).isFavorite = false;

						break;
					}
				}
				refreshList();
			}
		};

		showProgress();
		ServiceProvider.removeFavoriteFund(productId, responseHandler);
	}

	/**
	 * Adds productId to favorites. Without login it compacts productIds, e.g. ",12,,34" becomes
	 * "12,34", marks the item, and appends the id, giving "12,34,56" for 56, then flags the change
	 * and saves. Otherwise the item is marked only after a successful service response.
	 */
	void addMyFavorite(final String productId) {
		if (UserInfo.getInstance().isNeedLogin()) {
			showProgress();

			String[] sIds = null;
			if (!TextUtils.isEmpty(productIds)) {
				sIds = productIds.split(",");
			}

			productIds = "";

			if (sIds != null && sIds.length > 0) {
				for (int j = 0; j < sIds.length; j++) {
					if (!TextUtils.isEmpty(sIds[j])) {
						productIds += sIds[j];
						if (j != sIds.length - 1) {
							productIds += ",";
						}
					}
				}
			}
			for (int j = 0; j < ((ArrayList) pageLists.get(currentPage))
					.size(); j++) {
				if (productId != null
						&& productId
								.equals(((FundItem) ((ArrayList) pageLists
										.get(currentPage)).get(j)).redeemStatus)) {
					((FundItem) ((ArrayList) pageLists.get(currentPage))
							.get(j)).isFavorite = true;

					break;
				}
			}
			if (TextUtils.isEmpty(productIds)) {
				productIds = productId;
			} else {
				productIds += ",";
				productIds += productId;
			}

			SettingManager.getInstance().setSelfChanged(true);
			saveProductIds();

			hideProgress();
			refreshList();
			return;
		}

		final INetResponse responseHandler = new INetResponse() {

			@Override
			public final void onResponse(final INetRequest request,
					final JsonValue v) {
				hideProgress();
				if (v == null
						|| !ServiceError.handleError((JsonObject) v, true)) {
					return;
				}

				Methods.showShortToast("添加自选成功");

				for (int j = 0; j < ((ArrayList) pageLists.get(currentPage))
						.size(); j++) {
					if (productId != null
							&& productId
									.equals(((FundItem) ((ArrayList) pageLists
											.get(currentPage)).get(j)).redeemStatus)) {
						((FundItem) ((ArrayList) pageLists.get(currentPage))
								.get(j)).isFavorite = true;
						break;
					}
				}
				refreshList();
			}
		};

		showProgress();
		ServiceProvider.addFavoriteFund(productId, responseHandler);
	}

	private BroadcastReceiver favoriteReceiver;

	private String subType;

	int type = 1;

	boolean isCurrency = false;

	SearchResultShowListener showListener;

	public final void setShowListener(SearchResultShowListener listener) {
		this.showListener = listener;
	}
}
