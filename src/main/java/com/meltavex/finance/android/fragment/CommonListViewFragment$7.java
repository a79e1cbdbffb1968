/*
 * Click listener that reloads the list from page 0 through refresh(). The fragment keeps it as
 * refreshClickListener.
 */
package com.meltavex.finance.android.fragment;

import android.view.View;

class CommonListViewFragment$7
  implements View.OnClickListener
{
  private CommonListViewFragment fragment;

  CommonListViewFragment$7(CommonListViewFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v)
  {
    this.fragment.refresh();
  }
}
