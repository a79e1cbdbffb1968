/*
 * Writes the detail fields that the response handler stored on the fragment into their views,
 * animating the revenue and capital values as numbers. It also sets the protocol and rights rows
 * to open their pages in WebFragment. It runs on the UI thread, and the handler posts it only
 * after all the fields are assigned.
 */
package com.meltavex.finance.android.fragment;

import android.view.View;

class DingqibaoInvestmentDetailsFragment$1
  implements Runnable
{
  DingqibaoInvestmentDetailsFragment fragment;

  @Override
  public void run()
  {
    this.fragment.productNameView.setText(this.fragment.productName);
    // Float.parseFloat throws on a null or non-numeric string, so currentRevenue and
    // delegatedCapital must hold numbers such as "12.5".
    this.fragment.currentRevenueView.showNumberWithAnimation(Float.parseFloat(this.fragment.currentRevenue));
    this.fragment.daysUntilEndCountView.setText(this.fragment.daysUntilEnd);
    this.fragment.delegatedCapitalView.showNumberWithAnimation(Float.parseFloat(this.fragment.delegatedCapital));
    this.fragment.yearlyRevenueView.setText(this.fragment.yearlyRevenueEstimate);
    this.fragment.interestStartView.setText(this.fragment.interestStartDate);
    this.fragment.daysUntilEndView.setText(this.fragment.interestSettlementDate);
    this.fragment.transferTimeView.setText(this.fragment.transferCompleteTime);
    this.fragment.protocolView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // The URL is read from the fragment when the row is clicked, so it is whatever the latest
        // response stored.
        WebFragment.open(fragment.getActivity(), fragment.transferProtocolUrl, fragment.getString(2131100650));
      }
    });
    this.fragment.obligatoryRightsView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        WebFragment.open(fragment.getActivity(), fragment.obligatoryRightDetailsUrl, fragment.getString(2131100651));
      }
    });
  }
}
