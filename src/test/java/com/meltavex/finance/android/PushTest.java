package com.meltavex.finance.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;

import com.meltavex.finance.android.activity.NotificationRedirectActivity;
import com.meltavex.finance.android.fragment.trade.TradeDetailFragment;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Constant;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.Store;

/** Push messages: the device's token, the push server sign-in, and what a pushed message becomes. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	@Test
	public void ownOrderPushBecomesNotificationUnreadCountAndOpensTheOrder() throws Exception {
		Store store = standin.StandInServers.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000650");
		// a device without push token or connection, whatever earlier tests left
		SettingManager.getInstance().setUserToken("");
		try {
			// signed in on screen: the device's token is added to the account and the app signs in to the push server, with no new start
			AppRun run = new AppRun();
			run.signInOnScreen("13800138000", "12369");
			Store.User user = store.user("13800138000");
			AppRun.waitFor(() -> user.pushToken.equals(SettingManager.getInstance().getUserToken()), 10000);
			// the user's own fund purchase, confirmed a day later, is pushed
			long card = user.cards.get(0).id;
			long order = AccountTest.call(r -> ServiceProvider.buyFundOrder(2, 1001, card, 1000, r)).getNum("investOrderId");
			AccountTest.call(r -> ServiceProvider.confirmFundBuyOrder(card, order, "147258", r));
			store.advance(86400000L + 60000);
			String text = user.messages.stream().filter(m -> m.orderId == order && m.type == 7).findFirst().get().content;
			ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
			Notification[] pushed = new Notification[1];
			AppRun.waitFor(() -> (pushed[0] = notifications.getAllNotifications().stream()
					.filter(n -> text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))).findFirst().orElse(null)) != null, 10000);
			Intent unread = shadowOf(app).getBroadcastIntents().stream()
					.filter(i -> Constant.unreadCountUpdateAction.equals(i.getAction())).reduce((a, b) -> b).get();
			assertEquals("15015", unread.getStringExtra("model_type"));
			assertEquals(1, unread.getIntExtra("update_count", 0));
			assertTrue(unread.getBooleanExtra("update_type_add", false));
			pushed[0].contentIntent.send();
			run.until(() -> run.top() instanceof FragmentActivity
					&& ((FragmentActivity) run.top()).getSupportFragmentManager().findFragmentById(R.id.mainContent) instanceof TradeDetailFragment, 5000);
			assertEquals(order, ((FragmentActivity) run.top()).getSupportFragmentManager().findFragmentById(R.id.mainContent).getArguments().getLong("orderId"));
			// a notification whose message has no model type opens nothing and closes
			Activity redirect = run.open(new Intent(app, NotificationRedirectActivity.class).putExtra("model_type", ""));
			assertTrue(redirect.isFinishing());
			assertTrue(run.top() != redirect);
			// the push server closes the connection: the app signs in again after its delay, and a push sent meanwhile arrives
			java.lang.reflect.Field online = Class.forName("standin.PushServer").getDeclaredField("online"), socket = Class.forName("standin.PushServer$Conn").getDeclaredField("socket");
			online.setAccessible(true);
			socket.setAccessible(true);
			Map<Long, List<?>> conns = (Map<Long, List<?>>) online.get(null);
			for (Object conn : new ArrayList<>(conns.get(user.id))) {
				((java.net.Socket) socket.get(conn)).close();
			}
			AppRun.waitFor(() -> conns.get(user.id).isEmpty(), 5000);
			String later = "later " + System.nanoTime();
			store.sendMessage(user.id, 3, 1, later, "15013");
			AppRun.waitFor(() -> {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				return notifications.getAllNotifications().stream().anyMatch(n -> later.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))));
			}, 10000);
		} finally {
			UserInfo.getInstance().logout(app);
		}
	}
}
