/*
 * Runnable posted to the UI thread after a phone-number lookup passes ServiceError.handleError. It
 * reads the phone number from the reply and opens the trade-password retrieval verification screen
 * with that number.
 */
package com.meltavex.finance.android.fragment.identityverify;

import com.meltavex.finance.android.fragment.trade.RetriveTradepwVerifyFragment;
import com.meltavex.mobile.android.json.JsonObject;

class IdentityForTradePWFragment$2$1 implements Runnable {
    private IdentityForTradePWFragment$2 outer;
    private JsonObject responseObject;

    IdentityForTradePWFragment$2$1(IdentityForTradePWFragment$2 onResponse, JsonObject response) {
        outer = onResponse;
        responseObject = response;
    }

    @Override
    public void run() {
        // A reply without a phoneNum entry makes this a no-op: no screen opens and nothing is
        // shown.
        if (responseObject.getString("phoneNum") != null) {
            String phoneNum = responseObject.getString("phoneNum");
            RetriveTradepwVerifyFragment.start(outer.fragment.getActivity(), phoneNum);
        }
    }
}
