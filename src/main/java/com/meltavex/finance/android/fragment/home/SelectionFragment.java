/*
 * Builds the home selection screen: a list of recommended funds whose header holds a banner pager,
 * a grid of theme tabs and a list of community posts. onRetryClick fires three requests. The hot
 * response fills headList and tabList, the fund response fills recommendFunds, and the topics
 * response fills postList and bannerList, pairing each topic with the headList image at the same
 * index. Each callback hands its list to an adapter on the UI thread. refreshPostList rebuilds the
 * pager and restarts the auto-scroll runnable, which the handler reposts until onDestroy removes
 * it.
 */
package com.meltavex.finance.android.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.community.CommunityPostDetailsFragment;
import com.meltavex.finance.android.fragment.community.CommunityPostListFragment;
import com.meltavex.finance.android.fragment.community.MyBlogFragment;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter$ViewHolder;
import com.meltavex.finance.android.fragment.counsel.FundDetailFragment;
import com.meltavex.finance.android.fragment.counsel.FundItem;
import com.meltavex.finance.android.fragment.counsel.OtherThemeFragment;
import com.meltavex.finance.android.fragment.counsel.SearchFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.DateFormat;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.AppInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Listens to both top-bar buttons and to the pull actions of both XListViews; shared state sits in
 * package-visible fields so the pager adapter and auto-scroll runnable can read and change it.
 */
public class SelectionFragment extends BaseFragment implements View.OnClickListener, TopActionBar.OnLeftButtonClickListener, TopActionBar.OnRightButtonClickListener, XListView.IXListViewListener {
	private GridView themeGrid;
	ViewPager bannerPager;
	XListView fundList;
	/**
	 * Header pages for the banner pager, rebuilt on each refreshPostList with one inflated view
	 * per bannerList entry.
	 */
	ArrayList pageViews;
	boolean tabsLoaded = false;
	/**
	 * Stays true until the first successful hot response; while true, error code -98 reveals the
	 * retry layout.
	 */
	boolean firstLoad = true;
	/**
	 * Schedules autoScroller; removing its callbacks before each repost keeps a single pending
	 * run.
	 */
	Handler handler = new Handler();
	/**
	 * Starting data for both tabAdapter and postAdapter; their real lists arrive later through
	 * setItems.
	 */
	private List themeItems = new ArrayList();
	private List fundItems = new ArrayList();
	XListView mainList;
	/**
	 * Banner themes, at most one per headList entry, read by index from the pager adapter and the
	 * auto-scroll runnable.
	 */
	List bannerList;
	List tabList;
	List recommendFunds;
	List postList;
	/**
	 * Header images from the hot response; topic i gets a banner only when headList has an entry
	 * at i.
	 */
	List headList;
	public CommonAdapter tabAdapter;
	public CommonAdapter postAdapter;
	CommonAdapter fundAdapter;
	private LinearLayout indicatorLayout;
	/**
	 * Holds the loading and retry views; it is made visible only when the first hot request ends
	 * with code -98.
	 */
	LinearLayout loadingLayout;

	public SelectionFragment() {
		new ArrayList();
		this.bannerList = new ArrayList();
		this.tabList = new ArrayList();
		this.recommendFunds = new LinkedList();
		this.postList = new LinkedList();
		this.headList = new ArrayList();
		this.tabAdapter = new CommonAdapter(FinanceApplication.getCurrentApplication(), this.themeItems, R.layout.item_selection_theme) {
			public final void convert(CommonAdapter$ViewHolder holder, Object item, int pos) {
				final BuyFragment.Theme theme = (BuyFragment.Theme)item;
				holder.setText2(R.id.item_des, theme.name);
				holder.loadImageWithDefault(R.id.item_image, theme.imgUrl);
				holder.getView().setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// themeOrder holds the tab's tabType: 0 opens a themed list with the tab
						// id and name, any other value opens SubjectFragment.
						if(theme.themeOrder == 0) {
							OtherThemeFragment.open(SelectionFragment.this.getActivity(), theme.themeStatus, theme.name);
						}
						else {
							TerminalActivity.startFragment(SelectionFragment.this.getActivity(), SubjectFragment.class, null);
						}
					}
				});
			}
		}
