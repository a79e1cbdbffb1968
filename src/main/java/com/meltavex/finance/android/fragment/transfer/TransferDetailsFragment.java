/*
 * Shows a portfolio comparison: a risk bar in the list header and the fund rows below it. A
 * transaction password confirms the transfer. start packs the arguments that beforeInflate reads.
 * initViews builds the list and header, wires the submit button to TransferDetailsFragment$1 and
 * requests the comparison; its handler stores comparisonInfo and calls refreshData. The listener
 * classes share password, activity, lastId and isAddInvest through package-visible fields, and
 * onActivityResult finishes the activity when a result with request code 1 arrives.
 */
package com.meltavex.finance.android.fragment.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.activity.TerminalTitleActivity;
import com.meltavex.finance.android.fragment.base.BaseTitleFragment;
import com.meltavex.finance.android.fragment.wealth.AssetsManagerFragment;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.mobile.android.utils.AppInfo;

/**
 * 转账明细
 *
 */
public class TransferDetailsFragment extends BaseTitleFragment {

    /**
     * These header views belong to headerView, not rootLayout; updateProgressLayout positions
     * them.
     */
    private View headerView;
    private ImageView headerBar, headerMarkerLeft, headerMarkerMiddle, headerMarkerRightBubble, headerMarkerLeftBubble, headerBarShadow;

    private XListView listView;
    private Button submitButton;
    private TransferDetailsFragment$FundItemAdapter adapter;

    private TextView titleText;
    private TextView statusText;
    private TextView nameText;

    /**
     * Set in beforeInflate. The listener classes read it to build dialogs and resolve colours.
     */
    FragmentActivity activity;

    /**
     * Read from the arguments and passed to getPortfolioCompare.
     */
    private int transferType;
    boolean isAddInvest;

    /**
     * Null until the first comparison response is parsed; refreshData does nothing while it is
     * null.
     */
    TransferDetailsFragment$PortfolioComparisonInfo comparisonInfo;
    /**
     * $3 writes it on each change, $1 and $5$1 reset it to empty, and $5 reads it when confirm is
     * tapped.
     */
    String password;

    /**
     * $5$1 passes it unchanged to the success screen.
     */
    long lastId;

    /**
     * Forwards transferType with isAddInvest false, lastId 0 and request code 0.
     */
    public static void start(Context context, int transferType, int addInvest) {
        start(context, transferType, false, 0L, 0);
    }

    /**
     * These keys must match the ones read in beforeInflate. requestCode goes to
     * TerminalTitleActivity.startForResult, so the caller receives the result that
     * onActivityResult sets.
     */
    public static void start(Context context, int transferType, boolean isAddInvest, long lastId, int
            requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_transfer_type", transferType);
        bundle.putLong("arg_last_id", lastId);
        bundle.putBoolean("arg_is_add_invest", isAddInvest);
        TerminalTitleActivity.startForResult(context, TransferDetailsFragment.class, bundle, requestCode);
    }

    // Places the risk bar, its shadow and the two markers on a scale of ten steps.
    private void updateProgressLayout(int left, int width) {
        // Edge clamp. At score 0 with a change of -1, left becomes 1, so left+width is 0, the
        // bar's left end. At score 10 with a change of 1, left becomes 9, so left+width stays at
        // 10, the right end.
        if (left == 0 && width == -1) {
            left = 1;
        } else if (left == 10 && width == 1) {
            left = 9;
        }
        int pHorizontal = 15;
        // The bar width is the short screen side less 15 dp on each side. For example, with 1080
        // px and 15 dp converting to 45 px, the bar is 990 px and one step is 99 px.
        int screenWidth = AppInfo.screenShortSide - Methods.dp2px(activity, pHorizontal) * 2;
        int leftMargin = Methods.dp2px(activity, pHorizontal);
        int topMargin = Methods.dp2px(activity, 30);

        // The step uses integer division, so a few pixels at the right end are never reached. With
        // left 4, width 2 and the numbers above, markerLeft lands at 45 + 594 = 639 px and
        // markerMiddle at 45 + 396 = 441 px.
        int markerLeftLeft = leftMargin + (screenWidth / 10) * (left + width);
        int markerMiddleLeft = leftMargin + (screenWidth / 10) * (left);

        FrameLayout.LayoutParams barlp = (FrameLayout.LayoutParams) headerBar.getLayoutParams();
        barlp.leftMargin = leftMargin;
        barlp.topMargin = topMargin;
        barlp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        barlp.width = screenWidth;
        headerBar.setLayoutParams(barlp);

        FrameLayout.LayoutParams barShadowlp = (FrameLayout.LayoutParams) headerBarShadow.getLayoutParams();
        barShadowlp.leftMargin = leftMargin - Methods.dp2px(activity, 4);
        barShadowlp.topMargin = topMargin;
        barShadowlp.height = FrameLayout.LayoutParams.WRAP_CONTENT;

        // At zero steps the shadow is hidden and its earlier width is kept. Otherwise it spans
        // left+width steps plus 4 dp on each side, starting 4 dp left of the bar.
        if (left + width == 0) {
            headerBarShadow.setVisibility(View.INVISIBLE);
        } else {
            barShadowlp.width = (screenWidth / 10) * (left + width) + Methods.dp2px(activity, 4)*2;
            headerBarShadow.setVisibility(View.VISIBLE);
        }
        headerBarShadow.setLayoutParams(barShadowlp);

        FrameLayout.LayoutParams markerLeftlp = (FrameLayout.LayoutParams) headerMarkerLeft.getLayoutParams();
        // Markers sit 9 dp left and bubbles 12 dp left of their step position. The bubbles use top
        // margin 0, above the bar's 30 dp.
        markerLeftlp.leftMargin = markerLeftLeft - Methods.dp2px(activity, 9);
        markerLeftlp.topMargin = topMargin;
        markerLeftlp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        markerLeftlp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        headerMarkerLeft.setLayoutParams(markerLeftlp);

        FrameLayout.LayoutParams markerLeftBubblelp = (FrameLayout.LayoutParams) headerMarkerLeftBubble.getLayoutParams();
        markerLeftBubblelp.leftMargin = markerLeftLeft - Methods.dp2px(activity, 12);
        markerLeftBubblelp.topMargin = 0;
        markerLeftBubblelp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        markerLeftBubblelp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        headerMarkerLeftBubble.setLayoutParams(markerLeftBubblelp);

        FrameLayout.LayoutParams markerMiddlelp = (FrameLayout.LayoutParams) headerMarkerMiddle.getLayoutParams();
        markerMiddlelp.leftMargin = markerMiddleLeft - Methods.dp2px(activity, 9);
        markerMiddlelp.topMargin = topMargin;
        markerMiddlelp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        markerMiddlelp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        headerMarkerMiddle.setLayoutParams(markerMiddlelp);

        FrameLayout.LayoutParams markerRightBubblelp = (FrameLayout.LayoutParams) headerMarkerRightBubble.getLayoutParams();
        // The right bubble follows markerMiddle, while the left bubble follows markerLeft.
        markerRightBubblelp.leftMargin = markerMiddleLeft - Methods.dp2px(activity, 12);
        markerRightBubblelp.topMargin = 0;
        markerRightBubblelp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        markerRightBubblelp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        headerMarkerRightBubble.setLayoutParams(markerRightBubblelp);

    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_transfer_details;
    }


