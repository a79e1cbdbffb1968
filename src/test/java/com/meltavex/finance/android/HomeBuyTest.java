package com.meltavex.finance.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.finance.android.fragment.counsel.BuyThemeDetailFragment;
import com.meltavex.finance.android.fragment.counsel.FundDetailFragment;
import com.meltavex.finance.android.fragment.counsel.MultiTheme2Fragment;
import com.meltavex.finance.android.fragment.counsel.MultiThemeFragment;
import com.meltavex.finance.android.fragment.counsel.OtherThemeFragment;
import com.meltavex.finance.android.fragment.counsel.SearchFragment;
import com.meltavex.finance.android.fragment.home.MainTabHostActivity;
import com.meltavex.finance.android.fragment.home.SelectionFragment;
import com.meltavex.finance.android.fragment.wealth.AssetsManagerFragment;
import com.meltavex.finance.android.view.LocusPasswordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J12-J18: home, buy and watch-list tabs, fund lists and search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeBuyTest {
	final AppRun run = new AppRun();
	Activity host;

	/** The seed user unlocks the app onto the home tab, its hot funds loaded. */
	void home() throws Exception {
		AppRun.signedIn("12369");
		Activity unlock = run.start(AppRun.launcherIntent());
		AppRun.draw((LocusPasswordView) unlock.findViewById(R.id.gesture_unlock_pattern), "12369");
		host = run.follow(500);
		assertTrue(host instanceof MainTabHostActivity);
		run.until(() -> text(host).contains("消费升级"), 5000);
	}

	static String text(Activity a) {
		return AppRun.listedText(a.getWindow().getDecorView());
	}

	/** A row of the home list (header, hot fund or footer) that holds the view id. */
	View homeRow(int id) {
		ListView list = (ListView) host.findViewById(R.id.main_tab5_listview);
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			View found = row.findViewById(id);
			if (found != null) {
				return found;
			}
		}
		throw new AssertionError("no row with " + id);
	}

	Fragment on(Class<?> cls) throws Exception {
		Activity a = run.follow(300);
		for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f)) {
				return f;
			}
		}
		throw new AssertionError("not on " + cls.getSimpleName() + " but " + a);
	}

	static View row(AdapterView<?> list, String label) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (AppRun.listedText(row).contains(label)) {
				return row;
			}
		}
		throw new AssertionError("no row " + label);
	}

	@Test
	public void j12_homeShowsPortfolioHotFundsAndOpensThem() throws Exception {
		home();
		String shown = text(host);
		assertTrue(shown, shown.contains("我的定制组合") && shown.contains("实际收益率"));
		// each seed theme with its best fund of the month
		assertTrue(shown.contains("全球配置") && shown.contains("示例全球精选"));

		row((ListView) host.findViewById(R.id.main_tab5_listview), "示例全球精选").performClick();
		Fragment detail = on(FundDetailFragment.class);
		assertEquals("270023", detail.getArguments().getString("fund_code"));
		run.top().onBackPressed();

		homeRow(R.id.header_view_range_btn2).performClick();
		on(AssetsManagerFragment.class);
		run.top().onBackPressed();

		homeRow(R.id.fund_name).performClick();
		run.until(() -> text(run.top()).contains("NO.1"), 5000);
		on(MultiTheme2Fragment.class);
		run.top().onBackPressed();

		// the server now finds no portfolio held: a refresh shows the recommended one to invest in
		standin.StandInServers.store().user("13800138000").portfolioId = 0;
		host.sendBroadcast(new Intent("refresh_main_tab"));
		run.until(() -> text(host).contains("立即投资"), 5000);
	}

	@Test
	public void j13_selectionFeedFromTheHomeTab() throws Exception {
		home();
		homeRow(R.id.main_tab5_selection).performClick();
		on(SelectionFragment.class);
		run.until(() -> text(run.top()).contains("示例沪深300"), 5000);
		String shown = text(run.top());
		// theme grid from the server's tabs, recommended topics and funds
		assertTrue(shown, shown.contains("债券型") && shown.contains("货币基金和银行存款有什么区别？"));
		row((AdapterView<?>) run.top().findViewById(R.id.theme_grid), "债券型").performClick();
		on(OtherThemeFragment.class);
		run.until(() -> text(run.top()).contains("示例稳健债券"), 5000);
		assertFalse(text(run.top()).contains("示例成长股票"));
	}

	@Test
	public void j14_j16_buyTabThemesAndAThemesFunds() throws Exception {
		home();
		host.findViewById(R.id.main_tab_host_buy).performClick();
		run.until(() -> host.findViewById(R.id.lv_hot_theme) != null && ((ListView) host.findViewById(R.id.lv_hot_theme)).getCount() > 3, 5000);
		// the rows show the themes' pictures, in the server's order: the second is 稳健理财
		ListView themes = (ListView) host.findViewById(R.id.lv_hot_theme);
		themes.getAdapter().getView(themes.getHeaderViewsCount() + 1, null, themes).performClick();
		on(BuyThemeDetailFragment.class);
		run.until(() -> text(run.top()).contains("示例稳健债券"), 5000);
		String shown = text(run.top());
		assertTrue(shown, shown.contains("示例货币A") && shown.contains("示例纯债A") && !shown.contains("示例成长股票"));
	}

	@Test
	public void j17_rankingByType() throws Exception {
		home();
		homeRow(R.id.main_tab5_ranking).performClick();
		on(MultiThemeFragment.class);
		run.until(() -> text(run.top()).contains("NO.8"), 5000);
		String shown = text(run.top());
		// best month first
		assertTrue(shown, shown.indexOf("示例平衡混合") < shown.indexOf("示例价值混合"));
	}

	@Test
	public void j18_searchCompletesAndFinds() throws Exception {
		home();
		host.findViewById(R.id.main_tab5_action_bar).findViewById(R.id.top_action_bar_right).performClick();
		on(SearchFragment.class);
		Activity search = run.top();
		EditText input = (EditText) search.findViewById(R.id.search_input);
		input.requestFocus();
		input.setText("1607");
		ListView completion = (ListView) search.findViewById(R.id.result_list);
		run.until(() -> AppRun.listedText(completion).contains("示例沪深300"), 5000);
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
		run.until(() -> search.findViewById(R.id.fr_listview) != null && AppRun.listedText(search.findViewById(R.id.fr_listview)).contains("160706"), 5000);
	}
}
