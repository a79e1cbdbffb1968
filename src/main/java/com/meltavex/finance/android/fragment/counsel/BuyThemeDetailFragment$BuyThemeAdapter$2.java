/*
 * Row click handler that opens FundDetailFragment.openMonetary with the bound item's buyStatus,
 * which holds the product id, plus its code, name and currency flag.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.view.View;

/**
 * 条目点击跳转至基金详情页
 */
class BuyThemeDetailFragment$BuyThemeAdapter$2
  implements View.OnClickListener
{
  private BuyThemeDetailFragment$BuyThemeAdapter adapter;
  private FundItem item;

  BuyThemeDetailFragment$BuyThemeAdapter$2(BuyThemeDetailFragment$BuyThemeAdapter adapter, FundItem item)
  {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v)
  {
    FundDetailFragment.openMonetary(adapter.fragment.getActivity(), item.buyStatus, item.fundCode,
              item.fundName, item.isCurrency);
  }
}
