/*
 * Shows the product-detail screen: supplies the fragment_produce_detail layout and the
 * counsel_product_detail title, and binds nothing in initViews.
 */
package com.meltavex.finance.android.fragment.counsel;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.base.BaseTitleFragment;

public class ProduceDetailFragment extends BaseTitleFragment {
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_produce_detail;
	}

	@Override
	protected void initViews() {

	}
	
	@Override
	public String getTitleText() {
		return getResources().getString(R.string.counsel_product_detail);
	}
}
