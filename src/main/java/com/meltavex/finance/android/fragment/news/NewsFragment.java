/*
 * Fragment showing the news list, registered with the NewsDataManager singleton as its observer
 * and driving a pull-to-refresh list view. A pull calls onRefresh, which asks the manager to fetch
 * from the network for the default account and otherwise only ends the refresh. Data changes
 * arrive through onNewsDataChanged: with true, a new thread reloads rows from the database and
 * posts them to AppInfo's handler for the adapter; with false, only the spinner stops. The
 * observer is set in onCreateView and cleared in onDestroy, so callbacks reach this fragment only
 * between those two calls.
 */
package com.meltavex.finance.android.fragment.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.utils.DateFormat;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.mobile.android.ui.view.pulltorefresh.PullToRefreshBase;
import com.meltavex.mobile.android.ui.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.mobile.android.ui.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;
import com.meltavex.mobile.android.utils.AppInfo;

import java.util.List;

public class NewsFragment extends Fragment implements NewsDataManager.NewsDataObserver, OnPullDownListener {

    RenrenPullToRefreshListView listView;

    NewsListAdapter adapter;

    private View rootView;

    TextView emptyView;

    long lastUpdateTime;
    
    private ActionBar mActionBar;

    /**
     * May be called from any thread, since both branches touch views only inside a Runnable posted
     * to AppInfo's handler; the database read runs on its own new thread so the caller is not
     * blocked.
     */
    @Override
    public final void onNewsDataChanged(final boolean isChange) {
        String message = "onNewsDataChange isChange = " + isChange;
        if (isChange) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List list = NewsDataManager.getInstance().loadNewsFromDb();
                    AppInfo.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment can be detached by the time the post runs, so adapter
                            // and views are updated only while it is still active.
                            if (Methods.isFragmentActive(NewsFragment.this)) {
                                adapter.setNewsList(list);
                                listView.onRefreshComplete();
                                lastUpdateTime = SettingManager.getInstance().getLastCheckTime();
                                // The empty view is hidden when the manager reports a selection
                                // and shown otherwise; onSelectionChanged applies the same rule.
                                if (NewsDataManager.getInstance().hasSelected())
                                    emptyView.setVisibility(View.GONE);
                                else
                                    emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    // Runs on the worker thread right after the post, whether or not the posted
                    // update is later applied to the UI.
                    NewsDataManager.getInstance().clearNewsCount(); // 清空消息数
                }
            }).start();
        } else {
            AppInfo.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (Methods.isFragmentActive(NewsFragment.this)) {
                        listView.onRefreshComplete();
                        lastUpdateTime = SettingManager.getInstance().getLastCheckTime();
                    }
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the default account loads stored news on start; for other accounts the adapter
        // stays empty here.
        if (UserInfo.getInstance().isDefaultAccount()) {
            onNewsDataChanged(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.news, null);
        setHasOptionsMenu(true);
        mActionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
        if (null != mActionBar) {
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setTitle("消息");
            mActionBar.setIcon(R.drawable.actionbar_icon);
            mActionBar.setDisplayUseLogoEnabled(true);
        }
        // Registering before the list is built lets delete and load callbacks from the singleton
        // reach this fragment; onDestroy undoes it.
        NewsDataManager.getInstance().setObserver(this);
        listView = (RenrenPullToRefreshListView) rootView.findViewById(R.id.news_list);
        listView.getRefreshableView().setSelector(R.color.trans);
        listView.getRefreshableView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        emptyView = (TextView) rootView.findViewById(R.id.empty_view);
        // The click does not touch the adapter; the list changes only when the manager reports
        // back through onNewsDataChanged.
        rootView.findViewById(R.id.news_clear_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsDataManager.getInstance().deleteAllNews();
            }
        });
        listView.setOnPullDownListener(this);
        adapter = new NewsListAdapter(getActivity());
        listView.setAdapter(adapter);

        listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener() {
            // Makes the last-updated label be set once per pull: set on the first PULL_TO_REFRESH
            // state, then armed again when the view returns to RESET.
            private boolean firstPull = true;

            @Override
            public final void onPullEvent(PullToRefreshBase.State state) {
                if (this.firstPull && state == PullToRefreshBase.State.PULL_TO_REFRESH) {
                    this.firstPull = false;
                    // lastUpdateTime is taken from SettingManager's last check time after each
                    // completed refresh, so the label counts from that check.
                    listView.getLoadingLayoutProxy().setLastUpdatedLabel(DateFormat.formatTimeAgo(lastUpdateTime));
                    return;
                }
                if (state == PullToRefreshBase.State.RESET) {
                    this.firstPull = true;
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is a singleton, so without this it would keep a reference to this destroyed
        // fragment and keep calling it.
        NewsDataManager.getInstance().clearObserver();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRefresh() {
        // Other accounts skip the network and go straight to the false branch, which only ends the
        // refresh and reloads the time.
        if (UserInfo.getInstance().isDefaultAccount()) {
            NewsDataManager.getInstance().loadNewsFromNet(true);
        } else {
            onNewsDataChanged(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NewsNotificationManager.getInstance().showNotification();
    }
    
    @Override
    public final void onSelectionChanged() {
        if (NewsDataManager.getInstance().hasSelected())
            emptyView.setVisibility(View.GONE);
        else
            emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadMore() {
    }

}
