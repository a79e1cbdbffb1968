/*
 * Drives the signed-in app through its five bottom tabs in order. Each tab button is clicked on
 * the unlocked host activity, and AppRun.until polls until the expected seed text appears in the
 * content view the tabs share. A second test starts signed out, browses two tabs, and then expects
 * the wealth tab to open a separate activity that holds a LoginFragment. The wealth check builds
 * its expected string from a live getAccountInfo reply, not from a fixed number, so it follows
 * whatever the server's store holds.
 */
package com.meltavex.finance.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.finance.android.fragment.login.LoginFragment;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.mobile.android.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** The five main tabs, each on its first screen from the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
	@Test
	public void walkTheTabs() throws Exception {
		// The same code goes to signedIn and to startUnlocking, and the session must be saved
		// before the activity starts.
		AppRun.signedIn("12369");
		AppRun run = new AppRun();
		Activity host = run.startUnlocking("12369");
		// Every tab draws into this one view, so each check below searches it after that tab's
		// click.
		View content = host.findViewById(R.id.main_tab_host_content);

		// home: the hot funds, one per seed theme
		run.until(() -> AppRun.listedText(content).contains("消费升级"), 5000);

		// buy: the server's tabs; the stock tab lists the seed's two stock funds
		host.findViewById(R.id.main_tab_host_buy).performClick();
		// The buy tab's labels come from the server, so the test waits for the stock label to show
		// before it looks the label up.
		run.until(() -> AppRun.visibleText(content).contains("股票型"), 5000);
		// tabLabel finds the label by its text, not by index, and the next assertion then pins the
		// stock tab at pager position 1.
		tabLabel((ViewGroup) host.findViewById(R.id.buy_tabs), "股票型").performClick();
		ViewPager pager = (ViewPager) host.findViewById(R.id.buy_pager);
		assertEquals(1, pager.getCurrentItem());
		// A height above zero shows the pager was laid out, not only created.
		assertTrue(pager.getHeight() > 0);
		run.until(() -> AppRun.listedText(pager).contains("示例成长股票") && AppRun.listedText(pager).contains("示例沪深300"), 5000);

		// community: a recommended seed post
		host.findViewById(R.id.main_tab_host_community).performClick();
		run.until(() -> AppRun.listedText(content).contains("货币基金和银行存款有什么区别？"), 5000);

		// wealth: the account's total assets as the server reckons them
		JsonObject[] account = new JsonObject[1];
		// The one-element array lets the callback lambda store the reply, and waitFor below polls
		// until it is set.
		ServiceProvider.getAccountInfo((request, response) -> account[0] = (JsonObject) response);
		AppRun.waitFor(() -> account[0] != null, 5000);
		// Formats the amount the way the tab shows it, with grouping and two decimals; for
		// example, an assetAmount of "12345.6" becomes "12,345.60".
		String assets = String.format(Locale.US, "%,.2f", Double.parseDouble(account[0].getString("assetAmount")));
		host.findViewById(R.id.main_tab_host_wealth).performClick();
		// The null check comes first because the amount view is looked up only after the tab has
		// been shown.
		run.until(() -> host.findViewById(R.id.finance_tab_asset_amount) != null
				&& assets.equals(((TextView) host.findViewById(R.id.finance_tab_asset_amount)).getText().toString()), 5000);

		// me: the signed-in user
		host.findViewById(R.id.main_tab_host_me).performClick();
		// The nickname is read from the store, so the check follows the seed data and not a
		// literal.
		String nick = standin.StandInServers.store().user("13800138000").nickName;
		// The phone appears masked: for 13800138000, the first three and last four digits stay,
		// and the middle four become stars.
		run.until(() -> AppRun.visibleText(content).contains("138****8000") && AppRun.visibleText(content).contains(nick), 5000);
		// No other activity has opened over the host during the whole walk.
		assertSame(host, run.top());
	}

	@Test
	public void signedOutUserBrowsesAndIsAskedToLogInOnWealth() throws Exception {
		// Starts the servers directly and then logs out, so the launch below finds no session to
		// unlock.
		standin.StandInServers.start();
		UserInfo.getInstance().logout(RuntimeEnvironment.getApplication());
		AppRun.startApp();
		AppRun run = new AppRun();
		Activity host = run.start(AppRun.launcherIntent());
		host.findViewById(R.id.main_tab_host_buy).performClick();
		run.until(() -> AppRun.visibleText(host.findViewById(R.id.main_tab_host_content)).contains("股票型"), 5000);
		host.findViewById(R.id.main_tab_host_community).performClick();
		run.until(() -> AppRun.listedText(host.findViewById(R.id.main_tab_host_content)).contains("货币基金和银行存款有什么区别？"), 5000);
		host.findViewById(R.id.main_tab_host_wealth).performClick();
		// The activity that follow returns after 500 ms must differ from the host, so the wealth
		// click opened a new screen.
		Activity login = run.follow(500);
		assertTrue(login != host);
		assertTrue(((FragmentActivity) login).getSupportFragmentManager().getFragments().stream()
				.anyMatch(f -> f instanceof LoginFragment));
	}

	/**
	 * Scans only the direct children of tabs and casts each one to TextView. If no child matches,
	 * it throws an AssertionError naming the label, so a missing tab fails the test with that
	 * name.
	 */
	private static View tabLabel(ViewGroup tabs, String label) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			View tab = tabs.getChildAt(i);
			if (label.equals(((TextView) tab).getText().toString())) {
				return tab;
			}
		}
		throw new AssertionError("no tab " + label);
	}
}
