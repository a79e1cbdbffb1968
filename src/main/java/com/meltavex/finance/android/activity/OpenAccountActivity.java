/*
 * Opens the bank-card info screen only for a user who is not real-name verified but has an ID card
 * number on file. It always finishes without setting a layout.
 */
package com.meltavex.finance.android.activity;

import android.os.Bundle;

import com.meltavex.finance.android.activity.base.BaseFragmentActivity;
import com.meltavex.finance.android.fragment.bankcard.AddBankCardInfoFragment;
import com.meltavex.finance.android.utils.UserInfo;

/**
 * 授权开通账户
 */
public class OpenAccountActivity extends BaseFragmentActivity {

    private static int accountFlagOne = 1;
    private static int accountFlagTwo = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //判断用户的识别状态
        boolean isVerified = UserInfo.getInstance().isRealNameVerified();
        if(isVerified){
            finish();
        } else {
            String idCard = UserInfo.getInstance().getIdCardNumber();
            // A null and an empty ID number both count as missing, and either one closes the
            // activity.
            boolean isCardEmpty = ((null == idCard) || (idCard.isEmpty()));
            if (isCardEmpty) {
                finish();
            } else {
                // Both branches open the same AddBankCardInfoFragment; with accountFlagOne at 1
                // the first is the one taken.
                if ( accountFlagOne == 1) {
                    AddBankCardInfoFragment.open(this);
                } else if (accountFlagTwo == 2) {
                    AddBankCardInfoFragment.open(this);
                }
                // Finishing after the launch keeps this activity out of the back stack.
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
