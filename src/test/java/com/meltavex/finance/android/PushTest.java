package com.meltavex.finance.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.meltavex.finance.android.utils.Constant;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;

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
	public void j65_pushedMessageBecomesNotificationAndUnreadCount() throws Exception {
		Store store = standin.StandInServers.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000650");
		UserInfo.getInstance().logout(app);
		AppRun.signIn("13900139000", "abc12345");
		// a device without push token or connection, whatever earlier tests left
		SettingManager.getInstance().setUserToken("");
		try {
			// a start fetches the device's token; the next adds it to the account and signs in to the push server
			AppRun.startApp();
			AppRun.waitFor(() -> !SettingManager.getInstance().getUserToken().isEmpty(), 10000);
			AppRun.startApp();
			Store.User user = store.user("13900139000");
			AppRun.waitFor(() -> user.pushToken.equals(SettingManager.getInstance().getUserToken()), 10000);
			String text = "J65 push " + System.currentTimeMillis();
			store.sendMessage(user.id, 1, 1, text, "15013");
			ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
			AppRun.waitFor(() -> notifications.getAllNotifications().stream()
					.anyMatch(n -> text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))), 10000);
			Intent unread = shadowOf(app).getBroadcastIntents().stream()
					.filter(i -> Constant.unreadCountUpdateAction.equals(i.getAction())).reduce((a, b) -> b).get();
			assertEquals("15013", unread.getStringExtra("model_type"));
			assertEquals(1, unread.getIntExtra("update_count", 0));
			assertTrue(unread.getBooleanExtra("update_type_add", false));
		} finally {
			UserInfo.getInstance().logout(app);
		}
	}
}
