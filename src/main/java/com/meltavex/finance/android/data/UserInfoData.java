/*
 * Copies a user's nickname, phone number and head image URL from a JsonObject into public fields
 * of a Serializable class.
 */
package com.meltavex.finance.android.data;

import com.meltavex.mobile.android.json.JsonObject;

import java.io.Serializable;

public class UserInfoData implements Serializable {

	public String nickName;
	public String phoneNum;
	public String headUrl;

	public UserInfoData(JsonObject json) {
		nickName = json.getString("nickName");
		phoneNum = json.getString("phoneNum");
		headUrl = json.getString("headUrl");
	}

}
