package com.meltavex.finance.android.fragment.bankcard;

/**
 * Top bar listener. The left button cancels the same way as back (RESULT_CANCELED, then
 * finish). The right and title buttons do nothing.
 */
class AddBankCardVerifyFragment$3 implements com.meltavex.finance.android.view.TopActionBar.OnTopBarButtonClickListener {
    private com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment fragment;
    
    AddBankCardVerifyFragment$3(com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final void onLeftButtonClick() {
        this.fragment.getActivity().setResult(android.app.Activity.RESULT_CANCELED);
        this.fragment.getActivity().finish();
    }
    
    @Override
    public final void onRightButtonClick() {
    }
    
    @Override
    public final void onTitleButtonClick() {
    }
}