    @Override
    protected final void initViews() {
        showTitleBarPart(BaseTitleFragment.TitleBarType.LEFT_TITLEBAR_LAYOUT, true);
        setTitle(getResources().getString(R.string.fragment_transfer_details_title));
        // The header is inflated without a parent and added as non-selectable, so it scrolls with
        // the rows but is not clickable as a list item.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_transfer_details_item, null, false);

        listView = (XListView) rootLayout.findViewById(R.id.listview);
        // Pull-to-load and pull-to-refresh are off, because the list shows one fixed response.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.addHeaderView(headerView, null, false);
        adapter = new TransferDetailsFragment$FundItemAdapter(this);
        listView.setAdapter(adapter);

        headerBar = (ImageView) headerView.findViewById(R.id.header_bar);
        headerBarShadow = (ImageView) headerView.findViewById(R.id.header_bar_shadow);
        headerMarkerLeft = (ImageView) headerView.findViewById(R.id.header_marker_left);
        headerMarkerMiddle = (ImageView) headerView.findViewById(R.id.header_marker_middle);
        headerMarkerRightBubble = (ImageView) headerView.findViewById(R.id.header_marker_right_bubble);
        headerMarkerLeftBubble = (ImageView) headerView.findViewById(R.id.header_marker_left_bubble);
        titleText = (TextView) headerView.findViewById(R.id.title_text);
        statusText = (TextView) headerView.findViewById(R.id.status_text);
        nameText = (TextView) headerView.findViewById(R.id.name_text);

        submitButton = (Button) rootLayout.findViewById(R.id.button);
        submitButton.setOnClickListener(new TransferDetailsFragment$1(this));

        // Lays out the empty state, with both markers at the left edge and the shadow hidden,
        // before any data arrives.
        updateProgressLayout(0, 0);

        // This request must come after the views above exist, because its response path ends in
        // refreshData, which uses adapter, listView and the header texts.
        ServiceProvider.getPortfolioCompare(transferType, new TransferDetailsFragment$2(this));
    }

    @Override
    protected final void beforeInflate() {
        // Runs before initViews, so activity and the arguments are ready when the views and
        // listeners are built.
        activity = getActivity();
        Bundle bundle = getArguments();
        // With no bundle, all three fields keep their Java defaults (transferType 0). With a
        // bundle, a missing type reads as 1.
        if (bundle != null) {
            lastId = bundle.getLong("arg_last_id");
            transferType = bundle.getInt("arg_transfer_type", 1);
            isAddInvest = bundle.getBoolean("arg_is_add_invest", false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. Unless this is an add-invest flow, the assets screen is
        // opened with transfer_type 1. Then this activity finishes with RESULT_OK for its caller.
        switch (requestCode) {
            case 1:
                if (!isAddInvest) {
                    Bundle finishBundle = new Bundle();
                    finishBundle.putInt("transfer_type", 1);
                    TerminalActivity.startFragment(activity, AssetsManagerFragment.class, finishBundle);
                }
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
        }
    }

    protected final void refreshData() {
        // Called on the UI thread through $2$1. The null check covers a call made before any
        // response has arrived.
        if (comparisonInfo != null) {
            adapter.setData(comparisonInfo.items);

            listView.setPullLoadEnable(false);
            listView.setPullRefreshEnable(false);

            // riskScore places markerMiddle, and riskIncrease is the signed step count from there
            // to markerLeft.
            updateProgressLayout(comparisonInfo.riskScore, comparisonInfo.riskIncrease);
            // A change of zero counts as a decrease.
            if (comparisonInfo.riskIncrease > 0) {
                statusText.setText(R.string.fragment_transfer_details_risk_escalation);
            } else {
                statusText.setText(R.string.fragment_transfer_details_risk_decrease);
            }
            // The score is shown with a fixed .0 suffix; for example, 7 becomes 7.0.
            titleText.setText(String.format("%d.0", comparisonInfo.riskScore));
            nameText.setText(comparisonInfo.name);
        }
    }
}
