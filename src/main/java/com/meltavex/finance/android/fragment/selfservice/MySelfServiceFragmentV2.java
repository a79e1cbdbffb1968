/*
 * Shows the user's favorite funds as a sortable list that can also be used to pick funds for
 * side-by-side comparison. loadFunds chooses the data source. If login is needed, it sends the
 * comma-separated product ids kept in SettingManager. Otherwise it first merges those ids into the
 * account and then asks for the server list. Either way, the shared responseCallback turns the
 * JSON into FundItem objects in fundList, and refreshList hands a copy to SlideAdapter. Sort state
 * (sortType, sortAscending) goes with every request and is drawn on two copies of the tab header:
 * one inside the list and one pinned under the top bar. Edit mode, entered through switchMode,
 * collects between two and six funds in selectedList for the compare bar.
 */
package com.meltavex.finance.android.fragment.selfservice;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalTitleActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.counsel.DetailContrastFragment;
import com.meltavex.finance.android.fragment.counsel.FundDetailFragment;
import com.meltavex.finance.android.fragment.counsel.FundItem;
import com.meltavex.finance.android.fragment.counsel.SearchFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.BadgeView;
import com.meltavex.finance.android.view.CountTextView;
import com.meltavex.finance.android.view.RenrenProgressDialog;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListViewV2;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.ui.RenrenConceptDialog$Builder;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Acts as the click listener for the sort tabs and the compare bar, and as the list view's
 * listener for pull-to-refresh, load-more and slide-menu deletion.
 */
public class MySelfServiceFragmentV2 extends BaseFragment implements OnClickListener, XListView.IXListViewListener {
	/**
	 * The in-list header is added with addHeaderView, so every adapter position reported by this
	 * list must have getHeaderViewsCount() subtracted before it is used as an index into fundList.
	 */
	XListViewV2 listView;
	TopActionBar topBar;
	/**
	 * In-list copy of the sort-tab header; it scrolls away with the rows.
	 */
	private ViewGroup headerView;
	private TextView allTabText;

	private View tab4Button;
	private View tab3Button;
	private View tab2Button;
	private View tab1Divider;
	/**
	 * Blank 50 dp row that switchMode(1) appends as a list footer when there are more than five
	 * funds.
	 */
	private View footerSpacer;

	/**
	 * Each sort tab has a label and two arrow icons: the B icon is changed for ascending order and
	 * the A icon for descending, after the success path in responseCallback has reset both.
	 */
	TextView tab4Text;
	ImageView tab4IconA;
	ImageView tab4IconB;
	TextView tab3Text;
	ImageView tab3IconA;
	ImageView tab3IconB;
	TextView tab2Text;
	ImageView tab2IconA;
	ImageView tab2IconB;

	/**
	 * A view inside the header that refreshList makes visible when fundList has entries and hides
	 * when it is empty.
	 */
	View emptyView;
	/**
	 * Second inflation of the same header layout, pinned under the top bar; its children share ids
	 * with the in-list header, so onClick treats a click on either copy the same way.
	 */
	ViewGroup stickyHeaderView;
	private TextView allTabTextSticky;
	private View stickyTab4Button;
	TextView stickyTab4Text;
	ImageView stickyTab4IconA;
	ImageView stickyTab4IconB;
	private View stickyTab3Button;
	TextView stickyTab3Text;
	ImageView stickyTab3IconA;
	ImageView stickyTab3IconB;
	private View stickyTab2Button;
	TextView stickyTab2Text;
	ImageView stickyTab2IconA;
	ImageView stickyTab2IconB;

	private ViewGroup compareBar;
	TextView compareLabel;
	/**
	 * Shows how many funds are in selectedList; it is attached to compareBar.
	 */
	BadgeView badgeView;

	private RenrenProgressDialog progressDialog3;

	/**
	 * Holds its own copy of fundList, so changes to fundList appear on screen only after
	 * refreshList or setItems runs.
	 */
	MySelfServiceFragmentV2.SlideAdapter slideAdapter;
	private MySelfServiceFragmentV2.RefreshReceiver refreshReceiver;

	// Overlay holding the image that flies to the compare bar
	ViewGroup animContainer;
	/**
	 * Temporary image created for each selection animation and dropped when the animation ends.
	 */
	ImageView flyImage;

	/**
	 * Used only by onLoadMore to post a delayed runnable.
	 */
	private Handler handler = new Handler();

	/**
	 * Raw list of FundItem for the current sort order; the parsing code, refreshList, removeFund
	 * and the row callbacks all read or change it.
	 */
	ArrayList fundList = new ArrayList();

	boolean isEditMode = false;
	/**
	 * FundItem entries picked in edit mode, matched by buyStatus; the row click handler stops it
	 * at six, and switchMode(4) empties it.
	 */
	ArrayList selectedList = new ArrayList();

	/**
	 * Reloads when the base class's activityCreated flag is set or when SettingManager reports
	 * that the favorites changed.
	 */
	public final void refreshIfNeeded() {
		if (this.activityCreated || SettingManager.getInstance().isSelfChanged()) {
			this.loadFunds(true);
		}
	}

