/*
 * Handles the product-detail response. When the fragment is active and ServiceError.handleError
 * returns true, it copies each detail field from the JSON onto the fragment. It then posts
 * DingqibaoInvestmentDetailsFragment$1 to the UI thread to show them; otherwise nothing changes.
 */
package com.meltavex.finance.android.fragment;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class DingqibaoInvestmentDetailsFragment$2
  implements INetResponse
{
  private DingqibaoInvestmentDetailsFragment fragment;

  DingqibaoInvestmentDetailsFragment$2(DingqibaoInvestmentDetailsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onResponse(INetRequest req, JsonValue response)
  {
    if (!Methods.isFragmentActive(this.fragment))
      return;
    JsonObject json = (JsonObject)response;
    if (ServiceError.handleError(json, true))
    {
      // Overwrites productId with the server's value, so a later onRetryClick requests that id.
      this.fragment.productId = json.getNum("mProductId");
      this.fragment.productName = json.getString("mProductName");
      // latestProductId, not productId, is the id the buy button passes to TradeFragment.
      this.fragment.latestProductId = json.getNum("mLatestProductId");
      this.fragment.currentRevenue = json.getString("mCurrentRevenue");
      this.fragment.daysUntilEnd = json.getString("mDaysUntilEnd");
      this.fragment.delegatedCapital = json.getString("mDelegatedCapital");
      this.fragment.yearlyRevenueEstimate = json.getString("mYearlyRevenueEstimate");
      this.fragment.interestStartDate = json.getString("mInterestStartDate");
      this.fragment.interestSettlementDate = json.getString("mInterestSettlementDate");
      this.fragment.transferCompleteTime = json.getString("mTransferCompleteTime");
      this.fragment.transferProtocolUrl = json.getString("mTransferProtocolUrl");
      this.fragment.obligatoryRightDetailsUrl = json.getString("mObligatoryRightDetailsUrl");
      // All fields are assigned before the task is posted, so the UI task sees this response's
      // values; its fragment field is set right after construction.
      DingqibaoInvestmentDetailsFragment$1 show = new DingqibaoInvestmentDetailsFragment$1();
      show.fragment = this.fragment;
      this.fragment.getActivity().runOnUiThread(show);
    }
  }
}
