package com.meltavex.finance.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.meltavex.finance.android.activity.CommonShareActivity;
import com.meltavex.finance.android.activity.CropImageActivity;
import com.meltavex.finance.android.fragment.WebFragment;
import com.meltavex.finance.android.fragment.community.GalleryFragment;
import com.meltavex.finance.android.fragment.community.PhotoInfoModel;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.fragment.guide.GuideFragment;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.fragment.counsel.FundDetailFragment;
import com.meltavex.finance.android.fragment.home.MainTabHostActivity;
import com.meltavex.finance.android.service.UploadCrashLogService;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.fragment.login.ChangePasswordFragment;
import com.meltavex.finance.android.fragment.pattern.UnlockPatternFragment;
import com.meltavex.finance.android.fragment.setting.DivideModeInstructionFragment;
import com.meltavex.finance.android.fragment.setting.FeedbackFragment;
import com.meltavex.finance.android.fragment.setting.SettingDividendModeFragment;
import com.meltavex.finance.android.fragment.setting.SettingAboutFragment;
import com.meltavex.finance.android.fragment.setting.SettingChangeUserInfoFragment;
import com.meltavex.finance.android.fragment.setting.SettingContactCustomerService;
import com.meltavex.finance.android.fragment.setting.SettingPasswordFragment;
import com.meltavex.finance.android.fragment.setting.SettingSercviceIpFragment;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.log.CrashHandlerService;
import com.meltavex.finance.android.fragment.trade.SetTradePasswordFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** The me tab, settings and the cross-cutting jobs. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	standin.Store store;
	final AppRun run = new AppRun();
	/**
	 * The main tab host set by meTab. It stays null in tests that never call meTab.
	 */
	Activity host;

	@Before
	public void signedIn() throws Exception {
		store = standin.StandInServers.start();
		// Signs in with the same pattern that meTab later draws to unlock.
		AppRun.signedIn("12369");
	}

	/** Lets the requests still in flight answer within this test, so that no callback lands in the next one. */
	@After
	public void settle() throws Exception {
		run.follow(500);
	}

	@Test
	public void mePageShowsProfileAndRows() throws Exception {
		View me = meTab();
		standin.Store.User u = store.user("13800138000");
		// The phone number is shown masked. The wait lasts until the profile fetch has filled in
		// both the number and the nickname.
		run.until(() -> AppRun.visibleText(me).contains("138****8000") && AppRun.visibleText(me).contains(u.nickName), 5000);
		for (String row : new String[] { "我的帖子", "银行卡", "分红方式", "密码管理", "消息推送", "联系客服", "意见反馈", "关于我们", "退出登录" }) {
			assertTrue(row, AppRun.visibleText(me).contains(row));
		}
		assertEquals(View.GONE, host.findViewById(R.id.update_tip).getVisibility());
		assertEquals(u.nickName, UserInfo.getInstance().getNickName());
		// The profile fetch also saves the avatar URL into the default account row.
		assertEquals(u.headUrl, new com.meltavex.finance.android.data.dao.AccountDao().getDefaultAccount(host).getString("headUrl"));
	}

	@Test
	public void changeAvatarAndNickNameAndRefuseEmpty() throws Exception {
		View me = meTab();
		run.until(() -> AppRun.visibleText(me).contains("138****8000"), 5000);
		host.findViewById(R.id.userinfo_layout).performClick();
		Activity edit = run.until(() -> on(SettingChangeUserInfoFragment.class), 3000);

		// the avatar: the gallery hands back the picked picture, the crop screen crops it, it is uploaded
		edit.findViewById(R.id.avatar_layout).performClick();
		// A real 300x300 JPEG is written so the crop screen has an image it can decode. The
		// gallery is then finished with the picked list as its result, just as a real pick would.
		Activity gallery = run.until(() -> on(GalleryFragment.class), 3000);
		File picture = new File(edit.getCacheDir(), "picked.jpg");
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3366CC);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
			bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		ArrayList<PhotoInfoModel> picked = new ArrayList<>();
		picked.add(new PhotoInfoModel(1, picture.getPath()));
		gallery.setResult(Activity.RESULT_OK, new Intent().putExtra("selected_photo_list", picked));
		gallery.finish();
		Activity crop = run.until(() -> run.top() instanceof CropImageActivity, 3000);
		// The focus callback is called by hand because no real window gains focus under
		// Robolectric.
		crop.onWindowFocusChanged(true);
		String oldHead = store.user("13800138000").headUrl;
		crop.findViewById(R.id.crop_confirm).performClick();
		// Upload is complete once the editor is back on top, the store holds a new head URL and
		// the local header image file exists.
		run.until(() -> run.top() == edit && !oldHead.equals(store.user("13800138000").headUrl)
				&& new File(Methods.getHeaderImagePath()).exists(), 5000);
		// Robolectric keys result codes by intent filter, and the gallery's host reused the editor's: open it again
		edit.finish();
		run.until(() -> run.top() == host, 3000);
		host.findViewById(R.id.userinfo_layout).performClick();
		// The run.top() != edit test ensures this is a new editor instance, not the finished one.
		Activity edit2 = run.until(() -> on(SettingChangeUserInfoFragment.class) && run.top() != edit, 3000);

		// A name of only spaces is refused: after 300 ms the editor is still on top and nothing
		// was sent.
		type(edit2, R.id.name_input, "  ");
		edit2.findViewById(R.id.submit_user_info).performClick();
		run.follow(300);
		assertSame(edit2, run.top());
		type(edit2, R.id.name_input, "新名字");
		edit2.findViewById(R.id.submit_user_info).performClick();
		run.until(() -> run.top() == host && AppRun.visibleText(me).contains("新名字"), 5000);
		assertEquals("新名字", store.user("13800138000").nickName);
	}

	@Test
	public void dividendModeWithTradePassword() throws Exception {
		standin.Store.User u = store.user("13800138000");
		meTab();
		host.findViewById(R.id.dividend_layout).performClick();
		// Waits for the current mode text to load before toggling anything.
		Activity div = run.until(() -> on(SettingDividendModeFragment.class)
				&& ((TextView) run.top().findViewById(R.id.sub_text)).length() > 0, 5000);
		div.findViewById(R.id.top_action_bar_right).performClick();
		Activity help = run.until(() -> on(DivideModeInstructionFragment.class), 3000);
		assertTrue(AppRun.visibleText(help.findViewById(R.id.instruction)).contains("红利再投资"));
		help.finish();
		run.until(() -> run.top() == div, 3000);
		// The first round uses a wrong trade password. Server values stay 0 and the options
		// collapse again, so the second round starts from the same state and flips the same
		// switches.
		for (String password : new String[] { "111111", "147258" }) {
			// These switches are driven through tap, which sends raw touch events instead of
			// calling performClick.
			tap(div.findViewById(R.id.dividend_mode_switch));
			tap(div.findViewById(R.id.option_one_switch));
			assertEquals(View.VISIBLE, div.findViewById(R.id.option_four_layout).getVisibility());
			div.findViewById(R.id.dividend_mode_confirm).performClick();
			// The dialog's password box is its first child view, which takes focus and receives
			// the six digits.
			android.app.Dialog dialog = ShadowDialog.getLatestDialog();
			((ViewGroup) dialog.findViewById(R.id.password_edit_view)).getChildAt(0).requestFocus();
			((TextView) ((ViewGroup) dialog.findViewById(R.id.password_edit_view)).getChildAt(0)).setText(password);
			dialog.findViewById(R.id.payment_sure_bt).performClick();
			run.follow(500);
			if (password.equals("111111")) {
				assertEquals(0, u.dividendPattern);
				assertEquals(0, (int) u.dividend.get("stock"));
				assertEquals(View.GONE, div.findViewById(R.id.option_four_layout).getVisibility());
			}
		}
		// After the right password, the screen closes itself once the server accepts the change.
		run.until(() -> div.isFinishing(), 5000);
		assertEquals(1, u.dividendPattern);
		assertEquals(1, (int) u.dividend.get("stock"));
		assertEquals(0, (int) u.dividend.get("bond"));
	}

	@Test
	public void passwordHubOpensItsScreens() throws Exception {
		meTab();
		host.findViewById(R.id.password_layout).performClick();
		// Each row opens its screen; finishing that screen must bring the same hub back on top
		// before the next row is clicked.
		Activity hub = run.until(() -> on(SettingPasswordFragment.class), 3000);
		hub.findViewById(R.id.changepassword_layout).performClick();
		run.until(() -> on(ChangePasswordFragment.class), 3000);
		run.top().finish();
		run.until(() -> run.top() == hub, 3000);
		hub.findViewById(R.id.tradepassword_layout).performClick();
		run.until(() -> on(SetTradePasswordFragment.class), 3000);
		run.top().finish();
		run.until(() -> run.top() == hub, 3000);
		hub.findViewById(R.id.gesturepassword_layout).performClick();
		// The gesture row first asks for the current pattern.
		run.until(() -> on(UnlockPatternFragment.class), 3000);
	}

	@Test
	public void contactCustomerServiceDials() throws Exception {
		meTab();
		host.findViewById(R.id.customerservice_layout).performClick();
		Activity contact = run.until(() -> on(SettingContactCustomerService.class), 3000);
		contact.findViewById(R.id.text_tel_num).performClick();
		// The dial intent is only recorded, not started. Its number comes from the app's own
		// string resource.
		Intent dial = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + contact.getString(R.string.customer_service_phone_number), dial.getDataString());
	}

	@Test
	public void sendFeedbackWithTagAndRefuseEmpty() throws Exception {
		meTab();
		host.findViewById(R.id.feedback_layout).performClick();
		Activity fb = run.until(() -> on(FeedbackFragment.class), 3000);
		android.widget.GridView tags = (android.widget.GridView) fb.findViewById(R.id.tag_gridView);
		// Tags come from the server, so the test waits until the grid's adapter lists them.
		run.until(() -> AppRun.listedText(tags).contains("交易问题"), 5000);
		int before = standin.AccountApi.feedback.size();
		fb.findViewById(R.id.btn_submit).performClick();
		run.follow(300);
		assertEquals(before, standin.AccountApi.feedback.size());
		((android.widget.CheckBox) tags.getChildAt(1).findViewById(R.id.id_7f0b01bc)).setChecked(true);
		type(fb, R.id.fb_edit, "希望增加夜间模式");
		type(fb, R.id.contact_edit, "13800138000");
		fb.findViewById(R.id.btn_submit).performClick();
		run.until(() -> fb.isFinishing(), 5000);
		java.util.Map<String, Object> last = standin.AccountApi.feedback.get(standin.AccountApi.feedback.size() - 1);
		// The grid child at index 1, checked above, is sent as tag "2".
		assertEquals("2", last.get("tag"));
		assertEquals("希望增加夜间模式", last.get("text"));
		assertEquals("13800138000", last.get("contact"));
	}

	@Test
	public void feedbackContactMustBeEmailOrPhone() throws Exception {
		meTab();
		FeedbackFragment.open(host);
		Activity fb = run.until(() -> on(FeedbackFragment.class), 5000);
		int before = standin.AccountApi.feedback.size();
		type(fb, R.id.fb_edit, "无法登录");
		// Neither a five-digit number nor an address with no dot in its domain is accepted; the
		// screen stays on top and nothing is sent.
		for (String contact : new String[] { "12345", "me@example" }) {
			type(fb, R.id.contact_edit, contact);
			fb.findViewById(R.id.btn_submit).performClick();
			run.follow(300);
			assertSame(fb, run.top());
		}
		type(fb, R.id.contact_edit, "me@example.com");
		fb.findViewById(R.id.btn_submit).performClick();
		run.until(() -> fb.isFinishing(), 5000);
		// Only the valid address produces exactly one new feedback entry.
		assertEquals(before + 1, standin.AccountApi.feedback.size());
	}

	@Test
	public void aboutTermsQaAndVersionCheck() throws Exception {
		meTab();
		host.findViewById(R.id.about_layout).performClick();
		Activity about = run.until(() -> on(SettingAboutFragment.class), 3000);
		assertTrue(AppRun.visibleText(about.findViewById(R.id.version_text)).contains("1.0"));
		about.findViewById(R.id.update_layout).performClick();
		assertEquals("已是最新版本\n", AppRun.visibleText(ShadowToast.getLatestToast().getView()));
		about.findViewById(R.id.service_layout).performClick();
		Activity terms = run.until(() -> on(WebFragment.class), 3000);
		// Terms and QA both open in WebFragment screens. The loaded URL is read from the WebView
		// shadow.
		assertEquals("http://www.finance-app.example/share_h5/service.html", shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadedUrl());
		assertTrue(AppRun.visibleText(terms.findViewById(R.id.top_actionbar)).contains("服务条款"));
		terms.finish();
		run.until(() -> run.top() == about, 3000);
		about.findViewById(R.id.qa_layout).performClick();
		Activity qa = run.until(() -> on(WebFragment.class), 3000);
		assertEquals("http://www.finance-app.example/qa_nav.html", shadowOf((WebView) qa.findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	@Test
	public void switchServerAddressAndCrashLogCapture() throws Exception {
		// apiBaseUrl is static, so it is saved here and restored in finally to keep the switch
		// from leaking into later tests.
		String before = ServiceProvider.apiBaseUrl;
		try {
			meTab();
			host.findViewById(R.id.service_ip_layout).performClick();
			Activity ip = run.until(() -> on(SettingSercviceIpFragment.class), 3000);
			// Submitting with no option chosen stays on the screen, which shows the current base
			// URL.
			ip.findViewById(R.id.id_submit).performClick();
			assertSame(ip, run.follow(300));
			assertEquals(before + "\n", AppRun.visibleText(ip.findViewById(R.id.current_ip)));
			// Choosing the second option applies the typed address at once and also saves it in
			// the set_ip preferences.
			type(ip, R.id.custom_ip, "http://203.0.113.10:9101");
			ip.findViewById(R.id.ip_option_2).performClick();
			assertEquals("http://203.0.113.10:9101", ServiceProvider.apiBaseUrl);
			assertEquals("http://203.0.113.10:9101", ip.getSharedPreferences("set_ip", 0).getString("ip", ""));
			// The log switch turns log capture on and starts CrashHandlerService in the same step.
			tap(ip.findViewById(R.id.trade_log_slipstatus));
			assertTrue(SettingManager.getInstance().isLogCatch());
			assertTrue(shadowOf(ip).getAllStartedServices().stream()
					.anyMatch(i -> i.getComponent().getClassName().equals(CrashHandlerService.class.getName())));
			ip.finish();
			run.until(() -> run.top() == host, 3000);
			host.findViewById(R.id.userinfo_layout).performClick();
			Activity edit = run.until(() -> on(SettingChangeUserInfoFragment.class), 3000);
			type(edit, R.id.name_input, "调试用户");
			edit.findViewById(R.id.submit_user_info).performClick();
			run.until(() -> run.top() == host, 5000);
			assertEquals("调试用户", store.user("13800138000").nickName);
		} finally {
			ServiceProvider.apiBaseUrl = before;
		}
	}

	@Test
	public void shareFundLinkWithShareAppsMissing() throws Exception {
		meTab();
		// Opens the fund page directly, passing the fund id, its code and its name.
		FundDetailFragment.open(host, 1001, "160222", "示例成长股票");
		Activity fund = run.until(() -> on(FundDetailFragment.class), 5000);
		// Gives the fund details time to load before the more menu is opened.
		run.follow(500);
		fund.findViewById(R.id.fund_more_button).performClick();
		android.app.Dialog more = ShadowDialog.getLatestDialog();
		// The share entry has no id here, so it is found by its text among the dialog's views.
		viewWithText(more.getWindow().getDecorView(), "分享").performClick();
		more.dismiss();
		Activity share = run.until(() -> run.top() instanceof CommonShareActivity, 3000);
		// The share link carries the fund code as its last query parameter.
		assertTrue(share.getIntent().getStringExtra("share_url").endsWith("fundCode=160222"));
		share.findViewById(R.id.sina_button).performClick();
		// Neither share app is installed on the test device, so each button only shows a toast.
		AppRun.waitFor(() -> "您未安装微博".equals(ShadowToast.getTextOfLatestToast()), 2000);
		share.findViewById(R.id.weixin_button).performClick();
		AppRun.waitFor(() -> "您未安装微信".equals(ShadowToast.getTextOfLatestToast()), 2000);
		share.findViewById(R.id.cancel_view).performClick();
		run.until(() -> run.top() == fund, 3000);
	}

	@Test
	public void newFeatureGuideAfterUpdateOpensTheTabs() throws Exception {
		// Signed out and with an older last-run version recorded, the next start shows the guide
		// instead of sign-in.
		UserInfo.getInstance().logout(RuntimeEnvironment.getApplication());
		SettingManager.getInstance().setLastRunVersion("0.9");
		AppRun.startApp();
		run.start(AppRun.launcherIntent());
		Activity guide = run.until(() -> on(GuideFragment.class), 3000);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.newfeature_guide_pager);
		assertEquals(4, pager.getAdapter().getCount());
		// Jumps to the last of the 4 pages without animation.
		pager.setCurrentItem(3, false);
		run.follow(300);
		// The pager keeps several pages as children, so the loop keeps the last child whose start
		// button is visible.
		View start = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.img_start);
			start = button.getVisibility() == View.VISIBLE ? button : start;
		}
		assertEquals("立即体验\n", AppRun.visibleText((View) start.getParent()));
		start.performClick();
		// Advances the main looper by 600 ms so a delayed step after the click can run.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		run.until(() -> run.top() instanceof MainTabHostActivity && guide.isFinishing(), 3000);
		// Leaving the guide records the current version as the last run.
		assertEquals("1.0", SettingManager.getInstance().getLastRunVersion());
	}

	@Test
	public void webPageSchemesOpenFeedbackAndCustomerService() throws Exception {
		meTab();
		host.findViewById(R.id.about_layout).performClick();
		run.until(() -> on(SettingAboutFragment.class), 3000).findViewById(R.id.qa_layout).performClick();
		Activity qa = run.until(() -> on(WebFragment.class), 3000);
		WebView web = (WebView) qa.findViewById(R.id.web_view);
		// shouldOverrideUrlLoading returns true for the two custom schemes and opens the matching
		// screens. For an ordinary http page it returns false, so the WebView loads that page
		// itself.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sofundfeedback:"));
		run.until(() -> on(FeedbackFragment.class), 3000).finish();
		run.until(() -> run.top() == qa, 3000);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sofundcontactserver:"));
		run.until(() -> on(SettingContactCustomerService.class), 3000);
		assertEquals(false, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.finance-app.example/share_h5/service.html"));
	}

	@Test
	public void downloadAndInstallUpdate() throws Exception {
		// The installed build is older than the stand-in's latest release (1.0.0).
		com.meltavex.mobile.android.utils.AppInfo.versionName = "0.9";
		// A mounted external storage gives the download somewhere to be saved.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		View me = meTab();
		run.until(() -> AppRun.visibleText(me).contains("发现新版本1.0.0"), 5000);
		assertEquals(View.VISIBLE, host.findViewById(R.id.update_dot).getVisibility());
		host.findViewById(R.id.about_layout).performClick();
		Activity about = run.until(() -> on(SettingAboutFragment.class), 3000);
		assertEquals(View.VISIBLE, about.findViewById(R.id.red_dot).getVisibility());
		about.findViewById(R.id.update_layout).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(AppRun.visibleText(dialog.getWindow().getDecorView()).contains("首个版本"));
		String url = SettingManager.getInstance().getVersionUpdateDownloadUrl();
		dialog.findViewById(R.id.dialog_button_left).performClick();
		// hasVersionUpdate turns false once the download completes; by then the install intent has
		// been started.
		AppRun.waitFor(() -> !SettingManager.getInstance().hasVersionUpdate(), 10000);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installed file must match the bytes served at the download URL exactly.
		byte[] served = new java.net.URL(url).openStream().readAllBytes();
		assertTrue(java.util.Arrays.equals(served, java.nio.file.Files.readAllBytes(new File(install.getData().getPath()).toPath())));
	}

	@Test
	public void crashLogsUploadAtNextStartCappedAt50KiB() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// The default handler is replaced with a no-op so the thread's exception goes nowhere
		// else. The old handler is put back in finally.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
		try {
			AppRun.startApp();
			Thread thread = new Thread(() -> {
				// A message of more than 60 KiB forces the upload cap to apply.
				throw new IllegalStateException("crash upload " + "x".repeat(60 * 1024));
			});
			thread.start();
			thread.join();
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		// The second start finds the stored crash and starts UploadCrashLogService. Robolectric
		// only records service starts, so the test runs that intent through buildIntentService by
		// hand.
		int sent = standin.AccountApi.crashes.size();
		android.app.Application app = AppRun.startApp();
		Intent upload = shadowOf(app).getAllStartedServices().stream()
				.filter(i -> i.getComponent().getClassName().equals(UploadCrashLogService.class.getName())).findFirst().get();
		org.robolectric.Robolectric.buildIntentService(UploadCrashLogService.class, upload).handleIntent();
		AppRun.waitFor(() -> standin.AccountApi.crashes.size() > sent, 5000);
		String log = standin.AccountApi.crashes.get(sent);
		assertTrue(log.contains("crash upload"));
		// The uploaded text is cut to exactly 51200 bytes in UTF-8.
		assertEquals(50 * 1024, log.getBytes(java.nio.charset.StandardCharsets.UTF_8).length);
		// Once uploaded, no crash files remain.
		assertEquals(null, com.meltavex.mobile.android.utils.AppInfo.getCrashInfos());
	}

	/** The launcher, the pattern, then the me tab; returns the tab's content. */
	View meTab() throws Exception {
		// Starts the launcher and draws this pattern on the unlock screen; the activity on top
		// afterwards becomes host.
		host = run.startUnlocking("12369");
		host.findViewById(R.id.main_tab_host_me).performClick();
		run.follow(300);
		return host.findViewById(R.id.main_tab_host_content);
	}

	/**
	 * Depth-first search through the view tree. It returns the first TextView, in child order,
	 * whose whole text equals the given text, or null if there is none.
	 */
	static View viewWithText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = viewWithText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Dispatches a press and a release at (1,1) straight to the view, both stamped with the
	 * current uptime. Unlike performClick, this goes through the view's touch handling.
	 */
	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
	}


	/**
	 * True only when the top activity is a FragmentActivity whose mainContent fragment is of the
	 * given class. Any other activity, or an empty container, gives false.
	 */
	boolean on(Class<?> fragment) {
		Activity top = run.top();
		return top instanceof FragmentActivity && fragment.isInstance(((FragmentActivity) top).getSupportFragmentManager().findFragmentById(R.id.mainContent));
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}
}
