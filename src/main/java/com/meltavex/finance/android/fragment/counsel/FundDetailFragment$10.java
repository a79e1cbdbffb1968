/*
 * Handles the fund-detail reply that loadData requests. The reply is used only while the fragment
 * is active and only if it passes ServiceError.handleError. It then clears the shared comparison
 * and item lists, stores the raw current and comparison fund JSON, and has parseFundItem fill
 * fundItems and compareFunds. The first parsed item becomes the page's fundItem, and the reply's
 * favorite, buyable and availability flags are set on it. It then asks the comment presenter for
 * comments and requests the net-value history, whose reply goes to $11. Both this reply and that
 * one post $12 to rebuild the list on the UI thread.
 */
package com.meltavex.finance.android.fragment.counsel;

import com.meltavex.finance.android.fragment.counsel.presenter.CommentPresenter;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.log.Logger;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class FundDetailFragment$10 implements INetResponse {
    private FundDetailFragment fragment;

    FundDetailFragment$10(FundDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue value) {
        if(Methods.isFragmentActive(this.fragment)) {
            this.fragment.hideProgress();
            if(value != null) {
                JsonObject jo = (JsonObject)value;
                if(ServiceError.handleError(jo, true)) {
                    Logger.log("hello");
                    Logger.json(jo.toJsonString());
                    this.fragment.compareFunds.clear();
                    this.fragment.fundItems.clear();
                    // parseFundItem slices this value when it parses the current fund, so it must
                    // be stored before those calls.
                    this.fragment.newestUnitDate = jo.getString("newstUnitDate");
                    JsonObject curFund = jo.getJsonObject("curFund");
                    JsonObject baseCompareFund = jo.getJsonObject("baseCompareFund");
                    if(curFund != null) {
                        this.fragment.currentFundInfo = curFund.toJsonString();
                    }

                    if(baseCompareFund != null) {
                        this.fragment.compareFundInfo = baseCompareFund.toJsonString();
                    }

                    // Order matters here. The comparison pass only writes baseValue into the four
                    // compareFunds rows that the current-fund pass creates, so swapping the calls
                    // would index an empty list.
                    this.fragment.parseFundItem(curFund, false, this.fragment.fundItems, this.fragment.compareFunds);
                    this.fragment.parseFundItem(baseCompareFund, true, this.fragment.fundItems, this.fragment.compareFunds);
                    // Needs curFund in the reply: with neither fund parsed, fundItems is empty and
                    // get(0) throws.
                    this.fragment.fundItem = this.fragment.fundItems.get(0);
                    this.fragment.maxLine = jo.getDouble("maxLine");
                    this.fragment.minLine = jo.getDouble("minLine");
                    // isVisible and isExpanded carry the isBuyable and fundAvailable flags.
                    // onClick and the button styling in $12 read them.
                    this.fragment.fundItem.isFavorite = jo.getBool("favorite");
                    if(curFund != null && curFund.containsKey("isBuyable")) {
                        this.fragment.fundItem.isVisible = curFund.getBool("isBuyable");
                    }

                    if(curFund != null && curFund.containsKey("fundAvailable")) {
                        this.fragment.fundItem.isExpanded = curFund.getBool("fundAvailable");
                    }

                    CommentPresenter presenter = this.fragment.commentPresenter;
                    int productId = this.fragment.fundItem.buyStatus;
                    presenter.fetchComments(false, false);
                    ServiceProvider.getFundHistoryValue(this.fragment.fundCode, 5, null, new FundDetailFragment$11(fragment));
                }

                // Posted even when handleError rejects the reply, so the list's refresh state is
                // still stopped by $12.
                if(Methods.isFragmentActive(this.fragment)) {
                    this.fragment.getActivity().runOnUiThread(new FundDetailFragment$12(fragment));
                }
            }
        }

    }
}
