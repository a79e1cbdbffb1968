package com.meltavex.finance.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.meltavex.finance.android.fragment.WebFragment;
import com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment;
import com.meltavex.finance.android.fragment.bankcard.BankCardDetailFragment;
import com.meltavex.finance.android.fragment.bankcard.BankCardListFragment;
import com.meltavex.finance.android.fragment.bankcard.SelectBankFragment;
import com.meltavex.finance.android.fragment.bankcard.UnbindBankCardFragment;
import com.meltavex.finance.android.fragment.identityverify.IdentityForTradePWFragment;
import com.meltavex.finance.android.fragment.identityverify.IdentityHasVerifiedFragment;
import com.meltavex.finance.android.fragment.identityverify.IdentityVerifyFragment;
import com.meltavex.finance.android.fragment.openaccount.OpenAccountSuccessFragment;
import com.meltavex.finance.android.fragment.setting.SettingChangeUserInfoFragment;
import com.meltavex.finance.android.fragment.setting.SettingContactCustomerService;
import com.meltavex.finance.android.fragment.setting.SettingPasswordFragment;
import com.meltavex.finance.android.fragment.trade.RetriveTradepwVerifyFragment;
import com.meltavex.finance.android.fragment.trade.SetTradePasswordFragment;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.GridPasswordView;
import com.meltavex.mobile.android.utils.Md5;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Bank cards, identity, account opening and the trade password. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
	/**
	 * ID is the seed user's identity number: the forgotten-password flow accepts it and refuses
	 * another number. ID2 is typed in for the second user, then read back from the store and,
	 * masked, from the screen.
	 */
	static final String ID = "11010119900307803X", ID2 = "110101198506150019";
	/**
	 * The tests read users from this store and assert on their fields after each flow on screen.
	 */
	standin.Store store;
	final AppRun run = new AppRun();
	Activity host;

	/**
	 * Set by tradePassword and cardList, then compared with run.top() to tell when a flow has come
	 * back to those screens.
	 */
	Activity settings, cards;
	standin.Store.User seed;
	List<standin.Store.Card> seedCards;
	String seedPassword;

	/** The seed user, signed in; what the tests change of him is put back after each. */
	@Before
	public void signedIn() throws Exception {
		store = standin.StandInServers.start();
		seed = store.user("13800138000");
		// Copied because addCardForm clears seed.cards and binding adds to it in place, so a kept
		// reference alone would lose the original cards.
		seedCards = new ArrayList<>(seed.cards);
		seedPassword = seed.tradePassword;
		AppRun.signIn("13800138000", "abc12345");
	}

	@After
	public void restore() {
		// The seed's list is refilled in place rather than replaced, so the user object in the
		// store keeps the same list.
		seed.cards.clear();
		seed.cards.addAll(seedCards);
		seed.tradePassword = seedPassword;
		// The second user goes back to an unopened, unverified account with no cards, password,
		// tasks or portfolio, because openTradingAccountThroughTheGate and
		// verifyIdentityFromProfileThenSeeItMasked fill these in.
		standin.Store.User u = store.user("13900139000");
		u.traderOpen = false;
		u.cards.clear();
		u.realName = "";
		u.idCard = "";
		u.tradePassword = "";
		u.privilege = 0;
		u.tasksAwarded.clear();
		u.portfolioId = 0;
		u.portfolioFunds.clear();
	}

	@Test
	public void listCardsAndSeeLimits() throws Exception {
		Activity list = cardList();
		row(list, 0).performClick();
		Activity detail = run.until(() -> on(BankCardDetailFragment.class), 3000);
		// The limits arrive after the details screen opens, so the test waits for the single limit
		// to be filled before comparing both.
		run.until(() -> text(detail, R.id.text_single_limit).length() > 0, 5000);
		assertEquals("5万元", text(detail, R.id.text_single_limit));
		assertEquals("20万元", text(detail, R.id.text_daily_limit));
	}

	@Test
	public void addCardWithBankAndSmsCode() throws Exception {
		Activity add = addCardForm();
		// cards was set by cardList inside addCardForm; it is the list the flow must return to
		// once the card is bound.
		Activity list = cards;
		assertEquals("添加银行卡", text(add, R.id.top_action_bar_title));
		add.findViewById(R.id.real_name_bank_choose_layout).performClick();
		Activity banks = run.until(() -> on(SelectBankFragment.class), 3000);
		run.until(() -> AppRun.listedText(banks.findViewById(R.id.list_view)).contains("建设银行"), 5000);
		rowWith(banks.findViewById(R.id.list_view), "建设银行").performClick();
		run.until(() -> run.top() == add && text(add, R.id.real_name_bank_choose_btn).equals("建设银行"), 3000);
		// This number does not fit the chosen bank, so the send tap must be refused with a toast
		// and the send button stay clickable, meaning no countdown started.
		type(add, R.id.real_verify_bank_id_input, "6222021111222233334");
		type(add, R.id.real_name_send_code, "13800138000");
		add.findViewById(R.id.verify_send_code).performClick();
		run.follow(500);
		assertEquals("银行卡号与所选银行不符", ShadowToast.getTextOfLatestToast());
		assertTrue(add.findViewById(R.id.verify_send_code).isClickable());
		type(add, R.id.real_verify_bank_id_input, "6217001111222233334");
		add.findViewById(R.id.verify_send_code).performClick();
		// The send button turns unclickable once the code request is accepted, which shows the
		// store now holds a code.
		run.until(() -> !add.findViewById(R.id.verify_send_code).isClickable(), 5000);
		String code = store.lastCode("13800138000", 4);
		// The wrong code can never equal the issued one: if the issued code is 000000 the test
		// types 111111, otherwise 000000.
		type(add, R.id.real_name_verify_code, code.equals("000000") ? "111111" : "000000");
		add.findViewById(R.id.real_verify_finish_btn).performClick();
		run.follow(500);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(0, seed.cards.size());
		type(add, R.id.real_name_verify_code, code);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		add.findViewById(R.id.real_verify_finish_btn).performClick();
		// Binding returns to the list, which must show the new card by its last digits 3334 and by
		// its bank.
		run.until(() -> run.top() == list && AppRun.listedText(list.findViewById(R.id.banklist)).contains("3334"), 5000);
		assertTrue(AppRun.listedText(list.findViewById(R.id.banklist)).contains("建设银行"));
		assertEquals("6217001111222233334", seed.cards.get(0).number);
	}

	@Test
	public void unbindCardWithTradePassword() throws Exception {
		Activity list = cardList();
		row(list, 0).performClick();
		Activity detail = run.until(() -> on(BankCardDetailFragment.class), 3000);
		// The action bar's right button opens a dialog; its 取消绑定 entry, found by exact text, leads
		// to the unbind screen.
		detail.findViewById(R.id.top_action_bar_right).performClick();
		labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消绑定").performClick();
		Activity unbind = run.until(() -> on(UnbindBankCardFragment.class), 3000);
		grid(unbind, R.id.pwd_view, "123456");
		unbind.findViewById(R.id.btn_submit).performClick();
		run.follow(500);
		assertEquals("交易密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(1, seed.cards.size());
		// 147258 is accepted as the seed user's trade password, here and as the original password
		// in changeTradePassword.
		grid(unbind, R.id.pwd_view, "147258");
		unbind.findViewById(R.id.btn_submit).performClick();
		run.until(() -> run.top() == list, 5000);
		// After unbinding the list shows its empty area once reloaded, and the store holds no
		// cards.
		run.until(() -> list.findViewById(R.id.empty_area).getVisibility() == View.VISIBLE, 5000);
		assertEquals("", AppRun.listedText(list.findViewById(R.id.banklist)));
		assertEquals(0, seed.cards.size());
	}

	@Test
	public void openTradingAccountThroughTheGate() throws Exception {
		standin.Store.User u = store.user("13900139000");
		AppRun.signIn("13900139000", "abc12345");
		// For the second user, who has no open account, the dividend row leads to the real-name
		// form.
		meTab().findViewById(R.id.dividend_layout).performClick();
		Activity add = run.until(() -> on(AddBankCardVerifyFragment.class), 5000);
		assertEquals("实名认证", text(add, R.id.top_action_bar_title));
		int[] links = { R.id.agreement_link_1, R.id.agreement_link_2 };
		String[] titles = { "服务协议", "风险揭示书" };
		// Each agreement link opens a web page with its own title but the same protocols_link
		// address; finishing the page returns to the form, so the loop can take the next link.
		for (int i = 0; i < 2; i++) {
			add.findViewById(links[i]).performClick();
			Activity web = run.until(() -> on(WebFragment.class), 3000);
			Bundle page = fragment(web).getArguments();
			assertEquals(titles[i], page.getString("args_string_title"));
			assertEquals(web.getString(R.string.protocols_link), page.getString("args_string_url"));
			web.finish();
			run.until(() -> run.top() == add, 3000);
		}
		type(add, R.id.real_verify_name_input, "李四");
		type(add, R.id.real_verify_id_card_input, ID2);
		add.findViewById(R.id.real_name_bank_choose_layout).performClick();
		Activity banks = run.until(() -> on(SelectBankFragment.class), 3000);
		run.until(() -> AppRun.listedText(banks.findViewById(R.id.list_view)).contains("招商银行"), 5000);
		rowWith(banks.findViewById(R.id.list_view), "招商银行").performClick();
		run.until(() -> text(add, R.id.real_name_bank_choose_btn).equals("招商银行"), 3000);
		type(add, R.id.real_verify_bank_id_input, "6225881234123412");
		type(add, R.id.real_name_send_code, "13900139000");
		add.findViewById(R.id.verify_send_code).performClick();
		run.until(() -> !add.findViewById(R.id.verify_send_code).isClickable(), 5000);
		// The form's countdownTask is read by reflection while its countdown runs, so that once
		// the form is gone the two runnables nested in that task's class can be built around it
		// and run.
		java.lang.reflect.Field countdown = AddBankCardVerifyFragment.class.getDeclaredField("countdownTask");
		countdown.setAccessible(true);
		Object tick = countdown.get(fragment(add));
		type(add, R.id.real_name_verify_code, store.lastCode("13900139000", 4));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		add.findViewById(R.id.real_verify_finish_btn).performClick();
		Activity set = run.until(() -> on(SetTradePasswordFragment.class), 3000);
		// The same six digits twice: set, then confirm.
		enter(set, "135790");
		enter(set, "135790");
		Activity done = run.until(() -> on(OpenAccountSuccessFragment.class), 5000);
		// The store then has an open account, the password kept as its MD5 hash, and the new card
		// as the first card.
		assertTrue(u.traderOpen);
		assertEquals(Md5.md5String("135790"), u.tradePassword);
		assertEquals("6225881234123412", u.cards.get(0).number);
		done.findViewById(R.id.action_button).performClick();
		// The success screen's button returns straight to the main activity.
		run.until(() -> run.top() == host, 5000);
		// the countdown's ticks posted just before the form closed run after it
		run.until(add::isDestroyed, 5000);
		// Each nested runnable named by these suffixes is constructed with the captured task and
		// run against the destroyed form; the test goes on only if that throws nothing.
		for (String late : new String[] { "$12$1", "$12$2" }) {
			java.lang.reflect.Constructor<?> c = Class.forName(AddBankCardVerifyFragment.class.getName() + late).getDeclaredConstructor(tick.getClass());
			c.setAccessible(true);
			((Runnable) c.newInstance(tick)).run();
		}
		// The app's own user info now counts as real-name verified, and the server accepts 135790
		// as the original password with code 0.
		assertTrue(UserInfo.getInstance().isRealNameVerified());
		assertEquals(0, AccountTest.call(r -> ServiceProvider.checkOriginPassword("135790", r)).getNum("code"));
		// the bound card completes its task (2000); a cancelled portfolio order credits nothing, the first kept one its amount once confirmed
		long first = AccountTest.call(r -> ServiceProvider.buyPortfolioOrder(2, 2, u.cards.get(0).id, 1640, r)).getNum("investOrderId");
		AccountTest.call(r -> ServiceProvider.confirmPortfolioBuy(0, first, "135790", r));
		AccountTest.call(r -> ServiceProvider.cancelPortfolioInvestOrder(first, "135790", r));
		long kept = AccountTest.call(r -> ServiceProvider.buyPortfolioOrder(2, 2, u.cards.get(0).id, 1120, r)).getNum("investOrderId");
		AccountTest.call(r -> ServiceProvider.confirmPortfolioBuy(0, kept, "135790", r));
		// Advances the store before the wealth tab reads the privilege amount.
		store.advance(86400000L);
		// The expected 3120.00 is the task's 2000 plus the kept order's 1120, without the
		// cancelled 1640; commas are removed so a thousands separator does not matter.
		host.findViewById(R.id.main_tab_host_wealth).performClick();
		run.until(() -> host.findViewById(R.id.finance_tab_privilege_amount) != null
				&& text(host, R.id.finance_tab_privilege_amount).replace(",", "").equals("3120.00"), 5000);
		run.follow(500);
	}

	/** A user not yet verified opens his account with name and ID from the profile's identity row, which then shows them masked. */
	@Test
	public void verifyIdentityFromProfileThenSeeItMasked() throws Exception {
		standin.Store.User u = store.user("13900139000");
		AppRun.signIn("13900139000", "abc12345");
		// For a user not yet verified, the profile's identity row opens the form to verify.
		meTab().findViewById(R.id.userinfo_layout).performClick();
		Activity profile = run.until(() -> on(SettingChangeUserInfoFragment.class), 5000);
		profile.findViewById(R.id.identity_verify_layout).performClick();
		Activity verify = run.until(() -> on(IdentityVerifyFragment.class), 3000);
		// the fields open empty, with no sample identity to send
		assertEquals("", text(verify, R.id.name_input) + text(verify, R.id.id_card_input));
		type(verify, R.id.name_input, "李四");
		type(verify, R.id.id_card_input, ID2);
		verify.findViewById(R.id.submit_user_info).performClick();
		Activity set = run.until(() -> on(SetTradePasswordFragment.class), 5000);
		enter(set, "246801");
		enter(set, "246801");
		Activity done = run.until(() -> on(OpenAccountSuccessFragment.class), 5000);
		done.findViewById(R.id.action_button).performClick();
		// The success button here returns to the verify form, not to the main activity as after
		// the card gate.
		run.until(() -> run.top() == verify, 5000);
		assertTrue(u.traderOpen);
		assertEquals(ID2, u.idCard);
		verify.finish();
		run.until(() -> run.top() == profile, 3000);
		profile.findViewById(R.id.identity_verify_layout).performClick();
		Activity shown = run.until(() -> on(IdentityHasVerifiedFragment.class), 3000);
		// The masked name keeps only its last character; the 18-character number keeps its first
		// three and last two characters, with 13 stars between.
		assertEquals("*四", text(shown, R.id.name));
		assertEquals("110*************19", text(shown, R.id.id_number));
	}

	@Test
	public void changeTradePassword() throws Exception {
		Activity set = tradePassword();
		// Entries go original, new, confirm; 111111 is refused as the original.
		enter(set, "111111");
		assertEquals("交易密码错误", ShadowToast.getTextOfLatestToast());
		// 147258 passes as the original, 258369 is the new password, and the differing
		// confirmation 258360 is refused without changing the store.
		enter(set, "147258");
		enter(set, "258369");
		enter(set, "258360");
		assertEquals("两次输入的交易密码不一致", ShadowToast.getTextOfLatestToast());
		assertEquals(seedPassword, seed.tradePassword);
		// Two more entries finish the change, so after a mismatch the flow asks again for the new
		// password and its confirmation, not for the original.
		enter(set, "258369");
		enter(set, "258369");
		run.until(() -> run.top() == settings, 5000);
		assertEquals(Md5.md5String("258369"), seed.tradePassword);
	}

	@Test
	public void resetForgottenTradePassword() throws Exception {
		Activity set = tradePassword();
		set.findViewById(R.id.forget_trade_password_textview).performClick();
		Activity id = run.until(() -> on(IdentityForTradePWFragment.class), 3000);
		type(id, R.id.id_card_input, "110101199003078011");
		id.findViewById(R.id.trade_pw_submit).performClick();
		run.follow(500);
		// A number other than the user's leaves the identity screen on top.
		assertTrue(run.top() == id);
		type(id, R.id.id_card_input, ID);
		id.findViewById(R.id.trade_pw_submit).performClick();
		Activity verify = run.until(() -> on(RetriveTradepwVerifyFragment.class), 5000);
		// The service link opens customer service, which is closed again to come back.
		verify.findViewById(R.id.service_link).performClick();
		run.until(() -> on(SettingContactCustomerService.class), 3000);
		run.top().finish();
		run.until(() -> run.top() == verify, 3000);
		verify.findViewById(R.id.send_tip).performClick();
		// Waiting for both the store's code and the unclickable button ensures the request went
		// through before the code is read.
		run.until(() -> store.lastCode("13800138000", 5) != null && !verify.findViewById(R.id.send_tip).isClickable(), 5000);
		type(verify, R.id.code_input, store.lastCode("13800138000", 5));
		// the test runs the main looper in batches: countdown ticks queued before the screen closes would run after it
		java.lang.reflect.Method stop = RetriveTradepwVerifyFragment.class.getDeclaredMethod("stopCountdown");
		stop.setAccessible(true);
		stop.invoke(fragment(verify));
		verify.findViewById(R.id.btn_bottom).performClick();
		// The earlier set screen still holds a SetTradePasswordFragment under this flow, so only a
		// different top activity counts as the reset screen.
		Activity reset = run.until(() -> on(SetTradePasswordFragment.class) && run.top() != set, 5000);
		enter(reset, "369258");
		enter(reset, "369258");
		run.until(() -> run.top() == settings, 5000);
		assertEquals(Md5.md5String("369258"), seed.tradePassword);
		assertEquals(0, AccountTest.call(r -> ServiceProvider.checkOriginPassword("369258", r)).getNum("code"));
	}

	/** Trade passwords under six digits are refused on the device: nothing is sent, nothing changes. */
	@Test
	public void shortTradePasswordsAreRefused() throws Exception {
		Activity set = tradePassword();
		// Five digits are refused on the device; the step text still asks for the original
		// password, so the flow did not advance.
		enter(set, "14725");
		assertEquals("交易密码须为6位数字", ShadowToast.getTextOfLatestToast());
		assertEquals("请输入原交易密码", text(set, R.id.set_trade_password_step_textview));
		set.finish();
		run.until(() -> run.top() == settings, 3000);
		// Back on the main activity, row 0's more button goes straight to unbinding, where five
		// digits get their own toast and the cards stay as seeded.
		settings.finish();
		run.until(() -> run.top() == host, 3000);
		host.findViewById(R.id.bankcard_layout).performClick();
		Activity list = run.until(() -> on(BankCardListFragment.class), 3000);
		run.until(() -> row(list, 0) != null, 5000);
		row(list, 0).findViewById(R.id.bank_more).performClick();
		Activity unbind = run.until(() -> on(UnbindBankCardFragment.class), 3000);
		grid(unbind, R.id.pwd_view, "14725");
		unbind.findViewById(R.id.btn_submit).performClick();
		run.follow(500);
		assertEquals("请输入六位交易密码", ShadowToast.getTextOfLatestToast());
		assertEquals(seedCards, seed.cards);
	}

	/** The add-card form asks for each missing part before it sends for a code, and for the code before it binds. */
	@Test
	public void addCardFormAsksForWhatIsMissing() throws Exception {
		Activity add = addCardForm();
		type(add, R.id.real_name_send_code, "13800138000");
		// The phone is typed so only the card number and the bank are missing; the card number is
		// asked for first.
		add.findViewById(R.id.verify_send_code).performClick();
		assertEquals("请输入银行卡号", toast());
		type(add, R.id.real_verify_bank_id_input, "6217001111222233334");
		add.findViewById(R.id.verify_send_code).performClick();
		assertEquals("请选择银行卡开户行", toast());
		// The finish tap with no code asks for it even while the bank is still unchosen.
		add.findViewById(R.id.real_verify_finish_btn).performClick();
		assertEquals("请输入验证码", toast());
		assertTrue(seed.cards.isEmpty());
	}

	static String toast() {
		// Idles the main looper first, so a toast posted by the click just made is shown before
		// its text is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Types the six digits into the trade password grid and confirms them. */
	void enter(Activity a, String password) throws Exception {
		grid(a, R.id.grid_password_edit_text, password);
		a.findViewById(R.id.confirm_trade_password_button).performClick();
		run.follow(500);
	}

	/**
	 * Clears the grid, then sets the whole password as the text of its first child view; the tests
	 * rely on the grid taking the digits from there.
	 */
	static void grid(Activity a, int id, String password) {
		GridPasswordView grid = (GridPasswordView) a.findViewById(id);
		grid.clearPassword();
		((TextView) grid.getChildAt(0)).setText(password);
	}

	/** With no card bound: the list's add area, then the form with name and ID typed in. */
	Activity addCardForm() throws Exception {
		// Emptying the seed's cards makes the list show its empty area, the tap target that opens
		// the form.
		seed.cards.clear();
		cardList().findViewById(R.id.empty_area).performClick();
		Activity add = run.until(() -> on(AddBankCardVerifyFragment.class), 5000);
		type(add, R.id.real_verify_name_input, "张三");
		type(add, R.id.real_verify_id_card_input, ID);
		return add;
	}

	/** The me tab, password management, the trade password row. */
	Activity tradePassword() throws Exception {
		meTab().findViewById(R.id.password_layout).performClick();
		settings = run.until(() -> on(SettingPasswordFragment.class), 3000);
		settings.findViewById(R.id.tradepassword_layout).performClick();
		return run.until(() -> on(SetTradePasswordFragment.class), 3000);
	}

	Activity cardList() throws Exception {
		meTab().findViewById(R.id.bankcard_layout).performClick();
		// Kept in cards for later comparison with run.top().
		cards = run.until(() -> on(BankCardListFragment.class), 3000);
		run.follow(300);
		return cards;
	}

	Activity meTab() throws Exception {
		// host is the activity startUnlocking returns for "12369"; the me tab is then selected on
		// it.
		host = run.startUnlocking("12369");
		host.findViewById(R.id.main_tab_host_me).performClick();
		run.follow(300);
		return host;
	}

	/**
	 * The i-th child view of banklist, that is the i-th row laid out, or null when there is none,
	 * which lets waits poll for a first row.
	 */
	static View row(Activity a, int i) {
		return ((ViewGroup) a.findViewById(R.id.banklist)).getChildAt(i);
	}

	static View rowWith(View list, String text) {
		// Only direct children are searched, and a missing row fails the test rather than
		// returning null.
		ViewGroup g = (ViewGroup) list;
		for (int i = 0; i < g.getChildCount(); i++) {
			if (AppRun.visibleText(g.getChildAt(i)).contains(text)) {
				return g.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** The text view showing exactly this text. */
	static View labelled(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		// Depth-first; the loop condition also guards views that are not groups, so a leaf that
		// does not match returns null and the search goes on in its siblings.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = labelled(((ViewGroup) root).getChildAt(i), text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	Fragment fragment(Activity a) {
		// Casting fails if the activity is not a FragmentActivity.
		return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.mainContent);
	}

	boolean on(Class<?> fragment) {
		// False for any other activity or an empty mainContent, so it can be polled by run.until.
		Activity top = run.top();
		return top instanceof FragmentActivity && fragment.isInstance(((FragmentActivity) top).getSupportFragmentManager().findFragmentById(R.id.mainContent));
	}

	static String text(Activity a, int id) {
		// Throws if the view is not a TextView or the id is absent.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String text) {
		AccountTest.type(a, id, text);
	}
}
