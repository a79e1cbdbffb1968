/*
 * Drives the app under Robolectric through the fund detail screen and the pages reached from it:
 * profile, net-value history, fees, holdings, notices, managers, fund comparison, comments,
 * portfolios and the risk quiz. It checks what these pages show against the records in the store
 * that standin.StandInServers.start() returns. Each test signs in through home() or fundDetail(),
 * then moves on by taps found with click() or row(), waiting with run.until for each page or
 * figure to appear. Pages are recognised by on(), which looks for a fragment of a given class in
 * the top activity. Chart and settings state that the screens keep private is read through
 * reflection in xVals() and setting().
 */
package com.meltavex.finance.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.meltavex.finance.android.activity.CommonShareActivity;
import com.meltavex.finance.android.fragment.FOFDetailFragment;
import com.meltavex.finance.android.fragment.GoodFinancialDetailFragment;
import com.meltavex.finance.android.fragment.counsel.HistoryIncomeDetailsFragment;
import com.meltavex.finance.android.fragment.InvestigateFragment;
import com.meltavex.finance.android.fragment.QuizReportWebFragment;
import com.meltavex.finance.android.fragment.counsel.AnnouncementDetailFragment;
import com.meltavex.finance.android.fragment.counsel.CommentFragment;
import com.meltavex.finance.android.fragment.counsel.DetailContrastFragment;
import com.meltavex.finance.android.fragment.counsel.FundMangerPageFragment;
import com.meltavex.finance.android.fragment.counsel.NetTrendFragment;
import com.meltavex.finance.android.fragment.counsel.PositionContrastFragment;
import com.meltavex.finance.android.fragment.counsel.RateFragment;
import com.meltavex.finance.android.fragment.selfservice.MySelfServiceFragmentV2;
import com.meltavex.finance.android.fragment.login.LoginFragment;
import com.meltavex.finance.android.fragment.counsel.AnnouncementFragment;
import com.meltavex.finance.android.fragment.counsel.FundDetailFragment;
import com.meltavex.finance.android.fragment.counsel.FundCommentsFragment;
import com.meltavex.finance.android.fragment.counsel.FundManagerSecondFragment;
import com.meltavex.finance.android.fragment.wealth.AssetsAllocationFragment;
import com.meltavex.finance.android.fragment.trade.FixedInvestmentEditFragment;
import com.meltavex.finance.android.fragment.wealth.TradeFragment;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Fund detail and its pages, comparison, comments, portfolios, the risk quiz. */
@RunWith(RobolectricTestRunner.class)
public class FundDetailTest {
	/**
	 * JUnit builds a new instance for each test method, so each test gets a fresh AppRun.
	 * run.until takes a condition and a time limit in milliseconds, and its result is used here as
	 * the activity the wait was for.
	 */
	final AppRun run = new AppRun();

