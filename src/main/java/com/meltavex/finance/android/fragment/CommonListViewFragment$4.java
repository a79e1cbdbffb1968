/*
 * Handles the page-data response for a CommonListViewFragment. pageIndex is advanced directly in
 * the callback, but every view change goes through runOnUiThread. On success the list fills or
 * extends the adapter according to loadType, and the response's hasMore flag sets pull-to-load. On
 * failure the error view appears only if the list is still empty. In both cases a last UI task
 * clears progress, stops both pull animations and resets loadType.
 */
package com.meltavex.finance.android.fragment;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.LogU;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.List;

class CommonListViewFragment$4 implements INetResponse
{
  final CommonListViewFragment fragment;

  CommonListViewFragment$4(CommonListViewFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onResponse(INetRequest req, JsonValue response)
  {
    // Drops the whole response when the fragment is reported inactive, so no adapter, view or
    // paging state changes.
    if (!Methods.isFragmentActive(this.fragment))
      return;
    LogU.verbose("CommonListViewFragment", "mFetchDataResp", "begin");
    final JsonObject json = (JsonObject)response;
    if (CommonListViewFragment.isResponseOk(json))
    {
      // parseList is the subclass hook and may return null or an empty list; the UI task below
      // treats both as the empty state, while pageIndex still advances.
      final List list = this.fragment.parseList(json);
      this.fragment.pageIndex++;
      this.fragment.getActivity().runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          if ((list != null) && (list.size() > 0))
          {
            fragment.showListContent();
            // Tasks passed to runOnUiThread from one thread run in order, so this still sees the
            // loadType set by requestData (2 replaces the items, 1 appends) before the last task
            // resets it to 0.
            if (fragment.loadType == 2)
              fragment.adapter.setItems(list);
            else if (fragment.loadType == 1)
              fragment.adapter.appendItems(list);
            if (!CommonListViewFragment.hasMore(json))
            {
              // 没有更多了，隐藏加载更多按钮
              fragment.listView.setPullLoadEnable(false);
              // true here means the last page has been reached; the scroll listener then shows its
              // end-of-list toast, and requestData(2) clears it again.
              fragment.hasMoreData = true;
            }
            else
            {
              // 还有更多，显示加载更多按钮
              fragment.listView.setPullLoadEnable(true);
            }
          }
          else
          {
            fragment.showEmptyContent();
          }
        }
      });
      // Called from the callback itself rather than from the posted task, with the same list,
      // which may be null or empty.
      this.fragment.onDataLoaded(list);
    }
    else
    {
      // The error view takes over only when nothing is loaded yet; a failed load-more on a filled
      // list keeps its items and only calls onLoadFailed.
      if ((this.fragment.getAdapterData() == null) || (this.fragment.getAdapterData().size() == 0))
        this.fragment.getActivity().runOnUiThread(new Runnable()
        {
          @Override
          public void run()
          {
            fragment.listView.setErrorViewVisible(true);
            fragment.listView.setPullLoadEnable(false);
          }
        });
      this.fragment.onLoadFailed();
    }
    this.fragment.getActivity().runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        fragment.hideProgress();
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        // 0 marks that no load is running. For example, a pull-up sets 1, a success appends that
        // page, and this task returns the value to 0.
        fragment.loadType = 0;
      }
    });
  }
}
