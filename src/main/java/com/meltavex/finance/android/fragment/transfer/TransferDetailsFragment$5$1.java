/*
 * Receives the transfer result from ServiceProvider.transferPortfolio. An accepted response opens
 * the success screen through WealthOperationSuccessFragment with the times and order id it
 * carries. A rejected response posts TransferDetailsFragment$5$1$1 to the UI thread to offer a
 * retry, but only while the fragment is active.
 */
package com.meltavex.finance.android.fragment.transfer;

import com.meltavex.finance.android.fragment.wealth.WealthOperationSuccessFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class TransferDetailsFragment$5$1 implements INetResponse {
    final TransferDetailsFragment$5 confirmListener;

    TransferDetailsFragment$5$1(TransferDetailsFragment$5 transferDetailsFragment$5) {
        this.confirmListener = transferDetailsFragment$5;
    }

    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        // These two steps run for every response, null included: the title bar is hidden and the
        // stored password is cleared, so a retry starts from empty.
        this.confirmListener.fragment.hideTitleBar();
        this.confirmListener.fragment.password = "";
        if (jsonValue != null) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            // The grid is cleared only when a response body arrived.
            this.confirmListener.passwordView.clearPassword();
            if (ServiceError.handleError(jsonObject, true)) {
                // A missing transferTime or completeTime reads as 0; orderId is read with no
                // default given.
                long transferTime = jsonObject.getNum("transferTime", 0L);
                long completeTime = jsonObject.getNum("completeTime", 0L);
                long orderId = jsonObject.getNum("orderId");
                // lastId and isAddInvest come from the fragment's arguments and are passed through
                // unchanged. The return skips the retry path.
                WealthOperationSuccessFragment.startAddInvestSuccess(this.confirmListener.fragment.activity, transferTime, completeTime, this.confirmListener.fragment.lastId, orderId, this.confirmListener.fragment.isAddInvest, 1);
                return;
            }
            if (Methods.isFragmentActive(this.confirmListener.fragment))
            this.confirmListener.fragment.getActivity().runOnUiThread(new TransferDetailsFragment$5$1$1(this));
        }
    }
}
