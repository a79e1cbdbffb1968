/*
 * Drives the gesture-lock screens through AppRun under Robolectric. Each test signs in the seed
 * user, starts the launcher, draws patterns on a LocusPasswordView, then checks which activity
 * comes next and what pattern the default account holds. The helpers are meant to run in order:
 * unlockScreen brings up the lock screen, unlock draws on whatever activity is on top and follows
 * the transition, lockOut spends five wrong drawings, and storedPattern reads the saved pattern
 * back. The shared AppRun tracks the activities started within one test, and the @After sign-out
 * clears the sign-in state before the next test.
 */
package com.meltavex.finance.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.meltavex.finance.android.data.dao.AccountDao;
import com.meltavex.finance.android.fragment.home.MainTabHostActivity;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.LocusPasswordView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The gesture pattern lock. */
@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {
	/**
	 * The seed user's pattern. unlockScreen signs in with it, so every test that reaches the lock
	 * screen expects this value to be stored until it is changed.
	 */
	static final String PATTERN = "12369";
	/**
	 * Holds the activities of this test. top() and follow() read from it, so the helpers and test
	 * bodies must share this one instance.
	 */
	final AppRun run = new AppRun();

	/**
	 * Runs after each test so the pattern and sign-in written by AppRun.signedIn do not carry into
	 * the next test.
	 */
	@After
	public void signOut() {
		UserInfo.getInstance().logout(RuntimeEnvironment.getApplication());
	}

	@Test
	public void unlockWithThePattern() throws Exception {
		unlockScreen();
		// Drawing the stored pattern leaves the lock screen for the main tab host.
		assertTrue(unlock(PATTERN) instanceof MainTabHostActivity);
	}

	@Test
	public void fiveWrongTriesLockItForFiveMinutes() throws Exception {
		Activity screen = unlockScreen();
		lockOut(screen);
		// While locked out, even the right pattern keeps the same lock screen on top.
		assertSame(screen, unlock(PATTERN));
		// A fresh launch through a new AppRun shows that the lock outlives the app start. The
		// prompt is polled for up to 3 s because the remaining time is filled in after the screen
		// starts. Just under 300000 ms remain, so the minute count shown begins with 4.
		Activity again = new AppRun().start(AppRun.launcherIntent());
		TextView prompt = (TextView) again.findViewById(R.id.gesture_login_textView);
		AppRun.waitFor(() -> prompt.getText().toString().startsWith("4 分 "), 3000);
	}

	@Test
	public void setAPattern() throws Exception {
		// An empty pattern means signed in with no pattern yet, so the launcher opens the
		// pattern-setting screen instead of the unlock screen.
		AppRun.signedIn("");
		Activity set = run.start(AppRun.launcherIntent());
		LocusPasswordView view = (LocusPasswordView) set.findViewById(R.id.lpwv_pwdview);
		assertEquals(View.GONE, set.findViewById(R.id.titlebar_layout).getVisibility());
		assertEquals(set.getString(R.string.locus_first_message), ((TextView) set.findViewById(R.id.gesturePwdTxt)).getText().toString());
		// The first drawing only switches the prompt to the confirm message. The identical second
		// drawing completes setup.
		AppRun.draw(view, "14789");
		assertEquals(set.getString(R.string.locus_second_message), ((TextView) set.findViewById(R.id.gesturePwdTxt)).getText().toString());
		AppRun.draw(view, "14789");
		assertTrue(run.follow(500) instanceof MainTabHostActivity);
		assertEquals("14789", storedPattern());
	}

	@Test
	public void changeThePatternFromSettings() throws Exception {
		unlockScreen();
		// The path runs me tab, password hub, gesture row, then the verify screen. Each 300 ms
		// follow gives the clicked screen time to start before the next lookup.
		unlock(PATTERN).findViewById(R.id.main_tab_host_me).performClick();
		run.follow(300).findViewById(R.id.password_layout).performClick();
		Activity settings = run.follow(300);
		settings.findViewById(R.id.gesturepassword_layout).performClick();
		Activity verify = run.follow(300);
		// The current pattern must be drawn correctly before the set screen opens.
		AppRun.draw((LocusPasswordView) verify.findViewById(R.id.unlock_pattern_activity_input_lpv), PATTERN);
		LocusPasswordView view = (LocusPasswordView) run.follow(300).findViewById(R.id.lpwv_pwdview);
		AppRun.draw(view, "3578");
		AppRun.draw(view, "3578");
		// Once the new pattern is saved, the app returns to the same settings activity rather than
		// opening a new one.
		assertSame(settings, run.follow(300));
		assertEquals("3578", storedPattern());
	}

	@Test
	public void forgottenPatternSetsANewOneAfterTheLoginPassword() throws Exception {
		Activity forget = forgetScreen();
		((TextView) forget.findViewById(R.id.pwd_input_text)).setText("abc12345");
		forget.findViewById(R.id.submit_button).performClick();
		// Waits up to 10 s for the server to check the login password. It then waits for a new
		// activity holding the set view; the top != forget test skips the forget screen itself.
		Activity set = run.until(() -> run.top() != forget && run.top().findViewById(R.id.lpwv_pwdview) != null, 10000);
		LocusPasswordView view = (LocusPasswordView) set.findViewById(R.id.lpwv_pwdview);
		AppRun.draw(view, "7532");
		AppRun.draw(view, "7532");
		assertTrue(run.follow(500) instanceof MainTabHostActivity);
		assertEquals("7532", storedPattern());
		// A fresh launch draws the old pattern, which no longer unlocks, and the prompt then
		// mentions a count of 4.
		Activity screen = new AppRun().start(AppRun.launcherIntent());
		AppRun.draw((LocusPasswordView) screen.findViewById(R.id.gesture_unlock_pattern), PATTERN);
		assertTrue(((TextView) screen.findViewById(R.id.gesture_login_textView)).getText().toString().contains("4"));
	}

	@Test
	public void aWrongLoginPasswordKeepsTheOldPattern() throws Exception {
		Activity forget = forgetScreen();
		((TextView) forget.findViewById(R.id.pwd_input_text)).setText("wrong999");
		forget.findViewById(R.id.submit_button).performClick();
		// A rejected password is reported by a toast. Waiting for it makes sure the server has
		// answered before checking that nothing changed.
		AppRun.waitFor(() -> ShadowToast.getLatestToast() != null, 10000);
		assertSame(forget, run.follow(500));
		assertEquals(PATTERN, storedPattern());
	}

	@Test
	public void lockedOutUserSignsInAgain() throws Exception {
		Activity screen = unlockScreen();
		lockOut(screen);
		// The right button leads from the locked screen to the login screen.
		screen.findViewById(R.id.right_button).performClick();
		Activity login = run.follow(300);
		((TextView) login.findViewById(R.id.input_password)).setText("abc12345");
		login.findViewById(R.id.login_button).performClick();
		run.until(() -> run.top() instanceof MainTabHostActivity, 10000);
		// Signing in with the login password resets the lock end time to 0, which lifts the
		// lockout.
		assertEquals(0L, SettingManager.getInstance().getPatternLockEndTime());
	}

	/** The unlock screen's "forgot the pattern": the login password check. */
	private Activity forgetScreen() throws Exception {
		// The left button is the entry for a forgotten pattern.
		unlockScreen().findViewById(R.id.left_button).performClick();
		Activity forget = run.follow(300);
		// The check screen shows the seed account's phone number unmasked.
		assertEquals("13800138000", ((TextView) forget.findViewById(R.id.text_tel_num)).getText().toString());
		assertEquals("关闭\n验证登录密码\n", AppRun.visibleText(forget.findViewById(R.id.forget_pwd_top_bar)));
		return forget;
	}

	/** The seed user with PATTERN opens the app. */
	private Activity unlockScreen() throws Exception {
		AppRun.signedIn(PATTERN);
		return run.start(AppRun.launcherIntent());
	}

	private Activity unlock(String pattern) throws Exception {
		AppRun.draw((LocusPasswordView) run.top().findViewById(R.id.gesture_unlock_pattern), pattern);
		return run.follow(300);
	}

	/** Five wrong drawings: the fifth locks the screen for five minutes. */
	private static void lockOut(Activity screen) throws Exception {
		// 7412 differs from PATTERN, so each drawing counts as a failure and the fifth one
		// triggers the lock.
		for (int i = 0; i < 5; i++) {
			AppRun.draw((LocusPasswordView) screen.findViewById(R.id.gesture_unlock_pattern), "7412");
		}
		assertEquals("解锁失败,请5分钟后重试", ShadowToast.getTextOfLatestToast());
		// The end time is set at the fifth failure to roughly now plus 300000 ms. The range allows
		// up to 10 s between the lock and this read; for example, 300000 - 3000 = 297000 passes.
		long left = SettingManager.getInstance().getPatternLockEndTime() - System.currentTimeMillis();
		assertTrue(left > 290000 && left <= 300000);
	}

	private static String storedPattern() {
		// Reads the user_pattern_pwd column of the default account from the app's database.
		return new AccountDao().getDefaultAccount(RuntimeEnvironment.getApplication()).getString("user_pattern_pwd");
	}
}
