/*
 * Screen with a trade tab and a capital tab that share one XListView; onClick swaps the list's
 * adapter and restyles the tabs through the $1 runnable. onRetryClick, which onRefresh also
 * reaches, fetches records for the tab that is showing. The $3 and $2 handlers fill tradeItems or
 * capitalItems, and refreshRecords then posts $4 to push both lists into their adapters on the UI
 * thread. showingTrades is the state $4 reads to choose the empty view.
 */
package com.meltavex.finance.android.fragment.selfservice;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.wealth.AssetsRecordAdapter;
import com.meltavex.finance.android.fragment.wealth.WalletBalanceAdapter;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;

import java.util.ArrayList;

public class PrivilegePrincipalTradeRecordFragment extends BaseFragment
        implements View.OnClickListener, XListView.IXListViewListener {
    private View headerView;
    /**
     * Package-private so the $1 runnable can restyle them.
     */
    TextView tradeTab;
    TextView capitalTab;
    FragmentActivity mActivity;
    XListView listView;
    
    /**
     * These raw lists are shared with the response handlers, which clear and refill them; $4 hands
     * them to the adapters.
     */
    public ArrayList tradeItems = new ArrayList();
    public ArrayList capitalItems = new ArrayList();
    
    AssetsRecordAdapter tradeAdapter;
    WalletBalanceAdapter capitalAdapter;
    
    /**
     * Starts true to match the trade styling and trade adapter set in initViews.
     */
    boolean showingTrades = true;
    /**
     * Set before the request goes out, so later capital-tab taps never refetch; after that,
     * reloading happens only through onRetryClick or onRefresh while that tab shows.
     */
    private boolean capitalLoaded = false;

    @Override
    protected final void initViews() {
        mActivity = getActivity();
        contentView.findViewById(R.id.back_btn);

        headerView = LayoutInflater.from(mActivity).inflate(2130903386, null, false);
        tradeTab = (TextView) headerView.findViewById(R.id.trade_button);
        capitalTab = (TextView) headerView.findViewById(R.id.asset_requirement_button);
        tradeTab.setOnClickListener(this);
        capitalTab.setOnClickListener(this);
        
        listView = (XListView) contentView.findViewById(R.id.list_view);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        listView.addHeaderView(headerView);
        
        updateTabStyles(true);
        
        tradeAdapter = new AssetsRecordAdapter(mActivity);
        tradeAdapter.setOrderMode(1);
        listView.setAdapter(tradeAdapter);
        
        capitalAdapter = new WalletBalanceAdapter(mActivity);
        capitalAdapter.setMode(1);
    }

    /**
     * This goes through mActivity, so it works only after initViews has set it.
     */
    private void updateTabStyles(boolean showTrade) {
        mActivity.runOnUiThread(new PrivilegePrincipalTradeRecordFragment$1(this, showTrade));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == tradeTab.getId()) {
            updateTabStyles(true);
            // The adapter swap and empty-view check run only on an actual tab change; tapping the
            // current tab just restyles it.
            if (!showingTrades) {
                listView.setAdapter(tradeAdapter);
                if (tradeAdapter.getCount() > 0) {
                    listView.hideEmptyView();
                } else {
                    listView.showEmptyView();
                }
                tradeAdapter.notifyDataSetChanged();
            }
            showingTrades = true;
        } else if (v.getId() == capitalTab.getId()) {
            updateTabStyles(false);
            if (showingTrades) {
                listView.setAdapter(capitalAdapter);
                // On the first open this count is taken before the fetch returns, so the empty
                // view may show until $4 updates it.
                if (capitalAdapter.getCount() > 0) {
                    listView.hideEmptyView();
                } else {
                    listView.showEmptyView();
                }
                capitalAdapter.notifyDataSetChanged();
            }
            showingTrades = false;
            // Capital records are fetched only the first time their tab is opened
            if (!capitalLoaded) {
                capitalLoaded = true;
                loadCapitalRecords();
            }
        }
    }    

    public static void launch(Context context) {
        TerminalActivity.startFragment(context, PrivilegePrincipalTradeRecordFragment.class, null);
    }

    @Override
    protected final int getLayoutId() {
        return 2130903245;
    }

    @Override
    protected final void onRetryClick() {
        // Each call sends a fresh request for the tab that is showing, with a new handler bound to
        // this fragment; the handler's hideProgress ends the progress shown here.
        if (showingTrades) {
            if (!listView.isRefreshing()) {
                showProgress();
            }
            ServiceProvider.getPrivilegeTradeRecord(new PrivilegePrincipalTradeRecordFragment$3(this));
        } else {
            loadCapitalRecords();
        }
    }

    private void loadCapitalRecords() {
        if (!listView.isRefreshing()) {
            showProgress();
        }
        ServiceProvider.getPrivilegeWithdrawRecord(new PrivilegePrincipalTradeRecordFragment$2(this));
    }

    // 刷新UI
    static void refreshRecords(PrivilegePrincipalTradeRecordFragment fragment) {
        // Skipped unless Methods.isFragmentActive returns true, so a late response posts no UI
        // work for an inactive fragment.
        if (Methods.isFragmentActive(fragment)) {
            fragment.mActivity.runOnUiThread(new PrivilegePrincipalTradeRecordFragment$4(fragment));
        }
    }
    
    public final void onScrollStateChanged(int state) {
    }

    @Override
    public final void onRefresh() {
        onRetryClick();
    }

    @Override
    public final void onLoadMore() {
    }

}
