/*
 * Click handler for a row's buy button, holding the item bound in getView.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.view.View;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.wealth.TradeFragment;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.UserInfo;

/**
 * 买入按钮点击事件
 */
class BuyThemeDetailFragment$BuyThemeAdapter$1
  implements View.OnClickListener
{
  private BuyThemeDetailFragment$BuyThemeAdapter adapter;
  private FundItem item;

  BuyThemeDetailFragment$BuyThemeAdapter$1(BuyThemeDetailFragment$BuyThemeAdapter adapter, FundItem item)
  {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v)
  {
    // Buyable items go through the login and verification checks; other items only show a short
    // toast.
    if (item.isVisible) {
      // When redirectToLoginIfNeeded returns true nothing else happens; a verified user opens
      // TradeFragment with the fund's code, name and buyStatus (filled from productId), and an
      // unverified one gets ServiceProvider.openTrade(1).
      if (UserInfo.getInstance().redirectToLoginIfNeeded()) {
      }
      else if (UserInfo.getInstance().isRealNameVerified()) {
        TradeFragment.launch(adapter.fragment.getActivity(), 1,
                0, item.fundCode,
                item.fundName, item.buyStatus);
      } else
        ServiceProvider.openTrade(1);
    }else {
      Toast.makeText(adapter.fragment.getActivity(),R.string.buy_fund_theme_notice_status_2, Toast.LENGTH_SHORT).show();
    }
  }
}