;
		this.postAdapter = new CommonAdapter(FinanceApplication.getCurrentApplication(), this.themeItems, R.layout.item_selection_post) {
			public final void convert(CommonAdapter$ViewHolder holder, Object item, int pos) {
				final BuyFragment.Theme theme = (BuyFragment.Theme)item;
				// Only the row at index 8, the ninth, hides its divider.
				if(pos == 8) {
					// The line is hidden but keeps its space.
					holder.setVisibility2(R.id.layout_bottom_line, View.INVISIBLE);
				}

				// themeTag holds the lastUpdateTime digits written by the topics response;
				// Long.parseLong throws NumberFormatException on anything but a plain integer
				// string.
				long time = Long.parseLong(theme.themeTag);
				String date = DateFormat.formatDisplayTime(time);
				holder.setText2(R.id.item_community_name, theme.name);
				holder.setText2(R.id.item_community_title, theme.themeTitle);
				holder.setText2(R.id.item_community_date, date);
				holder.setText2(R.id.item_community_post, theme.themeDesc);
				holder.loadImageWithDefault(R.id.item_community_image, theme.listImageUrl);
				holder.setDividerColor(R.id.layout_bottom_line, pos, 0);
				holder.getView().setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CommunityPostDetailsFragment.startPostDetails(SelectionFragment.this.getActivity(), theme.themeStatus, theme.name);
					}
				});
			}
		}
;
		this.fundAdapter = new CommonAdapter(FinanceApplication.getCurrentApplication(), this.fundItems, R.layout.item_fund) {
			public final void convert(CommonAdapter$ViewHolder holder, Object item, int pos) {
				final FundItem fund = (FundItem)item;
				if(SelectionFragment.this.getFundListType() == 38) {
					holder.setText2(R.id.item_bag_invest, SelectionFragment.this.getString(R.string.selection_fund_time));
				}
				holder.setTextOnly(R.id.item_investment, fund.investStyle);
				// The time field takes no space in the row.
				holder.setVisibility2(R.id.item_investment_time, View.GONE);
				holder.setText2(R.id.item_title, "\t\t" + fund.fundName);
				holder.setCountText2(R.id.item_fund_value, String.valueOf(fund.iconUrl));
				holder.setColorText(R.id.item_fund_rate, String.valueOf(fund.shareClass));
				holder.setColorText(R.id.item_fund_month, fund.subscribeText);
				holder.setText2(R.id.item_unit, AppInfo.getApplication().getString(R.string.fund_detail_item_unit));
				holder.setText2(R.id.item_fund_value_text, AppInfo.getApplication().getString(R.string.fund_detail_worth));
				// isVisible comes from isBuyable: buyable funds get the active button that starts
				// the trade flow, the rest get a muted button that only shows a toast.
				if(fund.isVisible) {
					((Button)holder.findView(R.id.buy)).setText(SelectionFragment.this.getResources().getString(R.string.fund_buy));
					((Button)holder.findView(R.id.buy)).setBackgroundResource(R.drawable.btn_buy_fund);
					((Button)holder.findView(R.id.buy)).setTextColor(SelectionFragment.this.getResources().getColor(R.color.fund_btn_text_color_buying));
					holder.findView(R.id.buy).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Starts the trade only when no login redirect happened; the fund
							// travels in the bundle under argFundItem.
							if(!UserInfo.getInstance().redirectToLoginIfNeeded()) {
								Bundle args = new Bundle();
								args.putSerializable("argFundItem", fund);
								ServiceProvider.handleTradeAction(8, args);
							}
						}
					});
				}
				else {
					((Button)holder.findView(R.id.buy)).setText(SelectionFragment.this.getResources().getString(R.string.fund_not_buy));
					((Button)holder.findView(R.id.buy)).setBackgroundResource(R.drawable.btn_not_buy_fund);
					((Button)holder.findView(R.id.buy)).setTextColor(SelectionFragment.this.getResources().getColor(R.color.fund_btn_text_color_buy));
					holder.findView(R.id.buy).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Toast.makeText(SelectionFragment.this.getActivity(), R.string.fund_not_buy_toast, Toast.LENGTH_SHORT).show();
						}
					});
				}

				holder.getView().setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Row clicks open fund details by product id (pageIndex) and fund code,
						// whether or not the fund is buyable.
						FundDetailFragment.openMonetary(FinanceApplication.getCurrentApplication(), fund.pageIndex, fund.fundCode, fund.fundName, fund.isCurrency);
					}
				});
			}
		}
