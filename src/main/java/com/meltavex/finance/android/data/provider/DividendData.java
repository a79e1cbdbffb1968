/*
 * Copies five numbers from a JSON object into int fields, reading each from the key with the same
 * name through getNum and casting the result to int.
 */
package com.meltavex.finance.android.data.provider;

import com.meltavex.mobile.android.json.JsonObject;

public class DividendData {
	
	public int dividendPattern;//判断现金红利按照哪个派息
	public int stock;//股票型基金
	public int bond;//债券基金
	public int mixed;//混合基金
	public int qdii;//QDII基金
	
	public DividendData(JsonObject jsonData){
		dividendPattern = (int)jsonData.getNum("dividendPattern");
		stock = (int)jsonData.getNum("stock");
		bond = (int)jsonData.getNum("bond");
		mixed = (int)jsonData.getNum("mixed");
		qdii = (int)jsonData.getNum("qdii");
	}
}
