/*
 * Runs on the UI thread from showThemeHeader to show the header title, summary and cover image
 * from themeInfo, then copies fundItems into the adapter and ends the pull-refresh state.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.view.View;

import com.meltavex.finance.android.utils.Methods;
import com.meltavex.mobile.android.img.recycling.LoadOptions;

/**
 * 刷新头部与列表
 */
class BuyThemeDetailFragment$4
  implements Runnable
{
  private BuyThemeDetailFragment fragment;

  BuyThemeDetailFragment$4(BuyThemeDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    this.fragment.headerHint.setVisibility(View.VISIBLE);
    this.fragment.summaryView.setText(this.fragment.themeInfo.summary);
    LoadOptions options = new LoadOptions();
    options.setSize(Methods.dipToPx(200), Methods.dipToPx(200));
    options.placeholderResId = 2130837594;
    options.errorResId = 2130837594;
    this.fragment.coverImage.load(this.fragment.themeInfo.headerImageUrl, options, null);

    // The adapter keeps its own list, so its contents are replaced by a clear and addAll rather
    // than by sharing fundItems.
    if (this.fragment.fundItems != null) {
      this.fragment.adapter.items.clear();
    }
    this.fragment.adapter.items.addAll(this.fragment.fundItems);
    this.fragment.adapter.notifyDataSetChanged();
    this.fragment.listView.stopRefresh();
  }
}
