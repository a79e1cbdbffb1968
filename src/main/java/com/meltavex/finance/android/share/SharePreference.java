/*
 * Persists one Weibo access token in the private "share" preferences file and rebuilds it on
 * demand; shareSina saves it after authorization and loads it to skip authorization.
 */
package com.meltavex.finance.android.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class SharePreference {
    public static void saveAccessToken(Oauth2AccessToken accessToken) {
        // A null token is ignored; commit writes synchronously.
        if (accessToken != null) {
            SharedPreferences preferences = FinanceApplication.getCurrentApplication().getSharedPreferences("share", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("weibo_uid", accessToken.getUid());
            editor.putString("weibo_token", accessToken.getToken());
            editor.putString("weibo_fresh_token", accessToken.getRefreshToken());
            editor.putLong("weibo_expires_time", accessToken.getExpiresTime());
            editor.commit();
        }
    }

    public static Oauth2AccessToken loadAccessToken() {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        SharedPreferences preferences = FinanceApplication.getCurrentApplication().getSharedPreferences("share", Context.MODE_PRIVATE);
        // Missing entries default to empty strings and an expiry of 0.
        accessToken.setUid(preferences.getString("weibo_uid", ""));
        accessToken.setToken(preferences.getString("weibo_token", ""));
        accessToken.setRefreshToken(preferences.getString("weibo_fresh_token", ""));
        accessToken.setExpiresTime(preferences.getLong("weibo_expires_time", 0));
        // Returns null unless both uid and token are non-empty; expiry is not checked here, so
        // callers must test isSessionValid.
        if (TextUtils.isEmpty(accessToken.getUid()) || TextUtils.isEmpty(accessToken.getToken()))
            return null;
        return accessToken;
    }
}
