/*
 * Checks where the app lands from a launcher intent or a link, for a signed-out user and for one
 * signed in with a pattern. A signed-out start reaches the main tabs, even from a link to another
 * host. A signed-in start reaches pattern unlock, and drawing the pattern after a transfer link
 * leaves the main tabs flagged to prompt for the transfer.
 */
package com.meltavex.finance.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.widget.TextView;

import com.meltavex.finance.android.activity.FirstActivity;
import com.meltavex.finance.android.activity.unlock.UnLockPatternActivity;
import com.meltavex.finance.android.fragment.home.MainTabHostActivity;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.LocusPasswordView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first screen the app lands on. */
@RunWith(RobolectricTestRunner.class)
public class OpenAppTest {
	@After
	public void signOut() {
		UserInfo.getInstance().logout(RuntimeEnvironment.getApplication());
	}

	@Test
	public void newUserLandsOnMainTabs() throws Exception {
		standin.StandInServers.start();
		// Signs out before starting, since start() only seeded the servers.
		signOut();
		assertTrue(new AppRun().start(AppRun.launcherIntent()) instanceof MainTabHostActivity);
		// a link of another host opens the app as the launcher does
		Intent other = new Intent(Intent.ACTION_VIEW, Uri.parse("rrmoney://fund")).setClass(RuntimeEnvironment.getApplication(), FirstActivity.class);
		assertTrue(new AppRun().start(other) instanceof MainTabHostActivity);
	}

	@Test
	public void signedInUserWithPatternLandsOnUnlock() throws Exception {
		AppRun.signedIn("12369");
		Activity unlock = new AppRun().start(AppRun.launcherIntent());
		assertTrue(unlock instanceof UnLockPatternActivity);
		// The phone 13800138000 is shown masked: the first three and the last four digits are
		// kept.
		assertEquals("138****8000", ((TextView) unlock.findViewById(R.id.iphone)).getText().toString());
	}

	@Test
	public void transferLinkUnlocksToTheTransferPrompt() throws Exception {
		AppRun.signedIn("12369");
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("rrmoney://cus"));
		// The link is resolved through the manifest, so the activity that declares it receives the
		// intent.
		ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo;
		link.setClassName(target.packageName, target.name);
		AppRun run = new AppRun();
		Activity unlock = run.start(link);
		// The unlock screen carries the transfer-notify mode that the link asked for.
		assertEquals(UnLockPatternActivity.MODE_TRANSFER_NOTIFY, unlock.getIntent().getIntExtra(UnLockPatternActivity.OPEN_INTENT_EXTRA, 0));
		AppRun.draw((LocusPasswordView) unlock.findViewById(R.id.gesture_unlock_pattern), "12369");
		Activity main = run.follow(500);
		// Once the pattern is drawn, the main tabs are flagged to show the transfer prompt.
		assertTrue(((MainTabHostActivity) main).needTransferPrompt);
	}
}
