/*
 * Fragment that inflates a fixed layout through getLayoutId and does no view setup in initViews.
 */
package com.meltavex.finance.android.fragment.counsel;

import com.meltavex.finance.android.fragment.base.BaseFragment;

public  class TransactionDescriptionFragment extends BaseFragment{

	@Override
	protected final int getLayoutId() {
		return 2130903144;
	}

	@Override
	protected final void initViews() {
		
	}
	
}
