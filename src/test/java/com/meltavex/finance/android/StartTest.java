/*
 * Checks what happens as the app starts under Robolectric: the crash handler and log capture, the
 * splash screen that leads to sign-in, and a server notice that must be broadcast and shown only
 * once. Tests start the app through AppRun.startApp and inspect the application shadow's started
 * services and broadcasts. The idle helper lets real time pass, and broadcasts counts the notice
 * broadcasts carrying one notice id.
 */
package com.meltavex.finance.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.widget.ImageView;

import com.meltavex.finance.android.activity.FirstActivity;
import com.meltavex.finance.android.activity.SignInActivity;
import com.meltavex.finance.android.fragment.home.MainTabHostActivity;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.log.CrashHandlerService;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.utils.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** What the app does as it starts: crash handler and log capture, the splash, the server notice. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void crashIsRecordedAndLogCaptureStarts() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> handedOn = new ArrayList<>();
		// Whatever reaches this handler was passed on by the app's crash handler, which wraps the
		// previous default handler.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
		// With log capture on, startApp also starts CrashHandlerService.
		SettingManager.getInstance().setLogCatch(true);
		try {
			Application app = AppRun.startApp();
			assertTrue(shadowOf(app).getAllStartedServices().stream()
					.anyMatch(i -> i.getComponent().getClassName().equals(CrashHandlerService.class.getName())));
			Thread thread = new Thread(() -> {
				throw new IllegalStateException("test crash");
			});
			thread.start();
			thread.join();
			assertEquals("test crash", handedOn.get(0).getMessage());
			String log = "";
			// All crash files are joined into one string. The log must hold the message and a
			// fromId= field.
			for (String path : AppInfo.getCrashInfos()) {
				log += new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
			}
			assertTrue(log, log.contains("test crash") && log.contains("fromId="));
		} finally {
			SettingManager.getInstance().setLogCatch(false);
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void launcherShowsSplashThenSignIn() throws Exception {
		standin.StandInServers.start();
		AppRun run = new AppRun();
		Activity splash = run.open(AppRun.launcherIntent());
		assertTrue(splash instanceof FirstActivity);
		ImageView image = (ImageView) splash.findViewById(R.id.splash_image);
		assertTrue(image instanceof AutoAttachRecyclingImageView);
		assertEquals(R.drawable.bg_splash, shadowOf(image.getDrawable()).getCreatedFromResId());
		// After 1.5 s the splash has finished, and the second activity started is sign-in.
		run.follow(1500);
		assertTrue(splash.isFinishing());
		assertEquals(SignInActivity.class, run.controllers.get(1).get().getClass());
	}

	@Test
	public void serverNoticeAtStartIsShownOnce() throws Exception {
		// Idles for one second so that work from earlier starts is done before the notice is
		// added.
		idle(1000);
		// The current time serves as a notice id unique to this run.
		long id = System.currentTimeMillis();
		standin.StandInServers.start().addNotice(id, "notice " + id, "Notice body");
		Application app = AppRun.startApp();
		// Exactly one broadcast is expected for this id.
		AppRun.waitFor(() -> broadcasts(app, id) == 1, 10000);
		assertEquals(id, SettingManager.getInstance().getLastServerNotification().getNum("notifyId", -1L));
		MainTabHostActivity.start(app);
		// Starts the activity queued by MainTabHostActivity.start. The notice then shows as an
		// alert dialog titled with its title.
		assertTrue(new AppRun().start(shadowOf(app).getNextStartedActivity()) instanceof MainTabHostActivity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("notice " + id, shadowOf(dialog).getTitle().toString());
		// A second start followed by 2 s of idling broadcasts nothing more for the same id,
		// because that id is already stored as the last notice.
		AppRun.startApp();
		idle(2000);
		assertEquals(1, broadcasts(app, id));
	}

	/** Lets the app run for the given time (the test's own start settles, a fetch is answered). */
	private static void idle(long millis) throws InterruptedException {
		// The timeout is one second past the wait, so waitFor ends when the condition holds rather
		// than by timing out.
		long end = System.currentTimeMillis() + millis;
		AppRun.waitFor(() -> System.currentTimeMillis() > end, millis + 1000);
	}

	private static long broadcasts(Application app, long id) {
		return shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "com.meltavex.finance.android.ACTION_NEW_SERVER_NOTIFICATION_RECEIVED".equals(i.getAction()))
				.filter(i -> JsonObject.parseObject(i.getStringExtra("jsonServerNotification")).getNum("notifyId", -1L) == id)
				.count();
	}
}
