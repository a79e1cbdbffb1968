/*
 * Drives the app's account screens under Robolectric, against the store that
 * StandInServers.start() returns. Each test begins signed out, reaches screens through the me tab,
 * types into fields and clicks. AppRun then runs the app until a given fragment or activity is on
 * top. Results are checked in the app (UserInfo, SettingManager, the account table) and in the
 * store's user records. Tests that change a seeded user's password or phone put it back in
 * finally; AppRun.signIn skips the login screen where only a session is needed.
 */
package com.meltavex.finance.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.meltavex.finance.android.data.dao.AccountDao;
import com.meltavex.finance.android.data.model.AccountModel;
import com.meltavex.finance.android.fragment.home.MainTabHostActivity;
import com.meltavex.finance.android.fragment.login.ChangePasswordFragment;
import com.meltavex.finance.android.fragment.login.InputVerificationFragment;
import com.meltavex.finance.android.fragment.login.LoginFragment;
import com.meltavex.finance.android.fragment.login.RegisterFragment;
import com.meltavex.finance.android.fragment.login.ResetLoginPwdFragment;
import com.meltavex.finance.android.fragment.pattern.SetUnlockPatternFragment;
import com.meltavex.finance.android.fragment.setting.SettingPasswordFragment;
import com.meltavex.finance.android.fragment.setting.SettingSendCodeToOldPhoneFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.Md5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, registration, passwords, phone number, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Users, codes and passwords as the server sees them; reassigned before each test.
	 */
	standin.Store store;
	/**
	 * JUnit makes a new instance per test, so each test follows its own activities from an empty
	 * list.
	 */
	final AppRun run = new AppRun();
	/**
	 * The main tabs activity that meTab last opened; later screens are told apart from it by
	 * identity.
	 */
	Activity host;

	@Before
	public void signedOut() {
		store = standin.StandInServers.start();
		UserInfo.getInstance().logout(RuntimeEnvironment.getApplication());
	}

	@Test
	public void logInWithPhoneAndPassword() throws Exception {
		standin.Store.User seed = store.user("13800138000");
		Activity login = loginFromMeTab();
		type(login, R.id.input_phone, "13800138000");
		type(login, R.id.input_password, "abc12345");
		login.findViewById(R.id.login_button).performClick();
		// A sign-in on this screen ends on the unlock-pattern set-up, so reaching it marks a
		// finished login.
		run.until(() -> on(SetUnlockPatternFragment.class), 10000);
		UserInfo user = UserInfo.getInstance();
		assertFalse(user.isNeedLogin());
		assertEquals(seed.id, user.getUserId());
		assertEquals("13800138000", SettingManager.getInstance().getLastAccountName());
		// The default row of the account table, read with the top activity as context, holds the
		// signed-in user's id.
		assertEquals(seed.id, new AccountDao().getDefaultAccount(run.top()).getNum("user_id"));
		// the account table's URI names a directory of rows
		assertEquals("vnd.android.cursor.dir/" + AccountModel.getInstance().tableName,
				run.top().getContentResolver().getType(AccountModel.getInstance().getUri()));
	}

	@Test
	public void registerWithPhoneCodeAndPassword() throws Exception {
		String phone = freshPhone();
		Activity login = loginFromMeTab();
		login.findViewById(R.id.register_link).performClick();
		Activity register = run.until(() -> on(RegisterFragment.class), 3000);
		type(register, R.id.input_phone, phone);
		register.findViewById(R.id.next_button).performClick();
		Activity verify = run.until(() -> on(InputVerificationFragment.class), 10000);
		// The verification code comes from what the store recorded for this phone, not from any
		// screen.
		type(verify, R.id.code_input, store.lastCode(phone, 1));
		type(verify, R.id.input_password, "abc12345");
		verify.findViewById(R.id.submit_button).performClick();
		// Registration ends on a new MainTabHostActivity, distinct from the host meTab opened. The
		// three sign-up screens must then all be finishing.
		run.until(() -> run.top() instanceof MainTabHostActivity && run.top() != host, 10000);
		assertTrue(verify.isFinishing() && register.isFinishing() && login.isFinishing());
		assertEquals(store.user(phone).id, UserInfo.getInstance().getUserId());
		assertFalse(UserInfo.getInstance().isNeedLogin());
		// The store holds the password as Md5.md5String of the typed text.
		assertEquals(Md5.md5String("abc12345"), store.user(phone).password);
	}

	@Test
	public void resetForgottenLoginPassword() throws Exception {
		standin.Store.User seed = store.user("13900139000");
		String saved = seed.password;
		// Every step after the password is saved sits in try, so finally restores it even when a
		// wait times out or an assertion fails.
		try {
			Activity login = loginFromMeTab();
			login.findViewById(R.id.change_phone_link).performClick();
			Activity send = run.until(() -> on(SettingSendCodeToOldPhoneFragment.class), 3000);
			type(send, R.id.input_phone, "13900139000");
			send.findViewById(R.id.verify_send_code).performClick();
			// The code is typed only once the send button has stopped being clickable.
			AppRun.waitFor(() -> !send.findViewById(R.id.verify_send_code).isClickable(), 10000);
			// An eleven-digit code must bring up the toast. follow(300) then shows that no screen
			// was started and the send screen is still on top.
			type(send, R.id.code_input, "12345678901");
			send.findViewById(R.id.next_button).performClick();
			AppRun.waitFor(() -> "请输入有效验证码".equals(ShadowToast.getTextOfLatestToast()), 2000);
			assertSame(send, run.follow(300));
			type(send, R.id.code_input, store.lastCode("13900139000", 2));
			send.findViewById(R.id.next_button).performClick();
			Activity reset = run.until(() -> on(ResetLoginPwdFragment.class), 10000);
			// visibleText writes each visible non-empty text of the header, one per line, so
			// exactly these two texts are expected.
			assertEquals("返回\n重设登录密码\n", AppRun.visibleText(reset.findViewById(R.id.id_7f0b035d)));
			type(reset, R.id.newLoginPwd, "reset1234");
			type(reset, R.id.confirmLoginPwd, "reset1234");
			reset.findViewById(R.id.setting_submit).performClick();
			// The reset returns to a login screen in a new activity, not the one the test started
			// from.
			run.until(() -> on(LoginFragment.class) && run.top() != login, 10000);
			// The password changed on the seed record itself, which is why finally restores the
			// field.
			assertEquals(Md5.md5String("reset1234"), seed.password);
			// signIn throws AssertionError if the new password is refused, so this line checks
			// that it works.
			AppRun.signIn("13900139000", "reset1234");
			assertEquals(seed.id, UserInfo.getInstance().getUserId());
		} finally {
			seed.password = saved;
		}
	}

	@Test
	public void changeLoginPasswordFromSettings() throws Exception {
		standin.Store.User seed = store.user("13800138000");
		String saved = seed.password;
		AppRun.signIn("13800138000", "abc12345");
		try {
			meTab().findViewById(R.id.password_layout).performClick();
			Activity settings = run.until(() -> on(SettingPasswordFragment.class), 3000);
			settings.findViewById(R.id.changepassword_layout).performClick();
			Activity change = run.until(() -> on(ChangePasswordFragment.class), 3000);
			type(change, R.id.old_password_input, "abc12345");
			type(change, R.id.new_password_input, "change1234");
			type(change, R.id.confirm_password_input, "change1234");
			change.findViewById(R.id.submit_change_password).performClick();
			// After a password change the app drops the session and shows the login screen.
			run.until(() -> on(LoginFragment.class), 10000);
			assertTrue(UserInfo.getInstance().isNeedLogin());
			AppRun.signIn("13800138000", "change1234");
		} finally {
			seed.password = saved;
		}
	}

	/** No screen calls ServiceProvider.changePhoneNum; this runs the call as a signed-in user would. */
	@Test
	public void changeBoundPhoneNumber() throws Exception {
		standin.Store.User seed = store.user("13900139000");
		String phone = freshPhone();
		AppRun.signIn("13900139000", "abc12345");
		try {
			// The reply must carry code 0. call waits up to 30 s (10000 ms times AppRun.SLOW) for
			// it.
			assertEquals(0, call(r -> ServiceProvider.changePhoneNum("13900139000", phone, r)).getNum("code"));
			// The store finds the very same user record under the new phone, and none under the
			// old one.
			assertEquals(seed, store.user(phone));
			assertNull(store.user("13900139000"));
		} finally {
			// Only the phone field is reset, on the record the change moved.
			seed.phone = "13900139000";
		}
	}

	@Test
	public void logOutFromMeTab() throws Exception {
		AppRun.signIn("13800138000", "abc12345");
		meTab().findViewById(R.id.logout_button).performClick();
		// Confirms the sign-out dialog with its right-hand button.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_right).performClick();
		// Signing out brings up a new MainTabHostActivity while the old host finishes.
		Activity after = run.until(() -> run.top() instanceof MainTabHostActivity && run.top() != host, 10000);
		assertTrue(host.isFinishing());
		assertTrue(UserInfo.getInstance().isNeedLogin());
		// A user id of 0 and no default account row show that sign-out cleared both UserInfo and
		// the account table.
		assertEquals(0, UserInfo.getInstance().getUserId());
		assertNull(new AccountDao().getDefaultAccount(after));
	}

	/** The launcher, then the me tab. */
	Activity meTab() throws Exception {
		// Signed out, the launcher goes straight to the tabs. Signed in, startUnlocking makes
		// 12369 the user's pattern and draws it to pass the unlock screen.
		host = UserInfo.getInstance().isNeedLogin() ? run.start(AppRun.launcherIntent()) : run.startUnlocking("12369");
		host.findViewById(R.id.main_tab_host_me).performClick();
		// Lets the tab switch, and anything it starts, settle before the caller reads the screen.
		run.follow(300);
		return host;
	}

	/** The me tab asks for the profile; the server's 1024 (no session) sends a signed-out user to log in. */
	Activity loginFromMeTab() throws Exception {
		meTab();
		return run.until(() -> on(LoginFragment.class), 10000);
	}

	boolean on(Class<?> fragment) {
		Activity top = run.top();
		// False when no activity is on top or the top one is not a FragmentActivity; otherwise
		// tests the fragment now shown in mainContent.
		return top instanceof FragmentActivity && fragment.isInstance(((FragmentActivity) top).getSupportFragmentManager().findFragmentById(R.id.mainContent));
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String freshPhone() {
		// Eleven digits from the microsecond clock. For example, nanoTime 123456789012345 gives
		// 123456789012 microseconds; mod 10^8 that is 56789012, giving 13756789012. The 137 prefix
		// keeps it apart from both seeded numbers.
		return "137" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
	}

	static JsonObject call(java.util.function.Consumer<INetResponse> request) throws Exception {
		// A one-element array, so the anonymous listener can hand the reply back to this method.
		final JsonValue[] reply = { null };
		request.accept(new INetResponse() {
			@Override
			public void onResponse(INetRequest r, JsonValue value) {
				reply[0] = value;
			}
		});
		// Only a non-null value ends the wait; otherwise waitFor throws AssertionError after 30 s.
		AppRun.waitFor(() -> reply[0] != null, 10000);
		// The cast expects a JSON object; any other JsonValue kind throws ClassCastException.
		return (JsonObject) reply[0];
	}
}
