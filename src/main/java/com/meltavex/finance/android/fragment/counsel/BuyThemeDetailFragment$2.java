/*
 * Handles the action bar's right button, registered in onViewsReady, by calling share on the
 * owning fragment.
 */
package com.meltavex.finance.android.fragment.counsel;

import com.meltavex.finance.android.view.TopActionBar;

/**
 * 右按钮分享
 */
class BuyThemeDetailFragment$2
  implements TopActionBar.OnRightButtonClickListener
{
  private BuyThemeDetailFragment fragment;

  BuyThemeDetailFragment$2(BuyThemeDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onRightButtonClick()
  {
    this.fragment.share();
  }
}