	@Test
	public void fundDetailFiguresChartWatchListBuyFixedInvestShare() throws Exception {
		standin.Store.Fund fund = standin.StandInServers.start().fund(1001);
		Activity detail = fundDetail("示例成长股票");
		View list = detail.findViewById(R.id.fund_detail_list);
		// Locale.US keeps the decimal point a dot whatever the default locale is, so the figure
		// matches the list text. Waiting on it is the sign that the fund's figures have arrived.
		run.until(() -> AppRun.listedText(list).contains(String.format(Locale.US, "%.4f", fund.unit())), 5000);
		// The fund code in parentheses is looked for anywhere in the window, not only in
		// fund_detail_list.
		assertTrue(AppRun.visibleText(detail.getWindow().getDecorView()).contains("(" + fund.code + ")"));
		// each figure after its label: the unit value, and after "近一月涨幅" the month's return, not the day's change
		assertTrue(AppRun.listedText(list).contains(String.format(Locale.US, "单位净值\n%.4f", fund.unit())));
		assertTrue(AppRun.listedText(list).contains(String.format(Locale.US, "近一月涨幅\n%.2f%%", fund.ret(1))));

		// the chart: three months of the stand-in's net values after the period tap, once the
		// net-value history, whose reply rebuilds the rows, has come
		run.until(() -> AppRun.listedText(list).contains(fund.date(fund.last() - 1)), 5000);
		// The period tap must follow that wait, because tapping earlier would act on rows that the
		// history reply then replaces.
		click(list, "近三月");
		// For three months back, the chart's first x value must be the date at index fund.since(3)
		// and its last the date at fund.last(). chartDates is called again on each check because
		// it builds a new row every time.
		run.until(() -> fund.date(fund.since(3)).equals(chartDates(list).get(0)), 5000);
		assertEquals(fund.date(fund.last()), chartDates(list).get(chartDates(list).size() - 1));

		// the watch-list: the seed user watches the fund; two taps remove and add it
		standin.Store.User user = standin.StandInServers.store().user("13800138000");
		// The label toggles between "√已选" and "+自选". Each wait below needs both the user's
		// favorites in the store and the label to have changed, so neither side alone ends the
		// wait.
		TextView watch = (TextView) detail.findViewById(R.id.id_7f0b0092);
		assertEquals("√已选", watch.getText().toString());
		watch.performClick();
		run.until(() -> !user.favorites.containsKey(1001L) && "+自选".equals(watch.getText().toString()), 5000);
		watch.performClick();
		run.until(() -> user.favorites.containsKey(1001L) && "√已选".equals(watch.getText().toString()), 5000);

		// buy (code 8) and fixed investment (code 10) open their screens for this fund
		SettingManager.getInstance().setUserFlagSet();
		detail.findViewById(R.id.fund_buy).performClick();
		Activity trade = run.until(() -> on(TradeFragment.class), 5000);
		assertTrue(AppRun.visibleText(trade.getWindow().getDecorView()).contains(fund.name));
		trade.finish();
		// Each opened screen is finished, and the wait for the detail to be on top again comes
		// before the next tap, so the next click acts on the detail screen.
		run.until(() -> run.top() == detail, 3000);
		// The fixed investment screen is reached from the view with id fund_sell.
		detail.findViewById(R.id.fund_sell).performClick();
		Activity invest = run.until(() -> on(FixedInvestmentEditFragment.class), 5000);
		invest.finish();
		run.until(() -> run.top() == detail, 3000);

		// share, from the more sheet
		detail.findViewById(R.id.fund_more_button).performClick();
		// The more sheet is a dialog, so its items are searched in the latest dialog's window
		// rather than in the detail activity.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享");
		Activity share = run.until(() -> run.top() instanceof CommonShareActivity, 3000);
		assertTrue(share.getIntent().getStringExtra("share_url").endsWith("fundCode=" + fund.code));
	}

	@Test
	public void fundProfileFromItsRow() throws Exception {
		standin.Store.Fund fund = standin.StandInServers.start().fund(1001);
		// row() waits for the detail list, taps the row showing "基金概况" and returns whichever
		// activity is then on top.
		Activity page = row(fundDetail("示例成长股票"), "基金概况");
		run.until(() -> AppRun.visibleText(page.getWindow().getDecorView()).contains("成立日期: " + fund.s("establish")), 5000);
		assertTrue(AppRun.visibleText(page.getWindow().getDecorView()).contains("基金公司: " + fund.s("company")));
	}

	@Test
	public void historicalNetValuesPageByPage() throws Exception {
		standin.Store.Fund fund = standin.StandInServers.start().fund(1001);
		Activity page = row(fundDetail("示例成长股票"), "历史净值");
		View list = page.findViewById(R.id.listview);
		// The first page lists twenty entries: the dates at last() down to last()-19 appear, and
		// last()-20 does not.
		run.until(() -> AppRun.listedText(list).contains(fund.date(fund.last() - 19)), 5000);
		assertFalse(AppRun.listedText(list).contains(fund.date(fund.last() - 20)));
		click(page.getWindow().getDecorView(), "查看更多");
		// "查看更多" loads the next twenty, down to last()-39. The unit value at last()-20, the first
		// entry of the second page, must then be listed as well.
		run.until(() -> AppRun.listedText(list).contains(fund.date(fund.last() - 39)), 5000);
		assertTrue(AppRun.listedText(list).contains(String.format(Locale.US, "%.4f", fund.unit(fund.last() - 20))));
	}

	@Test
	public void feeScheduleFromTheFeeRow() throws Exception {
		standin.Store.Fund fund = standin.StandInServers.start().fund(1001);
		Activity page = row(fundDetail("示例成长股票"), "费率详情");
		// each figure from the fund's own seed data, under the label that names it
		String rate = fund.s("rateApply") + "\n" + String.format(Locale.US, "%.2f%%", fund.rate("rateApply") * 100 * ((Number) fund.info.get("discount")).doubleValue());
		run.until(() -> AppRun.listedText(page.getWindow().getDecorView()).contains(rate), 5000);
		String shown = AppRun.listedText(page.getWindow().getDecorView());
		// The listed text must begin with the page title, then the trading status label and its
		// value.
		assertTrue(shown.startsWith("费率详情\n交易状态\n开放申购"));
		assertTrue(shown.contains("最低赎回份额\n" + fund.s("redeemMin") + "份"));
		assertTrue(shown.contains("最低申购金额\n" + fund.s("min") + "元"));
	}

