/*
 * Runnable that shows the progress indicator of the fragment stored in its field.
 */
package com.meltavex.finance.android.fragment;

class CommonListViewFragment$2
  implements Runnable
{
  private CommonListViewFragment fragment;

  @Override
  public void run()
  {
    this.fragment.showProgress();
  }
}
