/*
 * Handles the trade-record response from getPrivilegeTradeRecord by flattening month groups into
 * fragment.tradeItems, using the same header-then-details row layout as the capital handler, and
 * then requests a refresh. Unlike that handler, amounts arrive as strings and are parsed with
 * Methods.parseDouble, and an empty result shows no toast.
 */
package com.meltavex.finance.android.fragment.selfservice;

import com.meltavex.finance.android.fragment.wealth.model.AssetsRecordData;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class PrivilegePrincipalTradeRecordFragment$3
  implements INetResponse
{
  private PrivilegePrincipalTradeRecordFragment fragment;

  PrivilegePrincipalTradeRecordFragment$3(PrivilegePrincipalTradeRecordFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onResponse(INetRequest req, JsonValue response)
  {
    this.fragment.hideProgress();
    if (response == null)
      return;
    JsonObject jsonObject = (JsonObject)response;
    // A null response or a false handleError leaves the old tradeItems in place and skips the
    // refresh; progress has already been hidden.
    if (!ServiceError.handleError(jsonObject, true))
      return;
    // The list is cleared only once the response passes, so each load replaces the rows.
    this.fragment.tradeItems.clear();
    JsonArray monthArray = jsonObject.getJsonArray("tradeRecord");
    int numMonths = monthArray == null ? 0 : monthArray.size();
    for (int i = 0; i < numMonths; i++)
    {
      JsonObject monthObject = (JsonObject)monthArray.get(i);
      // Month header row
      AssetsRecordData.TradeItemData monthItem = new AssetsRecordData.TradeItemData();
      monthItem.isMonthHeader = true;
      monthItem.groupTitle = monthObject.getString("tradeMonth");
      // sellAmount feeds totalOut and buyAmount feeds totalIn; both are strings parsed to doubles.
      monthItem.totalOut = Methods.parseDouble(monthObject.getString("sellAmount"));
      monthItem.totalIn = Methods.parseDouble(monthObject.getString("buyAmount"));
      this.fragment.tradeItems.add(monthItem);
      JsonArray detailArray = monthObject.getJsonArray("tradeDetailArray");
      int numDetailRecords = detailArray == null ? 0 : detailArray.size();
      for (int j = 0; j < numDetailRecords; j++)
      {
        JsonObject itemObject = (JsonObject)detailArray.get(j);
        AssetsRecordData.TradeItemData itemData = new AssetsRecordData.TradeItemData();
        itemData.isMonthHeader = false;
        // A month with 3 details yields header, first, item, item.
        if (j == 0)
          itemData.isFirstInMonth = true;
        else
          itemData.isFirstInMonth = false;
        itemData.amount = Methods.parseDouble(itemObject.getString("amount"));
        itemData.fundName = itemObject.getString("name");
        itemData.orderTime = itemObject.getString("date");
        itemData.status = (int)itemObject.getNum("status");
        itemData.orderId = itemObject.getNum("orderId");
        this.fragment.tradeItems.add(itemData);
      }
    }
    // This runs even when there are zero months, so $4 still pushes the emptied list.
    PrivilegePrincipalTradeRecordFragment.refreshRecords(this.fragment);
  }
}
