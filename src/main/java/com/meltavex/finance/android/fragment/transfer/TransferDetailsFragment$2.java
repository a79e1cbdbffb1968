/*
 * Receives the portfolio comparison response requested in initViews and logs it. When
 * ServiceError.handleError accepts the response and the fragment is still active, it parses the
 * response into the fragment's comparisonInfo. The redraw is then handed to the UI thread through
 * TransferDetailsFragment$2$1.
 */
package com.meltavex.finance.android.fragment.transfer;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class TransferDetailsFragment$2 implements INetResponse {
    final TransferDetailsFragment fragment;

    TransferDetailsFragment$2(TransferDetailsFragment transferDetailsFragment) {
        this.fragment = transferDetailsFragment;
    }

    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        LogUtils.verbose("fetchDataFromServer: response :: here is the return from server.");
        LogUtils.verbose(jsonValue.toJsonString());
        // The cast assumes the body is a JSON object.
        JsonObject jsonObject = (JsonObject) jsonValue;
        // Only a response that passes the error check while the fragment is active is parsed. Any
        // other response is dropped after logging, and comparisonInfo keeps its previous value.
        if (ServiceError.handleError(jsonObject, true) && Methods.isFragmentActive(this.fragment)) {
            this.fragment.comparisonInfo = TransferDetailsFragment$PortfolioComparisonInfo.parse(jsonObject);
            this.fragment.getActivity().runOnUiThread(new TransferDetailsFragment$2$1(this));
        }
    }
}
