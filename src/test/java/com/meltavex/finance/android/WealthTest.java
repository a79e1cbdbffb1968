package com.meltavex.finance.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.finance.android.activity.NotificationRedirectActivity;
import com.meltavex.finance.android.fragment.selfservice.PrivilegePrincipalFragment;
import com.meltavex.finance.android.fragment.wealth.AssetsManagerFragment;
import com.meltavex.finance.android.fragment.wealth.DemandTreasureFragment;
import com.meltavex.finance.android.fragment.wealth.DemandTreasureRechargeFragment;
import com.meltavex.finance.android.fragment.wealth.FundFragment;
import com.meltavex.finance.android.fragment.wealth.WealthOperationSuccessFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** J46-J56: the wealth tab and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class WealthTest {
	standin.Store store;
	final AppRun run = new AppRun();

	@Before
	public void signedIn() throws Exception {
		AppRun.signedIn("");
		store = standin.StandInServers.start();
	}

	@Test
	public void j52_push008OpensPrivilegePrincipal() throws Exception {
		Activity a = run.start(push("008", "15040"));
		run.until(() -> on(PrivilegePrincipalFragment.class)
				&& AppRun.listedText(run.top().findViewById(R.id.list)).contains("5,000.00"), 10000);
		shot("j52");
	}

	/** The intent a tapped push notification hands to the app. */
	static Intent push(String jumpType, String modelType) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), NotificationRedirectActivity.class);
		i.putExtra("model_type", modelType);
		i.putExtra("jump_type", jumpType);
		i.putExtra("order_id", "0");
		return i;
	}

	boolean on(Class<?> fragment) {
		Activity top = run.top();
		return top instanceof FragmentActivity && fragment.isInstance(((FragmentActivity) top).getSupportFragmentManager().findFragmentById(R.id.mainContent));
	}

	void shot(String name) throws Exception {
		AppRun.screenshot(run.top(), new File("target/screens/" + name + ".png"));
	}

	/** The launcher, then the wealth tab with the account's figures. */
	Activity wealthTab() throws Exception {
		Activity host = run.start(AppRun.launcherIntent());
		host.findViewById(R.id.main_tab_host_wealth).performClick();
		run.until(() -> host.findViewById(R.id.finance_tab_asset_amount) != null
				&& ((TextView) host.findViewById(R.id.finance_tab_asset_amount)).getText().length() > 0, 10000);
		return host;
	}

	static void password(android.app.Dialog d, int id, String password) {
		((EditText) ((ViewGroup) d.findViewById(id)).getChildAt(0)).setText(password);
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}
}