	@Test
	public void holdingsHistoryAndOneReportsAllocation() throws Exception {
		standin.Store.Fund fund = standin.StandInServers.start().fund(1001);
		Activity history = row(fundDetail("示例成长股票"), "历史持仓");
		// History rows are matched by the first seven characters of the latest date. Tapping that
		// text opens the allocation of the latest report.
		String month = fund.date(fund.last()).substring(0, 7);
		run.until(() -> AppRun.listedText(history.getWindow().getDecorView()).contains(month), 5000);
		click(history.getWindow().getDecorView(), month);
		Activity page = run.until(() -> on(AssetsAllocationFragment.class), 5000);
		// stocks is a list of lists. The expected text below reads the first entry's name at index
		// 0, share at index 2 and price at index 3.
		List<?> top = (List<?>) ((List<?>) fund.info.get("stocks")).get(0);
		// each stock's price, share and name as the seed holds them
		run.until(() -> AppRun.listedText(page.getWindow().getDecorView()).contains(String.format(Locale.US, "%.2f\n", top.get(3)) + top.get(0) + "\n" + top.get(2) + "%"), 5000);
		assertTrue(AppRun.listedText(page.getWindow().getDecorView()).contains("报告期 " + fund.date(fund.last())));
		// the title bar, then the stock and bond shares of the fund's assets ("股票,88|债券,4|现金,8")
		String assets = "|" + fund.s("assets") + "|";
		// For "股票,88|债券,4|现金,8" the wrapped string yields stock "88" and bond "4", which the check
		// below expects as "88.00%\n4.00%". If a label is missing, replaceAll leaves the string
		// unchanged and parseDouble then throws.
		String stock = assets.replaceAll(".*\\|股票,([0-9.]+)\\|.*", "$1"), bond = assets.replaceAll(".*\\|债券,([0-9.]+)\\|.*", "$1");
		assertTrue(AppRun.visibleText(page.getWindow().getDecorView()).startsWith("返回\n历史持仓"));
		assertTrue(AppRun.listedText(page.getWindow().getDecorView()).contains(String.format(Locale.US, "%.2f%%\n%.2f%%", Double.parseDouble(stock), Double.parseDouble(bond))));
		// its back word returns to the holdings history
		click(page.getWindow().getDecorView(), "返回");
		run.until(() -> run.top() == history, 3000);
	}

