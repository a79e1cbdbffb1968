/*
 * Scroll listener that shows the back-to-top button once the first visible item reaches
 * backToTopThreshold. It also shows a toast once the list bottom is reached after the last page
 * has loaded.
 */
package com.meltavex.finance.android.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import com.meltavex.mobile.android.utils.AppInfo;

class CommonListViewFragment$6
  implements AbsListView.OnScrollListener
{
  /**
   * true from the moment the toast is shown until the delayed task clears it.
   */
  boolean toastShown;
  private CommonListViewFragment fragment;

  CommonListViewFragment$6(CommonListViewFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    if (this.fragment.backToTopView != null)
    {
      // With the default threshold 5, the button shows from item 5 on.
      if (firstVisibleItem >= this.fragment.backToTopThreshold)
        this.fragment.backToTopView.setVisibility(View.VISIBLE);
      else
        this.fragment.backToTopView.setVisibility(View.GONE);
    }
    // 滚动到底部且没有更多内容时提示一次，2秒内不重复提示
    if (!this.toastShown && this.fragment.hasMoreData && firstVisibleItem > 0
        && firstVisibleItem + visibleItemCount == totalItemCount)
    {
      // Reached when the last item is visible and the list is scrolled past item 0. For example,
      // with first item 6, 4 visible and a total of 10, 6+4 equals 10. A list that fits on one
      // screen has first item 0 and never shows the toast.
      Toast.makeText(this.fragment.getActivity(), 2131100555, Toast.LENGTH_SHORT).show();
      this.toastShown = true;
      // Clears the flag 2000 ms later, so another bottom-of-list scroll within that time shows no
      // second toast.
      AppInfo.getHandler().postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          toastShown = false;
        }
      }
      , 2000L);
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
  }
}
