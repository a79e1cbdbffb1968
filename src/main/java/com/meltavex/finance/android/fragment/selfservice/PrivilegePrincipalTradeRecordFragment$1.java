/*
 * Runnable that restyles the two tab labels of the record fragment, giving one tab the selected
 * background and text color and the other the unselected ones; updateTabStyles posts it to the UI
 * thread.
 */
package com.meltavex.finance.android.fragment.selfservice;

class PrivilegePrincipalTradeRecordFragment$1
  implements Runnable
{
  private PrivilegePrincipalTradeRecordFragment fragment;
  private boolean showTrade;

  PrivilegePrincipalTradeRecordFragment$1(PrivilegePrincipalTradeRecordFragment fragment, boolean showTrade)
  {
    this.fragment = fragment;
    // true makes the trade tab the selected one; false selects the capital tab.
    this.showTrade = showTrade;
  }

  @Override
  public void run()
  {
    // Highlight the selected tab and dim the other one
    if (this.showTrade)
    {
      this.fragment.tradeTab.setBackgroundResource(2130838078);
      this.fragment.tradeTab.setTextColor(this.fragment.getResources().getColor(2131230723));
      this.fragment.capitalTab.setBackgroundResource(2130838079);
      this.fragment.capitalTab.setTextColor(this.fragment.getResources().getColor(2131230775));
      return;
    }
    // The text colors mirror the true branch, with each tab taking the other's color, while all
    // four backgrounds are separate resources.
    this.fragment.tradeTab.setBackgroundResource(2130838077);
    this.fragment.tradeTab.setTextColor(this.fragment.getResources().getColor(2131230775));
    this.fragment.capitalTab.setBackgroundResource(2130838080);
    this.fragment.capitalTab.setTextColor(this.fragment.getResources().getColor(2131230723));
  }
}
