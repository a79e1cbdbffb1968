/*
 * Holds the data for one row of the fund list and detail screens. It is a flat set of public
 * fields, mostly strings read from server JSON, with nested types for asset allocation, chart
 * points, stock holdings and fee rates. FundType names the row kinds a list can hold, and a given
 * row fills only the fields its kind uses. Items are copied with clone.
 */
package com.meltavex.finance.android.fragment.counsel;

import com.meltavex.finance.android.fragment.counsel.presenter.CommentPresenter$CommentItem;
import com.meltavex.finance.android.view.PinnerBaseAdapter;
import com.meltavex.mobile.android.json.JsonValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Equality and hash use only title, so two items with the same title count as equal in lists
 * and sets whatever their other fields hold.
 */
public class FundItem extends PinnerBaseAdapter.PinnerTitle implements Serializable, Cloneable {

    public String bannerUrl;
    public String iconUrl;
    public String typeText;
    public String tagText;
    public String subtitle;
    public String scale;
    public String detailUrl;
    public String nickname;
    public String netValue;
    public String dailyGrowth;
    public String weeklyGrowth;
    public String monthlyGrowth;
    public String quarterlyGrowth;
    public String halfYearGrowth;
    public String yearlyGrowth;
    public String sinceStartGrowth;
    public String accumulatedValue;

    public String rankText;
    public String ratingLabel;
    public String ratingText;
    public String benchmarkText;
    public String yieldText;
    public String tag;
    /**
     * Like assets, assetAllocations and historyValues, starts null and must be created before use.
     */
    public List fundList;

    public int pageIndex;

    public String companyName;
    public String feeRate;
    public String establishDate;
    public String trustee;
    public String managerName;
    public String abbreviation;
    public String category;
    public String investStyle;
    public String shareClass;

    // 费率标签
    public String subscribeText;
    public String redeemText;
    public String statusText;
    public String assetRemark;
    public String purchaseLimit;
    public String stockHoldingNote;
    public String bondHoldingNote;
    public String cashHoldingNote;
    public String benchmark;
    public String typeKey;
    public String fundCode;
    public String type;

    /**
     * tabs, entries, pendingItems and fundDataList start as empty lists, so callers can add to
     * them without a null check.
     */
    public ArrayList tabs = new ArrayList();
    public String[] labels;

    ArrayList entries = new ArrayList();
    /**
     * Kind of row this item is shown as.
     */
    public FundType fundType;
    public ChartPeriodType chartPeriod;
    public String code;
    public List assets;

    public List pendingItems = new ArrayList();
    public List assetAllocations;
    public String assetRatio;
    public String stockRatio;
    public String bondRatio;
    public String cashRatio;
    public String otherRatio;

    public String sectorName;
    public String fundName;
    public long updateTime;
    public String dataSource;
    public String incomeText;
    /**
     * isVisible, isExpanded and isSelected default to true; hasHistory, isFavorite, isTradable and
     * isCurrency default to false.
     */
    public boolean isVisible = true;
    public String shareCount;
    public String shareUrl;
    public ArrayList historyValues; // 历史数据
    public String fundIncome;
    public int sortIndex;
    public String lastPoint;
    public String detailTitle;
    public boolean isExpanded = true;
    public int color;
    public long startTime;
    public long endTime;
    public double minValue;
    public double maxValue;
    public int buyStatus;
    public boolean isSelected = true;

    public String value;
    public String objective;
    public String strategy;
    public String indexName;
    public String indexCode;
    public String trackingError;
    public String alpha;
    public String sharpeRatio;

    // 收益详情
    public String dateRange;
    public String dateText;
    public String timeRange;
    public String incomeValue;
    public String resultText;
    public String resultValue;
    public String holdingAmount;
    public String profitText;
    public String profitRate;
    public int riskLevel;

    // 基金状态
    public boolean hasHistory;
    public boolean isFavorite;
    public boolean isTradable;
    
    public String dealDate;
    public String navDate;
    public String redeemStatus; // 赎回状态
    public String maxPurchase;
    public String minPurchase;
    public String dividendPolicy;
    public CommentPresenter$CommentItem commentItem;
    /**
     * Filled by FundItemJsonUtils.parseFundItem, one entry per element of the "historyValues"
     * array.
     */
    public List fundDataList = new ArrayList();

    public static class AssetAllocation implements Serializable {

        public String label;
        public String category;
        public String amount;
        public String percentage;
    }

    public static class Asset {
        public String name;
        public double weight;
        public int color;
    }

    /**
     * One dated value record; parseFundItem sets date, unitValue and rangeValue, and the other
     * fields keep their defaults.
     */
    public static class FundData {
        public String date;
        public String dateText;
        public double unitValue;
        public String netValueText;
        public double rangeValue;
        public double accumulatedNetValue;
    }

    /**
     * Row kinds a fund list can hold, stored in fundType.
     */
    public enum FundType {
        FUND_NAME_TYPE, FUND_CONTENT_TYPE, FUND_VIEW, FUND_INFO, FUND_INFO_TAG, FUND_COMPARE, FUND_COMPARE_TAG,
        FUND_INCOME_TAG, FUND_COMMENT_TAG, FUND_INCOME, FUND_COMMENT, FUND_ASSET, FUND_HISTORY_HEADER,
        FUND_HISTORY, FUND_DETAIL, RATE_TRADE_TAG, RATE_TRADE, RATE_APPLAY_TAG, RATE_APPLAY_LIMIT_TAG, RATE_APPLAY, RATE_APPLAY_LIMIT,
        RATE_APPLAY_BACK_TAG, RATE_APPLAY_BACK, RATE_APPLAY_BACK_LIMIT_TAG, RATE_APPLAY_BACK_LIMT
    };

    public static class StockList implements Serializable {

        public String code;
        public String name;
        public String holdingRatio;
        public String industry;
        public String stockCode;
        public String stockPrice;
        public String fundCode;
        public long updateTime;
    }

    /**
     * Periods ordered from shortest to longest, stored in chartPeriod.
     */
    enum ChartPeriodType {
        MOUTH, SEASON, HALF_YEAR, ONE_YEAR;
    }

    static class FundRate {
        public String feeRate;
        public String buyFee;
        public String sellFee;
    }

    /**
     * Read from the "currency" flag in parseFundItem.
     */
    public boolean isCurrency;

    public JsonValue rawJson;

    /**
     * If super.clone() throws CloneNotSupportedException, the stack trace is printed and null is
     * returned, so null is a possible result.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FundItem)) return false;

        FundItem fundItem = (FundItem) o;

        // Null-safe title comparison: two null titles match, but a null and a non-null title do
        // not. Because the check uses instanceof, a subclass instance with the same title also
        // compares equal.
        return !(title != null ? !title.equals(fundItem.title) : fundItem.title != null);

    }

    @Override
    public int hashCode() {
        // Matches equals: a null title hashes to 0, otherwise the title's own hash is used.
        return title != null ? title.hashCode() : 0;
    }
}
