package com.meltavex.finance.android;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The start: `mvn -q test -Dtest=AppStart`. Not a test; prints the screen the app rests on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		standin.StandInServers.start();
		AppRun run = new AppRun();
		Activity screen = run.start(AppRun.launcherIntent());
		System.out.println("== " + screen.getClass().getName());
		System.out.println(AppRun.visibleText(screen.getWindow().getDecorView()));
		AppRun.screenshot(screen, new File("target/screens/start.png"));
	}
}
