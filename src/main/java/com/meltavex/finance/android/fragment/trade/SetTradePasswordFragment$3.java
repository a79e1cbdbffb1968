/*
 * Change listener for the grid while a new password is typed: text changes are ignored, and when
 * input finishes it toasts msg_trade_password_null if the grid is empty or shorter than six
 * characters. It is detached once the first new password is accepted and attached again after a
 * mismatch.
 */
package com.meltavex.finance.android.fragment.trade;

import android.text.TextUtils;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.GridPasswordView;

class SetTradePasswordFragment$3 implements GridPasswordView.OnPasswordChangedListener {
    private SetTradePasswordFragment fragment;

    SetTradePasswordFragment$3(SetTradePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(String text) {
    }

    @Override
    public final void onInputFinish(String password) {
        if (TextUtils.isEmpty(fragment.passwordView.getPassword())) {
            Methods.showToast(R.string.msg_trade_password_null);
        } else if (fragment.passwordView.getPassword().length() < 6) {
            Methods.showToast(R.string.msg_trade_password_null);
        }
    }
}
