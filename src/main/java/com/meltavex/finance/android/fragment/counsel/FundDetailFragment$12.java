/*
 * Runs on the UI thread after the fund or history reply and rebuilds the detail list from the
 * fragment's shared fields. When fundItems is non-empty it sets the favourite button, the title
 * and the buy and sell buttons. It then recreates detailItems in a fixed order: detail, income
 * chart, comparison, history, info, and an asset row when assets exist. The adapter receives these
 * rows first, and the comments the presenter currently shows are appended after them.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.view.View;

class FundDetailFragment$12 implements Runnable {
    private FundDetailFragment fragment;

    FundDetailFragment$12(FundDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.hideTitleBar();
        // The refresh state stops even when there is nothing to show, so a failed or empty reply
        // does not leave the list refreshing.
        this.fragment.listView.stopRefresh();
        if(this.fragment.fundItems != null && this.fragment.fundItems.size() != 0) {
            this.fragment.optionalButton.setText(this.fragment.isFavorite()?"√已选":"+自选");
            this.fragment.optionalButton.setVisibility(View.VISIBLE);
            this.fragment.setTitleWithSubtitle(this.fragment.fundItem.fundName, "(" + this.fragment.fundItem.fundCode + ")");
            // Same rule as loadData and $9$1. A fund whose isVisible flag is false gets one
            // resource for both buttons and a fixed string label. Otherwise the buy label depends
            // on whether isHeld() finds the product among the holdings.
            if(this.fragment.fundItem != null && !this.fragment.fundItem.isVisible) {
                this.fragment.buyButton.setBackgroundResource(2130837979);
                this.fragment.sellButton.setBackgroundResource(2130837979);
                this.fragment.buyButton.setText(2131100106);
            } else {
                this.fragment.buyButton.setBackgroundResource(2130837982);
                this.fragment.sellButton.setBackgroundResource(2130837978);
                if(this.fragment.isHeld()) {
                    this.fragment.buyButton.setText("再次购买");
                } else {
                    this.fragment.buyButton.setText("购买");
                }
            }

            // Cleared first because this runnable runs after each reply; appending without
            // clearing would repeat every row.
            this.fragment.detailItems.clear();
            if(this.fragment.fundItems != null && !this.fragment.fundItems.isEmpty()) {
                FundItem fund_detail_title_item = new FundItem();
                FundItem detailItem = (FundItem)this.fragment.fundItems.get(0).clone();
                detailItem.buyStatus = this.fragment.fundItem.buyStatus;
                detailItem.fundType = FundItem.FundType.FUND_DETAIL;
                detailItem.title = "fund_incomeTag";
                detailItem.isFavorite = this.fragment.isFavorite();
                this.fragment.detailItems.add(detailItem);
                FundItem fund_income_title_item = new FundItem();
                fund_income_title_item.fundType = FundItem.FundType.FUND_INCOME_TAG;
                fund_income_title_item.title = "charttag";
                FundItem fund_income_item = new FundItem();
                // The income row gets the whole fundItems list, so the chart can read the history
                // of both the current fund and the comparison fund.
                fund_income_item.fundList = this.fragment.fundItems;
                fund_income_item.shareUrl = this.fragment.fundItems.get(0).shareUrl;
                fund_income_item.isCurrency = this.fragment.fundItems.get(0).isCurrency;
                fund_income_item.fundCode = this.fragment.fundItems.get(0).fundCode;
                fund_income_item.maxValue = this.fragment.maxLine;
                fund_income_item.riskLevel = this.fragment.fundItems.get(0).riskLevel;
                fund_income_item.minValue = this.fragment.minLine;
                fund_income_item.title = "charttag";
                fund_income_item.fundType = FundItem.FundType.FUND_INCOME;
                FundItem fund_compare_title_item = new FundItem();
                fund_compare_title_item.fundType = FundItem.FundType.FUND_COMPARE_TAG;
                fund_compare_title_item.title = "incomeTag";
                FundItem fund_compare_item = new FundItem();
                fund_compare_item.fundType = FundItem.FundType.FUND_COMPARE;
                // Copies the period rows that parseFundItem built. Each row holds the current
                // fund's value and, when a comparison fund was parsed, its baseValue.
                fund_compare_item.entries.addAll(this.fragment.compareFunds);
                fund_compare_item.riskLevel = this.fragment.fundItems.get(0).riskLevel;
                fund_compare_item.title = "incomeTag";
                FundItem fund_compare_data_item = new FundItem();
                fund_compare_data_item.fundCode = this.fragment.fundItems.get(0).fundCode;
                fund_compare_data_item.isCurrency = this.fragment.fundItems.get(0).isCurrency;
                // In this row companyName and establishDate carry the raw current and comparison
                // fund JSON strings, and tabs carries the net-value history from $11.
                fund_compare_data_item.companyName = this.fragment.currentFundInfo;
                fund_compare_data_item.establishDate = this.fragment.compareFundInfo;
                fund_compare_data_item.tabs.addAll(this.fragment.fundNetHistory);
                fund_compare_data_item.fundType = FundItem.FundType.FUND_HISTORY;
                FundItem fund_info_title_item = new FundItem();
                fund_info_title_item.fundType = FundItem.FundType.FUND_INFO_TAG;
                fund_info_title_item.title = "infotag";
                FundItem fund_info_item = new FundItem();
                // The info row is fundItems.get(0) itself, which $10 also made the page's
                // fundItem. Setting its type and title here therefore changes that shared item as
                // well.
                fund_info_item = this.fragment.fundItems.get(0);
                fund_info_item.title = "infotag";
                fund_info_item.fundType = FundItem.FundType.FUND_INFO;
                FundItem fund_asset_item = new FundItem();
                fund_asset_item.fundCode = this.fragment.fundItem.fundCode;
                fund_asset_item.pendingItems = this.fragment.fundItems.get(0).pendingItems;
                fund_asset_item.isSelected = this.fragment.fundItems.get(0).isSelected;
                fund_asset_item.fundType = FundItem.FundType.FUND_ASSET;
                this.fragment.fundItems.get(0);
                this.fragment.detailItems.add(fund_income_item);
                this.fragment.detailItems.add(fund_compare_item);
                this.fragment.detailItems.add(fund_compare_data_item);
                this.fragment.detailItems.add(fund_info_item);
                // The asset row is added only when parseFundItem found a fundAsset breakdown for
                // the current fund.
                if(fund_asset_item.pendingItems.size() > 0) {
                    this.fragment.detailItems.add(fund_asset_item);
                }

                this.fragment.adapter.setItems(this.fragment.detailItems);
                // The comments shown so far follow the rebuilt rows, whichever reply came first.
                this.fragment.adapter.appendItems(this.fragment.commentPresenter.displayedComments);
            }

        }
    }
}
