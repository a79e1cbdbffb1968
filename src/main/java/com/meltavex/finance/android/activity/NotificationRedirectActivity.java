/*
 * Invisible trampoline opened from a notification tap that sends the user to the matching screen
 * and then closes. onCreate and onNewIntent both pass their intent to handleNotificationIntent,
 * which reads the extras and dispatches on jump_type first and on model_type only when no
 * jump_type branch matched. Every path ends in finish, so the activity never stays on screen.
 */
package com.meltavex.finance.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.meltavex.finance.android.fragment.home.MainTabHostActivity;
import com.meltavex.finance.android.fragment.selfservice.PrivilegePrincipalFragment;
import com.meltavex.finance.android.fragment.trade.TradeDetailFragment;
import com.meltavex.finance.android.fragment.transfer.TransferDetailsFragment;
import com.meltavex.finance.android.fragment.wealth.AssetsManagerFragment;
import com.meltavex.finance.android.fragment.wealth.AssetsRecordFragment;
import com.meltavex.finance.android.fragment.wealth.DemandTreasureFragment;
import com.meltavex.finance.android.fragment.wealth.DemandTreasureTradeDetailHuoqibaoFragment;
import com.meltavex.finance.android.fragment.wealth.FundFragment;
import com.meltavex.finance.android.utils.LogUtils;

/**
 * 
 * 这个Activity的提供的目的就是使用者点击通知栏。
 */
public class NotificationRedirectActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtils.debug("NotificationRedirectActivity: onCreate");
		super.onCreate(savedInstanceState);
		// No title bar and hidden, so the user sees only the target screen.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setVisible(false);
		Intent intent = getIntent();
		handleNotificationIntent(intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		LogUtils.debug("FeedNewsNotificationRedirectActivity: onNewIntent");
		super.onNewIntent(intent);
		// A tap while the activity is already running arrives here and gets the same handling.
		handleNotificationIntent(intent);
	}

	/**
	 * An empty model_type finishes at once even when jump_type is set. jump_type 003, 004, 006,
	 * 007, 008 or 009 wins over any model_type branch.
	 */
	private void handleNotificationIntent(Intent intent) {
		if (intent != null) {
			Bundle extras = intent.getExtras();
			String type = extras.getString("model_type");
			extras.getString("message_content");
				extras.getString("message_type");
				String orderId = extras.getString("order_id");
				String jumpType = extras.getString("jump_type");

				String combine_type = extras.getString("transfer_combine_type");
				if (TextUtils.isEmpty(type)) {
					finish();
					return;
				}
				LogUtils.info("FeedNewsNotificationRedirectActivity: type is "
						+ type + ", jumpType is " + jumpType + ", orderId is "
						+ orderId);
				// Under 003, model_type picks the third argument to startByOrderId (0, 1 or 3) or
				// the demand-treasure detail. A type outside these lists opens nothing.
				if ("003".equals(jumpType)) {
					if ("15015".equals(type) || "15016".equals(type)
							|| "15017".equals(type) || "15019".equals(type)
							|| "15020".equals(type) || "15021".equals(type)) {
						TradeDetailFragment.startByOrderId(this, orderId, 0);
					} else if ("15022".equals(type) || "15023".equals(type)
							|| "15024".equals(type) || "15026".equals(type)
							|| "15027".equals(type) || "15028".equals(type)) {
						TradeDetailFragment.startByOrderId(this, orderId, 1);
					} else if ("15030".equals(type) || "15031".equals(type)) {
						DemandTreasureTradeDetailHuoqibaoFragment
								.launchByOrderIdString(this, orderId);
					} else if ("15038".equals(type) || "15039".equals(type)) {
						TradeDetailFragment.startByOrderId(this, orderId, 3);
					}
				} else	if ("004".equals(jumpType)) {
					FundFragment.start(this);
				} else if ("006".equals(jumpType)) {
					AssetsManagerFragment.show(this);
				} else if ("007".equals(jumpType)) {
					DemandTreasureFragment.launch(NotificationRedirectActivity.this);
				} else if ("008".equals(jumpType)) {
					// 008 only calls noOp, so the tap just closes this activity.
					PrivilegePrincipalFragment.noOp();
				} else if ("009".equals(jumpType)) {
					// The full notification extras are forwarded to MainTabHostActivity along with
					// index 0.
					MainTabHostActivity.start(this, 0, extras);
				} else if ("15011".equals(type)) {
					// An empty transfer_combine_type becomes 1, while "2" gives 2. A non-numeric
					// value makes Integer.parseInt throw.
					TransferDetailsFragment.start(
							this,
							TextUtils.isEmpty(combine_type)?1:Integer.parseInt(combine_type),
									0);
				} else if ("15012".equals(type)) {
					AssetsRecordFragment.show(this);
				} else if ("15013".equals(type)) {
					MainTabHostActivity.start(this, 0, extras);
				} else if ("15014".equals(type)) {
					AssetsManagerFragment.show(this);
				} else if ("15018".equals(type)) {
					//基金
					FundFragment.start(this);
				} else if ("15042".equals(type)) {
					//直接回到主页
					MainTabHostActivity.start(this);
				}
			}
		// Reached on every path, including a null intent.
		finish();
	}
}
