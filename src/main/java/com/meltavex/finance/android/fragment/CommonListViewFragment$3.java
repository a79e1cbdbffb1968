/*
 * Click listener for the back-to-top button. onCreateView attaches it only when that button is
 * found, and each click calls scrollToTop().
 */
package com.meltavex.finance.android.fragment;

import android.view.View;

class CommonListViewFragment$3
  implements View.OnClickListener
{
  private CommonListViewFragment fragment;

  CommonListViewFragment$3(CommonListViewFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v)
  {
    this.fragment.scrollToTop();
  }
}
