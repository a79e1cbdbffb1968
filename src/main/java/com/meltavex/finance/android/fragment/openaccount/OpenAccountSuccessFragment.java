/*
 * Shows the completion page after an account is opened or upgraded. The static pageMode, set by
 * start before launching through TerminalActivity, decides in initViews which title and tip text
 * appear. The top bar's close button and the action button both finish the hosting activity with
 * RESULT_OK. The action button first opens FinanceTabFragment, but only when the two static action
 * codes are equal.
 */
package com.meltavex.finance.android.fragment.openaccount;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.home.FinanceTabFragment;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.TopActionBar.OnTopBarButtonClickListener;

/**
 * 开户成功界面
 */
public class OpenAccountSuccessFragment extends BaseFragment implements
		OnClickListener {

	/**
	 * 页面模式
	 */
	private static int MODE_NEW_ACCOUNT = 1, // new account
			MODE_EXISTING_ACCOUNT = 2, // account upgrade
			pageMode;

	private TextView tipText;

	private TopActionBar topActionBar;
	private Button actionButton;

	/**
	 * 按钮按下后的行为, 两者相等时进入我的财富
	 */
	public static int ACTION_ENTER_WEALTH = 100, ACTION_GO_HOME = 200;

	/*
	 * 页面入栈
	 */
	public static void start(Context context) {
		// pageMode is static, so it must be set before the fragment is launched and is shared by
		// every instance; start always selects the new-account text.
		pageMode = MODE_NEW_ACCOUNT;
		TerminalActivity.startFragmentForResult(context, OpenAccountSuccessFragment.class,
				null, 1);
	}

	@Override
	protected final int getLayoutId() {

		return R.layout.open_account_success;
	}

	@Override
	protected final void initViews() {
		topActionBar = (TopActionBar) contentView
				.findViewById(R.id.open_account_top_bar);
		actionButton = (Button) contentView.findViewById(R.id.action_button);
		tipText = (TextView) contentView.findViewById(R.id.tip_text);

		actionButton.setOnClickListener(this);

		topActionBar
				.setOnTopBarButtonClickListener(new OnTopBarButtonClickListener() {

					@Override
					public void onTitleButtonClick() {

					}

					@Override
					public void onRightButtonClick() {

					}

					@Override
					public void onLeftButtonClick() {
						// Closing from the top bar reports RESULT_OK, the same result the action
						// button gives.
						getActivity().setResult(Activity.RESULT_OK);
						getActivity().finish();
					}
				});

		topActionBar.setButtonText(getString(R.string.top_bar_close), 1);

		// A pageMode other than 1 or 2, such as the initial 0, leaves the title and tip text
		// untouched.
		if (pageMode == MODE_NEW_ACCOUNT) {
			String topTitle = activity
					.getString(R.string.open_account_completed_text);

			topActionBar.setTitle(topTitle);

			tipText.setText(topTitle);
		} else if (pageMode == MODE_EXISTING_ACCOUNT) {
			String topTitle = activity
					.getString(R.string.upgrade_account_completed_text);

			topActionBar.setTitle(topTitle);

			tipText.setText(topTitle);
		}

		// 初始化
		if (ACTION_ENTER_WEALTH == ACTION_GO_HOME) {
			actionButton.setText("进入我的财富");
		} else {
			actionButton.setText(getString(R.string.back_to_behind));
		}

	}

	@Override
	public final void beforeInflate() {
		UserInfo.getInstance().getRealUserName();
		UserInfo.getInstance().getIdCardNumber();
		super.beforeInflate();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.action_button:
			// Under the same comparison, a click opens FinanceTabFragment before finishing; either
			// way the activity then finishes with RESULT_OK.
			if (ACTION_ENTER_WEALTH == ACTION_GO_HOME) {
				TerminalActivity.startFragment(getActivity(), FinanceTabFragment.class, null);
			}
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
			break;
		}
	}

}
