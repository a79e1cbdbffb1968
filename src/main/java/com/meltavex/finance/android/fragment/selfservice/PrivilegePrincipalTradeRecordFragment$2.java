/*
 * Handles the capital-record response requested through getPrivilegeWithdrawRecord by
 * loadCapitalRecords. It flattens the server's month groups into fragment.capitalItems as one list
 * of rows, with each month's header row followed by its detail rows. It then calls refreshRecords,
 * whose $4 runnable hands that list to capitalAdapter.
 */
package com.meltavex.finance.android.fragment.selfservice;

import com.meltavex.finance.android.fragment.wealth.model.WalletBalanceData;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class PrivilegePrincipalTradeRecordFragment$2
  implements INetResponse
{
  private PrivilegePrincipalTradeRecordFragment fragment;

  PrivilegePrincipalTradeRecordFragment$2(PrivilegePrincipalTradeRecordFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onResponse(INetRequest req, JsonValue response)
  {
    // Progress is hidden before any check, so it ends even when the response is null or rejected.
    this.fragment.hideProgress();
    if (response == null)
      return;
    JsonObject jsonObject = (JsonObject)response;
    // When handleError returns false, the earlier capitalItems stay as they were and no refresh is
    // posted.
    if (!ServiceError.handleError(jsonObject, true))
      return;
    // The list is cleared only after validation, so each accepted response replaces the earlier
    // rows instead of appending to them.
    this.fragment.capitalItems.clear();
    JsonArray monthArray = jsonObject.getJsonArray("MonthlyWalletCapitalRecord");
    int numMonths;
    if (monthArray == null)
      numMonths = 0;
    else
      numMonths = monthArray.size();
    // A missing or empty month array shows a toast but still falls through to the refresh, leaving
    // the list empty.
    if (numMonths == 0)
      Methods.showShortToast("没有提现记录");
    for (int i = 0; i < numMonths; i++)
    {
      JsonObject monthObject = (JsonObject)monthArray.get(i);
      // Month header row
      WalletBalanceData.WalletTradeItemData monthItem = new WalletBalanceData.WalletTradeItemData();
      monthItem.isMonthHeader = true;
      monthItem.year = (int)monthObject.getNum("year");
      monthItem.month = (int)monthObject.getNum("month");
      monthItem.totalRecharge = monthObject.getDouble("totalRecharge");
      monthItem.totalWithdraw = monthObject.getDouble("totalWithdraw");
      this.fragment.capitalItems.add(monthItem);
      JsonArray recordArray = monthObject.getJsonArray("capitalRecords");
      int numDetailRecords;
      if (recordArray == null)
        numDetailRecords = 0;
      else
        numDetailRecords = recordArray.size();
      if (numDetailRecords > 0)
      {
        for (int j = 0; j < numDetailRecords; j++)
        {
          JsonObject itemObject = (JsonObject)recordArray.get(j);
          WalletBalanceData.WalletTradeItemData itemData = new WalletBalanceData.WalletTradeItemData();
          itemData.isMonthHeader = false;
          // Only the row right after its header is flagged; months with 2 and 0 records give
          // [header, first, item, header].
          if (j == 0)
            itemData.isFirstInMonth = true;
          else
            itemData.isFirstInMonth = false;
          itemData.bankInfo = itemObject.getString("bankInfo");
          itemData.money = itemObject.getDouble("money");
          itemData.time = itemObject.getNum("time");
          itemData.type = (int)itemObject.getNum("type");
          itemData.statusDes = itemObject.getString("statusDes");
          itemData.orderId = itemObject.getNum("orderId");
          this.fragment.capitalItems.add(itemData);
        }
      }
    }
    PrivilegePrincipalTradeRecordFragment.refreshRecords(this.fragment);
  }
}
