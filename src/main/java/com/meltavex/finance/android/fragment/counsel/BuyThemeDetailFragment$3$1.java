/*
 * Posted to the UI thread after a theme response to start loading the fetched thumbnail into the
 * fragment's share bitmap.
 */
package com.meltavex.finance.android.fragment.counsel;

/**
 * 回到主线程
 */
class BuyThemeDetailFragment$3$1
  implements Runnable
{
  private BuyThemeDetailFragment$3 owner;

  BuyThemeDetailFragment$3$1(BuyThemeDetailFragment$3 owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    this.owner.fragment.loadUrl(this.owner.fragment.themeInfo.thumbImageUrl);
  }
}
