/*
 * Outcome callback for WithdrawModel cancellations: onSuccess on code 0, fail when handleError
 * rejects the response.
 */
package com.meltavex.finance.android.fragment.trade;

public interface WithdrawModel$TradeCallback {

    void onSuccess();

    void fail();

}
