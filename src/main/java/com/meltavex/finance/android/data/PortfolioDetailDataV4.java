/*
 * Builds a portfolio detail model from a server JsonObject. The JSON constructor copies the scalar
 * fields, chooses realIncomeRate, and turns the "fundList" and "typeAndProportionArr" arrays into
 * FundItem and TypeAndProportionData objects in array order. Each nested class parses one array
 * element from its own JsonObject. The no-argument constructors leave every field at its default
 * value, and both lists start empty.
 */
package com.meltavex.finance.android.data;

import com.meltavex.finance.android.utils.Methods;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

/**投资组合详情数据*/
public class PortfolioDetailDataV4 {
    public boolean hasTransfered;
    /**是否已投资 */
    public boolean invested;
    public long latestProposalId;
    public boolean timeValid;
    public int transferType;

	/**风险评分*/
    public int riskScore;
    /**历史收入*/
    private double historyIncome;
    /**历史收益率(%)*/
    public double historyIncomeRate;
    /**组合名字*/
    public String portfolioName;
    /** 备注,口号 */
    public String comment;
    /**昨日收益(元)*/
    public String portfolioYesterdayIncome;
    /**累计收益(元)*/
    public String portfolioIncome;
    /**总资产(元)*/
    public String portfolioTotal;
    /**问答题*/
    public String answer;
    /**基金list*/
    public ArrayList fundItems = new ArrayList();

	public double realIncomeRate;
    private ArrayList typeAndProportionList = new ArrayList();
    
    public PortfolioDetailDataV4() {
        new HashMap();
    }
    
    public PortfolioDetailDataV4(JsonObject json){
        new HashMap();
        /**是否风险偏好测试*/
         json.getBool("isRisk");
         invested  = json.getBool("isInvest");
         /**是否可以重启*/
         json.getBool("canRestart");
         /**是否开户*/
         json.getBool("isOpenAccount");   
         json.getNum("buyDate");
         // riskScore and transferType are read with getNum and narrowed to int by cast.
         riskScore = (int)json.getNum("riskScore");
         historyIncome = json.getDouble("historyIncome");
         historyIncomeRate = json.getDouble("historyIncomeRate");
         timeValid = json.getBool("isTimeValid");
         hasTransfered = json.getBool("hasTransfered");
         transferType = (int)json.getNum("transferType");
         latestProposalId = json.getNum("latestProposalId");
         // The server's "realIncomeRate" string is used only when the portfolio is invested and
         // the key is present; it is parsed by Methods.parseDouble. In every other case
         // historyIncomeRate is copied. Example: with isInvest false and historyIncomeRate 4.5,
         // realIncomeRate becomes 4.5 whatever "realIncomeRate" holds.
         if(invested){
         	 if(json.containsKey("realIncomeRate")){
             realIncomeRate = Methods.parseDouble(json.getString("realIncomeRate"));
         	 } else{
         		realIncomeRate = historyIncomeRate;
         	 }
         } else{
         	realIncomeRate = historyIncomeRate;
         }
        
         Methods.replaceFullWidthComma(json.getString("notice"));

        portfolioName = json.getString("name");
        comment =  json.getString("comment");
        json.getNum("portfolioId");
        portfolioYesterdayIncome = json.getString("portfolioYesterdayIncome");
        portfolioIncome =  json.getString("portfolioIncome");
        portfolioTotal = json.getString("portfolioTotal");
         answer = json.getString("answer");
        // A missing or empty "fundList" leaves fundItems empty; otherwise one FundItem is added
        // per element, in server order.
        JsonArray fundArray = json.getJsonArray("fundList");
        if(fundArray != null && fundArray.size() > 0){
            for(int i = 0; i < fundArray.size(); i++ ){
                FundItem item = new FundItem((JsonObject)fundArray.get(i));
                // The i-th fund takes the i-th entry of TestData.fundColors, so a fund's position
                // in the array decides its color.
                item.color = TestData.fundColors[i];
                fundItems.add(item);
            }
        }

        // A missing or empty array leaves typeAndProportionList empty, in the same way as
        // "fundList".
        JsonArray typeAndProportionArr = json.getJsonArray("typeAndProportionArr");
        if(typeAndProportionArr != null && typeAndProportionArr.size() > 0){
            for(int i = 0; i < typeAndProportionArr.size(); i++ ){
                typeAndProportionList.add(new TypeAndProportionData((JsonObject)typeAndProportionArr.get(i)));
            }
        }
    } 

	/**
	 * One fund of the portfolio. The JSON constructor fills name, investType, proportion, id and
	 * code. color stays 0 until the enclosing parser assigns it by position.
	 */
	public static class FundItem{
        /**基金名字*/
        public String name; 
        /**股票债券分类的名字*/
        public String investType;
        /**比例*/
        public double proportion;
        public int color;
        public long id;
        public String code;
        
        public FundItem(){
            
        }
        public FundItem(JsonObject json){
          name = json.getString("name");
          investType = json.getString("investType");
          proportion = json.getDouble("proportion");
          id = json.getNum("id");
          code = json.getString("code");
        }
        
    }
    
    /**
     * One entry of the type and proportion breakdown; it keeps the category type read from the
     * "type" key.
     */
    public static class TypeAndProportionData{
        private String type;
        public TypeAndProportionData(){
            
        }
        public TypeAndProportionData(JsonObject json){
            type = json.getString("type");
            json.getDouble("proportion");
            Methods.getCategoryColor(type);
        }
    }

}
