/*
 * Response handler for the cancel-order requests sent by WithdrawModel. It does nothing when the
 * response or the callback is null. When handleError accepts the response it reads the numeric
 * code field: 0 shows one fixed toast and calls onSuccess, any other value shows a different toast
 * and skips the callback. When handleError rejects the response, only fail is called.
 */
package com.meltavex.finance.android.fragment.trade;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class WithdrawModel$1 implements INetResponse {
    private WithdrawModel$TradeCallback callback;

    WithdrawModel$1(WithdrawModel model, WithdrawModel$TradeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue response) {
        if (response != null && this.callback != null) {
            JsonObject object = (JsonObject) response;
            if (ServiceError.handleError(object, true)) {
                boolean success = (int) object.getNum("code") == 0;
                if (callback != null) {
                    if (success) {
                        Methods.showShortToast("\u8ba2\u5355\u64a4\u9500\u6210\u529f");
                        callback.onSuccess();
                    } else {
                        Methods.showShortToast("\u8ba2\u5355\u64a4\u9500\u5931\u8d25");
                    }
                }
            } else if (callback != null) {
                callback.fail();
            }
        }
    }
}
