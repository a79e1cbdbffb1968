/*
 * Exercises the trade screens end to end as a signed-in seed user: buying a fund or portfolio,
 * redeeming, rebalancing, fixed-term purchases, fixed investment plans, cancelling orders, and
 * withdrawing income. Most tests click through the UI and then check the user object from
 * standin.StandInServers' store, and they advance its clock a day to see confirmed effects.
 * Helpers share one AppRun: shown and until wait for a fragment on the top activity, and pay,
 * confirm and passwordDialog fill forms and dialogs by view id. Tests that change user fields put
 * them back in finally blocks, because the store outlives a single test.
 */
package com.meltavex.finance.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.DingqibaoInvestmentDetailsFragment;
import com.meltavex.finance.android.fragment.FOFDetailFragment;
import com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment;
import com.meltavex.finance.android.fragment.counsel.DingqibaoInvestmentOverviewFragment;
import com.meltavex.finance.android.fragment.counsel.FundDetailFragment;
import com.meltavex.finance.android.fragment.selfservice.PrivilegePrincipalFragment;
import com.meltavex.finance.android.fragment.selfservice.PrivilegePrincipalTradeRecordFragment;
import com.meltavex.finance.android.fragment.trade.FixedInvestmentDetailFragment;
import com.meltavex.finance.android.fragment.trade.FixedInvestmentEditFragment;
import com.meltavex.finance.android.fragment.trade.FixedInvestmentListFragment;
import com.meltavex.finance.android.fragment.trade.TradeDetailFragment;
import com.meltavex.finance.android.fragment.transfer.TransferDetailsFragment;
import com.meltavex.finance.android.fragment.wealth.AssetsManagerFragment;
import com.meltavex.finance.android.fragment.wealth.ConfirmTradeDetailFragment;
import com.meltavex.finance.android.fragment.wealth.FundFragment;
import com.meltavex.finance.android.fragment.wealth.MyOrderFragment;
import com.meltavex.finance.android.fragment.wealth.TradeFragment;
import com.meltavex.finance.android.fragment.wealth.WealthOperationSuccessFragment;
import com.meltavex.finance.android.fragment.wealth.WithdrawCashFragment;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.mobile.android.json.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Buying, redeeming, transfers, fixed investment, order detail, withdraw. */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {
	/**
	 * Filled in signedIn before each test. Tests read and write user's fields directly to set up
	 * cases and check results.
	 */
	standin.Store store;
	standin.Store.User user;
	/**
	 * JUnit creates a new instance for each test method, so every test gets its own AppRun.
	 */
	final AppRun run = new AppRun();
	Activity host;

	/** The verified seed user, risk-tested on this device, unlocks the app into its tabs. */
	@Before
	public void signedIn() throws Exception {
		AppRun.signedIn("12369");
		SettingManager.getInstance().setUserFlagSet();
		store = standin.StandInServers.store();
		user = store.user("13800138000");
		// The unlock runs last, after the flag and the store are in place.
		host = run.startUnlocking("12369");
	}

	@Test
	public void buyFundFromFundDetail() throws Exception {
		// Shares and the wealth total are read before the purchase so the checks at the end
		// compare against them.
		double shares = shares(1007);
		double total = wealthTotal();
		FundDetailFragment.open(host, 1007, "160706", "示例沪深300");
		Activity detail = shown(FundDetailFragment.class);
		Activity order = buy(detail.findViewById(R.id.fund_buy), "500", "示例沪深300");
		assertTrue(text(order).contains("500.00") && text(order).contains("申购受理中"));
		// the wealth tab, shown again, counts the purchase
		order.finish();
		detail.finish();
		// The total must rise by exactly the 500 paid, within 0.001 for floating-point error; for
		// example, 10,000.00 must reach 10,500.00.
		run.until(() -> Math.abs(WealthTest.amount(host, R.id.finance_tab_asset_amount) - total - 500) < 0.001, 5000);
		// Moves the store's clock on one day (86,400,000 ms), after which the purchase is expected
		// to show as added shares.
		store.advance(86400000L);
		assertTrue(shares(1007) > shares);
	}

	@Test
	public void buyPortfolioFromPortfolioDetail() throws Exception {
		double value = portfolioShares();
		FOFDetailFragment.launchById(host, 2, 2);
		Activity detail = shown(FOFDetailFragment.class);
		Activity order = buy(detail.findViewById(R.id.fof_detail_buy_text), "2000", "稳健型投资组合");
		assertTrue(text(order).contains("2000.00") && text(order).contains("申购受理中"));
		store.advance(86400000L);
		assertTrue(portfolioShares() > value);
	}

	@Test
	public void redeemFundFromMyFunds() throws Exception {
		double shares = shares(1001);
		FundFragment.start(host);
		// Waits for both the fragment and its row, because the list fills only after the server
		// replies.
		Activity funds = run.until(() -> on(FundFragment.class) && row(run.top(), "示例成长股票") != null, 5000);
		shot(funds, "myfunds");
		row(funds, "示例成长股票").findViewById(R.id.fund_buy_button).performClick();
		Activity trade = run.until(() -> on(TradeFragment.class) && cards(run.top()) > 0, 5000);
		shot(trade, "redeem");
		// One thousand above the whole shares held, e.g. 1,234.5 shares gives "2234", so the
		// amount is refused with a toast and the trade screen stays up.
		pay(trade, String.valueOf((int) shares + 1000));
		assertEquals("可赎回份额不足", toast());
		assertTrue(on(TradeFragment.class));
		pay(trade, "100");
		confirm("147258");
		run.until(() -> on(WealthOperationSuccessFragment.class), 5000);
		// Exactly the 100 redeemed shares leave the holding of fund 1001.
		assertEquals(shares - 100, shares(1001), 0.001);
	}

	@Test
	public void redeemPortfolioFromAssets() throws Exception {
		AssetsManagerFragment.show(host);
		Activity assets = shown(AssetsManagerFragment.class);
		shot(assets, "assets");
		// The sell button on the assets screen leads to the same trade screen used for funds.
		assets.findViewById(R.id.plan_bottom_button_sell).performClick();
		Activity trade = run.until(() -> on(TradeFragment.class) && cards(run.top()) > 0, 5000);
		shot(trade, "redeem_portfolio");
		double value = portfolioShares();
		pay(trade, "400");
		confirm("147258");
		run.until(() -> on(WealthOperationSuccessFragment.class), 5000);
		assertTrue(portfolioShares() < value);
		// confirmed, the order pays out the 400 asked for, not the sum of its rounded fund parts
		store.advance(86400000L);
		AssetsManagerFragment.show(host);
		shown(AssetsManagerFragment.class).findViewById(R.id.top_action_bar_right).performClick();
		Activity orders = run.until(() -> on(MyOrderFragment.class) && row(run.top(), "400.0") != null, 5000);
		// The row's text carries the amount with two decimals and the yuan suffix.
		assertTrue(AppRun.visibleText(row(orders, "400.0")).contains("400.00元"));
	}

	@Test
	public void buyFixedTermProduct() throws Exception {
		// Shows the wealth tab first, so its fixed-term entry exists to be clicked.
		wealthTotal();
		host.findViewById(R.id.finance_tab_dingqibao).performClick();
		Activity overview = run.until(() -> on(DingqibaoInvestmentOverviewFragment.class) && row(run.top(), "定期宝3个月") != null, 5000);
		WealthTest.row(overview.findViewById(R.id.main_list_view), "定期宝3个月").performClick();
		Activity product = shown(DingqibaoInvestmentDetailsFragment.class);
		shot(product, "dingqibao");
		// The delegated capital is read through the service before buying, so the final check can
		// expect it plus 1000.
		double capital = Double.parseDouble(AccountTest.call(r -> ServiceProvider.getDqbDetail(1, r)).getString("mDelegatedCapital"));
		product.findViewById(R.id.dingqibao_buy_button).performClick();
		Activity trade = run.until(() -> on(TradeFragment.class) && cards(run.top()) > 0, 5000);
		run.follow(300);
		shot(trade, "trade_dingqibao");
		// The three amounts hit the rules in turn: 1050 fails the multiple-of-100 rule, 500 passes
		// it but is below the 1000 minimum, and 1000 passes both.
		pay(trade, "1050");
		assertEquals("投资金额必须为100的倍数", toast());
		pay(trade, "500");
		assertEquals("最低起投金额不能少于1000元", toast());
		assertTrue(on(TradeFragment.class));
		pay(trade, "1000");
		Activity confirm = shown(ConfirmTradeDetailFragment.class);
		// The fixed-term confirm screen shows the benefit row.
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.benefitRow).getVisibility());
		assertEquals("定期宝3个月", ((TextView) confirm.findViewById(R.id.fundNameView)).getText().toString());
		confirm("147258");
		shot(shown(WealthOperationSuccessFragment.class), "dingqibao_success");
		product.finish();
		Bundle args = new Bundle();
		args.putLong("product_id", 1);
		// Reopens the detail with product_id 1, so the screen reloads its figures from the server.
		TerminalActivity.startFragment(host, DingqibaoInvestmentDetailsFragment.class, args);
		// Expects the old capital plus 1000 with grouping; for example, 25,000.00 becomes
		// 26,000.00.
		run.until(() -> on(DingqibaoInvestmentDetailsFragment.class) && text(run.top()).contains(String.format("%,.2f", capital + 1000)), 5000);
	}

	@Test
	public void rebalancePortfolioFromAssets() throws Exception {
		// Raising the risk to 9 makes the offered change of portfolio go to a higher-risk one. The
		// finally block puts it back to 6 and calls transferPortfolio, even when an assertion
		// fails.
		user.risk = 9;
		try {
			AssetsManagerFragment.show(host);
			Activity assets = shown(AssetsManagerFragment.class);
			assets.findViewById(R.id.plan_bottom_button_buy).performClick();
			// The dialog's whole view tree is searched for the button by its text.
			click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看调仓");
			Activity transfer = shown(TransferDetailsFragment.class);
			shot(transfer, "transfer");
			assertTrue(text(transfer).contains("进取型投资组合"));
			// the risk bar drawn, its shadow and new marker at the new portfolio's risk, 9 of 10, from the held one's 6
			View bar = transfer.findViewById(R.id.header_bar), shadow = transfer.findViewById(R.id.header_bar_shadow), marker = transfer.findViewById(R.id.header_marker_left);
			assertTrue(bar.getHeight() > 0 && marker.getHeight() > 0);
			// Integer division comes first; for example, a 1000 px wide bar at left 50 gives 50 +
			// 100 × 9 = 950.
			int at = bar.getLeft() + bar.getWidth() / 10 * 9;
			// The marker's left edge sits 9 dp before that point, and the shadow's right edge sits
			// 4 dp after it.
			assertEquals(at, marker.getLeft() + Methods.dp2px(transfer, 9));
			assertEquals(at + Methods.dp2px(transfer, 4), shadow.getRight());
			transfer.findViewById(R.id.button).performClick();
			android.app.Dialog d = ShadowDialog.getLatestDialog();
			((EditText) ((ViewGroup) d.findViewById(R.id.password)).getChildAt(0)).setText("147258");
			d.findViewById(R.id.confirm).performClick();
			shot(shown(WealthOperationSuccessFragment.class), "transfer_success");
			// The store has switched the user to portfolio 3.
			assertEquals(3, user.portfolioId);
		} finally {
			user.risk = 6;
			AccountTest.call(r -> ServiceProvider.transferPortfolio("", r));
		}
	}

	@Test
	public void fixedInvestmentSetUpReviewModifyStop() throws Exception {
		FundDetailFragment.open(host, 1002, "000286", "示例稳健债券");
		Activity detail = shown(FundDetailFragment.class);
		// On this screen the fund_sell button leads to the fixed-investment form, as the next line
		// waits for.
		detail.findViewById(R.id.fund_sell).performClick();
		Activity edit = shown(FixedInvestmentEditFragment.class);
		shot(edit, "fixed_edit");
		type(edit, R.id.amount_input, "300");
		edit.findViewById(R.id.form_confirm_button).performClick();
		confirm("147258");
		Activity success = run.until(() -> on(WealthOperationSuccessFragment.class), 5000);
		shot(success, "fixed_success");
		// After a plan is set up, the cancel button on the success screen leads to the plan's
		// detail.
		success.findViewById(R.id.wealth_btn_cancel).performClick();
		Activity contract = run.until(() -> on(FixedInvestmentDetailFragment.class) && text(run.top()).contains("示例稳健债券"), 5000);
		run.follow(500);
		shot(contract, "fixed_detail");
		contract.findViewById(R.id.modify_button).performClick();
		Activity modify = shown(FixedInvestmentEditFragment.class);
		type(modify, R.id.amount_input, "500");
		modify.findViewById(R.id.form_confirm_button).performClick();
		confirm("147258");
		// The finish button closes the success screen, so the host's tabs can be used next.
		run.until(() -> on(WealthOperationSuccessFragment.class), 5000).findViewById(R.id.wealth_btn_finish).performClick();
		host.findViewById(R.id.main_tab_host_wealth).performClick();
		run.follow(300);
		host.findViewById(R.id.finance_tab_fixed_invest_layout).performClick();
		Activity list = run.until(() -> on(FixedInvestmentListFragment.class) && row(run.top(), "示例稳健债券") != null, 5000);
		shot(list, "fixed_list");
		// The modified amount, 500, shows in the plan's list row.
		assertTrue(AppRun.visibleText(row(list, "示例稳健债券")).contains("500.00"));
		row(list, "示例稳健债券").performClick();
		Activity review = run.until(() -> on(FixedInvestmentDetailFragment.class) && text(run.top()).contains("500.00"), 5000);
		review.findViewById(R.id.terminate_button).performClick();
		passwordDialog("147258");
		// Stopping the plan finishes the detail screen and removes the fund's row from the list.
		run.until(() -> review.isFinishing() && on(FixedInvestmentListFragment.class) && row(run.top(), "示例稳健债券") == null, 5000);
	}

	@Test
	public void orderDetailAndCancel() throws Exception {
		double balance = user.huoqibao;
		// The order is placed and confirmed through ServiceProvider rather than the UI, and its
		// 300 leaves user.huoqibao at once.
		JsonObject order = AccountTest.call(r -> ServiceProvider.buyFundOrder(4, 1005, 0, 300, r));
		AccountTest.call(r -> ServiceProvider.confirmFundBuyOrder(0, order.getNum("investOrderId"), "147258", r));
		assertEquals(balance - 300, user.huoqibao, 0.001);
		FundFragment.start(host);
		shown(FundFragment.class).findViewById(R.id.top_action_bar_right).performClick();
		Activity orders = run.until(() -> on(MyOrderFragment.class) && row(run.top(), "示例价值混合") != null, 5000);
		shot(orders, "orders");
		row(orders, "示例价值混合").performClick();
		Activity fund = run.until(() -> on(TradeDetailFragment.class) && text(run.top()).contains("申购受理中"), 5000);
		shot(fund, "order_fund");
		fund.findViewById(R.id.action_btn).performClick();
		passwordDialog("147258");
		run.until(() -> text(fund).contains("订单已撤销"), 5000);
		// Cancelling the order gives the full 300 back.
		assertEquals(balance, user.huoqibao, 0.001);

		// bought by card, the pending 1000 counts in the wealth tab's assets until cancelled
		JsonObject combine = AccountTest.call(r -> ServiceProvider.buyPortfolioOrder(2, 2, user.cards.get(0).id, 1000, r));
		AccountTest.call(r -> ServiceProvider.confirmPortfolioBuy(0, combine.getNum("investOrderId"), "147258", r));
		host.findViewById(R.id.main_tab_host_wealth).performClick();
		// Waits for a positive total before reading it, because the tab fills only after a server
		// reply.
		run.until(() -> assets() > 0, 5000);
		double assets = assets();
		AssetsManagerFragment.show(host);
		shown(AssetsManagerFragment.class).findViewById(R.id.top_action_bar_right).performClick();
		Activity combines = run.until(() -> on(MyOrderFragment.class) && row(run.top(), "申购受理中") != null, 5000);
		row(combines, "申购受理中").performClick();
		Activity portfolio = run.until(() -> on(TradeDetailFragment.class) && text(run.top()).contains("稳健型投资组合"), 5000);
		portfolio.findViewById(R.id.action_btn).performClick();
		passwordDialog("147258");
		run.until(() -> text(portfolio).contains("订单已撤销"), 5000);
		// Cancelling this order takes the pending 1000 out of the tab's total.
		run.until(() -> Math.abs(assets() - (assets - 1000)) < 0.001, 5000);
	}

	/**
	 * Reads the wealth tab's total with its grouping commas removed; for example, "12,345.60"
	 * gives 12345.6. If the view is missing, the text is empty, or it holds anything but digits
	 * and dots, the result is 0.
	 */
	double assets() {
		TextView t = (TextView) host.findViewById(R.id.finance_tab_asset_amount);
		String s = t == null ? "" : t.getText().toString().replace(",", "");
		return s.matches("[0-9.]+") ? Double.parseDouble(s) : 0;
	}

	@Test
	public void withdrawPrincipalIncomeToCard() throws Exception {
		// With 66.6 of income, 66 whole yuan can be withdrawn: 67 is refused, and withdrawing 66
		// leaves 0.6.
		user.privilegeIncome = 66.6;
		TerminalActivity.startFragment(host, PrivilegePrincipalFragment.class, null);
		Activity principal = shown(PrivilegePrincipalFragment.class);
		shot(principal, "principal");
		principal.findViewById(R.id.layout_withdraw).performClick();
		Activity withdraw = shown(WithdrawCashFragment.class);
		shot(withdraw, "withdraw");
		// the withdrawable income is offered in whole yuan, rounded down
		type(withdraw, R.id.amount, "67");
		withdraw.findViewById(R.id.btn_confirm).performClick();
		assertEquals("余额不足", toast());
		type(withdraw, R.id.amount, "66");
		withdraw.findViewById(R.id.btn_confirm).performClick();
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		((EditText) ((ViewGroup) d.findViewById(R.id.et_password)).getChildAt(0)).setText("147258");
		d.findViewById(R.id.btn_confirm).performClick();
		Activity success = run.until(() -> on(WealthOperationSuccessFragment.class), 5000);
		shot(success, "withdraw_success");
		assertEquals(0.6, user.privilegeIncome, 0.001);
		// the principal's money records show the withdrawal
		PrivilegePrincipalTradeRecordFragment.launch(host);
		Activity records = shown(PrivilegePrincipalTradeRecordFragment.class);
		records.findViewById(R.id.asset_requirement_button).performClick();
		// The records list shows the 66 withdrawn, formatted with two decimals.
		run.until(() -> AppRun.listedText(records.findViewById(R.id.list_view)).contains("66.00"), 5000);
	}

	@Test
	public void buyRefusesAmountUnderMinimumAndWrongTradePassword() throws Exception {
		double shares = shares(1007), balance = user.huoqibao;
		FundDetailFragment.open(host, 1007, "160706", "示例沪深300");
		shown(FundDetailFragment.class).findViewById(R.id.fund_buy).performClick();
		Activity trade = run.until(() -> on(TradeFragment.class) && cards(run.top()) > 0, 5000);
		pay(trade, "5");
		// The screen's own check once the fund's minimum has loaded, the server's before.
		assertTrue(toast(), toast().matches("最低(起投金额不能少于10\\.00|申购金额为10)元"));
		assertTrue(on(TradeFragment.class));
		pay(trade, "500");
		// A wrong trade password gives a toast and leaves the confirm screen up.
		confirm("000000");
		assertEquals("交易密码错误", toast());
		assertTrue(on(ConfirmTradeDetailFragment.class));
		double income = user.huoqibaoIncome;
		// A day later, no shares have been added, and the balance has changed only by the income
		// it earned in that day.
		store.advance(86400000L);
		assertEquals(shares, shares(1007), 0.001);
		assertEquals(balance + user.huoqibaoIncome - income, user.huoqibao, 0.001);
	}

	@Test
	public void buyWithoutCardSendsUserToAddOne() throws Exception {
		// The cards are copied before the list is cleared, so the finally block can put them all
		// back.
		java.util.List<standin.Store.Card> cards = new java.util.ArrayList<>(user.cards);
		user.cards.clear();
		try {
			FundDetailFragment.open(host, 1007, "160706", "示例沪深300");
			shown(FundDetailFragment.class).findViewById(R.id.fund_buy).performClick();
			Activity trade = shown(TradeFragment.class);
			// With no card, the trade screen still opens, but it shows this toast and an add-card
			// entry.
			assertEquals("请绑卡后继续购买", toast());
			trade.findViewById(R.id.ll_add_card).performClick();
			shown(AddBankCardVerifyFragment.class);
		} finally {
			user.cards.addAll(cards);
		}
	}

	@Test
	public void tradeGateSendsUnverifiedUserToOpenAccount() throws Exception {
		// Both the app's flag and the store's traderOpen are cleared, and only traderOpen is
		// restored afterwards.
		UserInfo.getInstance().setRealNameVerified(false);
		user.traderOpen = false;
		try {
			FundDetailFragment.open(host, 1007, "160706", "示例沪深300");
			shown(FundDetailFragment.class).findViewById(R.id.fund_buy).performClick();
			shown(AddBankCardVerifyFragment.class);
		} finally {
			user.traderOpen = true;
		}
	}

	@Test
	public void tradeGateAsksUntestedUserToTakeTheQuiz() throws Exception {
		// Reflection reaches SettingManager's private sharedPreferences field. The key removed is
		// the user id followed by a string resource's text, and commit writes the change at once.
		java.lang.reflect.Field prefs = SettingManager.class.getDeclaredField("sharedPreferences");
		prefs.setAccessible(true);
		((android.content.SharedPreferences) prefs.get(SettingManager.getInstance())).edit()
				.remove(UserInfo.getInstance().getUserId() + host.getString(R.string.string_7f06040d)).commit();
		// the first tap asks the server whether the trade account is open, and its reply asks for the quiz
		UserInfo.getInstance().setRealNameVerified(false);
		FundDetailFragment.open(host, 1007, "160706", "示例沪深300");
		shown(FundDetailFragment.class).findViewById(R.id.fund_buy).performClick();
		// The prompt appears in a dialog, so its text is read from the dialog's window.
		run.until(() -> text(ShadowDialog.getLatestDialog()).contains("您的帐号尚未测试，请先测试"), 5000);
		assertTrue(on(FundDetailFragment.class));
	}

	/** The wealth tab, shown, and its total. */
	double wealthTotal() throws Exception {
		host.findViewById(R.id.main_tab_host_wealth).performClick();
		run.until(() -> host.findViewById(R.id.finance_tab_asset_amount) != null
				&& ((TextView) host.findViewById(R.id.finance_tab_asset_amount)).getText().length() > 0, 5000);
		return WealthTest.amount(host, R.id.finance_tab_asset_amount);
	}

	/** The buy button, then the trade screen, confirm, success and the new order's detail, which is returned. */
	Activity buy(View button, String amount, String name) throws Exception {
		button.performClick();
		Activity trade = run.until(() -> on(TradeFragment.class) && cards(run.top()) > 0, 5000);
		shot(trade, "trade");
		pay(trade, amount);
		confirm("147258");
		Activity success = run.until(() -> on(WealthOperationSuccessFragment.class), 5000);
		shot(success, "success");
		success.findViewById(R.id.wealth_btn_cancel).performClick();
		Activity order = run.until(() -> on(TradeDetailFragment.class) && text(run.top()).contains(name), 5000);
		shot(order, "order");
		return order;
	}

	/** Types the amount, picks the first card and submits; confirm's screen opens when the server takes the order. */
	void pay(Activity trade, String amount) throws Exception {
		type(trade, R.id.et_amount_input, amount);
		((ViewGroup) trade.findViewById(R.id.ll_card_list)).getChildAt(0).findViewById(R.id.bank_card_item_layout).performClick();
		trade.findViewById(R.id.btn_submit).performClick();
	}

	/** On the confirm screen, the confirm button and the trade password. */
	void confirm(String password) throws Exception {
		Activity confirm = shown(ConfirmTradeDetailFragment.class);
		shot(confirm, "confirm");
		confirm.findViewById(R.id.bt_action).performClick();
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		((EditText) ((ViewGroup) d.findViewById(R.id.pwd_view)).getChildAt(0)).setText(password);
		d.findViewById(R.id.confirm_action).performClick();
	}

	/** The latest toast, once the app has run a moment. */
	String toast() throws Exception {
		run.follow(300);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks the view under root that shows the text. */
	static void click(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			root.performClick();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				click(((ViewGroup) root).getChildAt(i), text);
			}
		}
	}

	/** The trade password sheet of DialogUtils. */
	static void passwordDialog(String password) {
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		((EditText) ((ViewGroup) d.findViewById(R.id.gpv_password)).getChildAt(0)).setText(password);
		d.findViewById(R.id.btn_confirm).performClick();
	}

	/**
	 * A fund the user does not hold counts as 0 shares.
	 */
	double shares(long fund) {
		standin.Store.Holding h = user.funds.get(fund);
		return h == null ? 0 : h.shares;
	}

	/**
	 * Adds up share counts across the portfolio's funds, giving a total number of shares, not a
	 * money value.
	 */
	double portfolioShares() {
		double sum = 0;
		for (standin.Store.Holding h : user.portfolioFunds.values()) {
			sum += h.shares;
		}
		return sum;
	}

	/**
	 * Counts the rows in the card list; it throws if the screen has no such view.
	 */
	static int cards(Activity a) {
		return ((ViewGroup) a.findViewById(R.id.ll_card_list)).getChildCount();
	}

	/** The list row (built by the list's adapter) that shows the text. */
	static View row(Activity a, String text) {
		for (ListView list : lists(a.getWindow().getDecorView())) {
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				View v = list.getAdapter().getView(i, null, list);
				if (v != null && AppRun.visibleText(v).contains(text)) {
					return v;
				}
			}
		}
		return null;
	}

	/**
	 * Collects every ListView under v depth-first. It does not look inside a ListView it has
	 * found.
	 */
	static java.util.List<ListView> lists(View v) {
		java.util.List<ListView> out = new java.util.ArrayList<>();
		if (v instanceof ListView) {
			out.add((ListView) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(lists(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	static String text(Activity a) {
		return AppRun.visibleText(a.getWindow().getDecorView());
	}

	static String text(android.app.Dialog d) {
		return AppRun.visibleText(d.getWindow().getDecorView());
	}

	/**
	 * Does nothing unless TRADE_SHOTS is set. When it is, it prints the screen's text and writes
	 * name.png into that directory.
	 */
	static void shot(Activity a, String name) throws Exception {
		if (System.getenv("TRADE_SHOTS") != null) {
			System.out.println("== " + name + "\n" + text(a));
			AppRun.screenshot(a, new File(System.getenv("TRADE_SHOTS"), name + ".png"));
		}
	}

	/** Waits for the screen and lets it load. */
	Activity shown(Class<?> fragment) throws Exception {
		run.until(() -> on(fragment), 5000);
		return run.follow(500);
	}

	/**
	 * Checks every fragment the top activity's support manager holds, not only visible ones. A top
	 * activity that is not a FragmentActivity gives false.
	 */
	boolean on(Class<?> fragment) {
		Activity top = run.top();
		if (!(top instanceof FragmentActivity)) {
			return false;
		}
		for (Fragment f : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
			if (fragment.isInstance(f)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets the text directly, without key events, so any key listeners on the field do not run.
	 */
	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}
}
