/*
 * Community home tab: a list of recommended posts with paging, below a header that holds a
 * rotating theme banner, its page dots and six block shortcuts. loadAllData sends three requests,
 * and their responses fill themes, blockInfos and postList on this fragment, then update the views
 * on the UI thread. Paging state lives in pageIndex, loadMode and noMoreData, which loadPosts, the
 * post-list response and the scroll listener all share. A Handler drives the banner's auto-flip,
 * and onDestroyView cancels it.
 */
package com.meltavex.finance.android.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.community.CommunityPostListAdapter;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.CommunityServiceProvider;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.ViewItemPagerAdapter;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页TAB - 社区
 */
public class CommunityTabFragment extends BaseFragment {

	/**
	 * Milliseconds between automatic banner flips; also the delay before the first flip after the
	 * banner is built.
	 */
	static final long BANNER_FLIP_INTERVAL = 2000;

	protected ViewPager bannerPager;
	protected ImageView scrollToTopButton;
	protected ImageView editPostButton;
	protected XListView listView;

	private LinearLayout dotsLayout;
	private LayoutInflater inflater;
	private ViewItemPagerAdapter bannerAdapter;
	private ViewGroup headerView;
	private ImageView myBlogButton;

	/**
	 * Current banner page. buildBanner resets it to 0, and the flip runnable advances it modulo
	 * themes.size().
	 */
	protected int bannerIndex;
	protected CommunityPostListAdapter postAdapter;
	protected Handler handler;
	/**
	 * Six header slots. Index 5 is the print shortcut set up in initViews, so block data only
	 * fills indexes 0 to 4.
	 */
	protected TextView[] blockTitles;
	protected AutoAttachRecyclingImageView[] blockImages;

	/**
	 * Id and name of the third block. They are set when the block list arrives and used by the
	 * edit-post button.
	 */
	protected int blockId;
	protected String blockName;
	/**
	 * Posts collected across pages, cleared only on a mode 1 reload.
	 */
	protected List postList;
	protected List<BuyFragment.Theme> themes = new ArrayList<BuyFragment.Theme>();
	protected List<View> bannerViews = new ArrayList<View>();
	protected List blockInfos;
	/**
	 * Next page to request. A mode 1 reload resets it to 0, and each successful post-list response
	 * adds one.
	 */
	protected int pageIndex;
	/**
	 * 1 reloads from the first page, 2 loads more, and 0 means the last response has been handled.
	 */
	protected int loadMode;
	/**
	 * Set when the server reports no more pages, so the scroll listener shows a toast at the
	 * list's end.
	 */
	protected boolean noMoreData;

	CommunityTabFragment$ViewPagerAutoFlipRunnable autoFlipRunnable = new CommunityTabFragment$ViewPagerAutoFlipRunnable(this);

	private INetResponse recommendResponse = new CommunityTabFragment$7(this);

	private INetResponse blockResponse = new CommunityTabFragment$8(this);

	private INetResponse postListResponse = new CommunityTabFragment$9(this);

	private XListView.IXListViewListener listViewListener = new CommunityTabFragment$10(this);

	private AbsListView.OnScrollListener scrollListener = new CommunityTabFragment$11(this);

	/**
	 * Asks for one page of five posts, with postListResponse as the callback. Mode 1 restarts from
	 * page 0 and clears noMoreData; any other mode keeps the current pageIndex.
	 */
	protected final void loadPosts(int mode) {
		loadMode = mode;
		//1 为下拉刷新，从第一页重新加载
		if (loadMode == 1) {
			pageIndex = 0;
			noMoreData = false;
		}
		CommunityServiceProvider.getRecommendedTopics(postListResponse, pageIndex, 5);
	}

	/**
	 * Only highlights the dot; callers run resetDots first, so just one dot shows as selected. A
	 * position with no dot is ignored because getChildAt returns null.
	 */
	public final void selectDot(int position) {
		ImageView view = (ImageView) dotsLayout.getChildAt(position);
		if (view != null) {
			view.setImageResource(R.drawable.community_page_dot_selected);
		}
	}

	/**
	 * Replaces all dots with count unselected dots, spaced 10 dp apart. With a count of zero the
	 * row stays empty.
	 */
	public final void buildDots(int count) {
		dotsLayout.removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.rightMargin = Methods.dp2px(FinanceApplication.getCurrentApplication(), 10);
			dot.setLayoutParams(lp);
			dot.setImageResource(R.drawable.community_page_dot);
			dotsLayout.addView(dot);
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_community_tab;
	}

