/*
 * Shows an asset allocation on one scrolling list. A header holds the pie chart, report date,
 * ratios and amount, the adapter supplies the stock rows, and a footer lists the bond rows by hand
 * or shows an empty message. initViews builds the list with its header and footer, then calls
 * loadArguments. loadArguments reads stockList, bondList and composition from the fragment
 * arguments and posts updateView to the UI thread. Pull-to-refresh runs the same load again, so it
 * redraws the same argument data.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.counsel.FundItem.AssetAllocation;
import com.meltavex.finance.android.fragment.counsel.FundItem.StockList;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.view.CountTextView;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AssetsAllocationFragment extends BaseFragment implements IXListViewListener
{
    private static final String TAG = "AssetsAllocation";
    /**
     * Four palette colors, read from the application resources when the fragment instance is
     * created.
     */
    private List<Integer> colorList = Arrays.asList(new Integer[] { 
                    FinanceApplication.getCurrentApplication().getResources()
                            .getColor(R.color.counsel_color_1),
                            FinanceApplication.getCurrentApplication().getResources()
                            .getColor(R.color.counsel_color_2),
                            FinanceApplication.getCurrentApplication().getResources()
                            .getColor(R.color.counsel_color_3),
                            FinanceApplication.getCurrentApplication().getResources()
                            .getColor(R.color.counsel_color_4)
                            });

    private PieChart pieChart;
    private XListView listView;
    private AssetAllocationAdapter adapter;

    private View headerView;
    private TextView emptyView;
    private LinearLayout bondContainer;

    /**
     * These defaults apply until loadArguments replaces them with the argument values.
     */
    private ArrayList<StockList> stockList = new ArrayList<StockList>();
    private ArrayList<StockList> bondList = new ArrayList<StockList>();
    private AssetAllocation composition = new AssetAllocation();

    /**
     * With no arguments it does nothing and the views stay unfilled. Otherwise it replaces the
     * three fields and posts updateView, which relies on the views that initViews has already set
     * up.
     */
    private void loadArguments() {
        if (getArguments() != null) {
            String title = getArguments().getString("title");
            stockList = (ArrayList<StockList>) getArguments().getSerializable("stockList");
            bondList = (ArrayList<StockList>) getArguments().getSerializable("bondList");
            composition = (AssetAllocation) getArguments().getSerializable("composition");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateView();
                }
            });
        }
    }

    public final void onScrollStateChanged(int state) {

    }

    /**
     * Pull-to-load is switched off in initViews, so this callback has no work.
     */
    @Override
    public final void onLoadMore() {

    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_assets_allocation;
    }

    /**
     * Header and footer are added before setAdapter. loadArguments runs last so that updateView
     * finds headerView, emptyView, bondContainer and adapter already assigned.
     */
    @Override
    protected final void initViews() {
        TopActionBar topBar = (TopActionBar) contentView.findViewById(R.id.assets_allocation_top_bar);
        topBar.setTitle(getString(R.string.historical_position));
        topBar.setButtonText(getString(R.string.back_to_behind), 1);
        listView = (XListView) contentView.findViewById(R.id.list_view);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        headerView = LayoutInflater.from(activity).inflate(
               R.layout.item_assets_allocation_header, null, false);
        pieChart = (PieChart) headerView.findViewById(R.id.pie_chart);
        listView.addHeaderView(headerView);

        final View footerView = LayoutInflater.from(activity).inflate(
               R.layout.item_assets_allocation_footer, null, false);
        emptyView = (TextView) footerView.findViewById(R.id.empty_layout);
        bondContainer = (LinearLayout) footerView.findViewById(R.id.header_layout);
        listView.addFooterView(footerView);
        
        adapter = new AssetAllocationAdapter(this);
        listView.setAdapter(adapter);
        loadArguments();
    }

    /**
     * Calls recycle on the chart's PieChartRenderer after the normal teardown. The null checks
     * cover a chart that was never built or has no renderer.
     */
    @Override    
    public void onDestroy() {   
        super.onDestroy();   
    	if(pieChart != null && pieChart.getRenderer() != null) {
    		PieChartRenderer tempPieRender = (PieChartRenderer) pieChart.getRenderer();
            tempPieRender.recycle();            
    	}        
    }   
    
    /**
     * Re-reads the same arguments, so a pull redraws the existing data; updateView then stops the
     * refresh indicator.
     */
    @Override
    public final void onRefresh() {
        loadArguments();
    }

    /**
     * Fills the header from composition. An empty percentage or category shows "----", and any
     * other value gets "%" appended, so "35.2" becomes "35.2%". It then hands stockList to the
     * adapter, stops the pull-refresh indicator, sets the empty message and rebuilds the bond
     * footer.
     */
    final void updateView() {
        String dateString = "";
        // The date label uses composition.amount when it is set, otherwise today's date formatted
        // as yyyy-MM-dd in the default locale.
        if (TextUtils.isEmpty(composition.amount)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String currentTime = formatter.format(new Date());
            dateString = "( 报告期 " + currentTime + " )";
        } else {
            dateString = "( 报告期 " + composition.amount + " )";
        }
        ((TextView) headerView.findViewById(R.id.header_date)).setText(dateString);
        ((TextView) headerView.findViewById(R.id.stock_ratio)).setText(TextUtils
                .isEmpty(composition.percentage) ? "----" : composition.percentage + "%");
        ((TextView) headerView.findViewById(R.id.bond_ratio)).setText(TextUtils
                .isEmpty(composition.category) ? "----" : composition.category + "%");

        // shown in units of 100 million
        String numberAmout = "----";
        try {
			// For example, a label of "250000000" becomes 250000000 / 1e8 = 2.5, formatted as
			// "2.50". An empty label or the "----" placeholder skips parsing.
			if (!TextUtils.isEmpty(composition.label) && !composition.label.equals("----")) {
				numberAmout = new DecimalFormat("###0.00").format(Double.parseDouble(composition.label) / 1e8);	
			}
		} catch (NumberFormatException e) {
			// a malformed value keeps the placeholder
		}
      
        ((TextView) headerView.findViewById(R.id.bond_amount)).setText(numberAmout);

        // The refresh indicator is stopped only after the new stock rows are in place.
        adapter.setData(stockList);
        listView.stopRefresh();

        // The empty message depends on the bond list alone; stock rows do not affect it.
        emptyView.setVisibility(bondList.size() == 0 ? View.VISIBLE : View.GONE);

        fillBondList();
    }

    /**
     * Bonds are not in the adapter. Each bond gets its own inflated item_assets_allocation view
     * appended to the footer container, so every bond row is built at once without recycling.
     */
    private void fillBondList() {
        LogUtils.logObject(TAG, "bondList size: " + bondList.size());
        // Clearing first keeps repeated refreshes from stacking duplicate bond rows.
        bondContainer.removeAllViews();
        for (StockList bond : bondList) {
            final View bondItemView = LayoutInflater.from(activity).inflate(
                    R.layout.item_assets_allocation, null);
            // Fields map to the same view ids as in ViewHolder: stockPrice to assets_count_text,
            // name to assets_name and holdingRatio to assets_value.
            CountTextView valueView = (CountTextView) bondItemView.findViewById(R.id.assets_count_text);
            valueView.setCountText(bond.stockPrice);
            TextView nameView = (TextView) bondItemView.findViewById(R.id.assets_name);
            nameView.setText(bond.name);
            CountTextView countTextView = (CountTextView) bondItemView.findViewById(R.id.assets_value);
            countTextView.setText(bond.holdingRatio);
            bondContainer.addView(bondItemView);
        }
    }
}
