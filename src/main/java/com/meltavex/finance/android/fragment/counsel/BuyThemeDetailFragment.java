/*
 * Shows one recommended buy theme: a header with title, summary and cover image above a
 * pull-to-refresh list of its funds, plus a floating contrast button. fetchThemeDetail sends the
 * request. Its callback fills themeInfo and fundItems, then showThemeHeader posts the header and
 * list update to the UI thread and loadUrl fetches the thumbnail kept in themeBitmap for sharing.
 * Fetches use the theme id that beforeInflate reads from the arguments. Retry, pull-down refresh
 * and an OK activity result all fetch again.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalTitleActivity;
import com.meltavex.finance.android.data.BuyRecommendThemeInfo;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.BoAnimManager;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;

/**
 * 策略：推荐理财计划详情页
 */
public class BuyThemeDetailFragment extends BaseFragment implements AbsListView.OnScrollListener, View.OnClickListener {
    private BoAnimManager animManager;

    private TopActionBar actionBar;

    XListView listView;

    TextView headerHint;

    private TextView nameView;

    AutoAttachRecyclingImageView coverImage;

    TextView summaryView;

    BuyThemeDetailFragment$BuyThemeAdapter adapter;

    private TextView contrastButton;

    private View headerView;

    /**
     * Raw list of FundItem shared with the response callback and the header Runnable; it is the
     * source for the adapter and the contrast screen.
     */
    ArrayList fundItems = new ArrayList();

    BuyRecommendThemeInfo themeInfo = new BuyRecommendThemeInfo();

    /**
     * Set on the first scroll state change, after the animators are bound to the contrast button.
     */
    private boolean scrollAnimated = false;

    /**
     * Only the first fetch shows the progress view; later fetches show none.
     */
    private boolean firstLoad = true;

    /**
     * Thumbnail bitmap used when sharing; null until a load completes, and recycled in onDestroy.
     */
    public Bitmap themeBitmap = null;

    public final void loadUrl(final String url) {
        // An empty or null URL is skipped, leaving any earlier bitmap in place; otherwise the old
        // bitmap is dropped first so share never uses a stale one while loading.
        if (!TextUtils.isEmpty(url)) {
            themeBitmap = null;
            RecyclingImageLoader.load(null, url, null, new BuyThemeDetailFragment$5(this));
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.buy_fund_theme_detail;
    }

    @Override
    protected final void initViews() {
        actionBar = (TopActionBar) contentView.findViewById(R.id.action_bar);
        actionBar.setButtonText(getString(R.string.community_share), 4);
        actionBar.setRightButtonVisible(true);
        final View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.strategy_list_footer, null, false);
        listView = (XListView) contentView.findViewById(R.id.theme_fund_list);
        // Only pull-down refresh is enabled; load-more and auto-load are off.
        listView.setPullLoadEnable(false);
        listView.addFooterView(footerView);
        listView.setOnScrollListener(this);
        listView.setPullRefreshEnable(true);
        listView.setAutoLoadEnable(false);

        listView.setXListViewListener(new BuyThemeDetailFragment$1(this));
        contrastButton = (TextView) contentView.findViewById(R.id.fund_contrast);
        contrastButton.setOnClickListener(this);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.financial_calendar_item, null, false);
        nameView = (TextView)headerView.findViewById(2131427451);
        // The header title comes from the arguments, so it is set here and is not refreshed by the
        // response.
        nameView.setText(themeInfo.name);
        coverImage = (AutoAttachRecyclingImageView)headerView.findViewById(R.id.bg_image);
        headerHint = (TextView) headerView.findViewById(R.id.theme_title);
        summaryView = (TextView) headerView.findViewById(R.id.theme_summary);
        adapter = new BuyThemeDetailFragment$BuyThemeAdapter(this, getActivity());
        listView.setAdapter(adapter);
        listView.addHeaderView(headerView);
        animManager = new BoAnimManager();
        animManager.setAnimationEnabled(true);
    }

    @Override
    protected final void onViewsReady() {
        actionBar.setOnRightButtonClickListener(new BuyThemeDetailFragment$2(this));
    }

    @Override
    protected final void onRetryClick() {
        fetchThemeDetail();
        super.onRetryClick();
    }

    @Override
    protected final void beforeInflate() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            themeInfo.themeId = arguments.getInt("theme_id");
            themeInfo.name = arguments.getString("theme_title");
        }
    }

    final void fetchThemeDetail() {
        if (firstLoad) {
            showProgress();
            firstLoad = false;
        }

        INetResponse listener = new BuyThemeDetailFragment$3(this);

        ServiceProvider.getThemeInfo(themeInfo.themeId, listener);
    }

    protected final void showThemeHeader() {
        // Returns without posting when Methods.isFragmentActive reports false, so a late response
        // does not touch a detached view.
        if (!Methods.isFragmentActive(BuyThemeDetailFragment.this)) {
            return;
        }
        getActivity().runOnUiThread(new BuyThemeDetailFragment$4(this));

    }

    public final void share() {
        // The share text joins name and summary with a comma; for example, name Growth and summary
        // Steady give Growth,Steady.
        String themeLink = "http://www.share-site.example/share_h5/fund_detail.html?themeId=" + themeInfo.themeId;
        String title = getString(R.string.lc_posting_detail_share_title);
        String feedText = themeInfo.name + "," + themeInfo.summary;

        // Without a loaded thumbnail the link is shared with no image.
        if (themeBitmap != null) {
            Methods.shareLink(activity, themeLink, title, feedText, themeBitmap);
        } else {
            Methods.shareLink(activity, themeLink, title, feedText, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result reloads the theme; other result codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            LogUtils.info("BuyThemeDetailFragment", "onActivityResult RESULT_OK ... ");
            fetchThemeDetail();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fund_contrast) {
            FragmentActivity activity = getActivity();
            Bundle args = new Bundle();
            StringBuffer fundCodes = new StringBuffer();
            boolean isMonetaryFund = false;
            // Fund codes are joined with commas and the trailing comma is cut, so codes A and B
            // give A,B and no funds give an empty string. isMonetaryFund ends as the last fund's
            // currency flag.
            for (FundItem f : (ArrayList<FundItem>) fundItems) {
                fundCodes.append(f.fundCode).append(",");
                isMonetaryFund = f.isCurrency;
            }
            String joinedFundCodes = fundCodes.length() > 0 ? fundCodes.substring(0, fundCodes.length() - 1) : "";
            args.putBoolean("isMonetaryFund",isMonetaryFund);
            args.putString("args", joinedFundCodes);
            TerminalTitleActivity.start(activity, DetailContrastFragment.class, args);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles the thumbnail only if it was loaded and not yet recycled, then clears the field
        // so share cannot use it.
        if (themeBitmap != null && !themeBitmap.isRecycled()) {
            themeBitmap.recycle();
            themeBitmap = null;
        }
        LogUtils.info("BuyThemeDetailFragment", "recyle");
    }

    @Override
    public void onResume() {
        super.onResume();
        Methods.noop();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Animators are bound lazily on the first scroll event, once the contrast button exists.
        if (!scrollAnimated) {
            animManager.initAnimators(contrastButton);
            scrollAnimated = true;
        }
        // hide is called when the list is idle, and show is called while it scrolls or flings.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            animManager.hide();
        }
        else {
            animManager.show();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