	@Override
	protected final void initViews() {
		inflater = getActivity().getLayoutInflater();
		myBlogButton = (ImageView)findContentViewById(R.id.bar_right_button);
		findContentViewById(R.id.search_bar);
		editPostButton = (ImageView)findContentViewById(R.id.icon);
		scrollToTopButton = (ImageView)findContentViewById(R.id.scroll_to_top_button);
		listView = (XListView)findContentViewById(R.id.list_view);

		// The header with the banner, dots and block slots is added as the list's leading content,
		// so it scrolls away with the posts.
		headerView = (ViewGroup)inflater.inflate(R.layout.community_tab_post_list_header, null);
		listView.addHeaderView(headerView);
		postAdapter = new CommunityPostListAdapter(getActivity(), null);
		listView.setAdapter(postAdapter);

		bannerPager = (ViewPager)headerView.findViewById(R.id.banner_pager);
		bannerAdapter = new ViewItemPagerAdapter();
		bannerPager.setAdapter(bannerAdapter);

		dotsLayout = (LinearLayout) headerView.findViewById(R.id.dots);

		// Pull-to-refresh is off. Load-more stays on until a response reports hasMore false.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);

		blockTitles = new TextView[6];
		blockTitles[0] = (TextView)headerView.findViewById(R.id.text_1);
		blockTitles[1] = (TextView)headerView.findViewById(R.id.text_2);
		blockTitles[2] = (TextView)headerView.findViewById(R.id.text_3);
		blockTitles[3] = (TextView)headerView.findViewById(R.id.text_4);
		blockTitles[4] = (TextView)headerView.findViewById(R.id.text_5);
		blockTitles[5] = (TextView)headerView.findViewById(R.id.text_6);

		blockImages = new AutoAttachRecyclingImageView[6];
		blockImages[0] = (AutoAttachRecyclingImageView)headerView.findViewById(R.id.icon_1);
		blockImages[1] = (AutoAttachRecyclingImageView)headerView.findViewById(R.id.icon_2);
		blockImages[2] = (AutoAttachRecyclingImageView)headerView.findViewById(R.id.icon_3);
		blockImages[3] = (AutoAttachRecyclingImageView)headerView.findViewById(R.id.icon_4);
		blockImages[4] = (AutoAttachRecyclingImageView)headerView.findViewById(R.id.icon_5);
		blockImages[5] = (AutoAttachRecyclingImageView)headerView.findViewById(R.id.icon_6);

		//最后一项是print的
		blockTitles[5].setText(R.string.community_print_title);
		blockImages[5].setImageResource(R.drawable.community_print);
	}

	@Override
	protected final void onViewsReady() {
		super.onViewsReady();

		// One listener is shared by the print slot's title and image.
		View.OnClickListener printListener = new CommunityTabFragment$1(this);
		//合刊
		blockTitles[5].setOnClickListener(printListener);
		blockImages[5].setOnClickListener(printListener);


		listView.setXListViewListener(listViewListener);
		listView.setOnScrollListener(scrollListener);
		//帖子点击事件
		listView.setOnItemClickListener(new CommunityTabFragment$2(this));
		myBlogButton.setOnClickListener(new CommunityTabFragment$3(this));

		scrollToTopButton.setOnClickListener(new CommunityTabFragment$4(this));
	}

	@Override
	protected final void onRetryClick() {
		// A retry reloads all three sources: banner, blocks and posts.
		loadAllData();
	}

	@Override
	protected final void beforeInflate() {
		getActivity().getWindow().setSoftInputMode(19);
		super.beforeInflate();
	}

	/**
	 * Each response updates only its own part of the screen. loadPosts(1) restarts paging from
	 * page 0 and replaces the post list.
	 */
	protected final void loadAllData() {
		ServiceProvider.getRedirectHot(recommendResponse);
		ServiceProvider.getBlockList(blockResponse);
		loadPosts(1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments();
		// Created in onCreate, before any views exist, so buildBanner and the flip runnable always
		// have a handler to post to.
		handler = new Handler();
	}

	@Override
	public void onDestroyView() {
		if (postAdapter != null) {
			postAdapter.unregisterReceiver();
		}
		// Stops the auto-flip loop; left running, it would keep rescheduling itself against the
		// destroyed banner views.
		handler.removeCallbacks(autoFlipRunnable);
		super.onDestroyView();
	}

	public final void refreshIfVisible() {
		// Reloads only once activityCreated is true; before that, the call does nothing.
		if (activityCreated) {
			loadAllData();
		}

	}

	/**
	 * Rebuilds one pager page per theme. The pending flip is cancelled first so it cannot run
	 * against the old pages. The dots are then reset with the first one selected, and image
	 * loading plus the next flip are left to a posted Runnable.
	 */
	protected final void buildBanner() {
		handler.removeCallbacks(autoFlipRunnable);
		if (bannerViews == null) {
			bannerViews = new ArrayList<View>();
		} else {
			bannerViews.clear();
		}
		for (int i = 0; i < themes.size(); i++) {
			ViewGroup v = (ViewGroup) inflater.inflate(R.layout.community_tab_banner_image, null);
			bannerViews.add(v);
			AutoAttachRecyclingImageView image = (AutoAttachRecyclingImageView)v.findViewById(R.id.image);
			BuyFragment.Theme theme = themes.get(i);
			// Each page's click listener captures its own theme, so a tap opens the post for the
			// page that was tapped.
			image.setOnClickListener(new CommunityTabFragment$5(this, theme));
		}

		bannerAdapter.setItems(this.bannerViews);
		bannerPager.setCurrentItem(0);
		bannerIndex = 0;
		resetDots();
		selectDot(bannerIndex);
		handler.post(new CommunityTabFragment$6(this));
	}

	/**
	 * Sets every dot back to unselected; selectDot then marks just one.
	 */
	public final void resetDots() {
		if (dotsLayout.getChildCount() > 0) {
			for (int i = 0; i < dotsLayout.getChildCount(); i++) {
				ImageView imageView = (ImageView) dotsLayout.getChildAt(i);
				imageView.setImageResource(R.drawable.community_page_dot);
			}
		}
	}

	/**
	 * When far down the list, it first jumps to position 2 so the smooth scroll to 0 stays short.
	 * For example, from position 40 it snaps to 2, then glides to the top.
	 */
	public final void scrollToTop() {
		if (listView != null) {
			if (listView.getFirstVisiblePosition() > 2) {
				listView.setSelectionFromTop(2, 0);
			}
			listView.smoothScrollToPosition(0);
		}
	}

}
