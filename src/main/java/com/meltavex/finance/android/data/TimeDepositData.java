/*
 * Parses the "dqbArr" array of a JsonObject into a private list of HQBData entries, one per
 * element in array order. A null input, a missing key or a null array leaves the list empty and
 * does not throw. Each HQBData reads its keys from one element's JsonObject.
 */
package com.meltavex.finance.android.data;

import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;

import java.util.ArrayList;

/**定期宝列表*/
public class TimeDepositData {
    
    private ArrayList hqbList = new ArrayList();
    
    public TimeDepositData(JsonObject json){
      if(json != null && json.containsKey("dqbArr")){
          JsonArray jsonArray =  json.getJsonArray("dqbArr");
          if(jsonArray != null){
              for(int i = 0; i < jsonArray.size(); i++){
                  hqbList.add(new HQBData((JsonObject)jsonArray.get(i)));
              }
          }
      }
    }
    
    public static class HQBData{
        public HQBData(JsonObject json){
            json.getNum("monthCount");
            json.getString("incomeRate");
            json.getNum("dqbProductId");
            json.getString("name");
        }
    }
}
