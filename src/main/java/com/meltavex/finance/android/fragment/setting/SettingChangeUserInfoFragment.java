package com.meltavex.finance.android.fragment.setting;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.data.UserInfoData;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.identityverify.IdentityHasVerifiedFragment;
import com.meltavex.finance.android.fragment.identityverify.IdentityVerifyFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

/**
 * 个人信息: 修改昵称
 */
public class SettingChangeUserInfoFragment extends BaseFragment implements View.OnClickListener {

	private TopActionBar actionBar;
	private TextView phoneText;
	private EditText nameInput;
	private Button submitButton;
	private View identityRow;

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_setting_change_user_info;
	}

	@Override
	protected final void initViews() {
		actionBar = (TopActionBar) contentView.findViewById(R.id.topActionBar);
		actionBar.setTitle(getString(R.string.change_user_info_title));
		phoneText = (TextView) contentView.findViewById(R.id.user_phone);
		nameInput = (EditText) contentView.findViewById(R.id.name_input);
		submitButton = (Button) contentView.findViewById(R.id.submit_user_info);

		UserInfoData userInfo = getArguments() == null ? null
				: (UserInfoData) getArguments().getSerializable("user_info_data");
		if (userInfo != null) {
			phoneText.setText(userInfo.phoneNum);
			nameInput.setText(userInfo.nickName);
		}
		submitButton.setOnClickListener(this);
		identityRow = contentView.findViewById(R.id.identity_verify_layout);
		identityRow.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == identityRow) {
			TerminalActivity.startFragment(getActivity(), UserInfo.getInstance().isRealNameVerified()
					? IdentityHasVerifiedFragment.class : IdentityVerifyFragment.class, null);
			return;
		}
		String nickName = nameInput.getText().toString().trim();
		if (TextUtils.isEmpty(nickName)) {
			Methods.showShortToast(getString(R.string.change_user_info_empty));
			return;
		}
		showProgress();
		ServiceProvider.changeNickName(nickName, new INetResponse() {
			@Override
			public void onResponse(INetRequest request, JsonValue jsonValue) {
				hideProgress();
				if (jsonValue instanceof JsonObject && ServiceError.handleError((JsonObject) jsonValue, true)
						&& Methods.isFragmentActive(SettingChangeUserInfoFragment.this)) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// SettingMainFragment reloads the profile on RESULT_OK.
							getActivity().setResult(Activity.RESULT_OK);
							getActivity().finish();
						}
					});
				}
			}
		});
	}
}
