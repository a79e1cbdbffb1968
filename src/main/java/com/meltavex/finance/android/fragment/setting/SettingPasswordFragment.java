/*
 * Shows the password management menu and sends each of its three rows to the matching screen.
 * Views are looked up in initViews and click listeners are attached in onViewsReady, so the
 * listeners rely on those lookups having run first.
 */
package com.meltavex.finance.android.fragment.setting;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.login.ChangePasswordFragment;
import com.meltavex.finance.android.fragment.pattern.UnlockPatternFragment;
import com.meltavex.finance.android.fragment.trade.SetTradePasswordFragment;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.TopActionBar;

/**
 * 密码管理
 */
public class SettingPasswordFragment extends BaseFragment implements
		OnClickListener {
	private TopActionBar actionBar;
	private RelativeLayout changePasswordLayout, tradePasswordLayout,
			gesturePasswordLayout;

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_settings_password;
	}

	@Override
	protected final void initViews() {
		actionBar = (TopActionBar) contentView.findViewById(R.id.topActionBar);
		actionBar.setTitle(getString(R.string.password_manager));
		changePasswordLayout = (RelativeLayout) contentView
				.findViewById(R.id.changepassword_layout);
		tradePasswordLayout = (RelativeLayout) contentView
				.findViewById(R.id.tradepassword_layout);
		gesturePasswordLayout = (RelativeLayout) contentView
				.findViewById(R.id.gesturepassword_layout);
	}

	@Override
	protected final void onViewsReady() {
		super.onViewsReady();
		changePasswordLayout.setOnClickListener(this);
		tradePasswordLayout.setOnClickListener(this);
		gesturePasswordLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the id of the tapped row; any other id is ignored.
		switch (v.getId()) {
		case R.id.changepassword_layout:
			// 用户登录密码修改
			TerminalActivity.startFragment(getActivity(), ChangePasswordFragment.class,
					null);
			break;
		case R.id.tradepassword_layout:

			// Trade password management requires real-name verification; unverified users go
			// through openTrade instead, and both paths pass 4.
			if (UserInfo.getInstance().isRealNameVerified()) {
				SetTradePasswordFragment.launch(getActivity(), 4);// 交易密码管理
			} else {
				ServiceProvider.openTrade(4);
			}
			break;
		case R.id.gesturepassword_layout:
			UnlockPatternFragment.startVerify(getActivity()); // 手势密码管理
			break;
		default:
			break;
		}
	}

}
