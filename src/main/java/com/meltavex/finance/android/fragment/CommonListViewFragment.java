/*
 * Abstract base fragment for a paged XListView with pull-to-refresh and load-more. onCreateView
 * inflates the layout, finds the list through defMainListViewId(), connects the adapter and
 * listeners, runs the subclass hooks and starts with requestData(2). requestData records the load
 * type (2 for refresh, 1 for load more) and resets paging on refresh. It then passes pageSize and
 * the shared response handler to the subclass's fetchData. That handler parses with parseList and
 * updates the adapter, pageIndex, hasMoreData and the empty or error view. The scroll listener
 * reads the same fields to drive the back-to-top button and the end-of-list toast.
 */
package com.meltavex.finance.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.LogU;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.utils.AppInfo;

import java.util.List;

/**
 * tab中共用的fragment，添加了刷新、加载更多功能。
 */
public abstract class CommonListViewFragment extends BaseFragment {
    /** ListView的分页机制的页面大小，即一页放几个项，默认为5 */
    private int pageSize;
    /** 标识当前分页内容，从第几页开始读取，默认从第0页开始读取 */
    int pageIndex;
    /** 已加载到最后一页（没有更多内容）时为true */
    boolean hasMoreData;
    /** 从哪个item开始显示返回顶部按钮，默认到第五位后就显示返回顶部 */
    int backToTopThreshold;
    /** 点击返回顶部按钮时，若当前位置超过此项则先直接跳到此项，默认为第二项 */
    private int scrollToTopPosition;
    /** 加载的类型 */
    int loadType;
    /** listView 的EmptyView 参数组 */
    CommonListViewFragment$ListViewEmptyViewParams emptyViewParams;
    /** 返回顶部按钮 */
    View backToTopView;
    /** headerView */
    View headerView;
    /** footerView */
    View footerView;
    View loadingView;
    /** listView对象 */
    XListView listView;
    /** listView对应的adapter */
    public CommonAdapter adapter;
    /** 标志是否已经删除了Header和Footer */
    boolean headerFooterRemoved;

    /**
     *接受数据
     */
    private INetResponse fetchDataResponse = new CommonListViewFragment$4(this);

    /** 下拉刷新、加载更多的监听 */
    private XListView.IXListViewListener listViewListener = new CommonListViewFragment$5(this);

    /** 滚动监听，控制返回顶部按钮和“没有更多”提示 */
    private AbsListView.OnScrollListener scrollListener = new CommonListViewFragment$6(this);

    /** 点击后重新刷新列表 */
    private View.OnClickListener refreshClickListener = new CommonListViewFragment$7(this);

    /**
     * 子类实现请求网络获取数据
     * 
     * @param loadType
     *            加载的类型
     * @param count
     *            每页的大小
     * @param resp
     *            返回值
     */
    protected abstract void fetchData(int loadType, int count, INetResponse resp);

    /**
     * 解析来自网络的Json数据
     */
    protected abstract List parseList(final JsonObject response);

    /**
     * 请求网络数据
     */
    final void requestData(int type) {
        // loadType stays set until the response handler's last UI task resets it to 0; the handler
        // reads it to choose replace or append.
        this.loadType = type;
        if (this.loadType == 2) {
            // 刷新的时候需要从第0页重新读起
            pageIndex = 0;
            // Clearing the last-page flag lets pull-to-load and the end-of-list toast behave again
            // as for a fresh list.
            hasMoreData = false;
        }
        // pageIndex is not passed here; fetchData gets only the type, the page size (5 after
        // onCreate) and the shared response handler.
        fetchData(type, pageSize, fetchDataResponse);
    }

    /**
     * 加载失败时调用
     */
    protected void onLoadFailed() {

    }

    /**
     * Delegates to ServiceError.handleError with true as its second argument; a false result sends
     * the response handler down its failure branch.
     */
    protected static boolean isResponseOk(JsonObject json) {
        return ServiceError.handleError(json, true);
    }

    /**
     * Reads the boolean hasMore from the response; false makes the handler disable pull-to-load
     * and set hasMoreData.
     */
    protected static boolean hasMore(JsonObject json) {
        return json.getBool("hasMore");
    }

    /**
     * 有数据时隐藏空白帧，并恢复之前删除的Header和Footer
     */
    void showListContent() {
        listView.hideEmptyView();
        // Only showEmptyContent sets this flag, so the header and footer are added back once, on
        // the first content shown after an empty state that removed them.
        if (headerFooterRemoved) {
            headerFooterRemoved = false;
            if (headerView != null)
                listView.addHeaderView(headerView);
            if (footerView != null)
                listView.addFooterView(footerView);
        }
    }

