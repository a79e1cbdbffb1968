/*
 * Title-bar fragment that inflates the insurance layout and takes its title from the insurance
 * string resource.
 */
package com.meltavex.finance.android.fragment.counsel;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.base.BaseTitleFragment;

/**
 * 保险
 * 
 */
public class InsuranceFragment extends BaseTitleFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.insurance_layout;
	}

	@Override
	protected void initViews() {

	}

	@Override
	public String getTitleText() {
		return getResources().getString(
				R.string.insurance);
	}
}
