/*
 * Runnable that shows the owning fragment's progress indicator; refresh() runs it on the UI thread
 * and then requests the first page.
 */
package com.meltavex.finance.android.fragment;

class CommonListViewFragment$1
  implements Runnable
{
  private CommonListViewFragment fragment;

  CommonListViewFragment$1(CommonListViewFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    this.fragment.showProgress();
  }
}
