/*
 * Settings-related server calls plus a way to obtain signed base parameters as a plain map.
 * getUserInfo and updateHeadImg send session params through ServiceProvider.postToPath, while
 * getSignedParams builds base params, signs them, and copies each key with its JsonValue into a
 * HashMap.
 */
package com.meltavex.finance.android.service;

import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.mobile.android.json.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SettingServiceProvider extends ServiceProvider {

    /**
     * 获取用户信息api
     * @param response
     */
    public static void getUserInfo(INetResponse response) {
        postToPath("/setting/getUserInfo", createSessionParams(false), response);
    }

    /**
     * 上传头像
     * @param headUrl
     * @param tinyUrl
     * @param mainUrl
     * @param largeUrl
     * @param xlargeUrl
     * @param xxlargeUrl
     */
    public static void updateHeadImg(String headUrl, String tinyUrl, String mainUrl, String largeUrl,
    		String xlargeUrl, String xxlargeUrl, INetResponse response) {
        final JsonObject object = createSessionParams(false);
        object.put("headUrl", headUrl);
        object.put("tinyUrl", tinyUrl);
        object.put("mainUrl", mainUrl);
        object.put("largeUrl", largeUrl);
        object.put("xlargeUrl", xlargeUrl);
        object.put("xxlargeUrl", xxlargeUrl);
        postToPath("/setting/headImg/update", object, response);
    }

	/**
	 * Values stay JsonValue objects rather than being turned into strings, and a new map is built
	 * on each call.
	 */
	public static Map getSignedParams() {
		HashMap res = new HashMap();
		JsonObject params = createSignedParams();
		Iterator<String> itr = params.keys().iterator();
		while (itr.hasNext()) {
			String key = itr.next();
			res.put(key, params.getJsonValue(key));
		}
		return res;
	}

    private static JsonObject createSignedParams() {
		JsonObject params = createBaseParams(false);
        // The signature is computed before sig is added, so it covers only the base params.
        params.put("sig", buildSig(params, true));
        return params;
    }
}