	@Test
	public void announcementsAndOneAnnouncement() throws Exception {
		standin.Store.Fund fund = standin.StandInServers.start().fund(1001);
		Activity detail = fundDetail("示例成长股票");
		detail.findViewById(R.id.fund_more_button).performClick();
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "公告");
		Activity list = run.until(() -> on(AnnouncementFragment.class), 5000);
		// The notice opened is the second one in the seed list, at index 1. Its title must be
		// listed before it can be clicked, and its content must appear on the page it opens.
		Map<?, ?> notice = (Map<?, ?>) ((List<?>) fund.info.get("notices")).get(1);
		run.until(() -> AppRun.listedText(list.getWindow().getDecorView()).contains((String) notice.get("title")), 5000);
		click(list.getWindow().getDecorView(), (String) notice.get("title"));
		Activity page = run.until(() -> on(AnnouncementDetailFragment.class), 5000);
		run.until(() -> AppRun.visibleText(page.getWindow().getDecorView()).contains((String) notice.get("content")), 5000);
	}

	@Test
	public void managersAndOneManagersFunds() throws Exception {
		standin.StandInServers.start();
		// The manager row of the detail list is tapped by the manager's name, and the same name
		// then opens that manager's own page.
		Activity managers = row(fundDetail("示例成长股票"), "王晓明");
		run.until(() -> AppRun.listedText(managers.getWindow().getDecorView()).contains("2015-03-18 - 至今"), 5000);
		click(managers.getWindow().getDecorView(), "王晓明");
		Activity page = run.until(() -> on(FundManagerSecondFragment.class), 5000);
		// the seed's manager 2 runs two funds
		run.until(() -> AppRun.listedText(page.getWindow().getDecorView()).contains("示例平衡混合"), 5000);
		assertTrue(AppRun.listedText(page.getWindow().getDecorView()).contains("专注成长股投资"));
		// each fund's return and start date after their labels
		assertTrue(AppRun.listedText(page.getWindow().getDecorView()).contains(String.format(Locale.US, "示例成长股票\n任职回报\n%+.2f%%\n任职起始日\n2015-03-18", standin.StandInServers.store().fund(1001).ret(12))));
		// both rows laid out, not only the first
		assertEquals(2, ((ListView) page.findViewById(R.id.fund_list)).getChildCount());
	}

	@Test
	public void riskQuizAnswersSentFlagAndNoteStoredReportShown() throws Exception {
		standin.Store.User user = standin.StandInServers.start().user("13800138000");
		Activity detail = fundDetail("示例成长股票");
		android.content.Context app = com.meltavex.mobile.android.utils.AppInfo.getApplication();
		SharedPreferences settings = setting();
		// With the current user's entry under this key removed, the buy tap below is expected to
		// raise a dialog whose right button opens the quiz.
		settings.edit().remove(UserInfo.getInstance().getUserId() + app.getString(2131100685)).commit();
		// an untested user who buys is asked to take the quiz first
		detail.findViewById(R.id.fund_buy).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_right).performClick();
		Activity quiz = run.until(() -> on(InvestigateFragment.class), 5000);
		assertTrue(AppRun.visibleText(quiz.getWindow().getDecorView()).startsWith("返回\n风险测评"));
		ListView options = quiz.findViewById(R.id.list_view);
		StringBuilder answer = new StringBuilder();
		// The loop answers until the next button shows, which marks the last question. The option
		// picked is i modulo the option count, so picks cycle through the options.
		for (int i = 0; !quiz.findViewById(R.id.next_button).isShown(); i++) {
			int pick = i % options.getAdapter().getCount();
			options.performItemClick(options.getAdapter().getView(pick, null, options), pick, 0);
			// Answers are recorded 1-based and joined by "|". For example, four options over five
			// looped questions give "1|2|3|4|1".
			answer.append(answer.length() > 0 ? "|" : "").append(pick + 1);
		}
		// the last question unanswered: the user stays on it and nothing is sent
		quiz.findViewById(R.id.next_button).performClick();
		// Letting run.follow(300) run before these checks gives a wrongly sent answer time to
		// change the top screen or set the flag.
		run.follow(300);
		assertSame(quiz, run.top());
		assertFalse(SettingManager.getInstance().isUserFlagSet());
		// The last question is then answered with its fourth option, pick 3, which adds "|4" to
		// the expected string.
		int pick = 3;
		options.performItemClick(options.getAdapter().getView(pick, null, options), pick, 0);
		answer.append("|").append(pick + 1);
		quiz.findViewById(R.id.next_button).performClick();
		Activity report = run.until(() -> on(QuizReportWebFragment.class), 5000);
		// The same answer string must reach three places: the user's record in the store, which
		// must also be marked as tested; the user flag; and the settings entry for this user under
		// a second key.
		assertEquals(answer.toString(), user.answer);
		assertTrue(user.riskTested);
		assertTrue(SettingManager.getInstance().isUserFlagSet());
		assertEquals(answer.toString(), settings.getString(UserInfo.getInstance().getUserId() + app.getString(2131100687), null));
		String url = shadowOf((WebView) report.findViewById(R.id.web_view)).getLastLoadedUrl();
		assertTrue(url.contains("answer=" + answer));
		// The report URL is fetched directly, with each "|" percent-encoded as %7C. Its page must
		// carry the risk score the store holds for the user.
		String page = new String(new java.net.URL(url.replace("|", "%7C")).openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(page.contains("风险评分：" + user.risk));
	}

	@Test
	public void compareTwoWatchedFundsRateHoldingsNetTrendAndManagers() throws Exception {
		standin.Store store = standin.StandInServers.start();
		// Adding fund 1007 gives the seed user a second watched fund, so the watch list holds the
		// two funds compared below.
		store.user("13800138000").favorites.put(1007L, 1L);
		Activity host = home();
		View content = host.findViewById(R.id.main_tab_host_content);
		run.until(() -> AppRun.listedText(content).contains("自选基金"), 5000);
		click(content, "自选基金");
		Activity list = run.until(() -> on(MySelfServiceFragmentV2.class), 5000);
		ViewGroup rows = list.findViewById(R.id.id_7f0b03de);
		run.until(() -> AppRun.visibleText(rows).contains("示例沪深300"), 5000);
		// The left action of the list's top bar is tapped first. The two item_layout taps then
		// pick the funds that compare_bar opens in the comparison.
		list.findViewById(R.id.id_7f0b03db).findViewById(R.id.top_action_bar_left).performClick();
		run.follow(300);
		HomeBuyTest.shownRow(rows, "示例沪深300").findViewById(R.id.item_layout).performClick();
		HomeBuyTest.shownRow(rows, "示例成长股票").findViewById(R.id.item_layout).performClick();
		list.findViewById(R.id.compare_bar).performClick();
		Activity compare = run.until(() -> on(DetailContrastFragment.class), 5000);
		standin.Store.Fund growth = store.fund(1001), index = store.fund(1007);
		android.support.v4.view.ViewPager pager = compare.findViewById(R.id.detail_contrast_viewpager);
		// net trend, by period: each fund's return over the period the stand-in computes
		View net = page(compare, NetTrendFragment.class);
		// Each fund's three-month return appears on the net trend page before any period tap.
		run.until(() -> AppRun.listedText(net).contains(String.format(Locale.US, "%.2f%%", growth.ret(3))), 5000);
		assertTrue(AppRun.listedText(net).contains(String.format(Locale.US, "%.2f%%", index.ret(3))));
		LineChart chart = net.findViewById(R.id.basic_line_chart);
		click(net, "近一年");
		// After "近一年", the chart's x values must run from the growth fund's date at since(12) to
		// its latest date.
		run.until(() -> growth.date(growth.since(12)).equals(xVals(chart).get(0)), 5000);
		assertEquals(growth.date(growth.last()), xVals(chart).get(xVals(chart).size() - 1));
		// rate: the standard purchase rate of each fund
		click(compare.getWindow().getDecorView(), "费率");
		// Tapping a tab title moves the pager: 费率 to item 1, 基金经理 to item 2 and 持仓 to item 3.
		assertEquals(1, pager.getCurrentItem());
		// Unlike the fee page, this figure is the rate times 100 with no discount applied.
		run.until(() -> AppRun.listedText(page(compare, RateFragment.class)).contains(String.format(Locale.US, "%.2f%%", growth.rate("rateApply") * 100)), 5000);
		// managers, then holdings: each fund's top stock and its share
		click(compare.getWindow().getDecorView(), "基金经理");
		assertEquals(2, pager.getCurrentItem());
		run.until(() -> AppRun.listedText(page(compare, FundMangerPageFragment.class)).contains("王晓明"), 5000);
		click(compare.getWindow().getDecorView(), "持仓");
		assertEquals(3, pager.getCurrentItem());
		List<?> top = (List<?>) ((List<?>) growth.info.get("stocks")).get(0);
		run.until(() -> AppRun.listedText(page(compare, PositionContrastFragment.class)).contains(top.get(0) + "\n" + top.get(2) + "%"), 5000);
		assertTrue(AppRun.listedText(page(compare, PositionContrastFragment.class)).contains(index.name));
	}

	/** The view of the comparison's page of that class. */
	static View page(Activity compare, Class<?> cls) {
		// Takes the first fragment of that class from the support fragment manager. get() throws
		// NoSuchElementException when there is none, and getView() is null until the fragment's
		// view exists.
		return ((FragmentActivity) compare).getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get().getView();
	}

	@Test
	public void theQuizEndsOnTheRecommendedPortfolioAndItsIncomeHistory() throws Exception {
		standin.Store store = standin.StandInServers.start();
		Activity detail = fundDetail("示例成长股票");
		android.content.Context app = com.meltavex.mobile.android.utils.AppInfo.getApplication();
		setting().edit().remove(UserInfo.getInstance().getUserId() + app.getString(2131100685)).commit();
		detail.findViewById(R.id.fund_buy).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_right).performClick();
		Activity quiz = run.until(() -> on(InvestigateFragment.class), 5000);
		ListView options = quiz.findViewById(R.id.list_view);
		// Every question is answered with the fourth option until the next button shows; the click
		// after the loop answers the last question.
		while (!quiz.findViewById(R.id.next_button).isShown()) {
			options.performItemClick(options.getAdapter().getView(3, null, options), 3, 0);
		}
		options.performItemClick(options.getAdapter().getView(3, null, options), 3, 0);
		quiz.findViewById(R.id.next_button).performClick();
		Activity report = run.until(() -> on(QuizReportWebFragment.class), 5000);
		// the report's button shows the portfolio the stand-in recommends for these answers
		report.findViewById(R.id.action_button).performClick();
		Activity good = run.until(() -> on(GoodFinancialDetailFragment.class), 5000);
		standin.Store.User user = store.user("13800138000");
		// the seed's portfolio of the user's new risk profile
		standin.Store.Portfolio best = java.util.stream.LongStream.rangeClosed(1, 7).mapToObj(store::portfolio)
				.filter(p -> com.meltavex.finance.android.utils.Methods.getRiskProfileName(user.risk).contains(p.name)).findFirst().get();
		run.until(() -> AppRun.listedText(good.getWindow().getDecorView()).contains(best.name), 5000);
		double simulated = 0;
		for (Map.Entry<Long, Double> share : best.funds.entrySet()) {
			// The simulated return is the sum of each fund's ret(12) times its weight. For
			// example, weights 0.6 and 0.4 with returns 10 and 5 give 6 + 2 = 8, shown as "8.00",
			// and the weights show as "60.00%" and "40.00%".
			simulated += store.fund(share.getKey()).ret(12) * share.getValue();
			// each fund's share in percent
			assertTrue(AppRun.listedText(good.getWindow().getDecorView()).contains(store.fund(share.getKey()).name + "\n" + String.format(Locale.US, "%.2f%%", share.getValue() * 100)));
		}
		// the simulated year return of a portfolio not invested in, under its label
		assertTrue(AppRun.listedText(good.getWindow().getDecorView()).contains(String.format(Locale.US, "平均模拟年化收益率\n%.2f", simulated)));
		// its income history, then subscribe (code 9)
		good.findViewById(R.id.text_return_percent).performClick();
		Activity income = run.until(() -> on(HistoryIncomeDetailsFragment.class), 5000);
		// The income page counts as ready once the portfolio's investor count appears.
		run.until(() -> AppRun.visibleText(income.getWindow().getDecorView()).contains(String.valueOf(best.investors)), 5000);
		income.findViewById(R.id.subscribe_btn).performClick();
		Activity trade = run.until(() -> on(TradeFragment.class), 5000);
		run.until(() -> AppRun.visibleText(trade.getWindow().getDecorView()).contains(best.name), 5000);
	}

	@Test
	public void portfolioDetailFromTheHomeHeaderBuyAndShare() throws Exception {
		standin.Store store = standin.StandInServers.start();
		Activity host = home();
		// the seed user took the quiz on this phone
		SettingManager.getInstance().setUserFlagSet();
		View content = host.findViewById(R.id.main_tab_host_content);
		run.until(() -> AppRun.listedText(content).contains("组合详情"), 5000);
		click(content, "组合详情");
		Activity fof = run.until(() -> on(FOFDetailFragment.class), 5000);
		// the seed user's portfolio: its name and its funds as the stand-in keeps them
		standin.Store.Portfolio held = store.portfolio(store.user("13800138000").portfolioId);
		run.until(() -> AppRun.listedText(fof.getWindow().getDecorView()).contains(held.name), 5000);
		String shown = AppRun.listedText(fof.getWindow().getDecorView());
		for (long id : held.funds.keySet()) {
			assertTrue(shown.contains(store.fund(id).name));
		}

		// buy (code 9): the portfolio's trade screen
		fof.findViewById(R.id.fof_detail_buy_text).performClick();
		Activity trade = run.until(() -> on(TradeFragment.class), 5000);
		trade.finish();
		run.until(() -> run.top() == fof, 3000);
		// share from the title
		fof.findViewById(R.id.top_action_bar_title_button).performClick();
		Activity share = run.until(() -> run.top() instanceof CommonShareActivity, 3000);
		// The trailing "&" stops a longer id with the same leading digits from matching: id 1 does
		// not match "portfolioId=12&".
		assertTrue(share.getIntent().getStringExtra("share_url").contains("portfolioId=" + held.id + "&"));
	}

	@Test
	public void aPortfolioAboveTheUsersRiskWarnsAndTheQuizsPickBuysUnwarned() throws Exception {
		standin.Store.User user = standin.StandInServers.start().user("13800138000");
		// The portfolio, risk and answer are saved because this test clears portfolioId and sends
		// new quiz answers to a store other tests also read. The finally block puts them back even
		// when a check fails.
		long held = user.portfolioId;
		int risk = user.risk;
		String answer = user.answer;
		user.portfolioId = 0;
		try {
			Activity host = home();
			SettingManager.getInstance().setUserFlagSet();
			// the most cautious answers: the home header shows the three showcased portfolios
			AccountTest.call(r -> com.meltavex.finance.android.service.ServiceProvider.sendQuizResult("1|1|1|1|1", 0, r));
			View content = host.findViewById(R.id.main_tab_host_content);
			run.until(() -> AppRun.listedText(content).contains("激进型组合"), 5000);
			// 保守型 comes last, so fof still holds its page when the loop ends; it is the only one
			// bought below.
			String[] rows = { "平衡型", "激进型", "保守型" };
			Activity fof = null;
			for (String row : rows) {
				click(content, row + "组合 历史收益");
				// The wait checks the page text too, so it ends on the portfolio of that row and
				// not merely on any FOF detail page.
				fof = run.until(() -> on(FOFDetailFragment.class) && AppRun.listedText(run.top().getWindow().getDecorView()).contains(row + "投资组合"), 5000);
				if (!row.equals("保守型")) {
					// above the user's risk: asked first, and cancelling stays here
					fof.findViewById(R.id.fof_detail_buy_text).performClick();
					run.until(() -> ShadowDialog.getLatestDialog() != null && AppRun.visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("不匹配"), 3000);
					click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
					// run.follow must leave the same FOF page on top. run.back() then returns to
					// the home header for the next row.
					assertSame(fof, run.follow(300));
					run.back();
				}
			}
			// the one the quiz recommends buys at once
			fof.findViewById(R.id.fof_detail_buy_text).performClick();
			Activity trade = run.until(() -> on(TradeFragment.class), 5000);
			// Only the two portfolios above the user's risk raised the mismatch dialog, so exactly
			// two shown dialogs contain "不匹配".
			assertEquals(2, ShadowDialog.getShownDialogs().stream().filter(d -> AppRun.visibleText(d.getWindow().getDecorView()).contains("不匹配")).count());
			run.until(() -> AppRun.visibleText(trade.getWindow().getDecorView()).contains("保守型投资组合"), 5000);
		} finally {
			user.portfolioId = held;
			user.risk = risk;
			user.answer = answer;
		}
	}

	@Test
	public void postAFundCommentOnTheCommentPage() throws Exception {
		standin.StandInServers.start();
		Activity detail = fundDetail("示例成长股票");
		View list = detail.findViewById(R.id.fund_detail_list);
		run.until(() -> AppRun.listedText(list).contains("全部评论"), 5000);
		click(list, "全部评论");
		Activity page = run.until(() -> on(CommentFragment.class), 5000);
		ViewGroup box = page.findViewById(R.id.comment_view);
		// System.nanoTime makes the text unique, so a comment left earlier in the shared store
		// cannot satisfy the wait.
		String text = "长期看好 " + System.nanoTime();
		((EditText) box.getChildAt(0)).setText(text);
		// The comment box's first child is the input and its second the send control.
		box.getChildAt(1).performClick();
		View comments = page.findViewById(R.id.comment_list);
		run.until(() -> AppRun.listedText(comments).contains(text), 5000);
		assertTrue(AppRun.listedText(comments).contains(standin.StandInServers.store().user("13800138000").nickName));
		// back on the fund detail, which asks the stand-in again
		page.finish();
		// Once the comment page is finished, the detail screen must list the new comment too.
		run.until(() -> run.top() == detail && AppRun.listedText(list).contains(text), 5000);
	}

	@Test
	public void theDiscussionPageListsRepliesAndSendsOne() throws Exception {
		standin.StandInServers.start();
		Activity detail = fundDetail("示例成长股票");
		detail.findViewById(R.id.fund_comments_button).performClick();
		Activity page = run.until(() -> on(FundCommentsFragment.class), 5000);
		assertTrue(AppRun.visibleText(page.getWindow().getDecorView()).startsWith("返回\n讨论"));
		String text = "讨论一下 " + System.nanoTime();
		((EditText) page.findViewById(R.id.reply_input)).setText(text);
		click(page.getWindow().getDecorView(), "发送");
		// An emptied input is taken as the sign that the reply was sent.
		run.until(() -> ((EditText) page.findViewById(R.id.reply_input)).getText().length() == 0, 5000);
		// opened again, the page lists the reply the stand-in keeps
		page.finish();
		run.until(() -> run.top() == detail, 3000);
		detail.findViewById(R.id.fund_comments_button).performClick();
		// The wait also requires a page other than the finished one, so the old activity cannot
		// end it.
		Activity again = run.until(() -> on(FundCommentsFragment.class) && run.top() != page, 5000);
		run.until(() -> AppRun.listedText(again.findViewById(R.id.main_listview)).contains(text), 5000);
	}

	@Test
	public void emptyCommentIsNotSentAndSignedOutUserIsSentToLogIn() throws Exception {
		standin.StandInServers.start();
		Activity detail = fundDetail("示例稳健债券");
		ViewGroup box = detail.findViewById(R.id.fund_comment_layout);
		// Send is tapped with the box still empty. After run.follow(500) the detail must still be
		// on top, with the user's nickname absent from its list.
		box.getChildAt(1).performClick();
		run.follow(500);
		assertSame(detail, run.top());
		assertFalse(AppRun.listedText(detail.findViewById(R.id.fund_detail_list)).contains(standin.StandInServers.store().user("13800138000").nickName));
		// After logout, sending a non-empty comment must open the login screen.
		UserInfo.getInstance().logout(detail.getApplicationContext());
		((EditText) box.getChildAt(0)).setText("好基金");
		box.getChildAt(1).performClick();
		run.until(() -> on(LoginFragment.class), 5000);
	}

	/** The preferences SettingManager keeps, which outlive a test's application. */
	static SharedPreferences setting() throws ReflectiveOperationException {
		// The private field is looked up by name, so if SettingManager renames it this throws
		// NoSuchFieldException.
		Field prefs = SettingManager.class.getDeclaredField("sharedPreferences");
		prefs.setAccessible(true);
		return (SharedPreferences) prefs.get(SettingManager.getInstance());
	}

	/** Taps the row of the fund detail's list that shows the text, and gives the page it opens. */
	Activity row(Activity detail, String text) throws Exception {
		View list = detail.findViewById(R.id.fund_detail_list);
		// "基金概况" appearing is the sign that the list has loaded, whichever row is then tapped.
		run.until(() -> AppRun.listedText(list).contains("基金概况"), 5000);
		click(list, text);
		return run.until(() -> run.top() != detail, 5000);
	}

	/** The x values of the fund detail's net-value chart, as a fresh row of the list draws them. */
	static List<String> chartDates(View list) {
		AdapterView<?> listView = (AdapterView<?>) list;
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			// Rows are built fresh with getView and no convertView, so the chart reflects the
			// adapter's current data even if no row is laid out. The first row holding a chart
			// wins, and AssertionError is thrown when none does.
			View row = listView.getAdapter().getView(i, null, listView);
			LineChart chart = row.findViewById(R.id.basic_line_chart);
			if (chart != null) {
				return xVals(chart);
			}
		}
		throw new AssertionError("no chart");
	}

	/** The x values a chart draws. */
	static List<String> xVals(LineChart chart) {
		try {
			// The chart's data field is read by reflection, and any reflective failure becomes an
			// AssertionError, so callers need no checked exception.
			Field data = LineChart.class.getDeclaredField("data");
			data.setAccessible(true);
			return ((LineData) data.get(chart)).xVals;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The main tabs, signed in. */
	Activity home() throws Exception {
		// The same value is passed to signedIn and to startUnlocking.
		AppRun.signedIn("12369");
		return run.startUnlocking("12369");
	}

	/** Signed in, the buy tab's stock funds, then a tap on the fund's row. */
	Activity fundDetail(String name) throws Exception {
		Activity host = home();
		View content = host.findViewById(R.id.main_tab_host_content);
		host.findViewById(R.id.main_tab_host_buy).performClick();
		run.until(() -> AppRun.visibleText(content).contains("股票型"), 5000);
		// "股票型" appearing is the sign that the buy tab has loaded. A name containing 债 picks the
		// 债券型 tab; any other name picks 股票型.
		click(host.findViewById(R.id.buy_tabs), name.contains("债") ? "债券型" : "股票型");
		View pager = host.findViewById(R.id.buy_pager);
		run.until(() -> AppRun.listedText(pager).contains(name), 5000);
		click(pager, name);
		return run.until(() -> on(FundDetailFragment.class), 5000);
	}

	/**
	 * True only when the top activity is a FragmentActivity whose support fragment manager holds
	 * an instance of cls; because isInstance is used, subclasses count too.
	 */
	boolean on(Class<? extends Fragment> cls) {
		Activity a = run.top();
		return a instanceof FragmentActivity && ((FragmentActivity) a).getSupportFragmentManager().getFragments().stream().anyMatch(cls::isInstance);
	}

	/** Clicks the row or view showing the text: the clickable view around it, or the list item. */
	static void click(View root, String text) {
		if (!clickIn(root, text)) {
			throw new AssertionError("nothing shows " + text);
		}
	}

	/**
	 * Searches depth-first and returns true once a click has been made. A view that is not VISIBLE
	 * is skipped together with all its children.
	 */
	private static boolean clickIn(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return false;
		}
		// AdapterView is tested before ViewGroup, which it extends, so list rows come from the
		// adapter, including rows not laid out, rather than from laid-out children.
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				if (AppRun.listedText(row).contains(text)) {
					// Within the first matching row, a clickable view around the text is tried
					// first, then the row's own click, and only then the list's item click with
					// position i and the adapter's id. True is returned whichever of these
					// happens.
					if (!clickIn(row, text) && !row.performClick()) {
						list.performItemClick(row, i, list.getAdapter().getItemId(i));
					}
					return true;
				}
			}
			return false;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (clickIn(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
			return false;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			// From a TextView containing the text, the walk goes up through parents to the first
			// view with click listeners and clicks it. It ends at the root, whose parent is not a
			// View.
			for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
				if (v.hasOnClickListeners()) {
					return v.performClick();
				}
				// Reaching an AdapterView returns false, so an item of an attached list is left to
				// the adapter branch.
				if (v instanceof AdapterView) {
					return false;
				}
			}
		}
		return false;
	}
}
