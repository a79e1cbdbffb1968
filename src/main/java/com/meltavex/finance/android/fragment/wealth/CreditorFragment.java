/*
 * Shows the creditor_fragment layout through BaseFragment and sets up no views or behavior of its
 * own.
 */
package com.meltavex.finance.android.fragment.wealth;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.base.BaseFragment;

public class CreditorFragment extends BaseFragment {

    @Override
    protected final int getLayoutId() {
        return R.layout.creditor_fragment;
    }

    @Override
    protected final void initViews() {
        
    }
 
}