	/**
	 * 1 selects the plain "all" tab; 2, 3 and 4 select the matching sort tabs. Both values go with
	 * every list request.
	 */
	int sortType = 1;
	boolean sortAscending = true;
	/**
	 * Shared by both list requests (getFavoriteFundList and getFavoriteList), so parsing and
	 * header styling are the same whichever branch of loadFunds ran.
	 */
	INetResponse responseCallback = new INetResponse() {
		@Override
		public final void onResponse(INetRequest request, JsonValue res) {
			// The progress indicator is hidden before any check, so it goes away even when res is
			// null or the fragment is no longer active.
			MySelfServiceFragmentV2.this.hideProgress();
			if (res != null) {
				if (Methods.isFragmentActive(MySelfServiceFragmentV2.this)) {
					JsonObject json = (JsonObject) res;
					// A true result from handleError is the success path; anything else falls
					// through to the error branch, which clears the list and shows the error view.
					if (ServiceError.handleError(json, true)) {
						JsonArray productArrayList = json.getJsonArray("favoriteFundVoList");

						// With no tag Bundle the response replaces fundList. A Bundle whose
						// isRefresh is false makes the new items append instead.
						boolean isRefresh = true;
						Bundle bundle = (Bundle) request.getTag();
						if (bundle != null) {
							isRefresh = bundle.getBoolean("isRefresh");
						}

						if (isRefresh) {
							MySelfServiceFragmentV2.this.fundList.clear();
						}

						if (productArrayList != null && productArrayList.size() > 0) {
							for (int i = 0; i < productArrayList.size(); ++i) {
								JsonObject productJson = (JsonObject) productArrayList.get(i);
								// Field mapping: buyStatus holds the numeric productId and
								// redeemStatus its string form. Selection matches on buyStatus;
								// removal matches on redeemStatus.
								FundItem serviceBean = new FundItem();
								serviceBean.dateRange = productJson.getString("all");
								serviceBean.buyStatus = (int) productJson.getNum("productId");
								serviceBean.redeemStatus = String.valueOf(serviceBean.buyStatus);
								serviceBean.isCurrency = productJson.getBool("currency");
								serviceBean.fundCode = productJson.getString("fundCode");
								serviceBean.fundName = productJson.getString("fundName");
								serviceBean.dividendPolicy = productJson.getString("fundType");
								serviceBean.accumulatedValue = productJson.getString("month");
								serviceBean.monthlyGrowth = productJson.getString("range");
								serviceBean.netValue = productJson.getString("unit");
								serviceBean.isVisible = productJson.getBool("isBuyable");

								// fundAvailable is optional, so isExpanded keeps the FundItem
								// default when the key is absent.
								if (productJson != null && productJson.containsKey("fundAvailable")) {
									serviceBean.isExpanded = productJson.getBool("fundAvailable");
								}

								// The numeric createDate is formatted and stored in sectorName,
								// which the row shows in its date field.
								serviceBean.sectorName = Methods.formatDate(productJson.getNum("createDate"));

								MySelfServiceFragmentV2.this.fundList.add(serviceBean);
								LogUtils.debug(MySelfServiceFragmentV2.this.fundList.toString());
							}
						}

						if (Methods.isFragmentActive(MySelfServiceFragmentV2.this)) {
							// The header restyling must run on the UI thread. refreshList posts
							// its own runnable as well, so the list is rebuilt after this block
							// queues it.
							MySelfServiceFragmentV2.this.getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									MySelfServiceFragmentV2.this.refreshList();
									MySelfServiceFragmentV2.this.listView.stopRefresh();
									// Every tab label and icon in both header copies is first
									// reset to its neutral look, and then only the active tab is
									// highlighted. sortType 1 leaves all three neutral.
									MySelfServiceFragmentV2.this.tab4Text.setTextColor(MySelfServiceFragmentV2.this.getResources().getColor(2131230760));
									MySelfServiceFragmentV2.this.tab3Text.setTextColor(MySelfServiceFragmentV2.this.getResources().getColor(2131230760));
									MySelfServiceFragmentV2.this.tab2Text.setTextColor(MySelfServiceFragmentV2.this.getResources().getColor(2131230760));
									MySelfServiceFragmentV2.this.tab4IconA.setImageResource(2130837599);
									MySelfServiceFragmentV2.this.tab4IconB.setImageResource(2130837596);
									MySelfServiceFragmentV2.this.tab3IconA.setImageResource(2130837599);
									MySelfServiceFragmentV2.this.tab3IconB.setImageResource(2130837596);
									MySelfServiceFragmentV2.this.tab2IconA.setImageResource(2130837599);
									MySelfServiceFragmentV2.this.tab2IconB.setImageResource(2130837596);
									MySelfServiceFragmentV2.this.stickyTab4Text.setTextColor(MySelfServiceFragmentV2.this.getResources().getColor(2131230760));
									MySelfServiceFragmentV2.this.stickyTab3Text.setTextColor(MySelfServiceFragmentV2.this.getResources().getColor(2131230760));
									MySelfServiceFragmentV2.this.stickyTab2Text.setTextColor(MySelfServiceFragmentV2.this.getResources().getColor(2131230760));
									MySelfServiceFragmentV2.this.stickyTab4IconA.setImageResource(2130837599);
									MySelfServiceFragmentV2.this.stickyTab4IconB.setImageResource(2130837596);
									MySelfServiceFragmentV2.this.stickyTab3IconA.setImageResource(2130837599);
									MySelfServiceFragmentV2.this.stickyTab3IconB.setImageResource(2130837596);
									MySelfServiceFragmentV2.this.stickyTab2IconA.setImageResource(2130837599);
									MySelfServiceFragmentV2.this.stickyTab2IconB.setImageResource(2130837596);
									if (MySelfServiceFragmentV2.this.sortType == 4) {
										MySelfServiceFragmentV2.this.tab4Text.setTextColor(MySelfServiceFragmentV2.this.getResources().getColor(2131230775));
										MySelfServiceFragmentV2.this.stickyTab4Text.setTextColor(MySelfServiceFragmentV2.this.getResources().getColor(2131230775));
										// Example: sortType 4 ascending sets the highlighted B
										// icon on tab 4 in both headers; descending sets the A
										// icon instead.
										if (MySelfServiceFragmentV2.this.sortAscending) {
											MySelfServiceFragmentV2.this.tab4IconB.setImageResource(2130837597);
											MySelfServiceFragmentV2.this.stickyTab4IconB.setImageResource(2130837597);
										} else {
											MySelfServiceFragmentV2.this.tab4IconA.setImageResource(2130837600);
											MySelfServiceFragmentV2.this.stickyTab4IconA.setImageResource(2130837600);
										}
									} else if (MySelfServiceFragmentV2.this.sortType == 3) {
										MySelfServiceFragmentV2.this.tab3Text.setTextColor(MySelfServiceFragmentV2.this.getResources().getColor(2131230775));
										MySelfServiceFragmentV2.this.stickyTab3Text.setTextColor(MySelfServiceFragmentV2.this.getResources().getColor(2131230775));
										if (MySelfServiceFragmentV2.this.sortAscending) {
											MySelfServiceFragmentV2.this.tab3IconB.setImageResource(2130837597);
											MySelfServiceFragmentV2.this.stickyTab3IconB.setImageResource(2130837597);
										} else {
											MySelfServiceFragmentV2.this.tab3IconA.setImageResource(2130837600);
											MySelfServiceFragmentV2.this.stickyTab3IconA.setImageResource(2130837600);
										}
									} else if (MySelfServiceFragmentV2.this.sortType == 2) {
										MySelfServiceFragmentV2.this.tab2Text.setTextColor(MySelfServiceFragmentV2.this.getResources().getColor(2131230775));
										MySelfServiceFragmentV2.this.stickyTab2Text.setTextColor(MySelfServiceFragmentV2.this.getResources().getColor(2131230775));
										if (MySelfServiceFragmentV2.this.sortAscending) {
											MySelfServiceFragmentV2.this.tab2IconB.setImageResource(2130837597);
											MySelfServiceFragmentV2.this.stickyTab2IconB.setImageResource(2130837597);
										} else {
											MySelfServiceFragmentV2.this.tab2IconA.setImageResource(2130837600);
											MySelfServiceFragmentV2.this.stickyTab2IconA.setImageResource(2130837600);
										}
									}

								}
							});
						}
					} else {
						// Error branch: the list is emptied and the adapter refreshed, and the
						// XListViewV2 error view replaces both the content and the empty state.
						MySelfServiceFragmentV2.this.activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								MySelfServiceFragmentV2.this.fundList.clear();
								MySelfServiceFragmentV2.this.emptyView.setVisibility(View.GONE);
								MySelfServiceFragmentV2.this.listView.setContentVisible(false);
								MySelfServiceFragmentV2.this.slideAdapter.setItems(MySelfServiceFragmentV2.this.fundList);
								MySelfServiceFragmentV2.this.listView.stopRefresh();
								MySelfServiceFragmentV2.this.listView.setErrorViewVisible(true);
							}
						});
					}
				}
			}
		}
	};
	/**
	 * Comma-separated product ids read from, and written back to, SettingManager's experience
	 * favorites list.
	 */
	String productIds;
	/**
	 * Id of the fund being removed, compared with FundItem.redeemStatus; reset to "" once the
	 * removal is handled.
	 */
	String pendingRemoveId = "";

	/**
	 * Replaces a null or empty productIds with "" before storing it, so the stored value is never
	 * null.
	 */
	final void saveProductIds() {
		if (TextUtils.isEmpty(this.productIds)) {
			this.productIds = "";
		}
		String productIdsStr = "productIds: " + this.productIds;
		SettingManager.getInstance().setExperienceFavList(this.productIds);
	}

	/**
	 * Two or more selected funds switch the compare bar and badge to the enabled style; fewer use
	 * the disabled style.
	 */
	final void updateCompareBar() {
		if (this.selectedList.size() >= 2) {
			this.compareBar.setBackgroundResource(2131230774);
			this.badgeView.setTextColor(this.getResources().getColor(2131230775));
		} else {
			this.compareBar.setBackgroundResource(2131230828);
			this.badgeView.setTextColor(this.getResources().getColor(2131230827));
		}

	}

	private void hideCompareBar() {
		this.compareBar.setVisibility(View.GONE);
	}

	/**
	 * Two paths. When login is needed, the stored id list is sent directly; an empty list skips
	 * the network and shows the empty state. When logged in, any stored ids are first pushed to
	 * the account, then the account's list is fetched.
	 */
	private void loadFunds(boolean showloading) {
		if (UserInfo.getInstance().isNeedLogin()) {
			this.productIds = SettingManager.getInstance().getExperienceFavList();
			String prodIds = "getExtra: productIds is true" + this.productIds;
			if (!TextUtils.isEmpty(this.productIds)) {
				// Skips the progress dialog during pull-to-refresh, where the list already shows
				// its own indicator.
				if (!this.listView.isRefreshing()) {
					this.showProgress();
				}

				ServiceProvider.getFavoriteFundList(true, this.productIds, this.sortType, this.sortAscending, this.responseCallback);
			} else {
				// With no stored ids there is nothing to request, so the list is cleared and drawn
				// empty right away.
				this.fundList.clear();
				this.listView.stopRefresh();
				this.refreshList();
			}
		} else {
			if (!this.listView.isRefreshing()) {
				this.showProgress();
			}

			this.productIds = SettingManager.getInstance().getExperienceFavList();
			String prodIds = "getExtra: productIds is false" + this.productIds;
			if (!TextUtils.isEmpty(this.productIds)) {
				// When the merge call answers, whatever res holds, the stored ids are cleared and
				// saved, so they are merged once, and then the full favorites list is fetched with
				// the current sort.
				ServiceProvider.addFavoriteFundsMulti(this.productIds, new INetResponse() {
					@Override
					public final void onResponse(INetRequest request, JsonValue res) {
						MySelfServiceFragmentV2.this.productIds = "";
						MySelfServiceFragmentV2.this.saveProductIds();
						ServiceProvider.getFavoriteList(true, MySelfServiceFragmentV2.this.sortType, MySelfServiceFragmentV2.this.sortAscending, MySelfServiceFragmentV2.this.responseCallback);
						// Clearing the changed flag stops onStart and refreshIfNeeded (for its
						// flag check) from reloading again until someone sets it.
						SettingManager.getInstance().setSelfChanged(false);
					}
				});
			} else {
				ServiceProvider.getFavoriteList(true, this.sortType, this.sortAscending, this.responseCallback);
				SettingManager.getInstance().setSelfChanged(false);
			}
		}

	}

	/**
	 * Can be called from network callbacks because all view work is posted to the UI thread. It
	 * only runs while Methods.isFragmentActive holds.
	 */
	final void refreshList() {
		if (Methods.isFragmentActive(this)) {
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A non-empty list shows the content and hides the list's empty view. An empty
					// list hides the content and shows an empty-state message with a button that
					// opens the search screen.
					if (MySelfServiceFragmentV2.this.fundList.size() > 0) {
						MySelfServiceFragmentV2.this.emptyView.setVisibility(View.VISIBLE);
						MySelfServiceFragmentV2.this.listView.setContentVisible(true);
						MySelfServiceFragmentV2.this.listView.hideEmptyView();
					} else {
						MySelfServiceFragmentV2.this.emptyView.setVisibility(View.GONE);
						MySelfServiceFragmentV2.this.listView.setContentVisible(false);
						MySelfServiceFragmentV2.this.listView.showEmptyView(2130837727, "主人，您还没有添加任何自选基金");
						MySelfServiceFragmentV2.this.listView.setEmptyButton("点击进入搜索添加", MySelfServiceFragmentV2.this.activity.getResources().getColor(2131230775), 2130837617, new OnClickListener() {
							@Override
							public void onClick(View v) {
								SearchFragment.startWithScreenshot(MySelfServiceFragmentV2.this.getActivity());
							}
						});
					}

					// The left top-bar button, which enters edit mode, is shown only with two or
					// more funds, the minimum the compare action accepts.
					if (MySelfServiceFragmentV2.this.fundList.size() > 1) {
						MySelfServiceFragmentV2.this.topBar.setLeftButtonVisible(true);
					} else {
						MySelfServiceFragmentV2.this.topBar.setLeftButtonVisible(false);
					}

					MySelfServiceFragmentV2.this.slideAdapter.setItems(MySelfServiceFragmentV2.this.fundList);
				}
			});
		}

	}

	private View searchButton;

	/**
	 * Layout resource for the fragment's root; initViews adds the sticky header to it with
	 * RelativeLayout rules.
	 */
	@Override
	protected final int getLayoutId() {
		return 2130903290;
	}

	/**
	 * Finds and wires the top bar, both header copies, the compare bar with its badge, the list
	 * and its listeners, and creates the progress dialog and the footer spacer.
	 */
	@Override
	protected final void initViews() {
		this.topBar = (TopActionBar) this.contentView.findViewById(2131428315);
		this.topBar.setTitleAndColor("自选", this.getResources().getColor(2131230759));
		this.topBar.setBackgroundResource(2131230723);
		// The same two labels are set again by switchMode(4) when edit mode ends.
		this.topBar.setButtonText(getString(R.string.top_bar_edit), 1);
		this.topBar.setButtonText(getString(R.string.top_bar_search), 4);
		this.topBar.setOnTopBarButtonClickListener(new TopActionBar.OnTopBarButtonClickListener() {
			@Override
			public final void onLeftButtonClick() {
				// Closes any row whose slide menu is open before the rows switch to selection
				// mode.
				MySelfServiceFragmentV2.this.listView.closeMenu();
				MySelfServiceFragmentV2.this.switchMode(1);
			}

			@Override
			public final void onTitleButtonClick() {
			}

			@Override
			public final void onRightButtonClick() {
				// In edit mode the right button leaves edit mode; otherwise it opens search.
				if (MySelfServiceFragmentV2.this.isEditMode) {
					MySelfServiceFragmentV2.this.switchMode(4);
				} else {
					SearchFragment.startWithScreenshot(MySelfServiceFragmentV2.this.getActivity());
				}

			}
		});
		// Inflated with no parent because the list adopts it through addHeaderView below.
		this.headerView = (ViewGroup) LayoutInflater.from(this.activity).inflate(2130903341, (ViewGroup) null, false);
		this.emptyView = this.headerView.findViewById(2131428534);
		this.tab1Divider = this.headerView.findViewById(2131428548);
		this.tab1Divider.setVisibility(View.GONE);
		this.allTabText = (TextView) this.headerView.findViewById(2131428535);
		this.allTabText.setOnClickListener(this);
		this.tab4Button = this.headerView.findViewById(2131428536);
		this.tab4Button.setOnClickListener(this);
		this.tab4Text = (TextView) this.headerView.findViewById(2131428537);
		this.tab4IconA = (ImageView) this.headerView.findViewById(2131428538);
		this.tab4IconB = (ImageView) this.headerView.findViewById(2131428539);
		this.tab3Button = this.headerView.findViewById(2131428540);
		this.tab3Button.setOnClickListener(this);
		this.tab3Text = (TextView) this.headerView.findViewById(2131428541);
		this.tab3IconA = (ImageView) this.headerView.findViewById(2131428542);
		this.tab3IconB = (ImageView) this.headerView.findViewById(2131428543);
		this.tab2Button = this.headerView.findViewById(2131428544);
		this.tab2Button.setOnClickListener(this);
		this.tab2Text = (TextView) this.headerView.findViewById(2131428545);
		this.tab2IconA = (ImageView) this.headerView.findViewById(2131428546);
		this.tab2IconB = (ImageView) this.headerView.findViewById(2131428547);
		// The search shortcut exists only in the in-list header; the sticky copy does not wire it.
		this.searchButton = this.headerView.findViewById(2131428550);
		this.compareBar = (ViewGroup) this.contentView.findViewById(2131428316);
		this.compareBar.setBackgroundResource(2131230828);
		// The compare bar stays hidden until switchMode(1) shows it.
		this.hideCompareBar();
		this.compareBar.setOnClickListener(this);
		this.compareLabel = (TextView) this.contentView.findViewById(2131428317);
		this.stickyHeaderView = (ViewGroup) LayoutInflater.from(this.activity).inflate(2130903341, (ViewGroup) null, false);
		this.stickyTab4Button = this.stickyHeaderView.findViewById(2131428536);
		this.stickyTab4Button.setOnClickListener(this);
		this.stickyTab4Text = (TextView) this.stickyHeaderView.findViewById(2131428537);
		this.stickyTab4IconA = (ImageView) this.stickyHeaderView.findViewById(2131428538);
		this.stickyTab4IconB = (ImageView) this.stickyHeaderView.findViewById(2131428539);
		this.stickyTab3Button = this.stickyHeaderView.findViewById(2131428540);
		this.stickyTab3Button.setOnClickListener(this);
		this.stickyTab3Text = (TextView) this.stickyHeaderView.findViewById(2131428541);
		this.stickyTab3IconA = (ImageView) this.stickyHeaderView.findViewById(2131428542);
		this.stickyTab3IconB = (ImageView) this.stickyHeaderView.findViewById(2131428543);
		this.stickyTab2Button = this.stickyHeaderView.findViewById(2131428544);
		this.stickyTab2Button.setOnClickListener(this);
		this.stickyTab2Text = (TextView) this.stickyHeaderView.findViewById(2131428545);
		this.stickyTab2IconA = (ImageView) this.stickyHeaderView.findViewById(2131428546);
		this.stickyTab2IconB = (ImageView) this.stickyHeaderView.findViewById(2131428547);

		allTabTextSticky = (TextView) this.stickyHeaderView.findViewById(2131428535);
		allTabTextSticky.setOnClickListener(this);

		// The BELOW rule below applies only if the content view is a RelativeLayout, since the
		// params are RelativeLayout.LayoutParams.
		ViewGroup pView = (ViewGroup) this.contentView;
		RelativeLayout.LayoutParams stickyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// RelativeLayout.BELOW places the pinned header directly under the top bar.
		stickyParams.addRule(RelativeLayout.BELOW, this.topBar.getId());
		pView.addView(this.stickyHeaderView, stickyParams);
		// Starts hidden; the scroll listener decides when to show it.
		this.stickyHeaderView.setVisibility(View.GONE);
		// Attaching the badge to compareBar makes it follow the bar's visibility handling in
		// switchMode.
		this.badgeView = new BadgeView(this.activity, this.compareBar);
		this.badgeView.setTextColor(this.getResources().getColor(2131230775));
		this.badgeView.setBackgroundResource(2130837932);
		this.badgeView.setTextSize(15.0F);
		this.badgeView.setBadgePosition(6);
		this.listView = (XListViewV2) this.contentView.findViewById(2131428318);
		ViewGroup.LayoutParams params = this.listView.getLayoutParams();
		if (params instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams l2 = (RelativeLayout.LayoutParams) params;
		}

		// The adapter keeps a reference to this fragment so each row can read isEditMode and
		// selectedList and refresh the compare bar.
		this.slideAdapter = new MySelfServiceFragmentV2.SlideAdapter(this, this.activity);
		this.listView.setAdapter(this.slideAdapter);
		this.listView.addHeaderView(this.headerView);
		// Load-more is off and pull-to-refresh is on; switchMode toggles pull-to-refresh with edit
		// mode. Slide is enabled so rows can reveal their menu.
		this.listView.setPullLoadEnable(false);
		this.listView.setSlideEnable(true);
		this.listView.setPullRefreshEnable(true);
		this.listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		this.listView.setXListViewListener(this);
		this.listView.setMultiListener(new XListViewV2.XListViewMultiListener() {
			@Override
			public final void onMenuItemClick(int position) {
				String buytext = "buy index: " + position;
				if (!UserInfo.getInstance().redirectToLoginIfNeeded()) {
					int realPosition = position - MySelfServiceFragmentV2.this.listView.getHeaderViewsCount();

					// A position that does not map to a fund is caught and only logged.
					try {
						FundItem item = (FundItem) MySelfServiceFragmentV2.this.fundList.get(realPosition);
						if (!item.isVisible) {
							Methods.showShortToast("该基金已暂停申购");
						} else {
							Bundle bundle = new Bundle();
							bundle.putSerializable("argFundItem", item);
							ServiceProvider.handleTradeAction(8, bundle);
						}
					} catch (IndexOutOfBoundsException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});
		this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// While position 0 is the first visible row, the sticky header is shown only if
				// that child's top is more than 10 px (top 4 hides it, top 20 shows it), and
				// hidden when there is no child. Once position 0 has scrolled off, the sticky
				// header stays visible.
				if (MySelfServiceFragmentV2.this.listView.getFirstVisiblePosition() == 0) {
					// getFirstVisiblePosition() is 0 inside this branch, so this takes the first
					// child.
					View child = view.getChildAt(MySelfServiceFragmentV2.this.listView.getFirstVisiblePosition());
					if (child != null) {
						if (child.getTop() <= 10) {
							MySelfServiceFragmentV2.this.stickyHeaderView.setVisibility(View.GONE);
						} else {
							MySelfServiceFragmentV2.this.stickyHeaderView.setVisibility(View.VISIBLE);
						}
					} else {
						MySelfServiceFragmentV2.this.stickyHeaderView.setVisibility(View.GONE);
					}
				} else {
					MySelfServiceFragmentV2.this.stickyHeaderView.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});
		this.searchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchFragment.startWithScreenshot(MySelfServiceFragmentV2.this.getActivity());
			}
		});
		// Not cancelable by the user; onDestroy dismisses it if it is still showing.
		this.progressDialog3 = new RenrenProgressDialog(this.activity);
		this.progressDialog3.setCancelable(false);
		this.footerSpacer = new View(this.activity);
		// 50 dp high, with the same background resource as the top bar.
		AbsListView.LayoutParams lpv = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Methods.dipToPx(50));
		this.footerSpacer.setLayoutParams(lpv);
		this.footerSpacer.setBackgroundResource(2131230723);
	}

	@Override
	protected final void onLayoutReady() {
		// One receiver instance is registered for both refresh actions; onReleaseResources
		// unregisters it.
		this.refreshReceiver = new MySelfServiceFragmentV2.RefreshReceiver(this);
		this.activity.registerReceiver(this.refreshReceiver, new IntentFilter("refresh_optional_tab"));
		this.activity.registerReceiver(this.refreshReceiver, new IntentFilter("refresh_all_tab"));
	}

	@Override
	protected final void onReleaseResources() {
		if (this.refreshReceiver != null) {
			this.activity.unregisterReceiver(this.refreshReceiver);
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Reloads on each start only when SettingManager says the favorites changed elsewhere.
		if (SettingManager.getInstance().isSelfChanged()) {
			this.loadFunds(true);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.progressDialog3 != null && this.progressDialog3.isShowing()) {
			this.progressDialog3.dismiss();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only for request code 80 finishing with RESULT_OK; any other result is ignored.
		if (requestCode == 80 && resultCode == Activity.RESULT_OK) {
			this.loadFunds(true);
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// First load once the view exists.
		this.loadFunds(true);
	}

	/**
	 * Called by pull-to-refresh and by RefreshReceiver; both reload with the current sort.
	 */
	@Override
	public final void onRefresh() {
		this.loadFunds(true);
	}

	@Override
	public final void onLoadMore() {
		// Stops the load-more indicator after one second and shows a short toast; it fetches no
		// data.
		this.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				MySelfServiceFragmentV2.this.listView.stopLoadMore();
				Toast.makeText(MySelfServiceFragmentV2.this.activity, "loadMore", Toast.LENGTH_SHORT).show();
			}
		}, 1000L);
	}

	/**
	 * Vertical correction for the selection animation: the long screen side minus 100 dp,
	 * recalculated on each selection.
	 */
	float slideOffset;

	/**
	 * Mode 4 leaves edit mode and mode 1 enters it; any other value changes nothing.
	 */
	public final void switchMode(int mode) {
		if (mode == 4) {
			// Leaving edit mode drops the selection, so the next edit session starts with a zero
			// count.
			this.selectedList.clear();
			this.isEditMode = false;
			this.topBar.setButtonText(getString(R.string.top_bar_edit), 1);
			this.topBar.setButtonText(getString(R.string.top_bar_search), 4);
			this.hideCompareBar();
			if (this.badgeView != null) {
				this.badgeView.hide();
			}

			this.listView.removeFooterView(this.footerSpacer);
			// Rebinding hides every row's select icon and sets each row's click back to opening
			// the fund detail.
			this.slideAdapter.notifyDataSetChanged();
			this.listView.setPullRefreshEnable(true);
		} else if (mode == 1) {
			// Pull-to-refresh is disabled so a reload cannot replace the rows while the user is
			// selecting.
			this.listView.setPullRefreshEnable(false);
			this.isEditMode = true;
			this.topBar.setButtonIcon(0, 1);
			this.topBar.setButtonIcon(0, 4);
			this.topBar.setButtonText(this.getString(2131099698), 4);
			this.compareBar.setVisibility(View.VISIBLE);
			if (this.badgeView != null) {
				this.badgeView.show();
			}

			this.updateCompareBar();
			// For example, with six funds the 50 dp footer is added; with five or fewer it is
			// removed, so removeFooterView also covers a spacer left from an earlier session.
			if (this.fundList.size() > 5) {
				this.listView.addFooterView(this.footerSpacer);
			} else {
				this.listView.removeFooterView(this.footerSpacer);
			}

			this.badgeView.setText(String.valueOf(this.selectedList.size()));
			// Rows are rebound about 100 ms later, through the compare bar's message queue, rather
			// than right away.
			this.compareBar.postDelayed(new Runnable() {
				@Override
				public void run() {
					MySelfServiceFragmentV2.this.slideAdapter.notifyDataSetChanged();
				}
			}, 100L);
		}

	}

	/**
	 * Slide-menu delete. The position is offset by the header count, a confirmation dialog is
	 * shown, and on confirm removeFund is called with the item's redeemStatus. The item is
	 * captured when the dialog opens, so a later list change does not redirect the removal.
	 */
	@Override
	public final void deleteItem(int position) {
		String deltext = "delete index: " + position;
		int realPosition = position - this.listView.getHeaderViewsCount();

		try {
			final FundItem item = (FundItem) this.fundList.get(realPosition);
			new RenrenConceptDialog$Builder(this.getActivity()).setMessage("是否取消自选").setLeftButton("取消", null)
					.setRightButton("确定", new OnClickListener() {
						@Override
						public void onClick(View v) {
							MySelfServiceFragmentV2.this.removeFund(item.redeemStatus);
						}
					}).create().show();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * When login is needed, the removal is purely local: the id is dropped from productIds and
	 * from fundList, the list is saved and the screen redrawn. When logged in, the server is asked
	 * to remove it, and the local copy changes only after a successful reply.
	 */
	private void removeFund(String productId) {
		this.pendingRemoveId = productId;
		if (UserInfo.getInstance().isNeedLogin()) {
			if (!this.listView.isRefreshing()) {
				this.showProgress();
			}

			String[] ids = null;
			if (!TextUtils.isEmpty(this.productIds)) {
				// Example: productIds "12,,34,56" minus "34" becomes "12,56". Empty parts and
				// every copy of the removed id are skipped, and commas are added only between kept
				// ids.
				ids = this.productIds.split(",");
			}

			this.productIds = "";
			if (ids != null && ids.length > 0) {
				for (int i = 0; i < ids.length; ++i) {
					if (!TextUtils.isEmpty(ids[i]) && !ids[i].equals(this.pendingRemoveId)) {
						if (!TextUtils.isEmpty(this.productIds)) {
							this.productIds += ",";
						}

						this.productIds = this.productIds + ids[i];
					}
				}
			}

			int index;
			// Finds the first fund whose redeemStatus equals the id; if none matches the loop ends
			// at size, which becomes -1, and nothing is removed.
			for (index = 0; index < this.fundList.size(); ++index) {
				FundItem item = (FundItem) this.fundList.get(index);
				if (this.pendingRemoveId != null && this.pendingRemoveId.equals(item.redeemStatus)) {
					break;
				}
			}

			if (index >= this.fundList.size()) {
				index = -1;
			}

			if (index >= 0) {
				this.fundList.remove(index);
			}

			// The edited list is saved before redrawing, so the next loadFunds reads the reduced
			// id list.
			this.saveProductIds();
			this.hideProgress();
			this.pendingRemoveId = "";
			this.refreshList();
		} else {
			if (!this.listView.isRefreshing()) {
				this.showProgress();
			}

			ServiceProvider.removeFavoriteFund(productId, new INetResponse() {
				@Override
				public final void onResponse(INetRequest request, JsonValue res) {
					// Hidden before any check, so a null reply still clears the progress dialog.
					MySelfServiceFragmentV2.this.hideProgress();
					if (res != null) {
						JsonObject json = (JsonObject) res;
						// Only a reply that handleErrorWithToast accepts removes the item; on
						// failure fundList is left unchanged.
						if (ServiceError.handleErrorWithToast(json)) {
							long code = json.getNum(ServiceError.codeKey);
							if (MySelfServiceFragmentV2.this.fundList.size() > 0) {
								int index = -1;

								for (int i = 0; i < MySelfServiceFragmentV2.this.fundList.size(); ++i) {
									FundItem item = (FundItem) MySelfServiceFragmentV2.this.fundList.get(i);
									if (MySelfServiceFragmentV2.this.pendingRemoveId != null && MySelfServiceFragmentV2.this.pendingRemoveId.equals(item.redeemStatus)) {
										index = i;
										break;
									}
								}

								if (index >= 0) {
									MySelfServiceFragmentV2.this.fundList.remove(index);
								}
							}

							// pendingRemoveId is read when the reply arrives, not when the request
							// was sent.
							MySelfServiceFragmentV2.this.pendingRemoveId = "";
							MySelfServiceFragmentV2.this.refreshList();
						}
					}

				}
			});
		}

	}

	@Override
	public void onClick(View view) {
		// Compare bar: with two to six selected funds it opens DetailContrastFragment with their
		// codes; with fewer than two it shows a toast. Example: codes 001 and 002 build "001,002,"
		// and the last comma is cut to give "001,002".
		if (view.getId() == this.compareBar.getId()) {
			if (this.selectedList.size() >= 2 && this.selectedList.size() <= 6) {
				Bundle bundle = new Bundle();
				StringBuffer fundCodes = new StringBuffer();
				Iterator iterator = this.selectedList.iterator();

				while (iterator.hasNext()) {
					FundItem item = (FundItem) iterator.next();
					fundCodes.append(item.fundCode).append(",");
				}

				String fundCodeList = "";
				if (fundCodes.length() > 0) {
					fundCodeList = fundCodes.substring(0, fundCodes.length() - 1);
				}

				bundle.putBoolean("isMonetaryFund", false);
				bundle.putString("args", fundCodeList);
				TerminalTitleActivity.start(this.getActivity(), DetailContrastFragment.class, bundle);
			} else if (this.selectedList.size() < 2) {
				Methods.showShortToast("请至少选择2只基金");
			}
		} else if (view.getId() != this.tab4Button.getId() && view.getId() != this.stickyTab4Button.getId()) {
			if (view.getId() != this.tab3Button.getId() && view.getId() != this.stickyTab3Button.getId()) {
				if (view.getId() != this.tab2Button.getId() && view.getId() != this.stickyTab2Button.getId()) {
					if (view.getId() == this.allTabText.getId() || view.getId() == this.allTabTextSticky.getId()) {
						if (this.sortType != 1) {
							this.sortType = 1;
							this.sortAscending = true;
							this.loadFunds(true);
						}
					}
				} else if (this.sortType == 2) {
					this.sortAscending = !this.sortAscending;
					this.loadFunds(true);
				} else {
					this.sortType = 2;
					this.sortAscending = true;
					this.loadFunds(true);
				}
			} else if (this.sortType == 3) {
				this.sortAscending = !this.sortAscending;
				this.loadFunds(true);
			} else {
				this.sortType = 3;
				this.sortAscending = true;
				this.loadFunds(true);
			}
		} else if (this.sortType == 4) {
			this.sortAscending = !this.sortAscending;
			this.loadFunds(true);
		} else {
			this.sortType = 4;
			this.sortAscending = true;
			this.loadFunds(true);
		}

	}

	/**
	 * Adapter whose rows are horizontally scrolling views. It reads edit state from the fragment
	 * and changes the fragment's selectedList and badge from its click handlers.
	 */
	class SlideAdapter extends BaseAdapter {
		private ArrayList items = new ArrayList();
		Context context;
		final MySelfServiceFragmentV2 fragment;
		/**
		 * Holder of the row bound last; click callbacks capture their own item and position as
		 * final locals instead of reading this.
		 */
		private MySelfServiceFragmentV2.ViewHolder viewHolder;

		public SlideAdapter(MySelfServiceFragmentV2 fragment, Context context) {
			this.fragment = fragment;
			this.context = context;
		}

		/**
		 * Copies the given list into its own; null or empty input leaves the adapter empty.
		 */
		public final void setItems(ArrayList items) {
			this.items.clear();
			if (items != null && items.size() > 0) {
				this.items.addAll(items);
			}

			this.notifyDataSetChanged();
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
			return position;
		}

		/**
		 * Binds one fund: splits and shortens the name, colors the two rate fields by sign,
		 * toggles the currency icons, and chooses between detail navigation and selection
		 * depending on edit mode.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;
			final FundItem item = (FundItem) this.items.get(position);
			if (convertView == null) {
				view = LayoutInflater.from(this.context).inflate(2130903359, (ViewGroup) null);
				this.viewHolder = new MySelfServiceFragmentV2.ViewHolder();
				this.viewHolder.scrollView = (HorizontalScrollView) view;
				this.viewHolder.itemContent = (LinearLayout) view.findViewById(2131428581);
				this.viewHolder.nameContainer = (LinearLayout) view.findViewById(2131428593);
				this.viewHolder.titleText = (TextView) view.findViewById(2131428565);
				this.viewHolder.nameSuffixText = (TextView) view.findViewById(2131428594);
				this.viewHolder.codeText = (TextView) view.findViewById(2131428595);
				this.viewHolder.dateText = (TextView) view.findViewById(2131428583);
				this.viewHolder.currencyIconA = (ImageView) view.findViewById(2131428596);
				this.viewHolder.unitText = (CountTextView) view.findViewById(2131428582);
				this.viewHolder.currencyIconB = (ImageView) view.findViewById(2131428597);
				this.viewHolder.monthRateText = (CountTextView) view.findViewById(2131428586);
				this.viewHolder.rangeRateText = (CountTextView) view.findViewById(2131428584);
				this.viewHolder.selectIcon = (ImageView) view.findViewById(2131428592);
				view.setTag(this.viewHolder);
			} else {
				this.viewHolder = (MySelfServiceFragmentV2.ViewHolder) convertView.getTag();
			}

			// The name container is set to AppInfo.screenShortSide wide on every bind, recycled or
			// not.
			LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) this.viewHolder.nameContainer.getLayoutParams();
			llp.width = AppInfo.screenShortSide;
			this.viewHolder.nameContainer.setLayoutParams(llp);
			// The first seven characters go to titleText; the rest go to nameSuffixText. A
			// remainder of up to three characters is shown whole. A longer one keeps its first and
			// last characters around "..." (remainder "HIJKL" becomes "H...L"), or its first two
			// and last when it starts with "." (".BCDEF" becomes ".B...F"). The one exception is a
			// remainder of four characters starting with ".", which is kept whole.
			String title = item.fundName.trim();
			int length = title.length();
			String subtitle = "";
			if (length <= 7) {
				subtitle = title;
			} else {
				subtitle = title.substring(0, 7);
			}

			this.viewHolder.titleText.setText(subtitle);
			subtitle = "";
			if (length > 7 && length <= 10) {
				subtitle = title.substring(7, length);
			} else if (length > 10) {
				subtitle = title.substring(7, length);
				if (subtitle.startsWith(".")) {
					if (length != 11) {
						subtitle = subtitle.replace(subtitle.substring(2, subtitle.length() - 1), "...");
					}
				} else {
					subtitle = subtitle.replace(subtitle.substring(1, subtitle.length() - 1), "...");
				}
			}

			this.viewHolder.nameSuffixText.setText(subtitle);
			this.viewHolder.codeText.setText(item.fundCode);
			this.viewHolder.unitText.setText(item.netValue);
			this.viewHolder.dateText.setText(item.sectorName);
			this.viewHolder.rangeRateText.setText(item.monthlyGrowth);
			this.viewHolder.monthRateText.setText(item.accumulatedValue);
			// Color depends only on whether the rate string starts with "-", so text such as "--"
			// counts as negative.
			if (item.accumulatedValue.startsWith("-")) {
				this.viewHolder.monthRateText.setTextColor(this.fragment.getResources().getColor(2131230776));
			} else {
				this.viewHolder.monthRateText.setTextColor(this.fragment.getResources().getColor(2131230775));
			}

			if (item.monthlyGrowth.startsWith("-")) {
				this.viewHolder.rangeRateText.setTextColor(this.fragment.getResources().getColor(2131230776));
			} else {
				this.viewHolder.rangeRateText.setTextColor(this.fragment.getResources().getColor(2131230775));
			}

			if (item.isCurrency) {
				this.viewHolder.currencyIconA.setVisibility(View.VISIBLE);
				this.viewHolder.currencyIconB.setVisibility(View.VISIBLE);
			} else {
				this.viewHolder.currencyIconA.setVisibility(View.GONE);
				this.viewHolder.currencyIconB.setVisibility(View.GONE);
			}

			// Selection toggle used by the select icon, and by the whole row in edit mode. It
			// checks in this order: already selected (by buyStatus) means deselect; six already
			// chosen means a toast; an isCurrency value different from the first selected fund
			// means a toast; otherwise the fund is added and an image flies toward the compare
			// bar.
			OnClickListener cl = new OnClickListener() {
				@Override
				public void onClick(View v) {
					int selectedIndex = -1;

					int j;
					for (j = 0; j < SlideAdapter.this.fragment.selectedList.size(); ++j) {
						if (((FundItem) SlideAdapter.this.fragment.selectedList.get(j)).buyStatus == item.buyStatus) {
							selectedIndex = j;
							break;
						}
					}

					if (selectedIndex >= 0) {
						SlideAdapter.this.fragment.selectedList.remove(selectedIndex);
						SlideAdapter.this.fragment.badgeView.setText(String.valueOf(SlideAdapter.this.fragment.selectedList.size()));
						SlideAdapter.this.fragment.updateCompareBar();
						SlideAdapter.this.fragment.slideAdapter.notifyDataSetChanged();
					} else if (SlideAdapter.this.fragment.selectedList.size() >= 6) {
						Methods.showShortToast("对不起，您已选满6只基金");
					} else if (SlideAdapter.this.fragment.selectedList.size() > 0 && ((FundItem) SlideAdapter.this.fragment.selectedList.get(0)).isCurrency != item.isCurrency) {
						Methods.showShortToast("对不起，这支基金不能与已选基金进行对比");
					} else {
						SlideAdapter.this.fragment.selectedList.add(item);
						int[] location = new int[2];
						// Example: position 3, first visible position 1 and header count 2 give
						// child index 4.
						int childIndex = position - SlideAdapter.this.fragment.listView.getFirstVisiblePosition() + SlideAdapter.this.fragment.listView.getHeaderViewsCount();
						// If that row has no child on screen, the fund is still added but no
						// animation plays.
						if (SlideAdapter.this.fragment.listView.getChildAt(childIndex) != null) {
							SlideAdapter.this.fragment.listView.getChildAt(childIndex).getLocationInWindow(location);
							SlideAdapter.this.fragment.flyImage = new ImageView(SlideAdapter.this.context);
							SlideAdapter.this.fragment.flyImage.setImageResource(2130837624);
							final ImageView flyImage = SlideAdapter.this.fragment.flyImage;
							SlideAdapter.this.fragment.animContainer = null;
							// The overlay is added to the window's decor view, so the flying image
							// is drawn above all the fragment's content.
							final ViewGroup rootView = (ViewGroup) SlideAdapter.this.fragment.getActivity().getWindow().getDecorView();
							final LinearLayout overlay = new LinearLayout(SlideAdapter.this.fragment.getActivity());
							LinearLayout.LayoutParams overlayParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
							overlay.setLayoutParams(overlayParams);
							overlay.setBackgroundResource(17170445);
							rootView.addView(overlay);
							SlideAdapter.this.fragment.animContainer = overlay;
							SlideAdapter.this.fragment.animContainer.addView(flyImage);
							ViewGroup animContainer = SlideAdapter.this.fragment.animContainer;
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							int x = location[0];
							int y = location[1];
							// Margins place the image at the tapped row's position in the window.
							layoutParams.leftMargin = x;
							layoutParams.topMargin = y;
							flyImage.setLayoutParams(layoutParams);
							SlideAdapter.this.fragment.slideOffset = AppInfo.screenLongSide - Methods.dp2px(SlideAdapter.this.fragment.activity, 100);
							float startX = Methods.dp2px(SlideAdapter.this.fragment.activity, 15);
							float endX = SlideAdapter.this.fragment.compareLabel.getX();
							startX = Methods.dp2px(SlideAdapter.this.fragment.activity, 15);
							float startY = Methods.dp2px(SlideAdapter.this.fragment.activity, 25);
							float endY = SlideAdapter.this.fragment.compareLabel.getY() + SlideAdapter.this.fragment.slideOffset - (float) location[1];
							// Horizontal motion from 15 dp to the compare label's x is linear
							// while the vertical motion from 25 dp to endY accelerates, which
							// bends the path. endY is the label's y plus slideOffset minus the
							// row's y.
							TranslateAnimation horizontalAnim = new TranslateAnimation(Methods.dp2px(SlideAdapter.this.fragment.activity, 15), SlideAdapter.this.fragment.compareLabel.getX(), 0.0F, 0.0F);
							horizontalAnim.setInterpolator(new LinearInterpolator());
							horizontalAnim.setRepeatCount(0);
							horizontalAnim.setFillAfter(true);
							TranslateAnimation verticalAnim = new TranslateAnimation(0.0F, 0.0F, startY, endY);
							verticalAnim.setInterpolator(new AccelerateInterpolator());
							verticalAnim.setRepeatCount(0);
							verticalAnim.setFillAfter(true);
							// AnimationSet(false) keeps each child's own interpolator, while the
							// 350 ms duration applies to both.
							AnimationSet animSet = new AnimationSet(false);
							animSet.setFillAfter(false);
							animSet.addAnimation(verticalAnim);
							animSet.addAnimation(horizontalAnim);
							animSet.setDuration(350L);
							flyImage.startAnimation(animSet);
							animSet.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationEnd(Animation animation) {
									flyImage.setVisibility(View.GONE);
									// Removal of the overlay is posted so it runs after this
									// animation callback has returned.
									rootView.post(new Runnable() {
										@Override
										public void run() {
											rootView.removeView(overlay);
										}
									});
									// The badge count changes when the animation ends, but the
									// compare bar style and row icons update right away below.
									SlideAdapter.this.fragment.badgeView.setText(String.valueOf(SlideAdapter.this.fragment.selectedList.size()));
									SlideAdapter.this.fragment.badgeView.setBadgePosition(6);
									SlideAdapter.this.fragment.badgeView.show();
								}

								@Override
								public void onAnimationRepeat(Animation animation) {
								}

								@Override
								public void onAnimationStart(Animation animation) {
									flyImage.setVisibility(View.VISIBLE);
								}
							});
						}

						SlideAdapter.this.fragment.updateCompareBar();
						SlideAdapter.this.fragment.slideAdapter.notifyDataSetChanged();
					}

				}
			};
			this.viewHolder.selectIcon.setOnClickListener(cl);
			// Outside edit mode a row click opens the fund detail; isEditMode is checked again at
			// click time, because a row keeps this listener until it is rebound.
			if (!this.fragment.isEditMode) {
				this.viewHolder.itemContent.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!SlideAdapter.this.fragment.isEditMode) {
							FundDetailFragment.open(SlideAdapter.this.context, item.buyStatus, item.fundCode, item.fundName);
						}

					}
				});
			} else {
				this.viewHolder.itemContent.setOnClickListener(cl);
			}

			if (this.fragment.isEditMode) {
				this.viewHolder.selectIcon.setVisibility(View.VISIBLE);
				// A checked icon marks funds already in selectedList and an unchecked one marks
				// the rest, matched by buyStatus.
				int selectedIndex = -1;

				int j;
				for (j = 0; j < this.fragment.selectedList.size(); ++j) {
					if (((FundItem) this.fragment.selectedList.get(j)).buyStatus == item.buyStatus) {
						selectedIndex = j;
						break;
					}
				}

				if (selectedIndex >= 0) {
					this.viewHolder.selectIcon.setImageResource(2130837624);
				} else {
					this.viewHolder.selectIcon.setImageResource(2130837937);
				}

				// HorizontalScrollView clamps the target, so the negative x scrolls the row back
				// to its start.
				this.viewHolder.scrollView.smoothScrollTo(Methods.dipToPx(-35), 0);
			} else {
				this.viewHolder.selectIcon.setVisibility(View.GONE);
			}

			return view;
		}
	}

	/**
	 * Cached child views of a row, stored as the row's tag so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		TextView titleText;
		TextView dateText;
		TextView codeText;
		LinearLayout nameContainer;
		HorizontalScrollView scrollView;
		LinearLayout itemContent;
		ImageView currencyIconA;
		CountTextView unitText;
		TextView nameSuffixText;
		CountTextView rangeRateText;
		ImageView currencyIconB;
		CountTextView monthRateText;
		ImageView selectIcon;
	}

	/**
	 * Reloads the list through the fragment's onRefresh when either refresh action is broadcast.
	 */
	public class RefreshReceiver extends BroadcastReceiver {
		private MySelfServiceFragmentV2 fragment;

		public RefreshReceiver(MySelfServiceFragmentV2 fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtils.info("MySelfServiceFragment", "RefreshReceiver Get ... " + action);
			// The registered filters already restrict the actions; this check repeats that before
			// reloading.
			if ("refresh_optional_tab".equals(action) || "refresh_all_tab".equals(action)) {
				this.fragment.onRefresh();
			}

		}
	}
}
