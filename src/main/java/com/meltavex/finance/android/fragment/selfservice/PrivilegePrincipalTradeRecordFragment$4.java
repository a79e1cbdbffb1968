package com.meltavex.finance.android.fragment.selfservice;

import com.meltavex.finance.android.utils.LogUtils;

/**
 * Pushes both loaded lists into their adapters, then sets the empty view for the tab showing when
 * this runs and ends any pull refresh.
 */
class PrivilegePrincipalTradeRecordFragment$4
  implements Runnable
{
  private PrivilegePrincipalTradeRecordFragment fragment;

  PrivilegePrincipalTradeRecordFragment$4(PrivilegePrincipalTradeRecordFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    // Both adapters take their lists, since a response may arrive after its tab was left; the
    // empty view follows the tab showing now.
    this.fragment.tradeAdapter.setData(this.fragment.tradeItems);
    this.fragment.capitalAdapter.setItems(this.fragment.capitalItems);
    if (this.fragment.showingTrades)
    {
      if ((this.fragment.tradeAdapter.getCount() > 0) || (this.fragment.tradeItems.size() > 0))
        this.fragment.listView.hideEmptyView();
      else
        this.fragment.listView.showEmptyView();
    }
    else
    {
      if ((this.fragment.capitalAdapter.getCount() > 0) || (this.fragment.capitalItems.size() > 0))
        this.fragment.listView.hideEmptyView();
      else
        this.fragment.listView.showEmptyView();
    }
    LogUtils.debug("dev====getTradeRecord=======Adapter count==" + this.fragment.tradeAdapter.getCount());
    this.fragment.listView.stopRefresh();
  }
}
