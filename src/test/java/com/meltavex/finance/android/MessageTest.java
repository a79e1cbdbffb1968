/*
 * Drives the app under Robolectric against the Store that StandInServers.start() returns, using it
 * both to seed server-side data (messages, orders, push codes) and to check what the app's clicks
 * changed there. Each test reaches the main tabs through mainTabs or pushTokenAdded, then moves
 * between screens by clicking views found by id or by their shown text. It waits with AppRun.until
 * or waitFor, because screens, replies and notifications arrive asynchronously. The row, shown and
 * find helpers walk view trees, and notification polls the shadow NotificationManager. signOut
 * runs after every test so the shared UserInfo sign-in state does not leak into the next one.
 */
package com.meltavex.finance.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.finance.android.fragment.home.MainTabHostActivity;
import com.meltavex.finance.android.fragment.messagecenter.MessageDetailFragment;
import com.meltavex.finance.android.fragment.messagecenter.UserMessageFragment;
import com.meltavex.finance.android.fragment.news.NewsFragment;
import com.meltavex.finance.android.fragment.news.NewsModel;
import com.meltavex.finance.android.data.dao.NewsDAO;
import com.meltavex.finance.android.fragment.selfservice.PrivilegePrincipalFragment;
import com.meltavex.finance.android.fragment.trade.TradeDetailFragment;
import com.meltavex.finance.android.fragment.transfer.TransferDetailsFragment;
import com.meltavex.finance.android.fragment.wealth.AssetsManagerFragment;
import com.meltavex.finance.android.fragment.wealth.AssetsRecordFragment;
import com.meltavex.finance.android.fragment.wealth.DemandTreasureFragment;
import com.meltavex.finance.android.fragment.wealth.DemandTreasureTradeDetailHuoqibaoFragment;
import com.meltavex.finance.android.fragment.wealth.FundFragment;
import com.meltavex.finance.android.fragment.wealth.TradeFragment;
import com.meltavex.finance.android.service.PullUnloginNewsService;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.mobile.android.json.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.function.Predicate;

import standin.Store;

