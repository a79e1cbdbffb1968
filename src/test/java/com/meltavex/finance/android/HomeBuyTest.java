package com.meltavex.finance.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.finance.android.fragment.QuizReportWebFragment;
import com.meltavex.finance.android.fragment.WebFragment;
import com.meltavex.finance.android.fragment.community.MyBlogFragment;
import com.meltavex.finance.android.fragment.counsel.BuyThemeDetailFragment;
import com.meltavex.finance.android.fragment.counsel.DetailContrastFragment;
import com.meltavex.finance.android.fragment.counsel.FundDetailFragment;
import com.meltavex.finance.android.fragment.counsel.MultiTheme2Fragment;
import com.meltavex.finance.android.fragment.counsel.MultiThemeFragment;
import com.meltavex.finance.android.fragment.counsel.OtherThemeFragment;
import com.meltavex.finance.android.fragment.counsel.SearchFragment;
import com.meltavex.finance.android.fragment.home.SelectionFragment;
import com.meltavex.finance.android.fragment.login.LoginFragment;
import com.meltavex.finance.android.fragment.selfservice.MySelfServiceFragmentV2;
import com.meltavex.finance.android.fragment.transfer.TransferDetailsFragment;
import com.meltavex.finance.android.fragment.wealth.AssetsManagerFragment;
import com.meltavex.finance.android.fragment.wealth.DemandTreasureFragment;
import com.meltavex.finance.android.fragment.wealth.DemandTreasureRechargeFragment;
import com.meltavex.finance.android.fragment.wealth.TradeFragment;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.mobile.android.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home, buy and watch-list tabs, fund lists and search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeBuyTest {
	/**
	 * Shared driver for starting activities, waiting on conditions and reaching the top activity;
	 * every test and helper goes through it.
	 */
	final AppRun run = new AppRun();
	/**
	 * Main activity of the app, set by home() or by the signed-out tests; homeRow, openSearch and
	 * watchList read their views from it, so one of those must run first.
	 */
	Activity host;

	/** The seed user unlocks the app onto the home tab, its hot funds loaded. */
	void home() throws Exception {
		// Both calls take the same id so the unlock screen accepts the signed-in user; waiting for
		// a seed theme name ensures the hot fund rows exist before any test searches them.
		AppRun.signedIn("12369");
		host = run.startUnlocking("12369");
		run.until(() -> text(host).contains("消费升级"), 5000);
	}

	static String text(Activity a) {
		return AppRun.listedText(a.getWindow().getDecorView());
	}

	/** A row of the home list (header, hot fund or footer) that holds the view id. */
	View homeRow(int id) {
		ListView list = (ListView) host.findViewById(R.id.main_tab5_listview);
		for (int i = 0; i < list.getCount(); i++) {
			// Each row is built fresh from the adapter rather than taken from the list's children,
			// so rows scrolled off screen are found too; the first row holding the id wins.
			View row = list.getAdapter().getView(i, null, list);
			View found = row.findViewById(id);
			if (found != null) {
				return found;
			}
		}
		throw new AssertionError("no row with " + id);
	}

	Fragment on(Class<?> cls) throws Exception {
		// Reads the fragments of the activity that run.follow(300) returns and gives back the
		// first one of the wanted class; the failure message names the activity actually reached.
		Activity a = run.follow(300);
		for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f)) {
				return f;
			}
		}
		throw new AssertionError("not on " + cls.getSimpleName() + " but " + a);
	}

	static View row(AdapterView<?> list, String label) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Matching is by substring of the row's listed text, so a label shared by several rows
			// resolves to the first one in adapter order.
			View row = list.getAdapter().getView(i, null, list);
			if (AppRun.listedText(row).contains(label)) {
				return row;
			}
		}
		throw new AssertionError("no row " + label);
	}

	@Test
	public void homeShowsPortfolioHotFundsAndOpensThem() throws Exception {
		home();
		String shown = text(host);
		assertTrue(shown, shown.contains("我的定制组合") && shown.contains("实际收益率"));
		// each seed theme with its best fund of the month
		assertTrue(shown.contains("全球配置") && shown.contains("示例全球精选"));

		// The hot fund row must pass its fund code to the detail page; going back returns to host
		// for the link checks below.
		row((ListView) host.findViewById(R.id.main_tab5_listview), "示例全球精选").performClick();
		Fragment detail = on(FundDetailFragment.class);
		assertEquals("270023", detail.getArguments().getString("fund_code"));
		run.top().onBackPressed();

		// the header's and footer's links, each to its screen
		int[] links = { R.id.header_view_range_btn2, R.id.header_view_demand_treasure_btn, R.id.funds_rate_image, R.id.header_view_risk_icon,
				R.id.header_view_invest_strategy_link, R.id.main_tab5_safety_status };
		Class<?>[] screens = { AssetsManagerFragment.class, DemandTreasureFragment.class, DemandTreasureRechargeFragment.class, QuizReportWebFragment.class,
				WebFragment.class, WebFragment.class };
		// links and screens are parallel arrays: the click on links[i] must open screens[i], and
		// the last two links both open a WebFragment. Each screen is closed again so the next link
		// is looked up on the home list.
		for (int i = 0; i < links.length; i++) {
			homeRow(links[i]).performClick();
			on(screens[i]);
			run.top().onBackPressed();
		}

		// homeRow returns the first row with a fund_name view, that is, the first hot theme; its
		// page is known to be loaded once a ranking mark shows.
		homeRow(R.id.fund_name).performClick();
		run.until(() -> text(run.top()).contains("NO.1"), 5000);
		on(MultiTheme2Fragment.class);
		run.top().onBackPressed();

		// the server now finds no portfolio held: a refresh shows the recommended one to invest in
		standin.Store.User user = standin.StandInServers.store().user("13800138000");
		// The held portfolio id is kept so the finally block can restore it even if the wait times
		// out.
		long held = user.portfolioId;
		user.portfolioId = 0;
		try {
			// The broadcast makes the home tab reload from the server, which now reports no
			// portfolio, so the invest button appears.
			host.sendBroadcast(new Intent("refresh_main_tab"));
			run.until(() -> text(host).contains("立即投资"), 5000);
		} finally {
			user.portfolioId = held;
		}
		// a finished risk quiz refreshes it too
		host.sendBroadcast(new Intent("quora_finish"));
		run.until(() -> text(host).contains("收益详情"), 5000);

		// the bar's left button offers the risk quiz
		View risk = host.findViewById(R.id.main_tab5_action_bar).findViewById(R.id.top_action_bar_left);
		assertEquals("风险测评", ((android.widget.TextView) risk).getText().toString());
		risk.performClick();
		assertTrue(AppRun.visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("完成风险测评后"));
	}

	@Test
	public void transferPromptOpensTheTransferDetails() throws Exception {
		// the seed user's answers now fit another portfolio than the one he holds
		standin.Store.User user = standin.StandInServers.start().user("13800138000");
		// A different risk score makes the server's recommended portfolio differ from the held
		// one, which should raise the transfer notice dialog on start. It is set back to 6
		// afterwards.
		user.risk = 9;
		try {
			home();
			// The dialog is checked for null first because it appears only after the home tab's
			// data arrives.
			run.until(() -> ShadowDialog.getLatestDialog() != null && AppRun.visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("调仓通知"), 5000);
			assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即查看"));
			on(TransferDetailsFragment.class);
		} finally {
			user.risk = 6;
		}
	}

	static boolean click(View root, String label) {
		if (root instanceof android.widget.TextView && label.equals(((android.widget.TextView) root).getText().toString())) {
			// Reports the match as found whether or not performClick found a listener, so callers
			// learn that a view with the label exists.
			return root.performClick() || true;
		}
		// The instanceof test in the loop condition lets a plain view end the walk with no
		// children; views are searched depth first in child order.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			if (click(((ViewGroup) root).getChildAt(i), label)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void selectionFeedFromTheHomeTab() throws Exception {
		home();
		homeRow(R.id.main_tab5_selection).performClick();
		on(SelectionFragment.class);
		// Waits for a fund name before reading the page, since the feed's tabs, topics and funds
		// load after the fragment is shown.
		run.until(() -> text(run.top()).contains("示例沪深300"), 5000);
		String shown = text(run.top());
		// theme grid from the server's tabs, recommended topics and funds
		assertTrue(shown, shown.contains("债券型") && shown.contains("货币基金和银行存款有什么区别？"));
		Activity feed = run.top();
		// the banner flips by itself every two seconds
		android.support.v4.view.ViewPager banner = (android.support.v4.view.ViewPager) feed.findViewById(R.id.banner_pager);
		assertTrue(banner.getAdapter().getCount() > 1);
		// Moves the main looper's clock on by 4100 ms, so the banner's delayed flips run at once
		// instead of after a real wait.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(4100));
		assertEquals(1, banner.getCurrentItem());

		// the bar's buttons say what they open
		assertEquals("我的帖子 搜索", shown(feed.findViewById(R.id.title_bar), R.id.top_action_bar_left, R.id.top_action_bar_right));
		feed.findViewById(R.id.title_bar).findViewById(R.id.top_action_bar_left).performClick();
		on(MyBlogFragment.class);
		run.top().onBackPressed();
		feed.findViewById(R.id.title_bar).findViewById(R.id.top_action_bar_right).performClick();
		on(SearchFragment.class);
		run.top().onBackPressed();
		// Lets the feed settle after the two pages are closed, before its grid is clicked.
		run.follow(300);

		row((AdapterView<?>) feed.findViewById(R.id.theme_grid), "债券型").performClick();
		on(OtherThemeFragment.class);
		run.until(() -> text(run.top()).contains("示例稳健债券"), 5000);
		// The bond theme's list must not show the equity fund, so the page is filtered to its
		// theme.
		assertFalse(text(run.top()).contains("示例成长股票"));
		// the month's return under the label that names it
		standin.Store.Fund bond = standin.StandInServers.store().fund(1002);
		View row = row((AdapterView<?>) run.top().findViewById(R.id.theme_list), "示例稳健债券");
		// With a one-month return of 1.234, format gives "1.23% 近1月涨幅"; shown drops a leading "+",
		// so a page showing "+1.23%" also matches.
		assertEquals(String.format("%.2f%% 近1月涨幅", bond.ret(1)), shown(row, R.id.financial_last_interview, R.id.last_unit_name));
	}

	@Test
	public void j16_buyTabThemesAndAThemesFunds() throws Exception {
		home();
		host.findViewById(R.id.main_tab_host_buy).performClick();
		// The buy tab builds its list after the click, so the wait covers both the view's
		// appearance and more than three rows.
		run.until(() -> host.findViewById(R.id.lv_hot_theme) != null && ((ListView) host.findViewById(R.id.lv_hot_theme)).getCount() > 3, 5000);
		// the rows show the themes' pictures, in the server's order: the second is 稳健理财
		ListView themes = (ListView) host.findViewById(R.id.lv_hot_theme);
		// getAdapter() on a list with headers counts the headers in its positions, so the header
		// count plus one picks the second theme row.
		themes.getAdapter().getView(themes.getHeaderViewsCount() + 1, null, themes).performClick();
		on(BuyThemeDetailFragment.class);
		Activity theme = run.until(() -> text(run.top()).contains("示例稳健债券"), 5000);
		String shown = text(theme);
		assertTrue(shown, shown.contains("示例货币A") && shown.contains("示例纯债A") && !shown.contains("示例成长股票"));
		// the half year's return under its label
		standin.Store.Fund bond = standin.StandInServers.store().fund(1002);
		View bondRow = row((ListView) theme.findViewById(R.id.theme_fund_list), "示例稳健债券");
		// The half-year figure is expected on the line after its label, e.g. "近半年收益\n3.40%" for a
		// return of 3.4.
		assertTrue(AppRun.listedText(bondRow).contains(String.format("近半年收益\n%.2f%%", bond.ret(6))));

		row((ListView) theme.findViewById(R.id.theme_fund_list), "示例纯债A").findViewById(R.id.button).performClick();
		// The row's own button, not the row, opens trading for that fund.
		assertEquals("000914", on(TradeFragment.class).getArguments().getString("fund_code"));
		run.top().onBackPressed();

		theme.findViewById(R.id.fund_contrast).performClick();
		// The comparison page gets the theme's fund codes as one comma-joined string; the test
		// checks the count and each code, not their order.
		String codes = on(DetailContrastFragment.class).getArguments().getString("args");
		assertEquals(3, codes.split(",").length);
		assertTrue(codes, codes.contains("000198") && codes.contains("000914") && codes.contains("000286"));
		run.top().onBackPressed();
		theme.onBackPressed();

		// a refresh of the tab shows a theme added on the server at once, and lists each theme once,
		// as the rebuilt hot-sell page shows
		run.follow(300);
		int listed = ((ListView) host.findViewById(R.id.lv_hot_theme)).getCount();
		android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) host.findViewById(R.id.buy_pager);
		// A one-element array lets the observer set the flag from inside its anonymous class.
		boolean[] reloaded = { false };
		pages.getAdapter().registerDataSetObserver(changed(reloaded));
		java.util.List<Object> seedThemes = (java.util.List<Object>) standin.StandInServers.store().seed.get("themes");
		// Appends a copy of the first seed theme, so a correct reload lists exactly one more row;
		// the finally block removes it again.
		seedThemes.add(new java.util.HashMap<>((java.util.Map<String, Object>) seedThemes.get(0)));
		try {
			host.sendBroadcast(new Intent("refresh_buy_tab"));
			// Both conditions are needed: the observer proves the pager's data was reloaded, and
			// the count proves the new theme arrived once.
			run.until(() -> reloaded[0] && ((ListView) host.findViewById(R.id.lv_hot_theme)).getCount() == listed + 1, 5000);
			// Paging to the last page and back makes the first page be built again; the count must
			// still be one more than before, not doubled.
			pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
			run.follow(300);
			pages.setCurrentItem(0, false);
			run.follow(300);
			assertEquals(listed + 1, ((ListView) host.findViewById(R.id.lv_hot_theme)).getCount());
		} finally {
			seedThemes.remove(seedThemes.size() - 1);
		}

		// the buy tab's search
		showsSearch(host.findViewById(R.id.buy_action_bar), "买基金");
		host.findViewById(R.id.buy_action_bar).findViewById(R.id.top_action_bar_right).performClick();
		on(SearchFragment.class);
	}

	@Test
	public void hotFundThemesAndRankings() throws Exception {
		home();
		// Clicks the fund name inside the row labelled 全球配置, so that theme's page opens and not
		// the first hot theme's.
		row((ListView) host.findViewById(R.id.main_tab5_listview), "全球配置").findViewById(R.id.fund_name).performClick();
		on(MultiTheme2Fragment.class);
		Activity themes = run.top();
		View pager = themes.findViewById(R.id.sub_tabs_pager);
		run.until(() -> AppRun.visibleText(pager).contains("示例沪深300"), 5000);
		assertTrue(AppRun.visibleText(pager).contains("示例全球精选") && !AppRun.visibleText(pager).contains("示例成长股票"));
		assertTrue(click(themes.findViewById(R.id.sub_tabs_indicator), "消费升级"));
		// Switching tabs loads another theme's funds, so the wait needs both of its funds in the
		// pager's lists.
		run.until(() -> AppRun.listedText(pager).contains("示例成长股票") && AppRun.listedText(pager).contains("示例价值混合"), 5000);
		themes.onBackPressed();

		// the ranking, best month first, then by the year
		run.follow(300);
		homeRow(R.id.main_tab5_ranking).performClick();
		MultiThemeFragment rankingPage = (MultiThemeFragment) on(MultiThemeFragment.class);
		Activity ranking = run.until(() -> text(run.top()).contains("NO.8"), 5000);
		String shown = text(ranking);
		// In the ranking text the fund with the better month must appear first.
		assertTrue(shown, shown.indexOf("示例平衡混合") < shown.indexOf("示例价值混合"));
		// a pull-to-refresh lists the first page again
		AdapterView<?> ranks = (AdapterView<?>) ranking.findViewById(R.id.xlistview);
		int count = ranks.getAdapter().getCount();
		// Keeps the row at adapter position 1 to compare after the refresh; a reload that appended
		// instead of restarting would change the count.
		String first = AppRun.listedText(ranks.getAdapter().getView(1, null, ranks));
		boolean[] refreshed = { false };
		ranks.getAdapter().registerDataSetObserver(changed(refreshed));
		// Calls the page's refresh handler directly instead of making a pull gesture.
		rankingPage.onRefresh();
		run.until(() -> refreshed[0], 5000);
		assertEquals(count, ranks.getAdapter().getCount());
		assertEquals(first, AppRun.listedText(ranks.getAdapter().getView(1, null, ranks)));
		// each figure under the label that names it: the day's change and the month's return, a money fund's seven-day yield
		standin.Store.Fund bond = standin.StandInServers.store().fund(1006), cash = standin.StandInServers.store().fund(3072);
		View row = row((AdapterView<?>) ranking.findViewById(R.id.xlistview), "示例纯债A");
		// For a day change of 0.5 and a month return of 2.1 this expects "0.50 日涨幅(%) 2.10%
		// 近1月涨幅", with the four views read in that order and any "+" removed.
		assertEquals(String.format("%.2f 日涨幅(%%) %.2f%% 近1月涨幅", bond.range(bond.last()), bond.ret(1)),
				shown(row, R.id.fund_increase, R.id.one_year_increase, R.id.fund_increase2, R.id.one_year_increase1));
		row = row((AdapterView<?>) ranking.findViewById(R.id.xlistview), "示例货币A");
		// A money fund shows one figure to four places, e.g. 2.5 as "2.5000 七日年化(%)".
		assertEquals(String.format("%.4f 七日年化(%%)", cash.all(cash.last())), shown(row, R.id.fund_increase, R.id.one_year_increase));
		ranking.findViewById(R.id.title).performClick();
		ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
		// Picks the second entry of the popup that the title opened, which should switch the
		// ranking.
		choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
		JsonObject[] year = new JsonObject[1];
		// Fetches a list straight from the service layer to learn the expected order; its first
		// and eighth fund names are the ends the page must show in that order.
		ServiceProvider.getGuideTab((request, response) -> year[0] = (JsonObject) response, 39, 0, 20);
		AppRun.waitFor(() -> year[0] != null, 5000);
		String best = ((JsonObject) year[0].getJsonArray("fundList").get(0)).getString("fundName");
		String last = ((JsonObject) year[0].getJsonArray("fundList").get(7)).getString("fundName");
		// Waits until the title shows the new ranking and the first fund comes before the eighth.
		run.until(() -> text(ranking).contains("收益榜") && text(ranking).indexOf(best) < text(ranking).indexOf(last), 5000);
	}

	@Test
	public void searchCompletesFindsAndStars() throws Exception {
		home();
		Activity search = openSearch();
		EditText input = (EditText) search.findViewById(R.id.search_input);
		// an empty search changes nothing
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
		run.follow(300);
		assertEquals(null, search.findViewById(R.id.fr_listview));

		// A partial code is enough for the completion list to offer the fund whose code starts
		// 1607.
		input.setText("1607");
		ListView completion = (ListView) search.findViewById(R.id.result_list);
		run.until(() -> AppRun.listedText(completion).contains("示例沪深300"), 5000);
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
		run.until(() -> search.findViewById(R.id.fr_listview) != null && AppRun.listedText(search.findViewById(R.id.fr_listview)).contains("160706"), 5000);
		ListView results = (ListView) search.findViewById(R.id.fr_listview);
		// each tab's figure under the label that names it: the day's change, then the year's return
		standin.Store.Fund fund = standin.StandInServers.store().fund(1007);
		// Tab labels are read from the whole window in order and joined with spaces.
		assertEquals("日涨幅 近一年收益 日跌幅 评级", shown(search.getWindow().getDecorView(), R.id.tab_text0, R.id.tab_text1, R.id.tab_text2, R.id.tab_text3));
		assertEquals(String.format("日涨幅 %.2f%%", fund.range(fund.last())), shown(row(results, "示例沪深300"), R.id.fifth, R.id.fifth_mn));
		search.findViewById(R.id.tab_text1).performClick();
		String year = String.format("近一年收益 %.2f%%", fund.ret(12));
		// Switching tabs reloads the rows, so the figure is polled until it shows the year's
		// return.
		run.until(() -> year.equals(shown(row(results, "示例沪深300"), R.id.fifth, R.id.fifth_mn)), 5000);

		// starred on the fund's detail page, the broadcast marks the row: its star now removes
		standin.Store.User user = standin.StandInServers.store().user("13800138000");
		int before = user.favorites.size();
		row(results, "示例沪深300").performClick();
		// The wait needs a new top activity whose text mentions 自选, which shows the detail page
		// has loaded.
		Activity detail = run.until(() -> run.top() != search && AppRun.visibleText(run.top().getWindow().getDecorView()).contains("自选"), 5000);
		// Accepts either star label, so the check does not depend on the fund's state when the
		// page opens.
		assertTrue(click(detail.getWindow().getDecorView(), "+自选") || click(detail.getWindow().getDecorView(), "√已选"));
		// Passes only when the server holds one more favorite and the page shows the starred
		// label.
		run.until(() -> user.favorites.size() == before + 1 && AppRun.visibleText(detail.getWindow().getDecorView()).contains("已选"), 5000);
		detail.onBackPressed();
		run.follow(1000);
		// The row is looked up again after returning, so it reflects the broadcast; its star now
		// removes the fund, bringing the count back down.
		row((ListView) search.findViewById(R.id.fr_listview), "示例沪深300").findViewById(R.id.favorite).performClick();
		run.until(() -> user.favorites.size() == before, 5000);
	}

	/** An observer that marks the flag once the data it watches changes. */
	private static android.database.DataSetObserver changed(boolean[] flag) {
		return new android.database.DataSetObserver() {
			@Override
			public void onChanged() {
				flag[0] = true;
			}
		};
	}

	/** The texts of the row's views, without the sign the figures show. */
	static String shown(View row, int... ids) {
		StringBuilder b = new StringBuilder();
		for (int id : ids) {
			// IDs are read in the order given and joined with one space; a missing view or a view
			// that is not a TextView fails with an exception.
			b.append(b.length() > 0 ? " " : "").append(((android.widget.TextView) row.findViewById(id)).getText().toString().replace("+", ""));
		}
		return b.toString();
	}

	/** The top bar shows its title and a search button with its word. */
	static void showsSearch(View bar, String title) {
		android.widget.TextView search = (android.widget.TextView) bar.findViewById(R.id.top_action_bar_right);
		// The title must match exactly, and the right button must be both visible and worded 搜索.
		assertEquals(title, ((android.widget.TextView) bar.findViewById(R.id.top_action_bar_title)).getText().toString());
		assertTrue(search.getVisibility() == View.VISIBLE && "搜索".equals(search.getText().toString()));
	}

	/** From the home tab's top bar: search for the query and submit it; the results list once found. */
	/** The search page over the home tab, as its top bar's right button opens it. */
	Activity openSearch() throws Exception {
		showsSearch(host.findViewById(R.id.main_tab5_action_bar), "首页");
		host.findViewById(R.id.main_tab5_action_bar).findViewById(R.id.top_action_bar_right).performClick();
		on(SearchFragment.class);
		return run.top();
	}

	/**
	 * Submits the query from a fresh search page and waits until the result list exists and
	 * contains expect; the result list only appears after a submit.
	 */
	ListView searchResults(String query, String expect) throws Exception {
		Activity search = openSearch();
		EditText input = (EditText) search.findViewById(R.id.search_input);
		input.setText(query);
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
		run.until(() -> search.findViewById(R.id.fr_listview) != null && AppRun.listedText(search.findViewById(R.id.fr_listview)).contains(expect), 5000);
		return (ListView) search.findViewById(R.id.fr_listview);
	}

	/** The watch-list's on-screen row showing the text. */
	static View shownRow(ViewGroup list, String label) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppRun.visibleText(list.getChildAt(i)).contains(label)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + label + " in " + AppRun.visibleText(list));
	}

	Activity watchList(String expect) throws Exception {
		// Opens the watch list from the home tab and waits until its list shows expect, so the
		// server's favorites have loaded.
		homeRow(R.id.main_tab5_watchlist).performClick();
		on(MySelfServiceFragmentV2.class);
		Activity a = run.top();
		run.until(() -> AppRun.visibleText(a.findViewById(R.id.id_7f0b03de)).contains(expect), 5000);
		return a;
	}

	@Test
	public void watchListAddCompareAndRemoveSignedIn() throws Exception {
		home();
		standin.Store.User user = standin.StandInServers.store().user("13800138000");
		int before = user.favorites.size();
		ListView results = searchResults("沪深", "示例沪深300");
		// The star on a search result adds the favorite on the server for a signed-in user.
		row(results, "示例沪深300").findViewById(R.id.favorite).performClick();
		run.until(() -> user.favorites.size() == before + 1, 5000);
		run.top().onBackPressed();

		Activity list = watchList("示例沪深300");
		ViewGroup rows = (ViewGroup) list.findViewById(R.id.id_7f0b03de);
		assertTrue(AppRun.visibleText(rows).contains("示例成长股票"));

		// compare two of them
		list.findViewById(R.id.id_7f0b03db).findViewById(R.id.top_action_bar_left).performClick();
		run.follow(300);
		shownRow(rows, "示例沪深300").findViewById(R.id.item_layout).performClick();
		shownRow(rows, "示例成长股票").findViewById(R.id.item_layout).performClick();
		list.findViewById(R.id.compare_bar).performClick();
		Fragment compare = on(DetailContrastFragment.class);
		// The codes are expected in the order the rows were picked.
		assertEquals("160706,160222", compare.getArguments().getString("args"));
		run.top().onBackPressed();
		// The right button leaves the compare mode before the swipe below.
		list.findViewById(R.id.id_7f0b03db).findViewById(R.id.top_action_bar_right).performClick();
		run.follow(300);

		// swipe a row left, remove, confirm
		View row = shownRow(rows, "示例沪深300");
		int[] at = new int[2];
		row.getLocationInWindow(at);
		int[] listAt = new int[2];
		rows.getLocationInWindow(listAt);
		// Coordinates are taken relative to the list: 80% across the row and halfway down, e.g. a
		// row 1000 wide and 100 high at the list's top gives (800, 50).
		float x = at[0] - listAt[0] + row.getWidth() * 0.8f, y = at[1] - listAt[1] + row.getHeight() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		// A press, two moves left to 120 px in all, and a release, 20 ms apart, make up a left
		// swipe that uncovers the row's actions.
		rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x - 40, y, 0));
		rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x - 120, y, 0));
		rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 120, y, 0));
		run.follow(300);
		row.findViewById(R.id.favorite).performClick();
		// The removal asks for confirmation; the right dialog button confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_right).performClick();
		run.until(() -> user.favorites.size() == before && !AppRun.visibleText(rows).contains("示例沪深300"), 5000);
	}

	@Test
	public void watchListReloadsWhenPulledDown() throws Exception {
		home();
		standin.Store.User user = standin.StandInServers.store().user("13800138000");
		Activity list = watchList("示例成长股票");
		ViewGroup rows = (ViewGroup) list.findViewById(R.id.id_7f0b03de);
		// watched on another phone, then the list pulled down past its header
		user.favorites.put(1007L, 1L);
		try {
			float x = rows.getWidth() / 2f;
			long t = android.os.SystemClock.uptimeMillis();
			rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
			// Ten moves 60 px apart drag from y 5 to y 605 over 200 ms, well past the header,
			// before the release at 240 ms.
			for (int i = 1; i <= 10; i++) {
				rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, 5 + 60 * i, 0));
			}
			rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, x, 605, 0));
			run.until(() -> AppRun.visibleText(rows).contains("示例沪深300"), 5000);
		} finally {
			user.favorites.remove(1007L);
		}
	}

	@Test
	public void signedOutWatchListKeepsIdsLocally() throws Exception {
		standin.StandInServers.start();
		UserInfo.getInstance().logout(RuntimeEnvironment.getApplication());
		// Empties the locally kept favorites list first, so the value read later comes only from
		// this test's star.
		SettingManager.getInstance().setExperienceFavList("");
		AppRun.startApp();
		host = run.start(AppRun.launcherIntent());
		run.until(() -> text(host).contains("消费升级"), 5000);
		ListView results = searchResults("沪深", "示例沪深300");
		row(results, "示例沪深300").findViewById(R.id.favorite).performClick();
		// Signed out, the star stores the id locally, so the list is read at once without waiting
		// for a server.
		String ids = SettingManager.getInstance().getExperienceFavList();
		assertFalse(ids.isEmpty());
		run.top().onBackPressed();
		watchList("示例沪深300");
		// Opening the watch list must leave the local ids exactly as they were.
		assertEquals(ids, SettingManager.getInstance().getExperienceFavList());
	}

	@Test
	public void watchListComparesTwoToSixFundsOfOneKind() throws Exception {
		home();
		standin.Store.User user = standin.StandInServers.store().user("13800138000");
		// Adds the money fund used in the ranking test, a different kind from the equity fund, to
		// test mixing kinds.
		user.favorites.put(3072L, 1L);
		try {
			Activity list = watchList("示例货币A");
			ViewGroup rows = (ViewGroup) list.findViewById(R.id.id_7f0b03de);
			list.findViewById(R.id.id_7f0b03db).findViewById(R.id.top_action_bar_left).performClick();
			run.follow(300);
			shownRow(rows, "示例成长股票").findViewById(R.id.item_layout).performClick();
			list.findViewById(R.id.compare_bar).performClick();
			run.follow(200);
			// One picked fund is not enough to compare, and a toast says so.
			assertEquals("请至少选择2只基金", ShadowToast.getTextOfLatestToast());
			shownRow(rows, "示例货币A").findViewById(R.id.item_layout).performClick();
			run.follow(200);
			// Picking a fund of another kind is refused with its own toast, so only the equity
			// fund stays picked.
			assertEquals("对不起，这支基金不能与已选基金进行对比", ShadowToast.getTextOfLatestToast());
			list.findViewById(R.id.compare_bar).performClick();
			run.follow(300);
			// The compare bar still has only one fund picked, so no comparison opens and the list
			// stays on top.
			assertTrue(run.top() == list);
		} finally {
			user.favorites.remove(3072L);
		}
	}

	@Test
	public void searchSuggestsFiveAndOffersTheRest() throws Exception {
		home();
		Activity search = openSearch();
		EditText input = (EditText) search.findViewById(R.id.search_input);
		input.setText("示例");
		ListView completion = (ListView) search.findViewById(R.id.result_list);
		run.until(() -> completion.getAdapter().getCount() > 0, 5000);
		// The completion list shows five matches even though more funds match the word.
		assertEquals(5, completion.getAdapter().getCount());
		assertEquals(View.VISIBLE, search.findViewById(R.id.show_more).getVisibility());
		search.findViewById(R.id.show_more).performClick();
		// Show more opens the full result list, whose count text must contain 8.
		run.until(() -> search.findViewById(R.id.fr_listview) != null && AppRun.listedText(search.findViewById(R.id.productCountText)).contains("8"), 5000);
	}

	@Test
	public void signedOutBuyFromHomeAsksToLogIn() throws Exception {
		standin.StandInServers.start();
		UserInfo.getInstance().logout(RuntimeEnvironment.getApplication());
		AppRun.startApp();
		host = run.start(AppRun.launcherIntent());
		run.until(() -> text(host).contains("消费升级"), 5000);
		// Signed out, the buy button in the home list leads to the login page.
		homeRow(R.id.buy_icon).performClick();
		on(LoginFragment.class);
	}
}
