/*
 * Checks three shared views under Robolectric. It types digits into the trade-password grid of the
 * password dialog, pages a fund's historical net list through its footer, and loads one image
 * twice through AutoAttachRecyclingImageView while a local HTTP server counts requests. The image
 * test clears the memory cache between loads, so the second fetch has to come from disk.
 */
package com.meltavex.finance.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.meltavex.finance.android.activity.TerminalTitleActivity;
import com.meltavex.finance.android.fragment.counsel.HistoricalNetFragment;
import com.meltavex.finance.android.utils.DialogUtils;
import com.meltavex.finance.android.view.GridPasswordView;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/** The rules of the shared views the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {
	@Test
	public void tradePasswordGridReportsTheSixDigitsOnceComplete() throws Exception {
		standin.StandInServers.start();
		Activity screen = new AppRun().start(AppRun.launcherIntent());
		// The dialog is shown only to get a GridPasswordView attached to a window.
		DialogUtils.showPasswordInputDialog(screen, null);
		GridPasswordView grid = (GridPasswordView) ShadowDialog.getLatestDialog().findViewById(R.id.gpv_password);
		List<String> finished = new ArrayList<>();
		grid.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
			@Override
			public void onTextChanged(String psw) {
			}

			@Override
			public void onInputFinish(String psw) {
				finished.add(psw);
			}
		});
		// The click focuses the grid's input, so findFocus below has a view to receive the keys.
		grid.performClick();
		for (char digit : "147258".toCharArray()) {
			// Checked before each digit, so no finish is reported before all six digits are in.
			assertTrue(finished.isEmpty());
			// Digit keycodes are consecutive, so '7' maps to KEYCODE_0 + 7, which is KEYCODE_7.
			int key = KeyEvent.KEYCODE_0 + digit - '0';
			grid.findFocus().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			grid.findFocus().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
		// After six digits, the finish is reported exactly once, with the full string.
		assertEquals(List.of("147258"), finished);
	}

	@Test
	public void listLoadsAndAppendsTheNextPageFromItsFooter() throws Exception {
		standin.StandInServers.start();
		Bundle args = new Bundle();
		args.putString("argFundCode", "160222");
		TerminalTitleActivity.start(RuntimeEnvironment.getApplication(), HistoricalNetFragment.class, args);
		AppRun run = new AppRun();
		// Under Robolectric, the start call only records the intent; getNextStartedActivity takes
		// that intent, and run.start launches it.
		Activity screen = run.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		XListView list = (XListView) screen.findViewById(R.id.listview);
		// The first page holds 20 rows, and clicking the footer loads the next 20.
		run.until(() -> dates(list).size() == 20, 5000);
		List<String> firstPage = dates(list);
		list.getFooterView().performClick();
		run.until(() -> dates(list).size() == 40, 5000);
		List<String> both = dates(list);
		// The second page is appended after the first, which stays unchanged.
		assertEquals(firstPage, both.subList(0, 20));
		// Compared as strings, the first appended date comes before the last date of page one.
		assertTrue(both.get(20).compareTo(both.get(19)) < 0);
	}

	/**
	 * Reads each data row's date_text, skipping header and footer rows.
	 */
	private static List<String> dates(XListView list) {
		List<String> dates = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			dates.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.date_text)).getText().toString());
		}
		return dates;
	}

	@Test
	public void imageIsDownloadedOnceThenServedFromMemoryAndDisk() throws Exception {
		// A 4 × 4 PNG is encoded once, and the same bytes are sent for every request.
		BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		AtomicInteger requests = new AtomicInteger();
		// Binding port 0 on loopback lets the system pick a free port; the URI below reads it
		// back.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Each request adds one to the count before the reply is sent.
		server.createContext("/", ex -> {
			requests.incrementAndGet();
			ex.sendResponseHeaders(200, png.size());
			ex.getResponseBody().write(png.toByteArray());
			ex.close();
		});
		server.start();
		try {
			String uri = "http://127.0.0.1:" + server.getAddress().getPort() + "/rule.png";
			assertNotNull(load(uri));
			assertEquals(1, requests.get());
			AutoAttachRecyclingImageView again = new AutoAttachRecyclingImageView(RuntimeEnvironment.getApplication());
			// A second view gets the drawable right after load returns, from the memory cache,
			// while the background future may still be running.
			java.util.concurrent.Future<?> background = again.load(uri, null, null);
			assertNotNull(again.getDrawable());
			background.get(5, TimeUnit.SECONDS);
			RecyclingImageLoader.clearMemoryCache();
			// With the memory cache cleared, this load must read the disk copy. After a 200 ms
			// pause, the request count is still 1.
			assertNotNull(load(uri));
			Thread.sleep(200);
			assertEquals(1, requests.get());
		} finally {
			server.stop(0);
		}
	}

	/**
	 * Each call uses a new view and waits up to 5 s for its drawable to be set.
	 */
	private static Object load(String uri) throws Exception {
		AutoAttachRecyclingImageView view = new AutoAttachRecyclingImageView(RuntimeEnvironment.getApplication());
		view.load(uri, null, null);
		AppRun.waitFor(() -> view.getDrawable() != null, 5000);
		return view.getDrawable();
	}
}
