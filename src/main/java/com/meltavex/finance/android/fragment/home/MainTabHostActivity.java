package com.meltavex.finance.android.fragment.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.BaseFragmentActivity;
import com.meltavex.finance.android.fragment.setting.SettingMainFragment;
import com.meltavex.finance.android.utils.Constant;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.mobile.android.json.JsonObject;

/**
 * Main screen: five tabs (home, buy, community, wealth, me) over a bottom bar. The tabs are made
 * when first shown and then only shown or hidden.
 */
public class MainTabHostActivity extends BaseFragmentActivity implements View.OnClickListener {

	private static final String EXTRA_TAB = "main_tab_index";

	private static final String ACTION_NEW_SERVER_NOTIFICATION = "com.meltavex.finance.android.ACTION_NEW_SERVER_NOTIFICATION_RECEIVED";

	private static final int TAB_WEALTH = 3;

	private static final int TAB_ME = 4;

	private static final Class<?>[] TAB_CLASSES = { MainTab5Fragment.class, BuyFragment.class,
			CommunityTabFragment.class, FinanceTabFragment.class, SettingMainFragment.class };

	private static final int[] TAB_IDS = { R.id.main_tab_host_home, R.id.main_tab_host_buy,
			R.id.main_tab_host_community, R.id.main_tab_host_wealth, R.id.main_tab_host_me };

	/** Read and cleared by MainTab4Fragment. */
	public boolean needTransferPrompt;

	/** Read and cleared by MainTab5Fragment. */
	public boolean needShowTransferTip;

	private Fragment[] fragments = new Fragment[TAB_CLASSES.length];

	private int currentTab = -1;

	private int unreadCount;

	private TextView unreadBadge;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ACTION_NEW_SERVER_NOTIFICATION.equals(action)) {
				showServerNotification(JsonObject.parseObject(intent
						.getStringExtra("jsonServerNotification")));
			} else if (Constant.unreadCountUpdateAction.equals(action)) {
				int count = intent.getIntExtra("update_count", 0);
				unreadCount = intent.getBooleanExtra("update_type_add", false) ? unreadCount + count
						: count;
				updateUnreadBadge();
			} else if (fragments[TAB_WEALTH] != null) {
				((FinanceTabFragment) fragments[TAB_WEALTH]).refreshIfLoaded();
			}
		}
	};

	/**
	 * Opens the main tabs on the tab shown last (home when new).
	 */
	public static void start(Context context) {
		start(context, -1, null);
	}

	/**
	 * Opens the main tabs on the given tab (0 home, 1 buy, 2 community, 3 wealth, 4 me; -1 keeps
	 * the current one) with the extras, closing the screens above it.
	 */
	public static void start(Context context, int tab, Bundle extras) {
		Intent intent = new Intent(context, MainTabHostActivity.class);
		if (extras != null) {
			intent.putExtras(extras);
		}
		intent.putExtra(EXTRA_TAB, tab);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_host);
		FragmentManager manager = getSupportFragmentManager();
		for (int i = 0; i < TAB_IDS.length; i++) {
			findViewById(TAB_IDS[i]).setOnClickListener(this);
			fragments[i] = manager.findFragmentByTag(TAB_CLASSES[i].getName());
		}
		unreadBadge = (TextView) findViewById(R.id.main_tab_host_me_badge);
		IntentFilter filter = new IntentFilter(ACTION_NEW_SERVER_NOTIFICATION);
		filter.addAction(Constant.unreadCountUpdateAction);
		filter.addAction("refresh_finance_tab");
		filter.addAction("refresh_all_tab");
		registerReceiver(receiver, filter);
		handleIntent(getIntent());
		JsonObject notification = SettingManager.getInstance().getLastServerNotification();
		if (notification != null && !notification.getBool("isShown")) {
			showServerNotification(notification);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		if (intent.getBooleanExtra("smsTriggerTransferNotf", false)) {
			needTransferPrompt = true;
			needShowTransferTip = true;
			if (fragments[0] != null) {
				((MainTab5Fragment) fragments[0]).refreshIfLoaded();
			}
		}
		int tab = intent.getIntExtra(EXTRA_TAB, -1);
		switchTab(tab >= 0 && tab < TAB_CLASSES.length ? tab : Math.max(currentTab, 0));
	}

	final void switchTab(int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < TAB_CLASSES.length; i++) {
			if (i == index) {
				if (fragments[i] == null) {
					fragments[i] = Fragment.instantiate(this, TAB_CLASSES[i].getName());
					transaction.add(R.id.main_tab_host_content, fragments[i],
							TAB_CLASSES[i].getName());
				} else {
					transaction.show(fragments[i]);
				}
			} else if (fragments[i] != null) {
				transaction.hide(fragments[i]);
			}
			findViewById(TAB_IDS[i]).setSelected(i == index);
		}
		transaction.commitAllowingStateLoss();
		currentTab = index;
		currentFragmentName = TAB_CLASSES[index].getName();
		if (index == TAB_ME) {
			unreadCount = 0;
			updateUnreadBadge();
		}
	}

	final void updateUnreadBadge() {
		unreadBadge.setText(String.valueOf(unreadCount));
		unreadBadge.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows the server notice (title and body "context") once and marks it shown.
	 */
	final void showServerNotification(JsonObject notification) {
		if (!SettingManager.isValidNotification(notification)) {
			return;
		}
		new AlertDialog.Builder(this).setTitle(notification.getString("title"))
				.setMessage(notification.getString("context"))
				.setPositiveButton(android.R.string.ok, null).show();
		SettingManager.getInstance().markNotificationShown(true);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (v.getId() == TAB_IDS[i] && i != currentTab) {
				switchTab(i);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (Fragment fragment : fragments) {
			if (fragment != null) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
