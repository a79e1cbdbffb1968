/*
 * Handles the server reply to an add or remove favourite request from a logged-in user. The
 * favorite field is the state before the request, so false means an add was sent and true means a
 * removal. On success it sets item.isFavorite to the new state, shows a toast and posts the
 * matching button update. It also broadcasts "faverate_fund_action" carrying the product id and
 * the new flag.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.content.Intent;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class FundDetailFragment$18 implements INetResponse {
    private FundItem item;
    private boolean favorite;
    /**
     * Package-visible and final because $18$1 and $18$2 reach the fragment through owner.fragment.
     */
    final FundDetailFragment fragment;

    FundDetailFragment$18(FundDetailFragment fragment, FundItem item, boolean favorite) {
        this.fragment = fragment;
        this.item = item;
        this.favorite = favorite;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue value) {
        if(Methods.isFragmentActive(this.fragment)) {
            this.fragment.hideTitleBar();
            if(value != null) {
                JsonObject js = (JsonObject)value;
                if(ServiceError.handleError(js, true)) {
                    // Set to true first and reset to false only on the removal path, so after the
                    // branch it matches the new state.
                    this.item.isFavorite = true;
                    Intent intent = new Intent("faverate_fund_action");
                    // buyStatus holds the productId, the same id that was sent to the add or
                    // remove call.
                    intent.putExtra("faverate_fund_id", this.item.buyStatus);
                    if(!this.favorite) {
                        Methods.showShortToast("添加自选成功");
                        intent.putExtra("faverate_flag", true);
                        this.fragment.activity.runOnUiThread(new FundDetailFragment$18$1(this));
                    } else {
                        this.item.isFavorite = false;
                        Methods.showShortToast("取消自选成功");
                        intent.putExtra("faverate_flag", false);
                        this.fragment.activity.runOnUiThread(new FundDetailFragment$18$2(this));
                    }

                    this.fragment.activity.sendBroadcast(intent);
                }
            }
        }

    }
}
