/*
 * Shows the portfolio trade records in a pull-to-refresh XListView backed by AssetsRecordAdapter.
 * initViews builds the list, the adapter and a centred "no records" label placed in the list's
 * parent. Every load goes through onRetryClick, reached by pull-to-refresh and by onStart after
 * WithdrawPresenter flags a cancelled order. The response callback stops the refresh, parses the
 * JSON into AssetsRecordData and, on the UI thread, attaches the empty label and hands the items
 * to the adapter.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.trade.WithdrawPresenter;
import com.meltavex.finance.android.fragment.wealth.model.AssetsRecordData;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.ui.view.AbsHListView.LayoutParams;

public class AssetsRecordFragment extends BaseFragment implements IXListViewListener {

    /**
     * Starts empty and is replaced on each accepted response; updateAdapter reads its items.
     */
    AssetsRecordData data = new AssetsRecordData();
    XListView listView;
    TextView emptyView;
    private AssetsRecordAdapter adapter;

    @Override
    protected final int getLayoutId() {
        return R.layout.choicness_detail;
    }

    @Override
    protected final void initViews() {
        listView = (XListView) contentView.findViewById(R.id.real_xlistview);
        // Load-more is off, so one request returns the whole list and onLoadMore does nothing.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // Kept hidden and only made the list's empty view after the first accepted response, so
        // "no records" does not show during the first load.
        emptyView = new TextView(activity);
        emptyView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setText("没有记录");
        emptyView.setTextSize(18);
        emptyView.setTextColor(getResources().getColor(R.color.grep_color_p));
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        emptyView.setVisibility(View.GONE);
        ((ViewGroup)listView.getParent()).addView(emptyView);
        // The adapter starts with no list, so the list is blank until a response arrives.
        adapter = new AssetsRecordAdapter(activity);
        listView.setAdapter(adapter);
    }

    @Override
    public final void onViewsReady() {

    }

    public final void onFirstVisibleItemChanged(int firstId) {


    }

    @Override
    public final void onLoadMore() {

    }

    @Override
    public final void onRetryClick() {
        // The pull-to-refresh header already shows progress, so the spinner is shown only for
        // other loads.
        if (!listView.isRefreshing()) {
            showProgress();
        }
        ServiceProvider.getPortfolioTradeRecord(new INetResponse() {

            @Override
            public final void onResponse(INetRequest req, JsonValue jo) {
                // Runs for every response, null included, so the spinner never stays up.
                hideProgress();
                final Activity host = getActivity();
                // Once the fragment has left its activity no view is touched.
                if (host == null) {
                    return;
                }
                // Reached before the body is checked, so the pull indicator also stops when the
                // body is null or rejected.
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.stopRefresh();
                    }
                });
                // A null body or a false result from handleError leaves data and the rows as they
                // were.
                if (jo != null) {
                    JsonObject jobj = (JsonObject) jo;
                    if (ServiceError.handleError(jobj,true)) {
                        data = new AssetsRecordData(jobj);
                        host.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listView.setEmptyView(emptyView);
                                updateAdapter();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public final void onRefresh() {
        onRetryClick();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The static flag is cleared right after the reload starts, so one cancelled order causes
        // one reload.
        if (WithdrawPresenter.orderCancelled) {
            onRetryClick();
            WithdrawPresenter.orderCancelled = false;
        }
    }

    final void updateAdapter() {
        // If items is null, setData ignores it and the previous rows stay.
        adapter.setData(data.items);
    }

    public static void show(Context context) {
        // Opens this fragment through TerminalActivity with no arguments.
        TerminalActivity.startFragment(context, AssetsRecordFragment.class, null);
    }
}