;
		// The single auto-scroll runnable is created here and shared by refreshPostList, its own
		// reposts and onDestroy.
		this.index = 0;
		this.autoScroller = new SelectionFragment$ViewRunnable(this);
	}

	private int getFundListType() {
		return 0;
	}

	/**
	 * Rebuilds the dot row with one default dot per banner and a 10 dp right margin; clearing
	 * first keeps dots from piling up across refreshes.
	 */
	final void addIndicators(int size) {
		this.indicatorLayout.removeAllViews();

		for(int i = 0; i < size; ++i) {
			ImageView image = new ImageView(this.getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.rightMargin = Methods.dp2px(FinanceApplication.getCurrentApplication(), 10);
			image.setLayoutParams(params);
			image.setImageResource(R.drawable.default_selection_banner);
			this.indicatorLayout.addView(image);
		}

	}

	protected final int getLayoutId() {
		return R.layout.fragment_selection;
	}

	public final void onLoadMore() {
	}

	/**
	 * Wires the title bar, adds the inflated header above mainList before that list gets its
	 * adapter, and starts the first load.
	 */
	protected final void initViews() {
		TopActionBar bar = (TopActionBar)this.contentView.findViewById(R.id.title_bar);
		bar.setButtonText(getString(R.string.top_bar_search), 4);
		bar.setButtonText(getString(R.string.community_my_posts), 1);
		bar.setOnRightButtonClickListener(this);
		bar.setOnLeftButtonClickListener(this);
		bar.setDividerVisible(false);
		LayoutInflater inflater = LayoutInflater.from(this.getActivity());
		View view = inflater.inflate(R.layout.fragment_selection_header, (ViewGroup)null);
		this.bannerPager = (ViewPager)view.findViewById(R.id.banner_pager);
		this.themeGrid = (GridView)view.findViewById(R.id.theme_grid);
		this.themeGrid.setAdapter(this.tabAdapter);
		this.fundList = (XListView)view.findViewById(R.id.xf_post);
		this.mainList = (XListView)this.contentView.findViewById(R.id.xc_main);
		this.mainList.addHeaderView(view);
		this.indicatorLayout = (LinearLayout)view.findViewById(R.id.indicatorLayout);
		this.loadingLayout = (LinearLayout)this.contentView.findViewById(R.id.common_loading_layout);
		// Hidden until a first hot request fails with code -98.
		this.loadingLayout.setVisibility(View.GONE);
		this.onRetryClick();
		this.mainList.setAdapter(this.fundAdapter);
		this.mainList.setPullRefreshEnable(true);
		this.mainList.setXListViewListener(this);
		// Neither list loads more on scroll; only mainList allows pull-to-refresh, which calls
		// onRefresh.
		this.mainList.setPullLoadEnable(false);
		// The list inside the header shows the community posts, while mainList below shows the
		// funds.
		this.fundList.setAdapter(this.postAdapter);
		this.fundList.setXListViewListener(this);
		this.fundList.setPullRefreshEnable(false);
		this.fundList.setPullLoadEnable(false);
		// Reloads only the funds, with a progress indicator that the fund callback hides.
		view.findViewById(R.id.tv_fund).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SelectionFragment.this.showProgress();
				SelectionFragment.this.loadRecommendFunds();
			}
		});
		view.findViewById(R.id.ll_sign).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CommunityPostListFragment.start(SelectionFragment.this.getActivity());
			}
		});
	}

	public final void onScrollStateChanged(int scrollState) {
	}

	/**
	 * The retry button inside loadingLayout reruns all three loads.
	 */
	protected final void onViewsReady() {
		this.loadingLayout.findViewById(R.id.load_failure_retry).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SelectionFragment.this.onRetryClick();
			}
		});
	}

	int index = 0;
	SelectionFragment$ViewRunnable autoScroller;
	/**
	 * getChildAt returns null past the last dot, so a position without a dot is ignored.
	 */
	public final void selectIndicator(int position) {
		ImageView image = (ImageView)this.indicatorLayout.getChildAt(position);
		if(image != null) {
			image.setImageResource(R.drawable.list_check_status_icon);
		}

	}

	/**
	 * Shows page progress only when the load was not started by pull-to-refresh, which has its own
	 * indicator; every callback calls hideProgress, so the first response handled hides it.
	 */
	public final void onRetryClick() {
		if(!this.mainList.isRefreshing()) {
			this.showProgress();
		}

		ServiceProvider.getRedirectHot(new INetResponse() {
			public final void onResponse(INetRequest request, JsonValue response) {
				SelectionFragment.this.hideProgress();
				// Responses handled after the fragment left its activity are dropped, since the
				// activity is needed to reach the UI thread.
				if(SelectionFragment.this.getActivity() == null) {
					return;
				}
				SelectionFragment.this.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						SelectionFragment.this.mainList.stopRefresh();
					}
				});
				if(response != null) {
					BuyFragment.Theme theme;
					JsonObject result = (JsonObject)response;
					// On a false result headList and tabList keep their old entries.
					if(ServiceError.handleError(result, true)) {
						result.getJsonArray("bodyList");
						JsonArray headerList = result.getJsonArray("headList");
						JsonArray tabs = result.getJsonArray("tabs");
						// A missing headList or tabs array leaves the previous entries in place; a
						// present one replaces them wholesale.
						if(headerList != null) {
							SelectionFragment.this.headList.clear();

							for(int i = 0; i < headerList.size(); ++i) {
								JsonObject item = (JsonObject)headerList.get(i);
								theme = new BuyFragment.Theme();
								theme.themeStatus = (int)item.getNum("themeId");
								theme.themePageType = (int)item.getNum("themePageType");
								theme.imgUrl = item.getString("imgUrl");
								theme.name = item.getString("name");
								SelectionFragment.this.headList.add(theme);
							}
						}

						if(tabs != null) {
							SelectionFragment.this.tabList.clear();

							for(int i = 0; i < tabs.size(); ++i) {
								JsonObject item = (JsonObject)tabs.get(i);
								theme = new BuyFragment.Theme();
								theme.name = item.getString("tabName");
								theme.themeStatus = (int)item.getNum("tabId");
								theme.themeOrder = (int)item.getNum("tabType");
								theme.imgUrl = item.getString("imgUrl");
								SelectionFragment.this.tabList.add(theme);
							}
						}

						// Any successful response ends the first-load window for the retry layout.
						SelectionFragment.this.firstLoad = false;
						SelectionFragment.this.refreshTabs();
					}
					else if(result.getNum(ServiceError.codeKey) == -98L && SelectionFragment.this.firstLoad) {
						SelectionFragment.this.getActivity().runOnUiThread(new Runnable() {
							public void run() {
								SelectionFragment.this.loadingLayout.setVisibility(View.VISIBLE);
							}
						});
					}

					// The post list stops its indicators on every non-null response, success or
					// not.
					SelectionFragment.this.getActivity().runOnUiThread(new Runnable() {
						public void run() {
							SelectionFragment.this.fundList.stopLoadMore();
							SelectionFragment.this.fundList.stopRefresh();
						}
					});
				}

			}
		});
		this.loadRecommendFunds();
		// bannerList is built from whatever headList holds when this response is handled.
		ServiceProvider.getRecommTopics(new INetResponse() {
			public final void onResponse(INetRequest request, JsonValue response) {
				SelectionFragment.this.hideProgress();
				if(SelectionFragment.this.getActivity() == null) {
					return;
				}
				SelectionFragment.this.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						SelectionFragment.this.mainList.stopRefresh();
					}
				});
				if(response != null) {
					JsonObject result = (JsonObject)response;
					if(ServiceError.handleError(result, true)) {
						// Success clears both lists even when data is missing or empty, which
						// leaves the pager with no pages.
						JsonArray array = result.getJsonArray("data");
						SelectionFragment.this.postList.clear();
						SelectionFragment.this.bannerList.clear();
						if(array != null && array.size() > 0) {
							BuyFragment.Theme theme;
							for(int i = 0; i < array.size(); ++i) {
								JsonObject item = (JsonObject)array.get(i);
								theme = new BuyFragment.Theme();
								theme.themeStatus = (int)item.getNum("topicId");
								theme.name = item.getString("nickName");
								theme.themeTitle = item.getString("title");
								theme.themeTag = String.valueOf(item.getNum("lastUpdateTime"));
								theme.themeDesc = item.getString("shortContent");
								theme.listImageUrl = item.getString("topicImageUrl");
								SelectionFragment.this.postList.add(theme);
								// Pairs topic i with header image i; e.g. six topics and three
								// header entries give six posts and three banners, each titled
								// with its topic's title and carrying its author id and favorite
								// flag.
								if(i < SelectionFragment.this.headList.size()) {
									theme = new BuyFragment.Theme();
									theme.themeStatus = (int)item.getNum("topicId");
									theme.imgUrl = ((BuyFragment.Theme)SelectionFragment.this.headList.get(i)).imgUrl;
									theme.name = item.getString("title");
									theme.themeFlag = (int)item.getNum("authorId");
									theme.selected = item.getBool("inFavorite");
									SelectionFragment.this.bannerList.add(theme);
								}
							}
						}
					}

					// Runs on any non-null response, so a failed request rebuilds the pager from
					// the lists it kept.
					SelectionFragment.this.refreshPostList();
				}

			}
		}, 0, 6);
	}

	public final void onLeftButtonClick() {
		MyBlogFragment.launch(this.getActivity(), null);
	}

	public final void onRightButtonClick() {
		SearchFragment.startWithScreenshot(this.getActivity());
	}

	/**
	 * Pushes tabList to the grid on the UI thread only when it is non-empty, and hides the retry
	 * layout since tabs have arrived.
	 */
	public final void refreshTabs() {
		if(this.tabList != null && this.tabList.size() > 0) {
			this.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					SelectionFragment.this.loadingLayout.setVisibility(View.GONE);
					SelectionFragment.this.tabsLoaded = true;
					SelectionFragment.this.tabAdapter.setItems(SelectionFragment.this.tabList);
				}
			});
		}

	}

	@Override
	public void onClick(View v) {
		if(!this.tabsLoaded) {
		}

	}

	/**
	 * Removing the pending run ends the auto-scroll loop, because the runnable continues only by
	 * reposting itself.
	 */
	public void onDestroy() {
		super.onDestroy();
		this.handler.removeCallbacks(this.autoScroller);
	}

	/**
	 * Pull-to-refresh reruns all three loads; page progress stays hidden because the list is
	 * refreshing.
	 */
	public final void onRefresh() {
		this.onRetryClick();
	}

	public final void loadRecommendFunds() {
		ServiceProvider.getRecommendFunds(new INetResponse() {
			public final void onResponse(INetRequest request, JsonValue response) {
				SelectionFragment.this.hideProgress();
				if(SelectionFragment.this.getActivity() == null) {
					return;
				}
				SelectionFragment.this.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						SelectionFragment.this.mainList.stopRefresh();
					}
				});
				if(response != null) {
					JsonObject result = (JsonObject)response;
					if(ServiceError.handleError(result, true)) {
						JsonArray array = result.getJsonArray("recommFundList");
						SelectionFragment.this.recommendFunds.clear();
						if(array != null && array.size() > 0) {
							for(int i = 0; i < array.size(); ++i) {
								JsonObject item = (JsonObject)array.get(i);
								FundItem fund = new FundItem();
								fund.fundName = item.getString("fundName");
								// productId goes through its string form into an int; a value that
								// does not print as a plain int throws NumberFormatException.
								fund.pageIndex = Integer.parseInt(String.valueOf(item.getNum("productId")));
								fund.iconUrl = item.getString("unit");
								fund.subscribeText = item.getString("month");
								fund.shareClass = item.getString("range");
								fund.investStyle = item.getString("lastDate ");
								fund.isVisible = item.getBool("isBuyable");
								// fundAvailable is optional; without it isExpanded keeps
								// FundItem's default.
								if(item != null && item.containsKey("fundAvailable")) {
									fund.isExpanded = item.getBool("fundAvailable");
								}

								fund.bannerUrl = item.getString("all");
								fund.fundCode = item.getString("fundCode");
								// Boolean.parseBoolean yields true only for the text true in any
								// case; a missing value gives false.
								fund.isCurrency = Boolean.parseBoolean(item.getString("currency"));
								SelectionFragment.this.recommendFunds.add(fund);
							}
						}
					}

					// Also runs after a failure, showing recommendFunds unchanged, or empty after
					// a success with no array.
					SelectionFragment.this.refreshFundList();
				}

			}
		}, 6);
	}

	/**
	 * Skipped when the fragment is not active, so late responses do not touch its views.
	 */
	public final void refreshFundList() {
		if(Methods.isFragmentActive(this)) {
			this.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					SelectionFragment.this.fundAdapter.setItems(SelectionFragment.this.recommendFunds);
				}
			});
		}

	}

	/**
	 * Rebuilds the pager from bannerList: one header view per banner, a new adapter on page 0, and
	 * a fresh dot row with the first dot lit. One auto-scroll run is then queued two seconds out.
	 * The pending run is removed first so repeated refreshes never stack loops. index is not
	 * reset, so the first step continues from the old count modulo the new size.
	 */
	public final void refreshPostList() {
		if(Methods.isFragmentActive(this)) {
			this.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					SelectionFragment.this.postAdapter.setItems(SelectionFragment.this.postList);
					int xsize = SelectionFragment.this.bannerList.size();
					LayoutInflater inflater = SelectionFragment.this.getActivity().getLayoutInflater();
					SelectionFragment.this.pageViews = new ArrayList();

					for(int i = 0; i < xsize; ++i) {
						View image = inflater.inflate(R.layout.item_selection_header, (ViewGroup)null);
						SelectionFragment.this.pageViews.add(image);
					}

					SelectionFragment.this.bannerPager.setAdapter(new SelectionFragment$MyPagerAdapter(SelectionFragment.this, SelectionFragment.this.pageViews));
					SelectionFragment.this.bannerPager.setCurrentItem(0);
					SelectionFragment.this.addIndicators(xsize);
					SelectionFragment.this.handler.removeCallbacks(SelectionFragment.this.autoScroller);
					SelectionFragment.this.resetIndicators();
					SelectionFragment.this.selectIndicator(0);
					SelectionFragment.this.handler.postDelayed(SelectionFragment.this.autoScroller, 2000L);
				}
			});
		}

	}

	/**
	 * Returns every dot to the default drawable before one is lit again.
	 */
	public final void resetIndicators() {
		if(this.indicatorLayout.getChildCount() > 0) {
			for(int i = 0; i < this.indicatorLayout.getChildCount(); ++i) {
				((ImageView)this.indicatorLayout.getChildAt(i)).setImageResource(R.drawable.default_selection_banner);
			}
		}

	}

}
