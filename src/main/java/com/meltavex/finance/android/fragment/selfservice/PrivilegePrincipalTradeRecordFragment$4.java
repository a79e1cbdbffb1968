package com.meltavex.finance.android.fragment.selfservice;

import com.meltavex.finance.android.utils.LogUtils;

/**
 * Pushes the loaded list into the adapter of the tab showing when this runs, then ends any pull
 * refresh.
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
    // Chooses by which tab is showing now, not by which response arrived.
    if (this.fragment.showingTrades)
    {
      this.fragment.tradeAdapter.setData(this.fragment.tradeItems);
      if ((this.fragment.tradeAdapter.getCount() > 0) || (this.fragment.tradeItems.size() > 0))
        this.fragment.listView.hideEmptyView();
      else
        this.fragment.listView.showEmptyView();
    }
    else
    {
      this.fragment.capitalAdapter.setItems(this.fragment.capitalItems);
      if ((this.fragment.capitalAdapter.getCount() > 0) || (this.fragment.capitalItems.size() > 0))
        this.fragment.listView.hideEmptyView();
      else
        this.fragment.listView.showEmptyView();
    }
    LogUtils.debug("dev====getTradeRecord=======Adapter count==" + this.fragment.tradeAdapter.getCount());
    this.fragment.listView.stopRefresh();
  }
}
