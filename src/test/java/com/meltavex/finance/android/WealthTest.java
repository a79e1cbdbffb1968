package com.meltavex.finance.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.finance.android.activity.NotificationRedirectActivity;
import com.meltavex.finance.android.fragment.DingqibaoInvestmentDetailsFragment;
import com.meltavex.finance.android.fragment.counsel.DingqibaoInvestmentOverviewFragment;
import com.meltavex.finance.android.activity.CommonShareActivity;
import com.meltavex.finance.android.fragment.home.MainTabHostActivity;
import com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment;
import com.meltavex.finance.android.fragment.selfservice.EarnPrivilegePrincipalFragment;
import com.meltavex.finance.android.fragment.selfservice.EarnPrivilegePrincipalTaskFragment;
import com.meltavex.finance.android.fragment.selfservice.PrivilegePrincipalFragment;
import com.meltavex.finance.android.fragment.selfservice.PrivilegePrincipalIntroFragment;
import com.meltavex.finance.android.fragment.selfservice.PrivilegePrincipalTradeRecordFragment;
import com.meltavex.finance.android.fragment.trade.PrivilegePrincipalTradeFragment;
import com.meltavex.finance.android.fragment.trade.TradeDetailFragment;
import com.meltavex.finance.android.fragment.wealth.AssetsManagerFragment;
import com.meltavex.finance.android.fragment.wealth.AssetsRecordFragment;
import com.meltavex.finance.android.fragment.wealth.DemandTreasureTradeDetailHuoqibaoFragment;
import com.meltavex.finance.android.fragment.wealth.DemandTreasureTradeRecordFragment;
import com.meltavex.finance.android.fragment.wealth.DemandTreasureWithdrawFragment;
import com.meltavex.finance.android.fragment.wealth.FundRecordFragment;
import com.meltavex.finance.android.fragment.wealth.MyOrderFragment;
import com.meltavex.finance.android.fragment.wealth.DemandTreasureFragment;
import com.meltavex.finance.android.fragment.wealth.DemandTreasureRechargeFragment;
import com.meltavex.finance.android.fragment.wealth.FundFragment;
import com.meltavex.finance.android.fragment.wealth.WealthOperationSuccessFragment;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.mobile.android.json.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** The wealth tab and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class WealthTest {
	standin.Store store;
	/**
	 * Starts activities, polls conditions and gives the top activity; JUnit builds a new test
	 * instance per test method, so each test gets its own runner.
	 */
	final AppRun run = new AppRun();

	@Before
	public void signedIn() throws Exception {
		AppRun.signedIn("12369");
		store = standin.StandInServers.start();
	}

	/** A fixed-term purchase as the trade screen makes it, then the overview from the wealth tab. */
	@Test
	public void fixedTermInvestmentsFromWealthTab() throws Exception {
		// Places the fixed-term order through the service layer rather than the trade screen; the
		// response's dqbInvestOrderId is the order confirmed next.
		long order = AccountTest.call(r -> ServiceProvider.createDqbPurchaseOrder(2, 7, 3000, r)).getNum("dqbInvestOrderId");
		// Confirms with the trade password that the dialogs in the other tests also use; a code of
		// 0 is taken as success, so the holding should then be in the overview.
		assertEquals(0, AccountTest.call(r -> ServiceProvider.confirmDqbPurchase(order, "147258", r)).getNum("code"));
		Activity host = wealthTab();
		host.findViewById(R.id.finance_tab_dingqibao).performClick();
		// Waits until the overview fragment is in the main content and its list has loaded the
		// product row; the activity this returns is used as the overview screen.
		Activity overview = run.until(() -> on(DingqibaoInvestmentOverviewFragment.class)
				&& AppRun.listedText(run.top().findViewById(R.id.main_list_view)).contains("定期宝6个月"), 10000);
		// 3,000.00 is the 3000 bought above, as the screen formats it with grouping and two
		// decimals.
		assertTrue(AppRun.listedText(overview.getWindow().getDecorView()).contains("3,000.00"));
		// row finds the list row by its text and either returns it for this click or performs the
		// list's item click itself.
		row(overview.findViewById(R.id.main_list_view), "定期宝6个月").performClick();
		run.until(() -> on(DingqibaoInvestmentDetailsFragment.class)
				&& ((TextView) run.top().findViewById(R.id.product_name)).getText().toString().equals("定期宝6个月"), 10000);
	}

	@Test
	public void push008OpensPrivilegePrincipal() throws Exception {
		// This jump-type and model-type pair is expected to route straight to the principal
		// screen, which must list 5,000.00.
		Activity a = run.start(push("008", "15040"));
		run.until(() -> on(PrivilegePrincipalFragment.class)
				&& AppRun.listedText(run.top().findViewById(R.id.list)).contains("5,000.00"), 10000);
	}

	@Test
	public void portfolioAssetsFromWealthTab() throws Exception {
		Activity host = wealthTab();
		host.findViewById(R.id.finance_tab_portfolio_layout).performClick();
		standin.Store.User u = store.user("13800138000");
		run.until(() -> on(AssetsManagerFragment.class) && AppRun.listedText(run.top().findViewById(R.id.assets_listview)).contains("示例稳健债券"), 10000);
	}

	@Test
	public void myFundsFromWealthTab() throws Exception {
		Activity host = wealthTab();
		host.findViewById(R.id.finance_tab_fund_layout).performClick();
		// Both fund names must be listed, so the wait covers the whole list loading and not only
		// its first row.
		run.until(() -> on(FundFragment.class) && AppRun.listedText(run.top().findViewById(R.id.xlistview)).contains("示例成长股票")
				&& AppRun.listedText(run.top().findViewById(R.id.xlistview)).contains("示例稳健债券"), 10000);
	}

	@Test
	public void ordersByMonthFromAssets() throws Exception {
		wealthTab().findViewById(R.id.finance_tab_portfolio_layout).performClick();
		// Waits until the right action-bar button is visible, because it is the button clicked
		// next to open the orders.
		Activity assets = run.until(() -> on(AssetsManagerFragment.class) && run.top().findViewById(R.id.top_action_bar_right).getVisibility() == View.VISIBLE, 10000);
		assets.findViewById(R.id.top_action_bar_right).performClick();
		// The order list must show the portfolio order before row looks for it.
		Activity orders = run.until(() -> on(MyOrderFragment.class) && AppRun.listedText(run.top().findViewById(R.id.my_order_list)).contains("稳健型投资组合"), 10000);
		ListView list = orders.findViewById(R.id.my_order_list);
		row(list, "稳健型投资组合").performClick();
		// visibleText on the decor view is used here because the trade detail's text is not in a
		// list.
		run.until(() -> on(TradeDetailFragment.class) && AppRun.visibleText(run.top().getWindow().getDecorView()).contains("稳健型投资组合"), 10000);
	}

	@Test
	public void fundAndPortfolioTradeRecordsFromWealthTab() throws Exception {
		// Buys and confirms a fund order through the service layer before any screen opens, so the
		// records already include it when they first load.
		long order = AccountTest.call(r -> ServiceProvider.buyFundOrder(2, 1003, 7, 1000, r)).getNum("investOrderId");
		assertEquals(0, AccountTest.call(r -> ServiceProvider.confirmFundBuyOrder(7, order, "147258", r)).getNum("code"));
		Activity host = wealthTab();
		host.findViewById(R.id.finance_tab_fund_record).performClick();
		// Waits on one fund's name in the records, then opens a row by another fund's name.
		Activity funds = run.until(() -> on(FundRecordFragment.class) && AppRun.listedText(run.top().findViewById(R.id.fund_record_list)).contains("示例成长股票"), 10000);
		row(funds.findViewById(R.id.fund_record_list), "示例稳健债券").performClick();
		run.until(() -> on(TradeDetailFragment.class) && AppRun.visibleText(run.top().getWindow().getDecorView()).contains("示例稳健债券"), 10000);
		// Closes the detail so the records screen is on top again for the next row.
		run.top().finish();
		// a pending purchase is cancelled from its detail, and the records show it so
		row(funds.findViewById(R.id.fund_record_list), "申购受理中").performClick();
		// The pending row is found by its status text, and the detail it opens must name a third
		// fund.
		Activity detail = run.until(() -> on(TradeDetailFragment.class) && AppRun.visibleText(run.top().getWindow().getDecorView()).contains("示例平衡混合"), 10000);
		detail.findViewById(R.id.action_btn).performClick();
		// password() writes into the first child of the dialog's password grid; btn_confirm then
		// sends it.
		password(ShadowDialog.getLatestDialog(), R.id.gpv_password, "147258");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		// Polls the same detail activity, not the top one, until it shows the cancelled status;
		// the isFinishing check stops the wait from passing on a detail that is closing.
		run.until(() -> !detail.isFinishing() && AppRun.visibleText(detail.getWindow().getDecorView()).contains("订单已撤销"), 10000);
		detail.finish();
		// Both the detail and the first records screen are closed, so the next click opens a new
		// records screen.
		funds.finish();
		run.follow(300);
		host.findViewById(R.id.finance_tab_fund_record).performClick();
		// run.top() != funds makes sure the cancelled status is seen on the newly opened records
		// screen, which loaded the records again.
		run.until(() -> on(FundRecordFragment.class) && run.top() != funds
				&& AppRun.listedText(run.top().findViewById(R.id.fund_record_list)).contains("订单已撤销"), 10000);
		run.top().finish();
		run.follow(300);
		host.findViewById(R.id.finance_tab_assets_record).performClick();
		run.until(() -> on(AssetsRecordFragment.class) && AppRun.listedText(run.top().findViewById(R.id.real_xlistview)).contains("20,000.00"), 10000);
	}

	@Test
	public void demandTreasureTopUpAndWithdraw() throws Exception {
		standin.Store.User u = store.user("13800138000");
		// The store's demand balance and, below, the tab's shown total are taken before any
		// change; the later checks compare against both.
		double before = u.huoqibao;
		Activity host = wealthTab();
		double total = amount(host, R.id.finance_tab_asset_amount);
		host.findViewById(R.id.finance_tab_huoqibao_layout).performClick();
		// An empty balance text means the screen has not loaded yet, so the wait asks for some
		// text.
		Activity dt = run.until(() -> on(DemandTreasureFragment.class) && ((TextView) run.top().findViewById(R.id.balance)).getText().length() > 0, 10000);
		dt.findViewById(R.id.btn_recharge).performClick();
		Activity recharge = run.until(() -> on(DemandTreasureRechargeFragment.class), 10000);
		run.follow(1000);
		// type sets the field's text directly, without key events.
		type(recharge, R.id.input_amount, "1000");
		recharge.findViewById(R.id.btn_recharge).performClick();
		// 147258 is the password that succeeds; the rules test below shows that 111111 gives the
		// wrong-password toast.
		password(ShadowDialog.getLatestDialog(), R.id.gpv_password, "147258");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		Activity topUp = run.until(() -> on(WealthOperationSuccessFragment.class), 10000);
		// The success text is matched from its start, back label and title included, so the amount
		// line must come right after the title; the time that follows varies and is not checked.
		assertTrue(AppRun.visibleText(topUp.getWindow().getDecorView()).startsWith("返回\n转入结果\n成功转入 1,000.00 元\n转入时间\n"));
		// the wealth tab behind shows the new total without a restart
		run.until(() -> Math.abs(amount(host, R.id.finance_tab_asset_amount) - total - 1000) < 0.001, 10000);
		double income = u.huoqibaoIncome;
		// 2 * 86400000 is two days in milliseconds.
		store.advance(2 * 86400000L);
		// confirmed, and two days' income at the fund's yield credited
		double grown = u.huoqibaoIncome - income;
		assertTrue(grown > 0);
		assertEquals(before + 1000 + grown, u.huoqibao, 0.001);
		// Closes the success screen before the withdrawal starts from dt.
		run.top().finish();

		// withdraw: more than the balance is refused, then part of it leaves at once, to the selected first of two cards
		standin.Store.Card second = new standin.Store.Card();
		// The second card has the first card's bank and a different number and is added straight
		// to the store, so the withdraw screen has two cards to choose from.
		second.id = 8;
		second.bank = u.cards.get(0).bank;
		second.number = "6222020000000004567";
		u.cards.add(second);
		dt.findViewById(R.id.withdraw).performClick();
		Activity withdraw = run.until(() -> on(DemandTreasureWithdrawFragment.class), 10000);
		run.follow(1000);
		// One more than the whole balance (before + grown + 1000); for example a before of 10000
		// and grown of 2 give 11003 against a balance of 11002, which must be refused.
		type(withdraw, R.id.demand_treasure_withdraw_amount_input, String.valueOf(before + grown + 1001));
		withdraw.findViewById(R.id.bank_card_dialog_confirm).performClick();
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
		withdraw.findViewById(R.id.demand_treasure_withdraw_tab_layout_2).performClick();
		((CompoundButton) withdraw.findViewById(R.id.demand_treasure_withdraw_check_box)).setChecked(true);
		// With the agreement box checked just above, 500 passes the screen's checks; the rules
		// test shows that an unchecked box is refused.
		type(withdraw, R.id.demand_treasure_withdraw_amount_input, "500");
		withdraw.findViewById(R.id.bank_card_dialog_confirm).performClick();
		// This dialog uses its own grid and confirm ids, unlike the recharge dialog's gpv_password
		// and btn_confirm.
		password(ShadowDialog.getLatestDialog(), R.id.bank_card_dialog_password_grid_view, "147258");
		ShadowDialog.getLatestDialog().findViewById(R.id.bank_card_dialog_confirm).performClick();
		Activity done = run.until(() -> on(WealthOperationSuccessFragment.class), 10000);
		assertTrue(AppRun.visibleText(done.getWindow().getDecorView()).contains("提现 500.00 元申请已提交"));
		// The store balance is already 500 lower by the time the success screen shows.
		assertEquals(before + grown + 1000 - 500, u.huoqibao, 0.001);
		run.top().finish();
		// dt must refresh after the success screen closes; its text is compared to a Locale.US
		// %,.2f format, so 10501.5 must show as 10,501.50.
		run.until(() -> ((TextView) dt.findViewById(R.id.balance)).getText().toString().equals(String.format(Locale.US, "%,.2f", before + grown + 1000 - 500)), 10000);

		// records, and one record's detail
		dt.findViewById(R.id.see_detail).performClick();
		Activity records = run.until(() -> on(DemandTreasureTradeRecordFragment.class) && AppRun.listedText(run.top().findViewById(R.id.list_view)).contains("500.00"), 10000);
		// The row is picked by -500.00, the withdrawal's outgoing amount, after the wait saw
		// 500.00 in the list.
		row(records.findViewById(R.id.list_view), "-500.00").performClick();
		Activity detail = run.until(() -> on(DemandTreasureTradeDetailHuoqibaoFragment.class) && AppRun.visibleText(run.top().getWindow().getDecorView()).contains("500.00"), 10000);
		String card = ((TextView) detail.findViewById(R.id.bankcard_text)).getText().toString();
		// The card text must end with the expected tail of the first card and not 4567 of the
		// added one; the card text is the failure message.
		assertTrue(card, card.endsWith("(尾号0123)"));
		u.cards.remove(second);
	}

	@Test
	public void principalRules() throws Exception {
		// principal() opens a new wealth tab and its principal row; the wait is on that activity's
		// list, not on whatever is on top.
		Activity principal = principal();
		run.until(() -> AppRun.listedText(principal.findViewById(R.id.list)).contains("5,000.00"), 10000);
		principal.findViewById(R.id.layout_intro).performClick();
		// The intro list must contain the question text that heads the rules.
		run.until(() -> on(PrivilegePrincipalIntroFragment.class) && AppRun.listedText(run.top().findViewById(R.id.listview)).contains("什么是特权本金"), 10000);
	}

	@Test
	public void j55_investThePrincipalAndSeeItInTheRecords() throws Exception {
		standin.Store.User u = store.user("13800138000");
		Activity host = wealthTab();
		Activity principal = principal(host);
		run.until(() -> principal.findViewById(R.id.action).getVisibility() == View.VISIBLE, 10000);
		// Before investing, the action button shows the invest-now label once the account has
		// loaded.
		assertEquals("立即投资", ((TextView) principal.findViewById(R.id.action)).getText().toString());
		principal.findViewById(R.id.action).performClick();
		Activity trade = run.until(() -> on(PrivilegePrincipalTradeFragment.class)
				&& AppRun.listedText(run.top().findViewById(R.id.privilege_trade_list_view)).contains("5,000.00"), 10000);
		// No amount or password is entered; the next-step button alone submits the investment.
		trade.findViewById(R.id.privilege_trade_next_step_button).performClick();
		Activity done = run.until(() -> on(WealthOperationSuccessFragment.class), 10000);
		assertTrue(AppRun.visibleText(done.getWindow().getDecorView()).contains("特权本金投资申请已提交"));
		// The store's privilege balance is 0 right after submitting, so all of the 5,000 is
		// invested.
		assertEquals(0, u.privilege, 0.001);
		done.finish();
		principal.finish();
		// After both screens close, the tab's principal amount must reach 0 without restarting the
		// launcher.
		run.until(() -> amount(host, R.id.finance_tab_privilege_amount) == 0, 10000);
		// a day later the invested principal has earned at its portfolio's rate
		store.advance(86400000L);
		Activity after = principal(host);
		// Reopened from the same tab, the screen still lists 5,000.00, now invested, and its
		// floating income must be above 0.
		run.until(() -> AppRun.listedText(after.findViewById(R.id.list)).contains("5,000.00")
				&& amount(after, R.id.count_text_float_income) > 0, 10000);
		// Once invested, the invest action is no longer shown.
		assertTrue(after.findViewById(R.id.action).getVisibility() != View.VISIBLE);

		// its money records, opened while the server holds the trades back, then its trades
		synchronized (store) {
			// The lock on store is held across both clicks and released before the trade tab is
			// chosen below.
			after.findViewById(R.id.top_action_bar_right).performClick();
			run.until(() -> on(PrivilegePrincipalTradeRecordFragment.class), 10000)
					.findViewById(R.id.asset_requirement_button).performClick();
		}
		// The activity returned by follow(500) has its trade tab clicked; the list then has to
		// show the invested 5,000.00.
		run.follow(500).findViewById(R.id.trade_button).performClick();
		run.until(() -> AppRun.listedText(run.top().findViewById(R.id.list_view)).contains("5,000.00"), 10000);
	}

	@Test
	public void earnPrincipalByTasks() throws Exception {
		Activity principal = principal();
		principal.findViewById(R.id.layout_earn).performClick();
		// layout_earn opens the earn screen, and vgLevel1 opens its first task.
		Activity earn = run.until(() -> on(EarnPrivilegePrincipalFragment.class), 10000);
		earn.findViewById(R.id.vgLevel1).performClick();
		Activity task = run.until(() -> on(EarnPrivilegePrincipalTaskFragment.class)
				&& AppRun.visibleText(run.top().getWindow().getDecorView()).contains("邀请好友注册并开户"), 10000);
		assertTrue(AppRun.visibleText(task.getWindow().getDecorView()).contains("任务进度(0/20)"));
		task.findViewById(R.id.approached_status_button1).performClick();
		// approached_status_button1 opens the share screen, which is closed again at once.
		run.until(() -> run.top() instanceof CommonShareActivity, 5000);
		run.top().finish();
		task.findViewById(R.id.approached_status_button).performClick();
		// approached_status_button opens a dialog whose right button must lead to the main tab
		// host.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_right).performClick();
		Activity host = run.until(() -> run.top() instanceof MainTabHostActivity, 5000);
		// Being on top is not enough; the host's buy tabs must also be shown.
		run.until(() -> host.findViewById(R.id.buy_tabs) != null && host.findViewById(R.id.buy_tabs).isShown(), 5000);
	}

	@Test
	public void rules_demandTreasureRefusesBadAmountsAndPasswordsAndChangesNothing() throws Exception {
		standin.Store.User u = store.user("13800138000");
		double before = u.huoqibao;
		wealthTab().findViewById(R.id.finance_tab_huoqibao_layout).performClick();
		Activity dt = run.until(() -> on(DemandTreasureFragment.class) && ((TextView) run.top().findViewById(R.id.balance)).getText().length() > 0, 10000);
		dt.findViewById(R.id.btn_recharge).performClick();
		Activity recharge = run.until(() -> on(DemandTreasureRechargeFragment.class), 10000);
		run.follow(1000);
		recharge.findViewById(R.id.btn_recharge).performClick();
		// Confirming with no amount gives the format-error toast, and 0 then gives the
		// enter-a-correct-amount toast.
		assertEquals("充值金额格式错误", ShadowToast.getTextOfLatestToast());
		type(recharge, R.id.input_amount, "0");
		recharge.findViewById(R.id.btn_recharge).performClick();
		assertEquals("请输入正确金额", ShadowToast.getTextOfLatestToast());
		type(recharge, R.id.input_amount, "100");
		recharge.findViewById(R.id.btn_recharge).performClick();
		password(ShadowDialog.getLatestDialog(), R.id.gpv_password, "111111");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		// A wrong password must give the wrong-password toast and leave the recharge screen on
		// top.
		run.until(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertTrue(on(DemandTreasureRechargeFragment.class));
		// a password typed and cancelled is not sent by the reopened dialog
		recharge.findViewById(R.id.btn_recharge).performClick();
		password(ShadowDialog.getLatestDialog(), R.id.gpv_password, "147258");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
		recharge.findViewById(R.id.btn_recharge).performClick();
		// The reopened dialog is confirmed with nothing typed, so it must ask for six digits; if
		// it kept the cancelled 147258, the top-up would go through.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		run.follow(300);
		assertEquals("请输入六位交易密码", ShadowToast.getTextOfLatestToast());
		double income = u.huoqibaoIncome;
		store.advance(2 * 86400000L);
		// After two days the balance must be the start plus only the new income, so none of the
		// refused attempts moved money.
		assertEquals(before + u.huoqibaoIncome - income, u.huoqibao, 0.001);
		recharge.finish();
		// without a bound card the recharge screen offers to bind one
		java.util.List<standin.Store.Card> cards = new java.util.ArrayList<>(u.cards);
		// The cards were copied first so that the finally can put them back even if a step in
		// between fails.
		u.cards.clear();
		try {
			dt.findViewById(R.id.btn_recharge).performClick();
			// run.top() != recharge makes sure this is a new recharge screen, opened with no
			// cards, and not the one finished above.
			Activity noCard = run.until(() -> on(DemandTreasureRechargeFragment.class) && run.top() != recharge, 10000);
			run.until(() -> "请绑卡后继续充值".equals(ShadowToast.getTextOfLatestToast()), 10000);
			assertTrue(noCard.findViewById(R.id.no_card_bound).isShown());
			noCard.findViewById(R.id.no_card_bound).performClick();
			run.until(() -> on(AddBankCardVerifyFragment.class), 5000);
			run.top().finish();
		} finally {
			u.cards.addAll(cards);
		}
		dt.findViewById(R.id.withdraw).performClick();
		Activity withdraw = run.until(() -> on(DemandTreasureWithdrawFragment.class), 10000);
		run.follow(1000);
		withdraw.findViewById(R.id.demand_treasure_withdraw_tab_layout_2).performClick();
		((CompoundButton) withdraw.findViewById(R.id.demand_treasure_withdraw_check_box)).setChecked(false);
		// With the agreement box unchecked just above, even a valid 100 is refused with the
		// agreement toast.
		type(withdraw, R.id.demand_treasure_withdraw_amount_input, "100");
		withdraw.findViewById(R.id.bank_card_dialog_confirm).performClick();
		assertEquals("请阅读并同意《提现服务协议》", ShadowToast.getTextOfLatestToast());
		type(withdraw, R.id.demand_treasure_withdraw_amount_input, "0");
		withdraw.findViewById(R.id.bank_card_dialog_confirm).performClick();
		// With the box still unchecked, 0 gives the amount toast, so the amount is checked before
		// the agreement.
		assertEquals("请输入正确金额", ShadowToast.getTextOfLatestToast());
		// income is still the value taken before the two-day advance, so the balance must be the
		// start plus that income and nothing else.
		assertEquals(before + u.huoqibaoIncome - income, u.huoqibao, 0.001);
	}

	/** With no portfolio the assets screen offers the home tab instead. */
	@Test
	public void rules_assetsWithoutPortfolioLeadToHomeTab() throws Exception {
		Activity host = wealthTab();
		// The tab was opened as the default account; signing in as a second account with no
		// portfolio changes what the next screen loads, and the finally signs the default account
		// back in.
		AppRun.signIn("13900139000", "abc12345");
		try {
			host.findViewById(R.id.finance_tab_portfolio_layout).performClick();
			Activity assets = run.until(() -> on(AssetsManagerFragment.class) && AppRun.visibleText(run.top().getWindow().getDecorView()).contains("去看看"), 10000);
			// Besides the offer text, the bottom container must be hidden.
			assertTrue(assets.findViewById(R.id.bottom_container).getVisibility() != View.VISIBLE);
			// click walks the whole view tree and returns false if no shown TextView has exactly
			// this text.
			assertTrue(click(assets.getWindow().getDecorView(), "去看看"));
			// A MainTabHostActivity other than host must come on top.
			run.until(() -> run.top() instanceof MainTabHostActivity && run.top() != host, 5000);
		} finally {
			AppRun.signIn("13800138000", "abc12345");
		}
	}

	/** A normal withdrawal waits for the next day's confirmation; until then its detail, opened from its push, cancels it. */
	@Test
	public void rules_pendingDemandTreasureWithdrawalIsCancelledFromItsPushedDetail() throws Exception {
		standin.Store.User u = store.user("13800138000");
		double before = u.huoqibao;
		// Withdraws 100 through the service layer, and the store balance drops at once.
		assertEquals(0, AccountTest.call(r -> ServiceProvider.confirmHuoqibaoWithdraw(100, 7, "147258", 1, 3072, r)).getNum("code"));
		assertEquals(before - 100, u.huoqibao, 0.001);
		JsonObject month = (JsonObject) AccountTest.call(r -> ServiceProvider.getHuoqibaoTradeList(r)).getJsonArray("monthlyHuoqibaoTradeRecords").get(0);
		// The order id is taken from the first record of the first month in the trade list, which
		// the test treats as this withdrawal.
		long order = ((JsonObject) month.getJsonArray("huoqibaoTradeRecords").get(0)).getNum("orderId");
		Intent push = push("003", "15031");
		// push() sets order_id to 0; the real order replaces it so that the detail for this
		// withdrawal opens.
		push.putExtra("order_id", String.valueOf(order));
		run.start(push);
		Activity detail = run.until(() -> on(DemandTreasureTradeDetailHuoqibaoFragment.class)
				&& run.top().findViewById(R.id.cancel_order_button).getVisibility() == View.VISIBLE, 10000);
		detail.findViewById(R.id.cancel_order_button).performClick();
		password(ShadowDialog.getLatestDialog(), R.id.gpv_password, "147258");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		// Cancelling gives the 100 back, so the balance must return to its start within 0.001;
		// waitFor is static and needs no activity.
		AppRun.waitFor(() -> Math.abs(u.huoqibao - before) < 0.001, 10000);
	}

	/** The principal account, from its row on the wealth tab. */
	Activity principal() throws Exception {
		// Each call opens the launcher again through wealthTab.
		return principal(wealthTab());
	}

	Activity principal(Activity host) throws Exception {
		host.findViewById(R.id.finance_tab_privilege_layout).performClick();
		// Waits only for the fragment; callers wait for its content themselves.
		return run.until(() -> on(PrivilegePrincipalFragment.class), 10000);
	}

	/** The amount a view of the screen shows. */
	static double amount(Activity a, int id) {
		// Removes grouping commas, so 20,000.00 parses as 20000.0; a blank or non-numeric text
		// throws NumberFormatException.
		return Double.parseDouble(((TextView) a.findViewById(id)).getText().toString().replace(",", ""));
	}

	/** The intent a tapped push notification hands to the app. */
	static Intent push(String jumpType, String modelType) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), NotificationRedirectActivity.class);
		i.putExtra("model_type", modelType);
		i.putExtra("jump_type", jumpType);
		// Every push carries an order_id of 0 unless the caller overwrites it, as the
		// pending-withdrawal test does.
		i.putExtra("order_id", "0");
		return i;
	}

	boolean on(Class<?> fragment) {
		Activity top = run.top();
		// True only when the top activity is a FragmentActivity whose mainContent container holds
		// an instance of the class; isInstance is false for a null fragment.
		return top instanceof FragmentActivity && fragment.isInstance(((FragmentActivity) top).getSupportFragmentManager().findFragmentById(R.id.mainContent));
	}

	/** The launcher, then the wealth tab with the account's figures. */
	Activity wealthTab() throws Exception {
		Activity host = run.startUnlocking("12369");
		host.findViewById(R.id.main_tab_host_wealth).performClick();
		// The asset total gets text only once the figures have loaded, so amount() can parse it
		// after this wait.
		run.until(() -> host.findViewById(R.id.finance_tab_asset_amount) != null
				&& ((TextView) host.findViewById(R.id.finance_tab_asset_amount)).getText().length() > 0, 10000);
		return host;
	}

	/** Clicks the visible view that shows the text. */
	static boolean click(View root, String text) {
		// Needs an exact text match on a shown view, so a hidden TextView with the same text is
		// skipped.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
			return root.performClick();
		}
		// Searches depth-first and the first match wins; for a view that is not a ViewGroup the
		// loop ends at once.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			if (click(((ViewGroup) root).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** The row of the list that shows the text, as the list lays it out. */
	static View row(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built by the adapter with no recycled view, so it is not the view shown
			// on screen.
			View v = list.getAdapter().getView(i, null, list);
			if (AppRun.listedText(v).contains(text)) {
				// A row with its own click listener is returned for the caller to click; otherwise
				// the list's item click runs here and a blank View is returned, so the caller's
				// performClick does nothing.
				if (v.hasOnClickListeners()) {
					return v;
				}
				list.performItemClick(v, i, list.getAdapter().getItemId(i));
				return new View(list.getContext());
			}
		}
		// When no row matches, the test fails naming the text it looked for.
		throw new AssertionError("no row " + text);
	}

	static void password(android.app.Dialog d, int id, String password) {
		((EditText) ((ViewGroup) d.findViewById(id)).getChildAt(0)).setText(password);
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}
}
