package com.meltavex.finance.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.meltavex.finance.android.fragment.home.MainTabHostActivity;
import com.meltavex.finance.android.fragment.login.LoginStatusListener;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.LocusPasswordView;
import com.meltavex.finance.android.view.LocusPoint;
import com.meltavex.mobile.android.utils.ActivityStack;

/** Shared set-up of the start and the tests: launches activities the way the app starts them. */
public final class AppRun {
	/** Waits are given this many times their time, for a loaded machine; a job that works is done long before. */
	static final int SLOW = 3;
	public final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
	/** Per controller: the activity that started it for a result (null otherwise) and the request code. */
	private final List<Activity> callers = new ArrayList<>();
	private final List<Integer> requestCodes = new ArrayList<>();

	public static Intent launcherIntent() {
		android.content.Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent == null) {
			throw new AssertionError("no launcher activity in the manifest");
		}
		return intent;
	}

	/** Starts the activity the intent names and follows every activity the app starts from it. */
	public Activity start(Intent intent) throws Exception {
		// Native graphics look up their NIO classes once, on the first thread that needs them; a worker thread can't.
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
		launch(intent, -1);
		return follow(3000);
	}

	/** Starts the activity the intent names without following what it starts. */
	public Activity open(Intent intent) throws Exception {
		return launch(intent, -1);
	}

	/** Starts the app again on what it has stored, as the next process start does: no activity left, the application's onCreate. */
	public static android.app.Application startApp() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		while (ActivityStack.getInstance().getSize() > 0) {
			ActivityStack.getInstance().remove(ActivityStack.getInstance().getTopActivity());
		}
		app.onCreate();
		return app;
	}

	@SuppressWarnings("unchecked")
	private Activity launch(Intent intent, int requestCode) throws Exception {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity caller = requestCode >= 0 ? top() : null;
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
		controllers.add(controller);
		callers.add(caller);
		requestCodes.add(requestCode);
		return controller.get();
	}

	/** Lets the app run until no new activity has been started for the given time. */
	public Activity follow(long quietMillis) throws Exception {
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() - quietSince < quietMillis) {
			if (step()) {
				quietSince = System.currentTimeMillis();
			} else {
				Thread.sleep(50);
			}
		}
		return top();
	}

	/** Lets the app run, as follow does, until the condition holds; fails after the given time. */
	public Activity until(BooleanSupplier done, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis * SLOW;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; on " + top());
			}
			if (!step()) {
				Thread.sleep(20);
			}
		}
		return top();
	}

	/** Runs the main looper, hands finished activities' results back and launches one started activity. */
	private boolean step() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < controllers.size(); i++) {
			Activity a = controllers.get(i).get();
			Activity caller = callers.get(i);
			if (caller != null && a.isFinishing() && !caller.isDestroyed()) {
				callers.set(i, null);
				shadowOf(caller).callOnActivityResult(requestCodes.get(i), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
			}
			if (a.isFinishing() && !a.isDestroyed()) {
				controllers.get(i).close();
			}
		}
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null) {
			return false;
		}
		org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(controllers.get(0).get()).getNextStartedActivityForResult();
		int requestCode = forResult == null ? -1 : forResult.requestCode;
		if (next.getComponent() == null) {
			return false;
		}
		launch(next, requestCode);
		return true;
	}

	/** Runs the main looper until the condition holds; fails after the given time. */
	public static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis * SLOW;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Signs the user in as LoginFragment does (ServiceProvider.login), leaving UserInfo and the account table set. */
	public static void signIn(String phone, String password) throws InterruptedException {
		final int[] result = { 0 };
		ServiceProvider.login(phone, password, null, new LoginStatusListener() {
			@Override
			public void onLoginSuccess() {
				UserInfo.getInstance().setNeedLogin(false);
				result[0] = 1;
			}

			@Override
			public void onLoginFailed() {
				result[0] = -1;
			}
		});
		waitFor(() -> result[0] != 0, 10000);
		if (result[0] < 0) {
			throw new AssertionError("sign-in of " + phone + " failed");
		}
	}

	/** The seed user, signed in before with this gesture pattern ("" none), as the app finds him at its next start. */
	public static void signedIn(String pattern) throws Exception {
		standin.StandInServers.start();
		signIn("13800138000", "abc12345");
		SettingManager.getInstance().setPatternLockEndTime(0L);
		UserInfo.getInstance().setPatternPwd(pattern);
		startApp();
	}

	/** From the launcher signed out, the user signs in on the login screen the me tab opens and sets this pattern: the main tabs, with nothing started again. */
	public Activity signInOnScreen(String phone, String pattern) throws Exception {
		standin.StandInServers.start();
		UserInfo.getInstance().logout(RuntimeEnvironment.getApplication());
		startApp();
		Activity host = start(launcherIntent());
		host.findViewById(R.id.main_tab_host_me).performClick();
		Activity login = until(() -> top() != null && top().findViewById(R.id.login_button) != null, 10000);
		((TextView) login.findViewById(R.id.input_phone)).setText(phone);
		((TextView) login.findViewById(R.id.input_password)).setText("abc12345");
		login.findViewById(R.id.login_button).performClick();
		Activity set = until(() -> top() != null && top().findViewById(R.id.lpwv_pwdview) != null, 10000);
		draw((LocusPasswordView) set.findViewById(R.id.lpwv_pwdview), pattern);
		draw((LocusPasswordView) set.findViewById(R.id.lpwv_pwdview), pattern);
		until(() -> top() instanceof MainTabHostActivity, 5000);
		return follow(500);
	}

	/** Starts from the launcher as the signed-in user, whose pattern this now is, and unlocks it: the main tabs. */
	public Activity startUnlocking(String pattern) throws Exception {
		UserInfo.getInstance().setPatternPwd(pattern);
		Activity unlock = start(launcherIntent());
		draw((LocusPasswordView) unlock.findViewById(R.id.gesture_unlock_pattern), pattern);
		until(() -> top() instanceof MainTabHostActivity, 5000);
		return follow(300);
	}

	/** Draws the pattern (points 1-9, row by row) on the view with a finger's touch events, once it takes input. */
	public static void draw(LocusPasswordView view, String pattern) throws Exception {
		Field enabled = LocusPasswordView.class.getDeclaredField("enabled");
		Field points = LocusPasswordView.class.getDeclaredField("points");
		enabled.setAccessible(true);
		points.setAccessible(true);
		for (int i = 0; i < 75 && !enabled.getBoolean(view); i++) {
			Thread.sleep(20);
		}
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= pattern.length(); i++) {
			int n = pattern.charAt(Math.min(i, pattern.length() - 1)) - '1';
			LocusPoint p = ((LocusPoint[][]) points.get(view))[n / 3][n % 3];
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i < pattern.length() ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, p.x, p.y, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public Activity top() {
		for (int i = controllers.size() - 1; i >= 0; i--) {
			Activity a = controllers.get(i).get();
			if (!a.isFinishing() && !a.isDestroyed()) {
				return a;
			}
		}
		return null;
	}

	public static String visibleText(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	/** The visible text, with every row of the lists in it, scrolled into view or not. */
	public static String listedText(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		StringBuilder out = new StringBuilder();
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				out.append(listedText(list.getAdapter().getView(i, null, list)));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(listedText(((ViewGroup) view).getChildAt(i)));
			}
		} else {
			collect(view, out);
		}
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				out.append(text).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	public static void screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Finishes the top activity and brings the one below it back to the front (stopped and started again), as the back key does. */
	public Activity back() throws Exception {
		top().finish();
		step();
		Activity below = top();
		for (ActivityController<? extends Activity> c : controllers) {
			if (c.get() == below) {
				c.pause().stop().start().resume();
			}
		}
		return below;
	}
}
