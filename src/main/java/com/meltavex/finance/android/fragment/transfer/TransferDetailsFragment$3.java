/*
 * Tracks the text in the dialog's grid password view. Every change is copied into the fragment's
 * password field, which $5 reads on confirm, and the confirm button's text colour shows whether
 * exactly six characters are entered.
 */
package com.meltavex.finance.android.fragment.transfer;

import android.text.TextUtils;
import android.widget.Button;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.view.GridPasswordView;

final class TransferDetailsFragment$3 implements GridPasswordView.OnPasswordChangedListener {
    private Button confirmButton;
    private TransferDetailsFragment fragment;

    TransferDetailsFragment$3(TransferDetailsFragment transferDetailsFragment, Button button) {
        this.fragment = transferDetailsFragment;
        this.confirmButton = button;
    }

    public final void onTextChanged(String password) {
        this.fragment.password = password;
        // The button is gray when the field is empty or holds any length other than six, for
        // example five or seven characters. It takes the buy colour only at exactly six.
        if (TextUtils.isEmpty(this.fragment.password) || this.fragment.password.length() != 6) {
            this.confirmButton.setTextColor(this.fragment.activity.getResources().getColor(R.color.text_gray));
        } else {
            this.confirmButton.setTextColor(this.fragment.activity.getResources().getColor(R.color.assets_manager_common_buy));
        }
    }

    public final void onInputFinish(String password) {
        // A finished input is stored again, and confirm stays enabled.
        this.fragment.password = password;
        this.confirmButton.setEnabled(true);
    }
}
