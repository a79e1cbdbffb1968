/*
 * Runnable posted to the UI thread by SetTradePasswordFragment$6 on success: it shows a fixed
 * toast, marks the user real-name verified, saves the fragment's name and ID number into UserInfo
 * with the application context, then opens OpenAccountSuccessFragment from the fragment's
 * activity.
 */
package com.meltavex.finance.android.fragment.trade;

import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.openaccount.OpenAccountSuccessFragment;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.UserInfo;

class SetTradePasswordFragment$6$1 implements Runnable {
    private SetTradePasswordFragment$6 response;

    SetTradePasswordFragment$6$1(SetTradePasswordFragment$6 response) {
        this.response = response;
    }

    @Override
    public void run() {
        Methods.showShortToast("设置交易密码成功");
        UserInfo.getInstance().setRealNameVerified(true);
        UserInfo.getInstance().updateRealNameInfo(FinanceApplication.getCurrentApplication(), response.fragment.userName, response.fragment.idCardNumber);
        OpenAccountSuccessFragment.start(response.fragment.getActivity());
    }
}
