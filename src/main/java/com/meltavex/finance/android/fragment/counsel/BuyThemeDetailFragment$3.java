/*
 * Parses the theme detail response into the fragment's themeInfo and fundItems, then triggers the
 * header and list refresh and the thumbnail load. A null response is ignored. Any non-null
 * response hides the progress view and, whether or not ServiceError accepts it, ends with
 * showThemeHeader and posting the thumbnail load.
 */
package com.meltavex.finance.android.fragment.counsel;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

/**
 * 获取推荐买入计划详情接口回调
 */
class BuyThemeDetailFragment$3
  implements INetResponse
{
  /**
   * Package-visible so the posted Runnable can reach the fragment.
   */
  final BuyThemeDetailFragment fragment;

  BuyThemeDetailFragment$3(BuyThemeDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onResponse(INetRequest req, JsonValue response)
  {
    if (response != null)
    {
      JsonObject data = (JsonObject)response;
      this.fragment.hideProgress();
      // Fields are copied only when ServiceError.handleError returns true; otherwise the old
      // themeInfo and fundItems are shown again.
      if (ServiceError.handleError(data, true)) {
        // Each field is filled from the JSON key named on its line; for example backImageUrl feeds
        // headerImageUrl, which the header image uses.
        JsonObject guideTheme = data.getJsonObject("guideTheme");
        this.fragment.themeInfo.themeType = (int)guideTheme.getNum("investorCount");
        this.fragment.themeInfo.summary = Methods.replaceFullWidthComma(guideTheme.getString("summary"));
        this.fragment.themeInfo.thumbImageUrl = guideTheme.getString("thumbImageUrl");
        this.fragment.themeInfo.headerImageUrl = guideTheme.getString("backImageUrl");
        this.fragment.themeInfo.listImageUrl = guideTheme.getString("createTime");
        this.fragment.themeInfo.html5Url = guideTheme.getString("lastUpdateTime");
        this.fragment.themeInfo.status = (int)guideTheme.getNum("status");

        JsonArray fundArray = data.getJsonArray("products");
        // The old list is cleared only when products has at least one entry, so an empty or
        // missing array keeps the previous funds.
        if (fundArray != null && fundArray.size() > 0) {
          this.fragment.fundItems.clear();
          for (int i = 0; i < fundArray.size(); i++) {
            final JsonObject productObject = (JsonObject)fundArray.get(i);
            FundItem item = new FundItem();
            item.fundCode = productObject.getString("fundCode");
            item.fundName = productObject.getString("fundName");
            // The bgColor value lands in holdingAmount, which the adapter passes to
            // Color.parseColor for the row colours.
            item.holdingAmount = productObject.getString("bgColor");
            item.redeemText = productObject.getString("productType");
            item.sectorName = productObject.getString("fundDate");
            item.dividendPolicy = productObject.getString("fundType");
            item.monthlyGrowth= productObject.getString("fundIncreaseDay");
            item.halfYearGrowth = productObject.getString("fundIncome");
            item.netValue = productObject.getString("fundValue");
            item.accumulatedValue = productObject.getString("fundIncrease");
            item.dailyGrowth = productObject.getString("fundTag");
            item.weeklyGrowth = Methods.replaceFullWidthComma(productObject.getString("recommend"));
            item.buyStatus = (int) productObject.getNum("productId");
            item.isCurrency = productObject.getBool("currency");
            item.tagText = productObject.getString("tags");
            item.isVisible = productObject.getBool("isBuyable");
            // isExpanded is only assigned when fundAvailable is present; otherwise it keeps
            // FundItem's default.
            if(productObject != null && productObject.containsKey("fundAvailable")) {
              item.isExpanded = productObject.getBool("fundAvailable");
            }
            this.fragment.fundItems.add(item);
          }
        }
      }
      this.fragment.showThemeHeader();
      this.fragment.activity.runOnUiThread(new BuyThemeDetailFragment$3$1(this));
    }
  }
}
