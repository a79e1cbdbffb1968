/*
 * Shows the fund trade record list with pull-to-refresh. onRetryClick fetches records through
 * ServiceProvider and parses an accepted response into a new FundRecordData. It swaps that into
 * the data field on the UI thread and hands its items to FundRecordAdapter through updateView.
 * Tapping a trade row opens its trade detail, and onStart reloads when
 * WithdrawPresenter.orderCancelled is set.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.trade.TradeDetailFragment;
import com.meltavex.finance.android.fragment.trade.WithdrawPresenter;
import com.meltavex.finance.android.fragment.wealth.model.FundRecordData;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.ui.view.AbsHListView;

/**
 * 基金交易记录
 */
public class FundRecordFragment extends BaseFragment implements IXListViewListener {

    XListView listView;
    TextView emptyView;
    private FundRecordAdapter adapter;

    /**
     * Replaced as a whole on the UI thread after each accepted load. The click handler reads its
     * items, which after updateView are the same list the adapter holds.
     */
    FundRecordData data = new FundRecordData();

    @Override
    protected int getLayoutId() {
        return R.layout.my_fund_record_main;
    }

    @Override
    protected void initViews() {
        listView = (XListView) contentView.findViewById(R.id.fund_record_list);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        // Built in code and added beside the list in the list's parent, which must be a ViewGroup.
        // It stays hidden until the first load.
        emptyView = new TextView(activity);
        emptyView.setLayoutParams(new AbsHListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setText("无交易记录");
        // The single-argument setTextSize uses sp units, so this is 18sp.
        emptyView.setTextSize(18);
        emptyView.setTextColor(getResources().getColor(R.color.font_gray));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        ((ViewGroup)listView.getParent()).addView(emptyView);

        adapter = new FundRecordAdapter(activity);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onViewsReady() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // position counts the list's header views, such as the pull-to-refresh header, so
                // they are subtracted to index data.items. With one header, position 3 maps to
                // item 2.
                int headViewCount = ((XListView)parent).getHeaderViewsCount();
                int index = position - headViewCount;
                FundRecordData.TradeItemData data = (FundRecordData.TradeItemData)
                        FundRecordFragment.this.data.items.get
                        (index);
                // Month header rows are ignored. Only trade rows open TradeDetailFragment, passing
                // the item's orderId and 0.
                if (!data.isMonthHeader) {
                    TradeDetailFragment.start(activity, data.orderId, 0);
                }
            }
        });
    }

    @Override
    protected void onRetryClick() {
        if (!listView.isRefreshing()) {
            showProgress();
        }

        ServiceProvider.getFundTradeRecord(new INetResponse() {

            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                // The refresh indicator is stopped before the response is checked, guarded only by
                // getActivity() being non-null.
                hideProgress();
                final Activity act = getActivity();
                if (act != null) {
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listView.stopRefresh();
                        }
                    });
                }

                if (response != null){
                    JsonObject result = (JsonObject) response;
                    boolean dataValidate = ServiceError.handleError(result, true);
                    if (dataValidate) {
                        // Parsed on the callback's thread but assigned to data inside the posted
                        // Runnable, so data changes on the same thread that draws the list and
                        // handles clicks.
                        final FundRecordData newData = new FundRecordData(result);
                        if (Methods.isFragmentActive(FundRecordFragment.this)){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    data = newData;
                                    // The empty view is attached only after an accepted response,
                                    // so a list that has never loaded does not show the notice.
                                    listView.setEmptyView(emptyView);
                                    updateView();
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    public void onPause2() {
    }

    @Override
    public void onRefresh() {
        onRetryClick();
    }

    public void onVisibilityChanged(int visibility) {}

    @Override
    public void onStart() {
        super.onStart();
        // The static flag is reset in the same call that starts the reload, without waiting for
        // the response.
        if (WithdrawPresenter.orderCancelled) {
            onRetryClick();
            WithdrawPresenter.orderCancelled = false;
        }
    }

    void updateView() {
        // Visibility is set here as well as through setEmptyView. setItems then stores the new
        // list, or ignores it if null.
        if (data.items.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.setItems(data.items);
    }
}
