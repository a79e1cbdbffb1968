/*
 * Fund overview page. The fund code comes from the "argFundCode" argument, and onRetryClick
 * fetches the fund's info and fills one text view with one "label: value" line per field. Labels
 * are read from a string array in the same order as KEYS, and the text is set on the UI thread
 * once the reply passes the checks.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.text.TextUtils;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

/**
 * 基金概况
 */
public class FundSurveyFragment extends BaseFragment {

	/** 概况字段, 与 R.array.fund_survey_labels 一一对应 */
	private static final String[] KEYS = { "fundName", "fundCode", "fundType", "establishDate",
			"companyName", "managerName", "fundScale", "benchmark", "objective" };

	private TopActionBar actionBar;
	TextView contentText;
	/**
	 * Stays null when the fragment has no arguments and is then passed as is to the request.
	 */
	private String fundCode;

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_fund_survey;
	}

	@Override
	protected final void initViews() {
		if (getArguments() != null) {
			fundCode = getArguments().getString("argFundCode");
		}
		actionBar = (TopActionBar) contentView.findViewById(R.id.topActionBar);
		actionBar.setTitle(getString(R.string.fund_survey_title));
		contentText = (TextView) contentView.findViewById(R.id.content_text);
	}

	@Override
	public void onRetryClick() {
		showProgress();
		ServiceProvider.getFundInfo(fundCode, new INetResponse() {
			@Override
			public void onResponse(INetRequest request, JsonValue jsonValue) {
				hideProgress();
				// The reply is dropped unless it is a JSON object, handleError accepts it and the
				// fragment is still active, so an inactive fragment does not touch its views.
				if (!(jsonValue instanceof JsonObject) || !ServiceError.handleError((JsonObject) jsonValue, true)
						|| !Methods.isFragmentActive(FundSurveyFragment.this)) {
					return;
				}
				JsonObject json = (JsonObject) jsonValue;
				String[] labels = getResources().getStringArray(R.array.fund_survey_labels);
				final StringBuilder text = new StringBuilder();
				// The label array must hold at least KEYS.length entries; an empty or missing
				// value shows as "--", so a blank benchmark gives its label followed by ": --".
				for (int i = 0; i < KEYS.length; i++) {
					String value = json.getString(KEYS[i]);
					text.append(labels[i]).append(": ").append(TextUtils.isEmpty(value) ? "--" : value).append('\n');
				}
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// trim drops the newline after the last line.
						contentText.setText(text.toString().trim());
					}
				});
			}
		});
	}
}
