/*
 * UI-thread success step of the real-name check. It stores the submitted name and ID card number
 * in UserInfo, records them through updateRealNameInfo, and then opens trade-password setup with
 * both values as arguments and the number 3.
 */
package com.meltavex.finance.android.fragment.identityverify;

import android.os.Bundle;

import com.meltavex.finance.android.fragment.trade.SetTradePasswordFragment;
import com.meltavex.finance.android.utils.UserInfo;

class IdentityVerifyFragment$2$1 implements Runnable {
    private IdentityVerifyFragment$2 outer;

    IdentityVerifyFragment$2$1(IdentityVerifyFragment$2 onResponse) {
        outer = onResponse;
    }

    @Override
    public void run() {
        // Reads the fragment's package-private fields, which hold the values from the last submit,
        // not whatever is in the inputs now.
        UserInfo.getInstance().setIdCardNumber(outer.fragment.idCard);
        UserInfo.getInstance().setRealUserName(outer.fragment.userName);
        UserInfo.getInstance().updateRealNameInfo(outer.fragment.getActivity(), outer.fragment.userName, outer.fragment.idCard);
        // 实名认证成功后，直接进入交易密码设置
        Bundle args = new Bundle();
        // The keys user_real_name and id_card_number must match what SetTradePasswordFragment
        // reads from its arguments.
        args.putString("user_real_name", outer.fragment.userName);
        args.putString("id_card_number", outer.fragment.idCard);
        SetTradePasswordFragment.launchWithArgs(outer.fragment.getActivity(), 3, args);
    }
}
