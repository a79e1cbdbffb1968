/*
 * Copies the details of one time-deposit product from a JsonObject into public fields. Most values
 * stay as the server's strings; only monthCount and totalInvesters are read as numbers.
 */
package com.meltavex.finance.android.data;

import com.meltavex.mobile.android.json.JsonObject;

/**定期宝产品详细数据*/
public class TimeDepositDetailData {
    /**银行预期收益*/
    public String bankFinancialReturns;
    /**年化收益率*/
    public String incomeRate;
    /**剩余额度*/
    public String leftRate;
    /**募集总金额*/
    public String loanAmount;
    /**	募集结束时间*/
    public String loanEndDate;
    /**	募集开始时间*/
    public String loanStartDate;
    /**最小投资额度*/
    public String minAmount;
    /**定期宝期限（月）*/
    public long monthCount;
    /**截标时间*/
    public String paymentDate;
    public String poundage;
    public String replyType;
    /**投资总人数*/
    public long totalInvesters;
    
    /**产品名字*/
    public String name;
    
    public TimeDepositDetailData(JsonObject json){
      bankFinancialReturns = json.getString("bankFinancialReturns");
      incomeRate = json.getString("incomeRate");
      leftRate = json.getString("leftRate");
      loanAmount = json.getString("loanAmount");
      // The JSON keys are "loanEdate" and "loanSdate", not the field names, so any rename on
      // either side must keep this mapping.
      loanEndDate = json.getString("loanEdate");
      loanStartDate = json.getString("loanSdate");
      json.getString("maxAmount");
      minAmount = json.getString("minAmount");
      name = json.getString("name");
      paymentDate = json.getString("paymentDate");
      poundage = json.getString("poundage");
      replyType = json.getString("replyType");
      // Both numeric fields come from getNum and are cast to long to fit the long fields.
      totalInvesters = (long)json.getNum("totalInvesters");
      monthCount = (long)json.getNum("monthCount");
    }

}
