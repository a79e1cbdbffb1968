/*
 * Connects XListView gestures to requests. Pulling up calls requestData(1) to append the next
 * page, and pulling down calls requestData(2) to reload from page 0. Each request is followed by
 * its static start hook.
 */
package com.meltavex.finance.android.fragment;

import com.meltavex.finance.android.view.XListView;

class CommonListViewFragment$5
  implements XListView.IXListViewListener
{
  private CommonListViewFragment fragment;

  CommonListViewFragment$5(CommonListViewFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onLoadMore()
  {
    this.fragment.requestData(1);
    CommonListViewFragment.onLoadMoreStart();
  }

  @Override
  public final void onRefresh()
  {
    this.fragment.requestData(2);
    CommonListViewFragment.onRefreshStart();
  }

  public final void onScrollStateChanged(int state)
  {
  }
}
