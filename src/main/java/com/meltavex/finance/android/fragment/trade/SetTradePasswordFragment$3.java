package com.meltavex.finance.android.fragment.trade;

import android.text.TextUtils;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.GridPasswordView$OnPasswordChangedListener;

/**
 * Finished-input listener that only warns; it never moves the step or submits.
 */
class SetTradePasswordFragment$3 implements GridPasswordView$OnPasswordChangedListener {
    private SetTradePasswordFragment fragment;

    SetTradePasswordFragment$3(SetTradePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(String text) {
    }

    @Override
    public final void onInputFinished(String password) {
        if (TextUtils.isEmpty(fragment.passwordView.getPassword())) {
            Methods.showToastResource(R.string.msg_trade_password_null);
        } else if (fragment.passwordView.getPassword().length() < 6) {
            Methods.showToastResource(R.string.msg_trade_password_null);
        }
    }
}
