package com.meltavex.finance.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Shared set-up of the start and the tests: launches activities the way the app starts them. */
public final class AppRun {
	public final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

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
		launch(intent);
		return follow(3000);
	}

	@SuppressWarnings("unchecked")
	private Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
		controllers.add(controller);
		return controller.get();
	}

	/** Lets the app run until no new activity has been started for the given time. */
	public Activity follow(long quietMillis) throws Exception {
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() - quietSince < quietMillis) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = nextStarted();
			if (next != null && next.getComponent() != null) {
				launch(next);
				quietSince = System.currentTimeMillis();
			} else {
				Thread.sleep(50);
			}
		}
		return top();
	}

	private Intent nextStarted() {
		for (ActivityController<? extends Activity> c : controllers) {
			Intent next = shadowOf(c.get()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
		}
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
}
