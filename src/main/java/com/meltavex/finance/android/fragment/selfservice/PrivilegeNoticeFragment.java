/*
 * Notice that the user received privilege principal. preloadData needs no screen of its own: when
 * the privilege index reply passes handleError, it opens this fragment in TerminalActivity over
 * whatever activity is on top at that moment, passing the current amount. The page shows that
 * amount through formatMoney, and its button opens the privilege principal page and closes the
 * notice.
 */
package com.meltavex.finance.android.fragment.selfservice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.ActivityStack;

/**
 * 获得特权本金的通知
 */
public class PrivilegeNoticeFragment extends BaseFragment implements View.OnClickListener {

	private TopActionBar actionBar;
	private TextView messageText;

	/**
	 * Loads the privilege account and, once it arrives, shows the notice over the top activity.
	 */
	public static void preloadData() {
		ServiceProvider.getPrivilegeIndex(new INetResponse() {
			@Override
			public void onResponse(INetRequest request, JsonValue jsonValue) {
				// The top activity is read when the reply arrives, not when the request starts;
				// with no activity the reply is dropped.
				Activity activity = ActivityStack.getInstance().getTopActivity();
				if (jsonValue instanceof JsonObject && ServiceError.handleError((JsonObject) jsonValue, false)
						&& activity != null) {
					Bundle args = new Bundle();
					args.putLong("current_amount", ((JsonObject) jsonValue).getNum("currentAmount"));
					TerminalActivity.startFragment(activity, PrivilegeNoticeFragment.class, args);
				}
			}
		});
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_privilege_notice;
	}

	@Override
	protected final void initViews() {
		actionBar = (TopActionBar) contentView.findViewById(R.id.topActionBar);
		actionBar.setTitle(getString(R.string.privilege_notice_title));
		messageText = (TextView) contentView.findViewById(R.id.tv_msg);
		// No arguments gives 0, as does a missing key.
		long amount = getArguments() == null ? 0 : getArguments().getLong("current_amount");
		messageText.setText(getString(R.string.privilege_notice_message, Methods.formatMoney(amount)));
		contentView.findViewById(R.id.bt_action).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		TerminalActivity.startFragment(getActivity(), PrivilegePrincipalFragment.class, null);
		// Finishing after the start removes the notice from the activity back stack.
		getActivity().finish();
	}
}
