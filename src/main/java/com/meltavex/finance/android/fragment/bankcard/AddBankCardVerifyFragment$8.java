/*
 * Click listener for the help dialog's call button: it reads the customer service number from the
 * fragment's string resources, prefixes it with "tel:" and starts the dialer through that
 * fragment.
 */
package com.meltavex.finance.android.fragment.bankcard;

/**
 * Call button of the help dialog. It opens the dialer with the customer service number.
 */
class AddBankCardVerifyFragment$8 implements android.view.View.OnClickListener {
    private com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment fragment;

    AddBankCardVerifyFragment$8(com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View v) {
        android.net.Uri uri = android.net.Uri.parse("tel:" + this.fragment.getString(com.meltavex.finance.android.R.string.customer_service_phone_number));
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        this.fragment.startActivity(new android.content.Intent(android.content.Intent.ACTION_DIAL, uri));
    }
}