/** The message centre, acting on messages, push targets, the news feed, signed-out notices and the push switch. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
	/**
	 * The seed user's phone number, used both to look up the user in the Store and to sign in on
	 * screen.
	 */
	private static final String PHONE = "13800138000";

	@After
	public void signOut() {
		// UserInfo is a singleton shared across tests, and mainTabs branches on its isNeedLogin,
		// so every test must end signed out.
		UserInfo.getInstance().logout(RuntimeEnvironment.getApplication());
	}

	@Test
	public void messagesByCategoryAndReadingLowersTheCount() throws Exception {
		Store store = standin.StandInServers.start();
		Store.User user = store.user(PHONE);
		// The nanoTime suffix makes the text unique, so the row search cannot match a message left
		// over from an earlier test.
		String text = "message " + System.nanoTime();
		store.sendMessage(user.id, 1, 5, text, null);
		// Counted after sending, so the count includes the new message; the category-1 unread
		// badge must later show exactly this number.
		int unread = (int) user.messages.stream().filter(m -> m.category == 1 && !m.read).count();
		AppRun run = new AppRun();
		Activity host = mainTabs(run);
		host.findViewById(R.id.main_tab_host_me).performClick();
		run.until(() -> host.findViewById(R.id.message_layout) != null, 5000);
		host.findViewById(R.id.message_layout).performClick();
		Activity messages = run.follow(300);
		assertTrue(fragment(messages) instanceof UserMessageFragment);
		String trade = messages.getString(R.string.mych_user_message_system);
		// text() gives null while the badge is hidden, so this waits until the badge is visible
		// and shows exactly the expected count.
		run.until(() -> String.valueOf(unread).equals(text(row(messages, trade), R.id.countUnread)), 5000);

		row(messages, trade).performClick();
		Activity detail = run.follow(300);
		assertTrue(fragment(detail) instanceof MessageDetailFragment);
		shown(run, detail, text);
		// back() yields the activity left on top, which must be the message list the detail was
		// opened from.
		assertTrue(run.back() == messages);
		// Opening the detail reads the message, so the category's badge must disappear from the
		// list row.
		run.until(() -> row(messages, trade).findViewById(R.id.countUnread).getVisibility() == View.GONE, 5000);
		// The server side must agree: no unread category-1 message remains for the user.
		assertTrue(user.messages.stream().noneMatch(m -> m.category == 1 && !m.read));
	}

	@Test
	public void eachMessageButtonOpensItsTarget() throws Exception {
		Store store = standin.StandInServers.start();
		Store.User user = store.user(PHONE);
		AppRun run = new AppRun();
		Activity host = mainTabs(run);
		// a fund purchase cancelled, a demand treasure top-up confirmed, and a risk test whose new result asks for another portfolio
		long card = user.cards.get(0).id;
		// The order id from the buy reply is what the confirm and cancel calls below act on.
		long order = call(r -> ServiceProvider.buyFundOrder(2, 1001, card, 1000, r)).getNum("investOrderId");
		call(r -> ServiceProvider.confirmFundBuyOrder(card, order, "147258", r));
		call(r -> ServiceProvider.cancelFundInvestOrder(order, "147258", r));
		call(r -> ServiceProvider.huoqibaoRecharge(1000, card, "147258", r));
		call(r -> ServiceProvider.sendQuizResult("1|1|1|1|1", 0, r));
		// Moves the Store clock forward by one day plus one minute (86,400,000 + 60,000 =
		// 86,460,000 ms), past the point where the day-later confirmations are produced.
		store.advance(86400000L + 60000);
		// Recorded after the quiz and before any transfer, so a later change of portfolioId shows
		// that the transfer took effect.
		long held = user.portfolioId;

		Activity trade = openCategory(run, host, R.string.mych_user_message_system);
		// latest takes the first message of each type in the user's list order and fails the test
		// if none exists.
		Store.Message fund = latest(user, m -> m.type == 7);
		Store.Message portfolio = latest(user, m -> m.type == 14);
		Store.Message huoqibao = latest(user, m -> m.type == 18);
		Store.Message cancelled = latest(user, m -> m.type == 4);
		// shown is looked up again before each button, because each opens call closes the opened
		// screen and the list may have been rebuilt by then.
		opens(run, shown(run, trade, cancelled.content).findViewById(R.id.message_detail_button_right), TradeFragment.class);
		opens(run, shown(run, trade, fund.content).findViewById(R.id.message_detail_button_right), FundFragment.class);
		opens(run, shown(run, trade, fund.content).findViewById(R.id.message_detail_button_bottom), TradeDetailFragment.class);
		opens(run, shown(run, trade, portfolio.content).findViewById(R.id.message_detail_button_right), AssetsManagerFragment.class);
		opens(run, shown(run, trade, portfolio.content).findViewById(R.id.message_detail_button_bottom), TradeDetailFragment.class);
		opens(run, shown(run, trade, huoqibao.content).findViewById(R.id.message_detail_button_right), DemandTreasureFragment.class);
		opens(run, shown(run, trade, huoqibao.content).findViewById(R.id.message_detail_button_bottom), DemandTreasureTradeDetailHuoqibaoFragment.class);
		// Two backs leave the detail list and the category list, so that openCategory starts again
		// from the main tabs.
		run.back();
		run.back();

		// the transfer offer: the trade password confirms it inline and the assets show the new portfolio
		Activity transfers = openCategory(run, host, R.string.mych_user_message_event);
		Store.Message offer = latest(user, m -> m.type == 2);
		shown(run, transfers, offer.content).findViewById(R.id.message_detail_button_right).performClick();
		confirmTransfer(run, "147258");
		run.until(() -> fragment(run.top()) instanceof AssetsManagerFragment, 5000);
		// The transfer must change the portfolio from the one held before, and it must land on
		// portfolio 1.
		assertTrue(user.portfolioId != held && user.portfolioId == 1);
	}

	@Test
	public void transferOfferRefusesAWrongPasswordAndOnceDoneSaysSo() throws Exception {
		Store store = standin.StandInServers.start();
		Store.User user = store.user(PHONE);
		AppRun run = new AppRun();
		Activity host = mainTabs(run);
		// The answers depend on the current portfolio (answers of all 1s when it is 3, of all 5s
		// otherwise), so that the result yields a type-2 transfer offer for this user.
		call(r -> ServiceProvider.sendQuizResult(user.portfolioId == 3 ? "1|1|1|1|1" : "5|5|5|5|5", 0, r));
		long held = user.portfolioId;
		Store.Message offer = latest(user, m -> m.type == 2);
		Activity transfers = openCategory(run, host, R.string.mych_user_message_event);
		shown(run, transfers, offer.content).findViewById(R.id.message_detail_button_right).performClick();

		// a wrong password: the app's refusal, nothing moves, and "retry" asks again
		confirmTransfer(run, "111111");
		// Waits for both the refusal toast and a dialog that has a right button; that button is
		// the retry clicked below.
		run.until(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()) && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_right) != null, 5000);
		// A refused password must leave the server-side portfolio unchanged.
		assertEquals(held, user.portfolioId);
		// Retry brings the password dialog back, which confirmTransfer waits for before typing.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_right).performClick();
		confirmTransfer(run, "147258");
		// the assets screen has loaded the new portfolio's funds before the test leaves it
		run.until(() -> fragment(run.top()) instanceof AssetsManagerFragment
				&& ((HeaderViewListAdapter) ((ListView) run.top().findViewById(R.id.assets_listview)).getAdapter()).getWrappedAdapter().getCount() > 0, 5000);
		assertTrue(user.portfolioId != held);

		// the same offer again: already done
		assertTrue(run.back() == transfers);
		// Clicking the same offer a second time must not transfer again; it shows a dialog whose
		// message is the already-transferred string.
		shown(run, transfers, offer.content).findViewById(R.id.message_detail_button_right).performClick();
		String done = transfers.getString(R.string.investment_tranfer_create_tranfered);
		run.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null
				&& done.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString()), 5000);
	}

	/** The stand-in's answer to a call the app makes, as the app's handler gets it. */
	private static JsonObject call(java.util.function.Consumer<com.meltavex.finance.android.net.INetResponse> request) throws InterruptedException {
		// A one-element array lets the response lambda hand its result back to this thread.
		JsonObject[] reply = new JsonObject[1];
		// The app's handler gets (request, response); the response is cast to JsonObject, and the
		// array stays null until a reply arrives.
		request.accept((req, r) -> reply[0] = (JsonObject) r);
		// Polls for up to 10 s for the reply.
		AppRun.waitFor(() -> reply[0] != null, 10000);
		return reply[0];
	}

	/** Types the trade password into the transfer's password dialog, once it shows, and confirms. */
	private static void confirmTransfer(AppRun run, String password) throws Exception {
		// The password dialog must be the latest AlertDialog, showing, and must contain the
		// password view before anything is typed.
		run.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.transactionpwd_view) != null, 5000);
		View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
		((EditText) ((ViewGroup) dialog.findViewById(R.id.transactionpwd_view)).getChildAt(0)).setText(password);
		dialog.findViewById(R.id.transaction_right).performClick();
	}

	@Test
	public void eachPushTargetOpensFromItsNotification() throws Exception {
		Store store = standin.StandInServers.start();
		Store.User user = store.user(PHONE);
		AppRun run = new AppRun();
		// pushConnected waits until a test push has actually been notified, so each case below is
		// delivered over a live connection.
		pushConnected(run, user);
		// Both order ids come from messages the seed user already has; latest throws
		// AssertionError if either is missing.
		long fundOrder = latest(user, m -> m.type == 7).orderId, portfolioOrder = latest(user, m -> m.type == 14).orderId;
		// Each row holds a push code, a sub-code (empty when none), an order id (0 when none) and
		// the activity or fragment class the notification must open.
		Object[][] cases = {
				{ "15015", "003", fundOrder, TradeDetailFragment.class },
				{ "15022", "003", portfolioOrder, TradeDetailFragment.class },
				{ "15040", "004", 0L, FundFragment.class },
				{ "15040", "006", 0L, AssetsManagerFragment.class },
				{ "15040", "007", 0L, DemandTreasureFragment.class },
				{ "15040", "008", 0L, PrivilegePrincipalFragment.class },
				{ "15040", "009", 0L, MainTabHostActivity.class },
				{ "15011", "", 0L, TransferDetailsFragment.class },
				{ "15012", "", 0L, AssetsRecordFragment.class },
				{ "15013", "", 0L, MainTabHostActivity.class },
				{ "15014", "", 0L, AssetsManagerFragment.class },
				{ "15018", "", 0L, FundFragment.class },
				{ "15042", "", 0L, MainTabHostActivity.class } };
		for (Object[] c : cases) {
			String text = "push " + c[0] + "/" + c[1] + " " + System.nanoTime();
			// Category 3 with the case's codes and order id; the unique text is how the matching
			// notification is found.
			store.sendMessage(user.id, 3, 1, text, (String) c[0], (String) c[1], (Long) c[2]);
			Notification n = notification(text, 10000);
			// Sending the content intent stands for tapping the notification.
			n.contentIntent.send();
			Class<?> target = (Class<?>) c[3];
			// The target may be an activity (MainTabHostActivity) or a fragment, so both the top
			// activity and its first fragment are checked.
			run.until(() -> target.isInstance(run.top()) || target.isInstance(fragment(run.top())), 5000);
			// The main tabs are not finished, because they stay as the base for the next case.
			if (!(run.top() instanceof MainTabHostActivity)) {
				// the screen shows what the stand-in answers before it is closed
				run.follow(1500);
				run.top().finish();
				run.follow(100);
			}
		}
		// the demand treasure top-up, confirmed a day later, opens its own record
		call(r -> ServiceProvider.huoqibaoRecharge(1000, user.cards.get(0).id, "147258", r));
		store.advance(86400000L + 60000);
		// The top-up's confirmation only exists once the clock has moved past a day, which is why
		// the advance comes before the notification is looked up.
		notification(latest(user, m -> m.type == 18).content, 10000).contentIntent.send();
		run.until(() -> fragment(run.top()) instanceof DemandTreasureTradeDetailHuoqibaoFragment, 5000);
	}

	@Test
	public void newsFeedPullsRepliesToMyPostsAndDeletesOneAndAll() throws Exception {
		AppRun run = new AppRun();
		Activity host = mainTabs(run);
		Application app = RuntimeEnvironment.getApplication();
		NewsModel earlier = new NewsModel();
		earlier.feedId = 1;
		earlier.content = "stored " + System.nanoTime();
		// The stored item must be shown as soon as the screen opens, before any pull from the
		// server.
		NewsDAO.insertNews(app, earlier);
		host.findViewById(R.id.main_tab_host_me).performClick();
		run.until(() -> host.findViewById(R.id.news_layout) != null, 5000);
		host.findViewById(R.id.news_layout).performClick();
		Activity news = run.follow(300);
		assertTrue(fragment(news) instanceof NewsFragment);
		run.until(() -> AppRun.visibleText(news.getWindow().getDecorView()).contains(earlier.content), 5000);

		// pulled down: the seed user's post with the others' replies, counted
		View list = news.findViewById(R.id.news_list);
		// All events share one time t; they form a drag down the list at x=100 from y=10 through
		// 80 to 700, which is the pull-to-refresh gesture.
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 80 }, { MotionEvent.ACTION_MOVE, 700 }, { MotionEvent.ACTION_UP, 700 } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
		}
		run.until(() -> AppRun.visibleText(news.getWindow().getDecorView()).contains("定投一年的心得"), 10000);
		// 9001 is the feed id that post is stored under; before it is clicked, its no-notify flag
		// must still be off.
		assertFalse(NewsDAO.getNewsById(app, 9001).isNoNotify());
		// The item to click is the parent of the visible text view that shows the post.
		View item = (View) find(news.getWindow().getDecorView(), "定投一年的心得").getParent();
		item.performClick();
		// Clicking the item sets the stored no-notify flag.
		run.until(() -> NewsDAO.getNewsById(app, 9001).isNoNotify(), 5000);

		// A long click deletes the item both from the database and from the list.
		item.performLongClick();
		run.until(() -> NewsDAO.getNewsById(app, 9001) == null && !AppRun.visibleText(news.getWindow().getDecorView()).contains("定投一年的心得"), 5000);
		news.findViewById(R.id.news_clear_all).performClick();
		// Clear-all must empty the database and remove even the item stored before the pull.
		run.until(() -> NewsDAO.getAllNews(app).isEmpty() && !AppRun.visibleText(news.getWindow().getDecorView()).contains(earlier.content), 5000);
	}

	@Test
	public void signedOutStartArmsTheAlarmAndItsPullNotifies() throws Exception {
		standin.StandInServers.start();
		Application app = RuntimeEnvironment.getApplication();
		// Signed out before the app starts, so the launch takes the signed-out path that starts
		// the pull service.
		UserInfo.getInstance().logout(app);
		AppRun.startApp();
		assertEquals(PullUnloginNewsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Creating the service is what schedules the repeating alarm checked next.
		Robolectric.buildService(PullUnloginNewsService.class).create();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// The alarm repeats every 12 hours: 12 × 60 × 60 × 1000 = 43,200,000 ms.
		assertEquals(12 * 60 * 60 * 1000L, alarm.interval);
		// Pulls once directly to learn the text the alarm's own pull should notify.
		String text = call(ServiceProvider::pullUnloginNews).getString("text");
		assertFalse(text.isEmpty());
		// Firing the alarm's PendingIntent runs the pull, whose notification ticker must carry
		// that text.
		alarm.operation.send();
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		AppRun.waitFor(() -> notifications.getAllNotifications().stream().anyMatch(n -> text.equals(String.valueOf(n.tickerText))), 10000);
	}

	@Test
	public void pushSwitchRemovesAndAddsTheToken() throws Exception {
		Store store = standin.StandInServers.start();
		Store.User user = store.user(PHONE);
		AppRun run = new AppRun();
		Activity host = pushTokenAdded(run, user);
		host.findViewById(R.id.main_tab_host_me).performClick();
		run.until(() -> host.findViewById(R.id.gesture_slip) != null, 5000);
		View slip = host.findViewById(R.id.gesture_slip);

		// A touch on the switch, not a click, because the switch reacts to touch events; the first
		// one turns push off.
		tap(slip);
		// Off removes the token on both sides: the server user's and the one saved on the device.
		run.until(() -> user.pushToken.isEmpty() && SettingManager.getInstance().getUserRegistToken().isEmpty(), 5000);
		String off = "switched off " + System.nanoTime();
		store.sendMessage(user.id, 3, 1, off, "15013");
		// Absence cannot be polled for, so the test waits a fixed 1.5 s before checking that no
		// notification came.
		Thread.sleep(1500);
		assertTrue(notificationsWith(off) == 0);

		tap(slip);
		// Turning push back on registers the device's user token with the server again.
		run.until(() -> user.pushToken.equals(SettingManager.getInstance().getUserToken()), 5000);
		// The message sent while push was off must not be delivered after it is turned back on.
		assertTrue(notificationsWith(off) == 0);
	}

	/** The seed user signed in on screen, his device's push token added to the account and signed in to the push server. */
	private static void pushConnected(AppRun run, Store.User user) throws Exception {
		pushTokenAdded(run, user);
		String ready = "ready " + System.nanoTime();
		// Code 15013 opens the main tabs; the message only serves to prove delivery works.
		standin.StandInServers.store().sendMessage(user.id, 3, 1, ready, "15013");
		// Allows up to 20 s, since the first delivery also waits on the push sign-in.
		notification(ready, 20000);
	}

	/** The seed user signed in on screen with a pattern, with no new start, his device's push token added to the account: the main tabs. */
	private static Activity pushTokenAdded(AppRun run, Store.User user) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Gives the shadow TelephonyManager a fixed device id before sign-in.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000641");
		// Clears the saved token so that sign-in stores the one compared below.
		SettingManager.getInstance().setUserToken("");
		Activity host = run.signInOnScreen(PHONE, "12369");
		// Passes only once the server user's push token equals the token the device saved.
		AppRun.waitFor(() -> user.pushToken.equals(SettingManager.getInstance().getUserToken()), 10000);
		return host;
	}

	/** The launcher, with the seed user signed in before, unlocked with his pattern: the main tabs. */
	private static Activity mainTabs(AppRun run) throws Exception {
		// A user who needs login gets a saved sign-in first; otherwise the pattern lock end time
		// is reset to 0. In both cases startUnlocking is then given the pattern.
		if (UserInfo.getInstance().isNeedLogin()) {
			AppRun.signedIn("12369");
		} else {
			SettingManager.getInstance().setPatternLockEndTime(0L);
		}
		return run.startUnlocking("12369");
	}

	/** Me tab → my messages → the category row: its message list. */
	private static Activity openCategory(AppRun run, Activity host, int title) throws Exception {
		host.findViewById(R.id.main_tab_host_me).performClick();
		run.until(() -> host.findViewById(R.id.message_layout) != null, 5000);
		host.findViewById(R.id.message_layout).performClick();
		Activity messages = run.follow(300);
		// The category rows load asynchronously, so the row must be shown before it is clicked.
		run.until(() -> row(messages, messages.getString(title)) != null, 5000);
		row(messages, messages.getString(title)).performClick();
		return run.follow(300);
	}

	/**
	 * Clicks a message button and checks that it opens the target fragment, then closes that
	 * screen and waits to be back where it started.
	 */
	private static void opens(AppRun run, View button, Class<? extends Fragment> target) throws Exception {
		// A hidden button cannot count as opening anything, so it must be visible.
		assertEquals(View.VISIBLE, button.getVisibility());
		Activity before = run.top();
		button.performClick();
		// Comparing with the top before the click detects the new screen; until yields the opened
		// activity.
		Activity opened = run.until(() -> run.top() != before, 5000);
		assertTrue(target.getSimpleName() + " expected, was " + fragment(opened), target.isInstance(fragment(opened)));
		// the screen shows what the stand-in answers before it is closed
		run.follow(1500);
		opened.finish();
		run.until(() -> run.top() == before, 5000);
	}

	private static Store.Message latest(Store.User user, Predicate<Store.Message> which) {
		// The first match in the list's order; missing messages fail the test.
		return user.messages.stream().filter(which).findFirst().orElseThrow(() -> new AssertionError("no such message"));
	}

	private static Fragment fragment(Activity activity) {
		if (!(activity instanceof FragmentActivity)) {
			return null;
		}
		// The first support fragment, or null for an activity that is not a FragmentActivity or
		// has no fragments.
		return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().stream().findFirst().orElse(null);
	}

	/** The list row that shows the text, or null. */
	private static View row(Activity activity, String text) {
		return row(activity.getWindow().getDecorView(), text);
	}

	/** The list row that shows the text, once the app shows it, scrolling the activity's list row by row to find it. */
	private static View shown(AppRun run, Activity activity, String text) throws Exception {
		android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.message_detail_list_view);
		int[] next = { 0 };
		// Each failed check moves the selection one row on, so that rows off screen get built.
		run.until(() -> {
			if (row(activity, text) != null) {
				return true;
			}
			// The index wraps at the list's count; with 4 rows it selects 0, 1, 2, 3, 0 and so on,
			// and max(count, 1) keeps an empty list from taking a modulo by zero.
			list.setSelection(next[0]++ % Math.max(list.getCount(), 1));
			return false;
		}, 5000);
		return row(activity, text);
	}

	private static View row(View view, String text) {
		// Matches only the exact text, then climbs to the view that sits directly under an
		// AdapterView, which is the list row.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			View v = view;
			while (v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
				v = (View) v.getParent();
			}
			// Text outside any AdapterView gives null, so the search goes on in the remaining
			// siblings.
			return v.getParent() instanceof AdapterView ? v : null;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = row(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static TextView find(View view, String text) {
		// Unlike row, a match here must be VISIBLE, and the TextView itself is returned.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.getVisibility() == View.VISIBLE) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String text(View row, int id) {
		TextView view = row == null ? null : (TextView) row.findViewById(id);
		// Null for a missing row, a missing view or a view that is not visible, so callers can
		// wait on an exact value.
		return view == null || view.getVisibility() != View.VISIBLE ? null : view.getText().toString();
	}

	private static Notification notification(String text, long millis) throws InterruptedException {
		Notification[] found = new Notification[1];
		AppRun.waitFor(() -> {
			// Matches on the notification's EXTRA_TEXT exactly; the array carries the match out of
			// the polling lambda.
			found[0] = notifications().getAllNotifications().stream()
					.filter(n -> text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))).findFirst().orElse(null);
			return found[0] != null;
		}, millis);
		return found[0];
	}

	private static long notificationsWith(String text) {
		// The same match as notification, but it counts the matches at once instead of waiting.
		return notifications().getAllNotifications().stream().filter(n -> text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))).count();
	}

	private static ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		// Down and up at (1, 1) with the same time make a tap inside the view.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
	}
}