    /**
     * 没有数据时显示空白帧
     */
    void showEmptyContent() {
        listView.setPullLoadEnable(false);
        // The header and footer are removed only when the params ask for it, which
        // setEmptyViewParams always does; the flag tells showListContent to restore them.
        if (emptyViewParams != null
                && emptyViewParams.clearHeaderFooter) {
            if (headerView != null) {
                listView.removeHeaderView(headerView);
                headerFooterRemoved = true;
            }
            if (footerView != null) {
                listView.removeFooterView(footerView);
                headerFooterRemoved = true;
            }
        }
        listView.resetEmptyView();
        if (listView != null) {
            // 如果设置了空白帧的参数就读这些参数的text和icon
            String defText = AppInfo.getContext().getString(2131100625);
            if (emptyViewParams != null) {
                String text = emptyViewParams.text;
                int icon = emptyViewParams.iconRes;
                if (icon > 0) {
                    listView.setEmptyView(
                            icon,
                            text == null ? defText
                                    : text);
                } else {
                    listView.setEmptyView(0, 
                            text == null ? defText
                                    : text);
                }
            } else {
                listView.setEmptyView(0, defText);
            }
        }
        if (listView != null) {
            listView.showEmptyView();
        }
    }

    protected static void onRefreshStart() {}

    protected static void onLoadMoreStart() {}

    protected void onPreCreateView() {}

    protected void onPreInitViews() {}

    protected void onPostInitViews() {}

    protected void onPreLoadData() {}

    /**
     * Searches the content view first, then the header view and then the footer view. onCreateView
     * adds the header before it looks up the back-to-top button, so that button may sit inside the
     * header layout.
     */
    @Override
    protected final View findContentViewById(int id) {
        View view = super.findContentViewById(id);
        // 在内容中找不到时依次到headerView、footerView中查找
        if (view == null && headerView != null) {
            view = headerView.findViewById(id);
        }
        if (view == null && footerView != null) {
            view = footerView.findViewById(id);
        }
        return view;
    }

    /**
     * 设置空白帧的参数，列表为空时会移除Header和Footer
     */
    protected final void setEmptyViewParams(String text, int iconRes) {
        // Once called, every later empty state uses this text and icon and also removes the header
        // and footer.
        emptyViewParams = new CommonListViewFragment$ListViewEmptyViewParams();
        emptyViewParams.text = text;
        emptyViewParams.iconRes = iconRes;
        emptyViewParams.clearHeaderFooter = true;
    }

    protected abstract int defMainListViewId();

    protected abstract CommonAdapter createAdapter();

    /**
     * 0 means no header; a positive layout id is inflated and added as the list header in
     * onCreateView.
     */
    protected int getHeaderLayoutId() {
        return 0;
    }

    protected final List getAdapterData() {
        // Returns null before createAdapter has run; the failure branch treats null and an empty
        // list alike.
        return adapter != null ? adapter.getItems() : null;
    }

    public final void scrollToTop() {
        if (listView != null) {
            // Jumping first keeps the smooth scroll short. From position 40 the list jumps to 2
            // and then glides to 0. From position 1 it only glides.
            if (listView.getFirstVisiblePosition() > scrollToTopPosition) {
                listView.setSelectionFromTop(scrollToTopPosition, 0);
            }
            listView.smoothScrollToPosition(0);
        }
    }

    public final void refresh() {
        if (getActivity() != null) {
            // With no activity nothing happens. Otherwise the progress indicator is shown on the
            // UI thread, and the refresh request is sent from the calling thread.
            getActivity().runOnUiThread(new CommonListViewFragment$1(this));
            requestData(2);
        }
    }

    protected void onDataLoaded(List list) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults: 5 items per page, the back-to-top button from item 5 on, and a jump target of
        // position 2.
        pageSize = 5;
        backToTopThreshold = 5;
        scrollToTopPosition = 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.info("openFragment: " + getClass().getSimpleName());
        activity = getActivity();
        onPreCreateView();
        contentView = inflater.inflate(getLayoutId(), container, false);
        loadingView = inflater.inflate(2130903383, null, false);
        // The list must be in the content view or in no header yet, since the header is added
        // later; an invalid id stops view creation with a RuntimeException.
        listView = (XListView) findContentViewById(defMainListViewId());
        if (listView == null) {
            LogU.error("CommonListViewFragment", "initMainListView",
                    "defMainListViewId() returns an invalid res id. checks its implementation in the subclass of CommonListViewFragment!!!");
            throw new RuntimeException("the main list view id is invalid in CommonListViewFragment!!!");
        }
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setXListViewListener(listViewListener);
        // Pull-to-load stays off until a successful response reports hasMore as true.
        listView.setPullLoadEnable(false);
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        if (getHeaderLayoutId() > 0) {
            headerView = layoutInflater.inflate(getHeaderLayoutId(), null);
            if (headerView != null) {
                listView.addHeaderView(headerView);
            }
        }
        // Looked up after the header is added, so findContentViewById can also find this button
        // inside the header.
        backToTopView = findContentViewById(R.id.scroll_to_top_button);
        if (backToTopView != null) {
            backToTopView.setOnClickListener(new CommonListViewFragment$3(this));
        }
        // The subclass hooks run after the list, adapter and listeners are connected, so initViews
        // can already use listView and adapter.
        onPreInitViews();
        initViews();
        onPostInitViews();
        onViewsReady();
        onPreLoadData();
        // The first load is a refresh and starts at page 0; the BaseFragment hook onRetryClick
        // runs right after the request is issued.
        requestData(2);
        onRetryClick();
        return contentView;
    }

}
