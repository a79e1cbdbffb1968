/*
 * Pull-to-refresh listener for the theme list: a pull-down re-runs fetchThemeDetail, while the tab
 * and empty-comments callbacks do nothing.
 */
package com.meltavex.finance.android.fragment.counsel;

import com.meltavex.finance.android.view.XListView;

/**
 * 下拉刷新
 */
class BuyThemeDetailFragment$1
  implements XListView.IXListViewListener
{
  private BuyThemeDetailFragment fragment;

  BuyThemeDetailFragment$1(BuyThemeDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onTabSelected(int index)
  {
  }

  public final void onCommentsEmpty()
  {
  }

  @Override
  public final void onRefresh()
  {
    this.fragment.fetchThemeDetail();
  }
}
