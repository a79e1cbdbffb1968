/*
 * Screen showing a user's portfolio: totals, a line chart with legend, a list of held funds, and
 * buy, sell and home buttons. requestData loads data on pull-refresh, on retry, or on a RESULT_OK
 * result for request code 1. The response callback fills assetsData, portfolioId and hasInvested,
 * and the click handlers read those fields. Before any invested response arrives, assetsData is
 * null, so buy goes straight to the trade screen and sell shows a toast.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.home.MainTabHostActivity;
import com.meltavex.finance.android.fragment.wealth.model.AssetsManagerData;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.ChartUtil;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.view.CountTextView;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.TransferPositionDialog;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;
import com.meltavex.mobile.android.utils.AppMethods;

public class AssetsManagerFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * These fields are package-private because the response, runnable and listener classes in this
     * package read and write them directly.
     */
    TopActionBar actionBar;
    LinearLayout contentContainer;
    RelativeLayout bannerLayout;
    TextView bannerText;
    XListView listView;
    AssetsManagerFragment$AssetsAdapter adapter;
    LinearLayout legendContainer;
    LineChart lineChart;
    /**
     * Stays 0 until an invested response arrives; buy and sell pass it to the trade screen either
     * way.
     */
    int portfolioId;
    /**
     * Null until the first invested response, so onClick checks it before use.
     */
    AssetsManagerData assetsData = null;
    /**
     * Inflated once in initViews. The response runnables add it to the list or remove it.
     */
    View mHeaderView;
    //头部控件

    TextView emptyHintText;//空页面提示文字
    CountTextView totalAmountText;
    CountTextView dayProfitText;//昨日收益
    CountTextView rateText;//累计收益率

    /**
     * Shows the accumulated income, set without a suffix.
     */
    CountTextView yieldText;
    //头部View的组件完成

    /**
     * 转让的类型
     */
    private int transferType;

    /**
     * 用户是否已投资
     */
    boolean hasInvested;

    public static void show(Context context) {
        TerminalActivity.startFragment(context, AssetsManagerFragment.class, null);
    }

    @Override
    protected int getLayoutId() {
        return 2130903186;
    }

    @Override
    protected void initViews() {
        //头部
        actionBar = (TopActionBar) contentView.findViewById(R.id.top_actionbar);
        // The back and orders labels go to the buttons chosen by 1 and 4. The right button stays
        // hidden until an invested response shows it.
        actionBar.setButtonText(getString(R.string.back_to_behind), 1);
        actionBar.setButtonText(getString(R.string.top_bar_orders), 4);
        actionBar.setRightButtonVisible(false);
        bannerLayout = (RelativeLayout)contentView.findViewById(R.id.assets_manager_banner);
        bannerLayout.setOnClickListener(this);
        bannerText = (TextView)contentView.findViewById(R.id.assets_manager_banner_text);
        // Inflated without a parent so it can be added to the list as a header later.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(2130903067, null, false);
        emptyHintText = (TextView)mHeaderView.findViewById(R.id.plan_assets_hint_empty);
        String text = "您还没有购买组合，去投资首页看看吧";
        SpannableString ss = new SpannableString(text);
        emptyHintText.setText(ss);
        // The hint is a SpannableString with a transparent selection highlight.
        emptyHintText.setHighlightColor(Color.TRANSPARENT);
        totalAmountText = (CountTextView)mHeaderView.findViewById(R.id.plan_tv_assets_amount);
        totalAmountText.setShowType(2);
        dayProfitText = (CountTextView)mHeaderView.findViewById(R.id.plan_tv_assets_day_profit);
        yieldText = (CountTextView)mHeaderView.findViewById(R.id.plan_tv_assets_yield);
        rateText = (CountTextView)mHeaderView.findViewById(R.id.plan_tv_assets_rate);
        lineChart = (LineChart)mHeaderView.findViewById(R.id.assets_manager_chart);
        ChartUtil.styleLineChart(lineChart);
        legendContainer = (LinearLayout)mHeaderView.findViewById(R.id.assets_manager_chart_legend);
        //列表
        listView = (XListView) contentView.findViewById(R.id.assets_listview);
        // Only pull-to-refresh is on. onRefresh calls requestData, and onLoadMore does nothing.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        adapter = new AssetsManagerFragment$AssetsAdapter(this);
        listView.setAdapter(adapter);
        //底部按钮
        contentView.findViewById(2131427849);
        contentContainer = (LinearLayout) contentView.findViewById(R.id.bottom_container);
         // hasInvested was read from settings in beforeInflate, so the title comes from the
         // stored flag before any data arrives.
         setTitle(hasInvested ? getString(2131100271) : getString(2131100270));
        /**
         * 转让申请结果
         */
        switch(transferType){
            // transferType comes from the transfer_type argument. The values 1 and 3 each show
            // their own toast; any other value, including the default 0, shows none.
            case 1:
                AppMethods.showToast(getString(2131100311), false,true);
                break;
            case 3:
                AppMethods.showToast(getString(2131100312),false,true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onViewsReady() {
        // All three bottom buttons share onClick, which tells them apart by view id.
        contentView.findViewById(R.id.plan_bottom_button_last).setOnClickListener(this);
        contentView.findViewById(R.id.plan_bottom_button_buy).setOnClickListener(this);
        contentView.findViewById(R.id.plan_bottom_button_sell).setOnClickListener(this);
        actionBar.setOnRightButtonClickListener(new AssetsManagerFragment$1(this));
    }

    /**
     * Runs before initViews, so hasInvested and transferType are set before initViews reads them.
     */
    @Override
    protected void beforeInflate() {
        hasInvested = SettingManager.getInstance().isUserFlag2Set();
        Bundle bundle = getArguments();
        if(bundle != null){
            // Without arguments transferType keeps its default of 0, so initViews shows no toast.
            transferType = bundle.getInt("transfer_type",0);
        }
    }

    @Override
    public void onRetryClick() {
        // Retry and pull-refresh both reload through requestData.
        requestData();
    }

    private void requestData() {
        // During a pull-refresh the list shows its own indicator, so the progress view appears
        // only for other loads. The callback hides progress and posts stopRefresh in both cases.
        if (!listView.isRefreshing()) {
            showProgress();
        }
        ServiceProvider.getFortunePortfolio(new AssetsManagerFragment$2(this));
    }

    final void setTitle(String title) {
        // Every title is drawn in the same color resource.
        actionBar.setTitleAndColor(title, getResources().getColor(2131230759));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.plan_bottom_button_buy:
                // The dialog appears only when data exists, isTimeValid is true and hasTransfer is
                // false. For example, null data or a hasTransfer of true skips the dialog and
                // opens trade directly.
                if(assetsData != null && assetsData.isTimeValid && !assetsData.hasTransfer){
                    String message = activity.getString(2131100322);
                    TransferPositionDialog.Builder builder = new TransferPositionDialog.Builder(activity);
                    // The dialog cannot be closed by the back key or an outside tap, so the user
                    // must choose. The positive button opens trade and the negative button opens
                    // transfer details.
                    builder.setCanceledOnTouchOutside(false).setCancelable(false).setMessage(message).setPositiveButton(getString(2131100315),
                            new AssetsManagerFragment$4(this)).setNegativeButton(getString(2131100320), new AssetsManagerFragment$3(this)).setIconResource(2130837890) ;
                    builder.create().show();
                }else{
                    // Buy passes 1 as the first argument to the trade screen, and sell passes 2.
                    TradeFragment.launch(getActivity(), 1, 1,
                            "", "", portfolioId);
                }
                break;
            case R.id.plan_bottom_button_last:
                MainTabHostActivity.start(getActivity(), 0, null);
                break;
            case R.id.plan_bottom_button_sell:
                // Sell needs at least one held fund. Null data, a null list or an empty list all
                // show the toast instead.
                if(assetsData != null && assetsData.combinedItems != null && assetsData.combinedItems.size() != 0)
                    TradeFragment.launch(getActivity(), 2, 1,
                            "", "", portfolioId);
                else
                    Methods.showShortToast("当前未持有任何基金");
                break;
            case R.id.assets_manager_banner://Banner响应
                // The banner opens the same order screen, with the same fromType, as the action
                // bar's right button.
                Bundle bundle = new Bundle();
                bundle.putInt("fromType", 1);
                MyOrderFragment.start(activity,bundle);
                break;
        }
    }

    public void onScrollStateChanged(int scrollState) {
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            // Only request code 1 with RESULT_OK reloads. Other codes and cancelled results leave
            // the data as it is.
            case 1:
                if(resultCode == Activity.RESULT_OK)
                    requestData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // lineChart is null if initViews never ran, so both the chart and its renderer are checked
        // before the renderer is cast and recycled.
        if(lineChart != null && lineChart.getRenderer() != null){
            ((LineChartRenderer)lineChart.getRenderer()).recycle();
        }
    }
}
