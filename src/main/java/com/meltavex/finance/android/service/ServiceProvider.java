/*
 * Builds and queues the app's signed HTTP calls to the trading, community and push-token back
 * ends, and routes trade actions to the screens that handle them. Most public methods start from
 * createBaseParams or createSessionParams (device, app and session fields), add their own fields,
 * sign them with buildSig and calculateSig, wrap them in an HttpRequestWrapper and hand it to
 * HttpProviderWrapper.addRequest2, which later calls the caller's INetResponse. A signature covers
 * only the fields present when it is computed, so "sig" is put last, and postToPath adds one only
 * when none is present. The static base URLs, appId and apiKey are shared by every call; init must
 * run before requests for them to carry the resource-based appId and apiKey and any apiBaseUrl
 * override. handleTradeAction and openTradeAction gate trade screens on real-name status, while
 * refreshTalkToken, bindTalkService and TokenTask fetch, store and register the push token.
 */
package com.meltavex.finance.android.service;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.activity.base.AppConfig;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.data.HotFundData;
import com.meltavex.finance.android.fragment.bankcard.AddBankCardVerifyFragment;
import com.meltavex.finance.android.fragment.counsel.FundItem;
import com.meltavex.finance.android.fragment.home.MainTab5Fragment;
import com.meltavex.finance.android.fragment.identityverify.IdentityForTradePWFragment;
import com.meltavex.finance.android.fragment.login.LoginStatusListener;
import com.meltavex.finance.android.fragment.setting.SettingDividendModeFragment;
import com.meltavex.finance.android.fragment.trade.FixedInvestmentEditFragment;
import com.meltavex.finance.android.fragment.trade.SetTradePasswordFragment;
import com.meltavex.finance.android.fragment.wealth.DemandTreasureRechargeFragment;
import com.meltavex.finance.android.fragment.wealth.DemandTreasureWithdrawFragment;
import com.meltavex.finance.android.fragment.wealth.TradeFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.net.http.HttpProviderWrapper;
import com.meltavex.finance.android.net.http.HttpRequestWrapper;
import com.meltavex.finance.android.push.TalkConfig;
import com.meltavex.finance.android.utils.Constant;
import com.meltavex.finance.android.utils.DateFormat;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.RenrenProgressDialog;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.ActivityStack;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.Md5;
import com.meltavex.newnet.BinaryHttpResponseHandler;
import com.meltavex.newnet.HttpManager;
import com.meltavex.newnet.HttpRequestWrapper.HttpType;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.Vector;

public class ServiceProvider {

    /**
     * Base URL for the huoqibao direct withdraw and the dingqibao purchase calls, which bypass
     * apiBaseUrl; init never changes it, so a preference override of apiBaseUrl does not reach
     * those calls.
     */
    private static String devBaseUrl;
    /**
     * Feeds communityBaseUrl only; the community calls in this class build their URLs from
     * CommunityServiceProvider.baseUrl instead.
     */
    private static String bbsUrl;
    private static String tradeApiUrlBackup;
    /**
     * Prefix for most calls in this class, read afresh each time a request is built, so when init
     * replaces it every later request goes to the new host while requests already queued keep the
     * old one.
     */
    public static String apiBaseUrl;
    public static String communityBaseUrl;
    /**
     * Sent as "appId" in every parameter set built by createCommonParams, and therefore in every
     * signature that covers those fields.
     */
    public static String appId;
    /**
     * Read only by uploadFile, where it becomes the api_key part of the multipart body and is
     * covered by that body's signature.
     */
    private static String apiKey;
    /**
     * handleTradeAction sends its isTraderOpen query only while this is false; the field is
     * package-visible, so other classes in the package can change it.
     */
    static boolean traderOpenPending;
    /**
     * Prefix of the token-generation URL that refreshTalkToken builds; startTokenTask builds its
     * URL from its own literal instead.
     */
    public static String pushAccessUrl;

    static {
        // These starting values hold until init runs; appId and apiKey keep their static-block
        // values until init reads them from string resources.
        devBaseUrl = "http://203.0.113.10:9101";
        bbsUrl = "http://bbs.fundtrade.example";
        tradeApiUrlBackup = "https://trade.fundtrade.example/api";
        apiBaseUrl = "https://trade.fundtrade.example/api";
        communityBaseUrl = bbsUrl;
        appId = "";
        apiKey = "";
        traderOpenPending = false;
        pushAccessUrl = "http://access.m.pushservice.example";
    }

    /**
     * Sends only the identity fields from createBaseParams; because the fresh params carry no
     * "sig", postToPath signs them with the secret key and posts to apiBaseUrl plus the path.
     */
    public static void checkRisk(final INetResponse response) {
        postToPath("/risk/isRisk", createBaseParams(false), response);
    }

    /**
     * Carries no amount, card or password; those are sent by confirmHuoqibaoWithdraw, while this
     * call sends only the identity fields, signed inside postToPath.
     */
    public static void withdrawHuoqibao(final INetResponse response) {
        postToPath("/huoqibao/withdraw", createBaseParams(false), response);
    }

    /**
     * Same bare pattern as checkRisk: base params, signature added by postToPath, POST to the
     * income-list path, reply to the given callback.
     */
    public static void getHuoqibaoIncomeList(final INetResponse response) {
        postToPath("/huoqibao/income/list", createBaseParams(false), response);
    }

    /**
     * Bare postToPath call for the trade list; no paging fields are sent, so the server receives
     * only device, app and session fields.
     */
    public static void getHuoqibaoTradeList(final INetResponse response) {
        postToPath("/huoqibao/trade/list", createBaseParams(false), response);
    }

    /**
     * Bare postToPath call on the huoqibao root path; the sig field and the request-level sig both
     * come from postToPath.
     */
    public static void getHuoqibao(final INetResponse response) {
        postToPath("/huoqibao", createBaseParams(false), response);
    }

    /**
     * Puts no "sig" field in the params at all; only the request-level sig is set, to the app
     * name, and the HTTP method is left at HttpRequestWrapper's default rather than POST.
     */
    public static void getHotFundTab(final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/guide/tab/hotFund");
        request.setParams(params);
        request.setResponse(response);
        // The instance returned here is discarded; getAppName is then called statically, and the
        // same two-step pattern recurs in many methods below.
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Same shape as getHotFundTab on the hqb tab path: no "sig" field in the params, request-level
     * sig set to the app name, default HTTP method.
     */
    public static void getHqbTab(final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/guide/tab/hqb");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Mixes keys: the "sig" field is signed with the user's secret key (or nothing when none is
     * stored), while the request-level sig is the app name.
     */
    public static void getThemes(final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/guide/themesv2");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Registers the stored push token for the current user; token, uid and version are all put
     * before signWithSecret, so the signature covers them, and bindTalkService relies on this
     * call's reply to mark the token registered.
     */
    public static void addMessageToken(final INetResponse response) {
        final JsonObject jsonObject = createBaseParams(false);
        jsonObject.put("token", SettingManager.getInstance().getUserToken());
        jsonObject.put("uid", UserInfo.getInstance().getUserId());
        // Version travels as "android." plus AppInfo.versionName, e.g. "android.2.1" for
        // versionName "2.1", and is part of the signed pairs.
        jsonObject.put("version", "android." + AppInfo.versionName);
        jsonObject.put("sig", signWithSecret(jsonObject));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/messageCenter/addToken", jsonObject, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Mirror of addMessageToken on the removeToken path; token and user id are read into locals
     * first, then added with the version before signing.
     */
    public static void removeMessageToken(final INetResponse response) {
        final String userToken = SettingManager.getInstance().getUserToken();
        final long userId = UserInfo.getInstance().getUserId();
        final JsonObject jsonObject = createBaseParams(false);
        jsonObject.put("token", userToken);
        jsonObject.put("uid", userId);
        jsonObject.put("version", "android." + AppInfo.versionName);
        jsonObject.put("sig", signWithSecret(jsonObject));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/messageCenter/removeToken", jsonObject, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Community call sent as GET to CommunityServiceProvider.baseUrl; signed with the app name, so
     * the signature does not depend on a stored secret key, and no request-level sig is set.
     */
    public static void getBlockList(final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("sig", buildSig(params, false));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(CommunityServiceProvider.baseUrl + "/api/block/list");
        request.setParams(params);
        request.setHttpType(HttpType.Get);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Signed with the secret key, but unlike most apiBaseUrl calls it sets no request-level sig,
     * leaving that to HttpRequestWrapper's default.
     */
    public static void checkAutoInvestStatus(final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/autoInvest/checkStatus");
        request.setParams(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * The user id is added before buildSig runs, so it is inside the signature; adding it after
     * would leave it unsigned.
     */
    public static void checkAnytime(final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("uid", UserInfo.getInstance().getUserId());
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/util/anytimeCheck", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Signed with the app name rather than the secret key; createRequest still chooses the
     * request-level sig from the stored secret key when one exists.
     */
    public static void checkYingmiSwitch(final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("sig", buildSig(params, false));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/util/check/yingmiSwitch", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Secret-key signature plus createRequest, which picks the secret key or the app name as the
     * request-level sig.
     */
    public static void getBankList(final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/bank/list", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Sends the params with no "sig" field; only the request-level sig chosen by createRequest
     * accompanies them.
     */
    public static void getNotifies(final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/util/notifies", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Shared builder for url, params and callback. The request-level sig is the stored secret key
     * when it is non-empty, otherwise the app name; TextUtils.isEmpty treats null and "" alike, so
     * both fall back to the app name.
     */
    private static INetRequest createRequest(final String url, final JsonObject jsonObject, final INetResponse response) {
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(url);
        request.setParams(jsonObject);
        request.setResponse(response);
        if (TextUtils.isEmpty(UserInfo.getInstance().getSecretKey())) {
            UserInfo.getInstance();
            request.setSig(UserInfo.getAppName());
        } else {
            request.setSig(UserInfo.getInstance().getSecretKey());
        }
        return request;
    }

    // Signs the key=value pairs (values cut to 50 chars) with the user's secret key, or the app fallback when useSecretKey is false.
    static String buildSig(final JsonObject jsonObject, final boolean useSecretKey) {
        // Key order from getKeys does not matter: calculateSig sorts the pairs before joining
        // them.
        final String[] keys = jsonObject.getKeys();
        final StringBuilder sb = new StringBuilder();
        final Vector<String> pairs = new Vector<String>();
        for (final String key : keys) {
            final String value = jsonObject.getJsonValue(key).toString();
            sb.append(key).append('=').append(URLEncoder.encode(value)).append('&');
            String shortValue = value;
            // Only the signed copy is shortened: a 60-character value contributes its first 50
            // characters to the hash, while the full value still goes out in the params.
            if (value.length() > 50) {
                shortValue = value.substring(0, 50);
            }
            pairs.add(key + "=" + shortValue);
        }
        final String[] array = new String[pairs.size()];
        pairs.copyInto(array);
        String signKey = "";
        // With useSecretKey true but no stored secret key, no key text is appended after the
        // pairs; with it false the app name is used regardless of login state.
        if (useSecretKey) {
            if (!TextUtils.isEmpty(UserInfo.getInstance().getSecretKey())) {
                signKey = UserInfo.getInstance().getSecretKey();
            }
        } else {
            UserInfo.getInstance();
            signKey = UserInfo.getAppName();
        }
        return calculateSig(array, signKey);
    }

    // Sorts the pairs, joins them and hashes the result with the key appended.
    public static String calculateSig(final String[] array, final String key) {
        // Bubble sort in place, ascending by String.compareTo, so the caller's array is reordered.
        // compareTo compares UTF-16 code units: "a1=x" sorts before "a=1" because '1' is below
        // '=', and uppercase keys sort before lowercase ones.
        for (int i = 0; i < array.length; ++i) {
            for (int j = array.length - 1; j > i; --j) {
                if (array[j].compareTo(array[j - 1]) < 0) {
                    final String s = array[j];
                    array[j] = array[j - 1];
                    array[j - 1] = s;
                }
            }
        }
        // Pairs are joined with no separator: {"b=2","a=1"} with key K hashes the text "a=1b=2K";
        // an empty array hashes the key alone.
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < array.length; ++i) {
            sb.append(array[i]);
        }
        return Md5.md5String(sb.append(key).toString());
    }

    /**
     * Money, card id and the MD5 hex of the password are all put before postToPath signs, so each
     * is covered by the secret-key signature; the plain password is never placed in the params.
     */
    public static void recharge(final double money, final int bankcardId, final String password, final INetResponse response) {
        final JsonObject params = createSessionParams(false);
        params.put("money", money);
        params.put("bankcardId", bankcardId);
        params.put("password", Md5.md5String(password));
        postToPath("/wallet/recharge", params, response);
    }

    /**
     * Adds withdrawType and productId to the money, card and hashed password, then lets postToPath
     * sign and post to the huoqibao confirm path on apiBaseUrl.
     */
    public static void confirmHuoqibaoWithdraw(final double money, final long bankcardId, final String password, final int withdrawType, final long productId, final INetResponse response) {
        final JsonObject params = createSessionParams(false);
        params.put("money", money);
        params.put("bankcardId", bankcardId);
        params.put("password", Md5.md5String(password));
        params.put("withdrawType", withdrawType);
        params.put("productId", productId);
        postToPath("/huoqibao/withdraw/confirmWithdraw", params, response);
    }

    /**
     * Sends the same fields as confirmHuoqibaoWithdraw minus withdrawType, but to devBaseUrl,
     * signed here rather than in postToPath, with no request-level sig and the default HTTP
     * method.
     */
    public static void confirmHuoqibaoWithdrawDirect(final double money, final long bankcardId, final String password, final long productId, final INetResponse response) {
        final JsonObject params = createSessionParams(false);
        params.put("money", money);
        params.put("bankcardId", bankcardId);
        params.put("password", Md5.md5String(password));
        params.put("productId", productId);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.devBaseUrl + "/huoqibao/withdraw/confirmWithdraw");
        request.setParams(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * productId is the constant 3072, not a parameter; the other fields and the postToPath signing
     * follow the same pattern as recharge.
     */
    public static void huoqibaoRecharge(final double money, final long bankcardId, final String password, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("money", money);
        params.put("bankcardId", bankcardId);
        params.put("password", Md5.md5String(password));
        params.put("productId", 3072L);
        postToPath("/huoqibao/recharge", params, response);
    }

    /**
     * Same field set as recharge plus withdrawType; all five values are put before postToPath
     * signs them.
     */
    public static void walletWithdraw(final int withdrawType, final double money, final int bankcardId, final String password, final INetResponse response) {
        final JsonObject params = createSessionParams(false);
        params.put("money", money);
        params.put("bankcardId", bankcardId);
        params.put("password", Md5.md5String(password));
        params.put("withdrawType", withdrawType);
        postToPath("/wallet/withdraw", params, response);
    }

    /**
     * Sends four per-category settings alongside dividendPattern; the trade password goes only as
     * its MD5, and the "sig" field uses the secret key while the request-level sig is the app
     * name.
     */
    public static void setDividend(final int dividendPattern, final int stock, final int bond, final int mixed, final int qdii, final String tradePassword, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("dividendPattern", dividendPattern);
        params.put("stock", stock);
        params.put("bond", bond);
        params.put("mixed", mixed);
        params.put("qdii", qdii);
        params.put("tradePwd", Md5.md5String(tradePassword));
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/setting/setDividend");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * GET to the community topic list with a fixed pageSize of 10; pageNo and blockId are part of
     * the app-name signature.
     */
    public static void getTopicList(final int blockId, final int pageNo, final int n3, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("blockId", blockId);
        params.put("pageNo", pageNo);
        params.put("pageSize", 10L);
        params.put("sig", buildSig(params, false));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(CommunityServiceProvider.baseUrl + "/api/topic/list");
        request.setParams(params);
        request.setHttpType(HttpType.Get);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * replyId is omitted when zero or negative, so in that case it is neither sent nor signed;
     * message is signed as given, with only its first 50 characters reaching the hash.
     */
    public static void addReply(final int topicId, final int topicAuthorId, final String message, final int replyId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("topicId", topicId);
        params.put("topicAuthorId", topicAuthorId);
        params.put("message", message);
        if (replyId > 0) {
            params.put("replyId", replyId);
        }
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(CommunityServiceProvider.baseUrl + "/api/reply/add");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Sell-order creation for a portfolio: trade way, card and amount are added to session params
     * and signed by postToPath.
     */
    public static void sellPortfolioOrder(final int tradeWay, final long bankCardId, final double amount, final INetResponse response) {
        final JsonObject params = createSessionParams(false);
        params.put("tradeWay", tradeWay);
        params.put("bankCardId", bankCardId);
        params.put("amount", amount);
        postToPath("/portfolio/trade/sell/createOrder", params, response);
    }

    /**
     * lastId is sent only when positive, so 0 requests the first page; requestCount is fixed at 10
     * and both are signed with the secret key.
     */
    public static void listMessages(final int category, final long lastId, final int n3, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("category", category);
        if (lastId > 0L) {
            params.put("lastId", lastId);
        }
        params.put("requestCount", 10L);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/messageCenter/listMessages");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Sell-order creation for a single fund; the same fields as sellPortfolioOrder plus productId,
     * signed by postToPath.
     */
    public static void sellFundOrder(final int tradeWay, final long productId, final long bankCardId, final double amount, final INetResponse response) {
        final JsonObject params = createSessionParams(false);
        params.put("tradeWay", tradeWay);
        params.put("productId", productId);
        params.put("bankCardId", bankCardId);
        params.put("amount", amount);
        postToPath("/fund/trade/sell/createOrder", params, response);
    }

    /**
     * Opens the screen for a trade action once the user is known to be real-name verified. A
     * cached true opens it at once; otherwise, while no query is pending, it asks the server,
     * caches the answer in UserInfo and then either opens the action or sends the user to
     * bank-card verification.
     */
    public static void handleTradeAction(final int action, final Bundle bundle) {
        // Captured before the request and reused inside the callback for the dialog, the UI-thread
        // hop and the screen launch, so the screen opens on whichever activity was on top when the
        // call was made.
        final Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (UserInfo.getInstance().isRealNameVerified()) {
            openTradeAction(topActivity, action, bundle);
        } else if (!ServiceProvider.traderOpenPending) {
            LogUtils.debug(ServiceProvider.traderOpenPending + "  ------------   ");
            final JsonObject params = createBaseParams(false);
            // Signed with the secret key before createRequest, which adds the request-level sig.
            params.put("sig", signWithSecret(params));
            final String url = ServiceProvider.apiBaseUrl + "/account/isTraderOpen";
            // Shown before the request is queued and dismissed first thing in the callback, so it
            // covers the whole round trip.
            final RenrenProgressDialog renrenProgressDialog = new RenrenProgressDialog(topActivity);
            renrenProgressDialog.show();
            final INetRequest request = createRequest(url, params, new INetResponse() {
                @Override
                public void onResponse(final INetRequest netRequest, final JsonValue jsonValue) {
                    final JsonObject jsonObject = (JsonObject) jsonValue;
                    // Dismissing the dialog and launching fragments are UI work, so everything
                    // after parsing is posted to the activity's UI thread.
                    topActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                    renrenProgressDialog.dismiss();
                    // A finishing activity gets no screen launch; the dialog is still dismissed
                    // above, so it does not outlive the request.
                    if (!topActivity.isFinishing()) {
                        try {
                            // Only the exact string "1" counts as open. The result is cached in
                            // UserInfo, so a later call with a true value takes the direct branch
                            // and sends no request.
                            UserInfo.getInstance().setRealNameVerified(jsonObject.getString("isTraderOpen").equals("1"));
                            if (UserInfo.getInstance().isRealNameVerified()) {
                                openTradeAction(topActivity, action, bundle);
                            } else {
                                // When the account is not open, the requested action is dropped
                                // and bank-card verification opens in mode 1 instead.
                                AddBankCardVerifyFragment.launch(topActivity, 1);
                            }
                        } catch (Exception e) {
                            // A null reply or a missing "isTraderOpen" key throws inside the try
                            // and ends here with a short fixed toast; the action is not opened.
                            Methods.showShortToast("\u5b89\u5168\u548c\u901a\u9053\u65e0\u6cd5\u8bbf\u95ee\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        }
                    }
                        }
                    });
                }
            });
            HttpProviderWrapper.getInstance().addRequest2(request);
        }
    }

    /**
     * Task id is added before the secret-key signature; createRequest picks the request-level sig.
     */
    public static void getPrivilegeTaskInfo(final int taskId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("taskId", taskId);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/fortune/privilege/taskInfo", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    public static void unbindBankCard(final int n, final String password, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("bankcardId", 648L);
        params.put("password", Md5.md5String(password));
        params.put("sig", buildSig(params, true));
        // Uses Constant.serviceProviderKey as the URL prefix rather than apiBaseUrl, as
        // addBankCard and getBankLimit also do.
        final INetRequest request = createRequest(Constant.serviceProviderKey + "/bank/card/unBind", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * orderIds is passed through as one string and signed as such; if longer than 50 characters,
     * only its first 50 reach the hash.
     */
    public static void confirmSellOrder(final int bankCardId, final String orderIds, final String tradePassword, final INetResponse response) {
        final JsonObject params = createSessionParams(false);
        params.put("bankCardId", bankCardId);
        params.put("orderIds", orderIds);
        params.put("tradePassword", Md5.md5String(tradePassword));
        postToPath("/fund/trade/sell/confirmOrder", params, response);
    }

    /**
     * Buy-order creation for a portfolio; portfolio id, trade way, card and amount are signed by
     * postToPath.
     */
    public static void buyPortfolioOrder(final long portfolioId, final int tradeWay, final long bankCardId, final double amount, final INetResponse response) {
        final JsonObject params = createSessionParams(false);
        params.put("portfolioId", portfolioId);
        params.put("tradeWay", tradeWay);
        params.put("bankCardId", bankCardId);
        params.put("amount", amount);
        postToPath("/portfolio/trade/buy/createOrder", params, response);
    }

    /**
     * postpone is sent as 1 or 0 rather than a boolean; all fields are signed with the secret key,
     * and no request-level sig is set.
     */
    public static void modifyAutoInvest(final long productId, final long contractId, final double amount, final int payDay, final boolean postpone, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("contractId", contractId);
        params.put("productId", productId);
        params.put("amount", amount);
        params.put("payDay", payDay);
        params.put("postpone", postpone ? 1L : 0L);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/autoInvest/modify");
        request.setParams(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Same fields as modifyAutoInvest plus the MD5 of the password, all covered by the secret-key
     * signature.
     */
    public static void confirmAutoInvest(final long productId, final long contractId, final double amount, final int payDay, final boolean postpone, final String password, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("contractId", contractId);
        params.put("productId", productId);
        params.put("amount", amount);
        params.put("payDay", payDay);
        params.put("postpone", postpone ? 1L : 0L);
        params.put("password", Md5.md5String(password));
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/autoInvest/confirm");
        request.setParams(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Goes to devBaseUrl with session params; money is an int here, unlike the double amounts of
     * the other trade calls.
     */
    public static void createDqbPurchaseOrder(final long dqbProductId, final long bankcardId, final int money, final INetResponse response) {
        final JsonObject params = createSessionParams(false);
        params.put("dqbProductId", dqbProductId);
        params.put("bankcardId", bankcardId);
        params.put("money", money);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.devBaseUrl + "/dingqibao/trade/createPurchaseOrder");
        request.setParams(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Second step of a fund purchase: investOrderId is sent with the card and the hashed trade
     * password, signed by postToPath.
     */
    public static void confirmFundBuyOrder(final long bankCardId, final long investOrderId, final String tradePassword, final INetResponse response) {
        final JsonObject params = createSessionParams(false);
        params.put("bankCardId", bankCardId);
        params.put("investOrderId", investOrderId);
        params.put("tradePassword", Md5.md5String(tradePassword));
        postToPath("/fund/trade/buy/confirmOrder", params, response);
    }

    /**
     * Unbinds through postToPath on apiBaseUrl, taking the card id from the caller and hashing the
     * password before signing.
     */
    public static void unbindBankCardByPwd(final long bankcardId, final String password, final INetResponse response) {
        final JsonObject params = createSessionParams(false);
        params.put("bankcardId", bankcardId);
        params.put("password", Md5.md5String(password));
        postToPath("/bank/card/unBind", params, response);
    }

    /**
     * Maps an action code to the screen that handles it; codes not listed fall through and do
     * nothing. Several cases read optional fields from the bundle and show a toast instead of
     * opening a screen when a needed value is missing or zero.
     */
    public static void openTradeAction(final Activity activity, final int action, final Bundle bundle) {
        switch (action) {
            case 50: {
                // The portfolio id defaults to 0 when no bundle is given; the static
                // MainTab5Fragment.openAssetsOnResume flag is then set for that fragment to read.
                TradeFragment.launch(activity, 1, 1, "", "", (bundle == null) ? 0L : bundle.getLong("portfolioId"), 0.0, true);
                MainTab5Fragment.openAssetsOnResume = true;
                break;
            }
            case 4: {
                SetTradePasswordFragment.launch(activity, 4);
                break;
            }
            case 5: {
                TerminalActivity.startFragment(activity, IdentityForTradePWFragment.class, null);
                break;
            }
            case 2: {
                AddBankCardVerifyFragment.launch(activity, 2);
                break;
            }
            case 60: {
                TerminalActivity.startFragment(activity, SettingDividendModeFragment.class, null, true);
                break;
            }
            case 8: {
                // Without the user flag set, the untested-account dialog is shown and no trade
                // screen opens.
                if (!SettingManager.getInstance().isUserFlagSet()) {
                    Methods.showUntestedAccountDialog(activity);
                    break;
                }
                // instanceof is false for a missing key as well as a wrong type, so a bundle
                // without a FundItem falls through to the HotFundData check.
                if (bundle != null && bundle.get("argFundItem") instanceof FundItem) {
                    final FundItem fundItem = (FundItem) bundle.get("argFundItem");
                    int n2;
                    // A non-zero buyStatus wins; otherwise pageIndex is used, e.g. buyStatus 0 and
                    // pageIndex 7 pass 7 to TradeFragment.
                    if (fundItem.buyStatus != 0) {
                        n2 = fundItem.buyStatus;
                    }
                    else {
                        n2 = fundItem.pageIndex;
                    }
                    TradeFragment.launch(activity, 1, 0, fundItem.fundCode, fundItem.fundName, n2);
                    break;
                }
                // Second accepted payload: the hot fund's code, name and product id are passed to
                // TradeFragment.
                if (bundle != null && bundle.get("buy_hot_fund") instanceof HotFundData) {
                    final HotFundData hotFundData = (HotFundData) bundle.get("buy_hot_fund");
                    TradeFragment.launch(activity, 1, 0, hotFundData.fundCode, hotFundData.fundName, Long.valueOf(hotFundData.productId).longValue());
                    break;
                }
                // With neither payload present, the case ends without opening anything.
                break;
            }
            case 9: {
                // Same launch as case 50 but without the trailing true argument and without
                // setting openAssetsOnResume.
                TradeFragment.launch(activity, 1, 1, "", "", (bundle == null) ? 0L : bundle.getLong("portfolioId"), 0.0);
                break;
            }
            case 10: {
                if (!SettingManager.getInstance().isUserFlagSet()) {
                    Methods.showUntestedAccountDialog(activity);
                    break;
                }
                // Unlike case 8, reads argFundItem with no null or type check, so callers of this
                // code must pass a bundle holding a FundItem.
                final FundItem fundItem2 = (FundItem) bundle.get("argFundItem");
                int n3;
                if (fundItem2.buyStatus != 0) {
                    n3 = fundItem2.buyStatus;
                }
                else {
                    n3 = fundItem2.pageIndex;
                }
                final Bundle bundle2 = new Bundle();
                // The chosen number (buyStatus when non-zero, else pageIndex) is widened to long
                // and passed as fund_id, and operationType 0 is set for the edit screen.
                bundle2.putLong("fund_id", n3);
                bundle2.putString("strFundName", fundItem2.fundName);
                bundle2.putString("strFundCode", fundItem2.fundCode);
                bundle2.putString("strFundType", fundItem2.subtitle);
                bundle2.putInt("operationType", 0);
                FixedInvestmentEditFragment.start(activity, bundle2);
                break;
            }
            case 160: {
                // With no bundle, the recharge screen opens through startWithProductId instead of
                // launchForResult.
                if (bundle == null) {
                    DemandTreasureRechargeFragment.startWithProductId(activity);
                    break;
                }
                // A missing productId reads as -1, so a missing or non-positive id shows a toast
                // and opens nothing.
                if (bundle.getLong("productId", -1L) <= 0L) {
                    Methods.showShortToast("\u4f60\u8fd8\u6ca1\u6709\u7ed1\u5b9a\u4efb\u4f55\u94f6\u884c\u5361");
                    break;
                }
                // Opened for a result with request code 3001, which the calling activity receives.
                DemandTreasureRechargeFragment.launchForResult(activity, bundle, 3001);
                break;
            }
            case 161: {
                // Withdraw needs a bundle; without one nothing happens and no toast is shown.
                if (bundle == null) {
                    break;
                }
                // Methods.parseDouble reads the wallet value; a value of 0.0 stops here with a
                // toast before productId is checked.
                if (Methods.parseDouble(bundle.getString("wallet_value")) == 0.0) {
                    Methods.showShortToast("\u60a8\u7684\u8d26\u6237\u4f59\u989d\u4e3a 0\uff0c\u65e0\u6cd5\u63d0\u73b0");
                    break;
                }
                final long productId = bundle.getLong("productId", -1L);
                if (productId <= 0L) {
                    Methods.showShortToast("\u4f60\u8fd8\u6ca1\u6709\u7ed1\u5b9a\u4efb\u4f55\u94f6\u884c\u5361");
                    break;
                }
                // productId is narrowed to int and the withdraw screen starts with request code
                // 2001.
                DemandTreasureWithdrawFragment.start(activity, 1, (int)productId, 2001);
                break;
            }
        }
    }

    /**
     * Paged order history: lastId is sent even when 0, with a fixed pageSize of 10, and postToPath
     * signs and posts.
     */
    public static void getOrderRecords(final INetResponse response, final int listType, final int lastId, final int n3) {
        final JsonObject params = createBaseParams(false);
        params.put("listType", listType);
        params.put("lastId", lastId);
        params.put("pageSize", 10L);
        postToPath("/orderList/All/record", params, response);
    }

    /**
     * Portfolio id and type are added to base params and signed by postToPath.
     */
    public static void getPortfolioIncomeDetail(final INetResponse response, final long portfolioId, final int type) {
        final JsonObject params = createBaseParams(false);
        params.put("portfolioId", portfolioId);
        params.put("type", type);
        postToPath("/portfolio/incomeDetail", params, response);
    }

    /**
     * A null content becomes an empty string so the key is always sent and signed; imgUrls is
     * added only when non-empty, and the request goes as POST to the community add path.
     */
    public static void addTopic(final INetResponse response, final String title, final int blockId, final String content, final String str, final String imgUrls) {
        final JsonObject params = createBaseParams(false);
        params.put("blockId", blockId);
        params.put("title", title);
        String contentText = content;
        if (content == null) {
            contentText = "";
        }
        params.put("content", contentText);
        if (!TextUtils.isEmpty(null)) {
            params.put("tag", (String) null);
        }
        if (!TextUtils.isEmpty(imgUrls)) {
            params.put("imgUrls", imgUrls);
        }
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(CommunityServiceProvider.baseUrl + "/api/topic/add");
        request.setParams(params);
        request.setHttpType(HttpType.Post);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Uses createCommonParams only, so no sessionKey or secretKey field is sent; the signature
     * uses the app name.
     */
    public static void verifyCaptcha(final String phoneNum, final int captchaType, final int captcha, final INetResponse response) {
        final JsonObject params = createCommonParams();
        params.put("phoneNum", phoneNum);
        params.put("captchaType", captchaType);
        params.put("captcha", captcha);
        params.put("sig", buildSig(params, false));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/captcha/verify");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Fund code and type are signed with the secret key; the request-level sig is the app name.
     */
    public static void getFundValue(final String fundCode, final int type, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("fundCode", fundCode);
        params.put("type", type);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/fund/fundValue");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * lastDate is passed as given to page backwards through history; pageSize comes from the
     * caller.
     */
    public static void getFundHistoryValue(final String fundCode, final int pageSize, final String lastDate, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("fundCode", fundCode);
        params.put("pageSize", pageSize);
        params.put("lastDate", lastDate);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/fund/fundHisValue");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * The product id travels under the key "pid"; the comment text is signed, truncated to 50
     * characters in the hash.
     */
    public static void addFundComment(final String comment, final long productId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("comment", comment);
        params.put("pid", productId);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/fund/comment/add");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * pageSize is fixed at 6 and lastId pages the list; no request-level sig is set.
     */
    public static void getFundComments(final long pid, final int lastId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("pid", pid);
        params.put("lastId", lastId);
        params.put("pageSize", 6);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/fund/comment/list");
        request.setParams(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * New nickname signed with the secret key; request-level sig is the app name.
     */
    public static void changeNickName(final String nickName, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("nickName", nickName);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/setting/changeNickName");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Like verifyCaptcha, starts from createCommonParams with no session fields and signs with the
     * app name, so it can run with no stored session.
     */
    public static void sendCaptcha(final String phoneNum, final String countryCode, final int captchaType, final INetResponse response) {
        final JsonObject params = createCommonParams();
        params.put("phoneNum", phoneNum);
        params.put("countryCode", countryCode);
        params.put("captchaType", captchaType);
        params.put("sig", buildSig(params, false));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/captcha/send");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * The "sig" field is set here, so postToPath sees it and does not sign again.
     */
    public static void changePhoneNum(final String oldPhoneNum, final String newPhoneNum, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("oldPhoneNum", oldPhoneNum);
        params.put("newPhoneNum", newPhoneNum);
        params.put("sig", buildSig(params, true));
        postToPath("/setting/changePhoneNum", params, response);
    }

    /**
     * Logs in with the phone number and the MD5 of the password, signed with the app name. The
     * callback stores the returned identity and keys in UserInfo before reporting success, so code
     * run from onLoginSuccess can read them.
     */
    public static void login(final String phoneNum, final String password, final String rkey, final LoginStatusListener loginStatusListener) {
        final JsonObject params = createSessionParams(false);
        // rkey is added only when non-null; an empty string is still sent and signed.
        if (rkey != null) {
            params.put("rkey", rkey);
        }
        params.put("v", "1.0");
        params.put("format", "JSON");
        params.put("phoneNum", phoneNum);
        params.put("password", Md5.md5String(password));
        params.remove("session_key");
        params.put("sig", buildSig(params, false));
        final INetResponse response = new INetResponse() {
            @Override
            public void onResponse(final INetRequest netRequest, final JsonValue jsonValue) {
                final JsonObject jsonObject = (JsonObject) jsonValue;
                if (loginStatusListener != null) {
                    // A null reply, any errorCode, or a missing status is reported as a failure
                    // without reading further.
                    if (jsonObject == null || jsonObject.containsKey("errorCode") || !jsonObject.containsKey("status")) {
                        loginStatusListener.onLoginFailed();
                    }
                    else {
                        try {
                            // status is truncated to int, and "msg" is kept because it is stored
                            // as the user name on success.
                            final int status = (int) jsonObject.getNum("status");
                            final String msg = jsonObject.getString("msg");
                            if (status == 1) {
                                final String name = jsonObject.getString("name");
                                final String imToken = jsonObject.getString("imToken");
                                // The "name" field must be numeric: it becomes userId through
                                // Long.valueOf, and a non-numeric value throws
                                // NumberFormatException, which is reported as a failed login.
                                jsonObject.put("userId", Long.valueOf(name).longValue());
                                jsonObject.put("phoneNum", phoneNum);
                                jsonObject.put("userName", msg);
                                // The reply object, now carrying userId, phoneNum and userName, is
                                // saved first; the setters below then fill the remaining UserInfo
                                // fields.
                                UserInfo.saveLoginInfo(AppInfo.getApplication(), jsonObject);
                                UserInfo.getInstance().setImToken(imToken);
                                UserInfo.getInstance().setRealUserName(jsonObject.getString("realname"));
                                UserInfo.getInstance().setPubKeyString(jsonObject.getString("kyc_pub_key"));
                                // Caches the real-name status that handleTradeAction checks, so a
                                // verified login skips the isTraderOpen query.
                                UserInfo.getInstance().setRealNameVerified(jsonObject.getNum("isTraderOpen") == 1);
                                // When the reply has no "isuser", the value 1 is stored.
                                if (jsonObject.containsKey("isuser")) {
                                    UserInfo.getInstance().setIsUser((int) jsonObject.getNum("isuser"));
                                }
                                else {
                                    UserInfo.getInstance().setIsUser(1);
                                }
                                final String uuid = jsonObject.getString("uuid");
                                // An empty uuid leaves any previously stored uuid unchanged.
                                if (!TextUtils.isEmpty(uuid)) {
                                    UserInfo.getInstance().setUuid(uuid);
                                }
                                loginStatusListener.onLoginSuccess();
                            }
                            else {
                                loginStatusListener.onLoginFailed();
                            }
                        }
                        catch (NumberFormatException ex) {
                            loginStatusListener.onLoginFailed();
                        }
                    }
                }
            }
        };
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/passport/login");
        request.setParams(params);
        request.setResponse(response);
        request.setHttpType(HttpType.Post);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * All three passwords are MD5-hashed before signing; the server receives the hashes, including
     * the confirmation copy.
     */
    public static void changeLoginPassword(final String oldPassword, final String newPassword, final String newPasswordCheck, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("oldPassword", Md5.md5String(oldPassword));
        params.put("newPassword", Md5.md5String(newPassword));
        params.put("newPasswordCheck", Md5.md5String(newPasswordCheck));
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/setting/changeLoginPassword");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Builds the token URL by plain concatenation, without URL-encoding the four values, and runs
     * TokenTask asynchronously, so its onPostExecute binds the talk service when an ip comes back.
     */
    public static void startTokenTask(final String imei, final String serialNumber, final String androidId, final String pusherId) {
        final StringBuilder sb = new StringBuilder();
        sb.append("http://access.m.pushservice.example/im/tokengen?IMEI=");
        sb.append(imei);
        sb.append("&SerialNumber=");
        sb.append(serialNumber);
        sb.append("&AndroidID=");
        sb.append(androidId);
        sb.append("&pusherID=");
        sb.append(pusherId);
        final String logText = "url:" + sb.toString();
        new TokenTask().execute(sb.toString());
    }

    /**
     * Identity and card fields are signed with the secret key and sent through createRequest.
     */
    public static void authAccount(final String phoneNumber, final String realName, final String idCardNumber, final String bankCardNumber, final int bankId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("phoneNumber", phoneNumber);
        params.put("realName", realName);
        params.put("idCardNumber", idCardNumber);
        params.put("bankCardNumber", bankCardNumber);
        params.put("bankId", bankId);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/account/auth", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Card, name, phone and verify code are signed with the secret key and sent under the
     * Constant.serviceProviderKey prefix.
     */
    public static void addBankCard(final String cardNum, final String username, final String phoneNum, final String verifyCode, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("cardNum", cardNum);
        params.put("username", username);
        params.put("phoneNum", phoneNum);
        params.put("verifyCode", verifyCode);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(Constant.serviceProviderKey + "/bank/card/add", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Starts from common params only, with no session fields, and signs with the app name; rkey is
     * included only when non-null.
     */
    public static void register(final String phoneNum, final String password, final String countryCode, final String verifyCode, final String rkey, final INetResponse response) {
        final JsonObject params = createCommonParams();
        params.put("phoneNum", phoneNum);
        params.put("password", Md5.md5String(password));
        params.put("countryCode", countryCode);
        params.put("verifyCode", verifyCode);
        if (rkey != null) {
            params.put("rkey", rkey);
        }
        params.put("sig", buildSig(params, false));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/passport/reg");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * The id card number travels under the key "IdCardNumber", with a capital I, unlike
     * authAccount's "idCardNumber"; the password is hashed.
     */
    public static void submitAccount(final String realName, final String idCardNumber, final String cardNumber, final String phoneNum, final String verifyCode, final String password, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("realName", realName);
        params.put("IdCardNumber", idCardNumber);
        params.put("cardNumber", cardNumber);
        params.put("phoneNum", phoneNum);
        params.put("verifyCode", verifyCode);
        params.put("password", Md5.md5String(password));
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/account/submit", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * The isRefresh flag is not sent; it rides in a Bundle tag on the request object, which is
     * passed back to onResponse, so the callback can tell a refresh from a first load.
     */
    public static void getFavoriteList(final boolean isRefresh, final int sortType, final boolean isDesc, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("sortType", sortType);
        params.put("isDesc", isDesc);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/fund/favorite/list", params, response);
        final Bundle tag = new Bundle();
        tag.putBoolean("isRefresh", isRefresh);
        request.setTag(tag);
        request.setHttpType(HttpType.Post);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Same tag and POST handling as getFavoriteList, with productIds added to the signed fields.
     */
    public static void getFavoriteFundList(final boolean isRefresh, final String productIds, final int sortType, final boolean isDesc, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("productIds", productIds);
        params.put("sortType", sortType);
        params.put("isDesc", isDesc);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/fund/favorite/fundlist", params, response);
        final Bundle tag = new Bundle();
        tag.putBoolean("isRefresh", isRefresh);
        request.setTag(tag);
        request.setHttpType(HttpType.Post);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Uploads a file as a multipart body placed in the "data" param. When a pending token exists
     * it is sent as uniq_key; otherwise the JSON of the common params is sent as client_info.
     */
    public static void uploadFile(final byte[] fileData, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        final String pendingToken = UserInfo.getInstance().getPendingToken();
        final String clientInfoField = "client_info";
        final String uniqKeyField = "uniq_key";
        String clientValue;
        String clientField;
        if (!TextUtils.isEmpty(pendingToken)) {
            clientValue = pendingToken;
            clientField = uniqKeyField;
        }
        else {
            clientValue = createCommonParams().toJsonString();
            clientField = clientInfoField;
        }
        final Pair pair = new Pair(clientField, clientValue);
        // Seven parts; the last value is an empty placeholder that buildMultipart replaces with
        // the signature of the first six, and call_id is the current time in milliseconds.
        params.put("data", buildMultipart(new String[] { "api_key", "call_id", (String)pair.first, "format", "session_key", "v", "sig" }, new String[] { ServiceProvider.apiKey, String.valueOf(System.currentTimeMillis()), (String)pair.second, "json", UserInfo.getInstance().getSessionKey(), AppInfo.versionName, "" }, fileData, "file"));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/upload");
        request.setType(2);
        request.setParams(params);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    // Builds a multipart body; the last value is replaced by the signature of the others.
    private static byte[] buildMultipart(final String[] names, final String[] values, final byte[] fileData, final String fileField) {
        byte[] byteArray = null;
        try {
            // Every name except the last is signed, e.g. seven names give six pairs, so the sig
            // part is left out of its own hash.
            final String[] signPairs = new String[names.length - 1];
            for (int i = 0; i < signPairs.length; ++i) {
                // Values over 50 characters are cut for the hash only; a null value becomes
                // "name=null" through string concatenation.
                if (values[i] != null && values[i].length() > 50) {
                    signPairs[i] = names[i] + "=" + values[i].substring(0, 50);
                }
                else {
                    signPairs[i] = names[i] + "=" + values[i];
                }
            }
            // Signs with the stored secret key directly, with no app-name fallback.
            values[values.length - 1] = calculateSig(signPairs, UserInfo.getInstance().getSecretKey());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < names.length; ++i) {
                // Each text part is a boundary line, a Content-Disposition header naming the
                // field, a blank line, the value and CRLF.
                sb = sb.append("--").append("FlPm4LpSXsE").append("\r\n").append("Content-Disposition: form-data; name=\"" + names[i] + "\"\r\n\r\n").append(values[i]).append("\r\n");
            }
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byteArrayOutputStream.write(sb.toString().getBytes("UTF-8"));
            // The file part is written only when fileData is non-null; its field name defaults to
            // "photo" and its filename is the current timestamp plus ".jpg".
            if (fileData != null) {
                String fieldName;
                if (fileField == null) {
                    fieldName = "photo";
                }
                else {
                    fieldName = fileField;
                }
                final byte[] fileHeader = new StringBuffer().append("--").append("FlPm4LpSXsE").append("\r\n").append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + DateFormat.getCurrentTimestamp() + ".jpg\"\r\n").append("Content-Type: image/jpg\r\n\r\n").toString().getBytes("UTF-8");
                final byte[] lineEnd = "\r\n".getBytes("UTF-8");
                byteArrayOutputStream.write(fileHeader);
                byteArrayOutputStream.write(fileData);
                byteArrayOutputStream.write(lineEnd);
            }
            // The closing delimiter repeats the boundary with a trailing "--", ending the body.
            byteArrayOutputStream.write(new StringBuilder("--").append("FlPm4LpSXsE").append("--\r\n").toString().getBytes("UTF-8"));
            byteArray = byteArrayOutputStream.toByteArray();
        }
        catch (Exception ex) {
            // Any failure is printed and the method returns null, so the "data" param then holds
            // null.
            ex.printStackTrace();
        }
        return byteArray;
    }

    /**
     * Returns the same fields as createSessionParams; gzip only adds the "gz" field.
     */
    public static JsonObject createBaseParams(final boolean gzip) {
        new JsonObject();
        return createSessionParams(gzip);
    }

    /**
     * Starts from createCommonParams, adds gz when asked, then the session key when non-empty and
     * a secretKey field that is always present: the stored key, or the app name when none is
     * stored. These fields become part of every signature computed over the params.
     */
    public static JsonObject createSessionParams(final boolean gzip) {
        final JsonObject params = createCommonParams();
        if (gzip) {
            params.put("gz", "compression");
        }
        if (!TextUtils.isEmpty(UserInfo.getInstance().getSessionKey())) {
            params.put("sessionKey", UserInfo.getInstance().getSessionKey());
        }
        if (!TextUtils.isEmpty(UserInfo.getInstance().getSecretKey())) {
            params.put("secretKey", UserInfo.getInstance().getSecretKey());
        }
        else {
            UserInfo.getInstance();
            params.put("secretKey", UserInfo.getAppName());
        }
        return params;
    }

    /**
     * Sends the crash cause with a secret-key signature and a null callback, so no reply is
     * handled, and sets no request-level sig.
     */
    public static void reportCrash(final String crashCause) {
        final JsonObject params = createBaseParams(false);
        params.put("cause_crash", crashCause);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/client/crash");
        request.setParams(params);
        request.setResponse(null);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * First step of a fund purchase: trade way, product, card and amount, signed by postToPath.
     */
    public static void buyFundOrder(final int tradeWay, final long productId, final long bankCardId, final double amount, final INetResponse response) {
        final JsonObject params = createSessionParams(false);
        params.put("tradeWay", tradeWay);
        params.put("productId", productId);
        params.put("bankCardId", bankCardId);
        params.put("amount", amount);
        postToPath("/fund/trade/buy/createOrder", params, response);
    }

    /**
     * Theme id signed with the secret key; createRequest picks the request-level sig.
     */
    public static void getThemeInfo(final int themeId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("themeId", themeId);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/guide/themeInfo", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Portfolio counterpart of confirmSellOrder, sending the same three fields to the portfolio
     * sell-confirm path.
     */
    public static void confirmPortfolioSell(final int bankCardId, final String orderIds, final String tradePassword, final INetResponse response) {
        final JsonObject params = createSessionParams(false);
        params.put("bankCardId", bankCardId);
        params.put("orderIds", orderIds);
        params.put("tradePassword", Md5.md5String(tradePassword));
        postToPath("/portfolio/trade/sell/confirmOrder", params, response);
    }

    /**
     * Portfolio counterpart of confirmFundBuyOrder; the trade password is hashed before postToPath
     * signs.
     */
    public static void confirmPortfolioBuy(final long bankCardId, final long investOrderId, final String tradePassword, final INetResponse response) {
        final JsonObject params = createSessionParams(false);
        params.put("bankCardId", bankCardId);
        params.put("investOrderId", investOrderId);
        params.put("tradePassword", Md5.md5String(tradePassword));
        postToPath("/portfolio/trade/buy/confirmOrder", params, response);
    }

    /**
     * Order id signed with the secret key and sent through createRequest.
     */
    public static void getWithdrawDetail(final long orderId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("orderId", orderId);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/fortune/privilege/withdrawDetail", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Order id and hashed password are signed with the secret key; the request-level sig is the
     * app name.
     */
    public static void cancelFundInvestOrder(final long orderId, final String password, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("password", Md5.md5String(password));
        params.put("orderId", orderId);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/fund/trade/cancelInvestOrder");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Carries no fields of its own beyond base params and the secret-key signature.
     */
    public static void getPrivilegeBuy(final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/fortune/privilege/buy", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Pages themes with lastThemeId as the cursor and a fixed pageSize of 20.
     */
    public static void getThemeList(final INetResponse response, final int lastThemeId, final int n2) {
        final JsonObject params = createBaseParams(false);
        params.put("lastThemeId", lastThemeId);
        params.put("pageSize", 20L);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/guide/themes");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * tabId selects the tab and lastOrder pages within it, 20 items at a time.
     */
    public static void getGuideTab(final INetResponse response, final int tabId, final int lastOrder, final int n3) {
        final JsonObject params = createBaseParams(false);
        params.put("tabId", tabId);
        params.put("lastOrder", lastOrder);
        params.put("pageSize", 20L);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/guide/tab");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * fundCodes is passed as one string and type selects the trend view; both are signed.
     */
    public static void compareValueTrendByType(final String fundCodes, final int type, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("fundCodes", fundCodes);
        params.put("type", type);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/fund/compare/valueTrend/type");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * answer is added only when non-empty; postToPath signs the portfolio id and any answer.
     */
    public static void getPortfolio(final String answer, final long portfolioId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        if (!TextUtils.isEmpty(answer)) {
            params.put("answer", answer);
        }
        params.put("portfolioId", portfolioId);
        postToPath("/portfolio/get", params, response);
    }

    /**
     * The password is hashed, then signed with the secret key before createRequest.
     */
    public static void checkOriginPassword(final String originPassword, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("originPassword", Md5.md5String(originPassword));
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/setting/checkOriginPassword", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Shared POST helper for apiBaseUrl paths. It signs the params with the secret key only when
     * the caller has not already put "sig", so pre-signed callers such as changePhoneNum keep
     * their signature.
     */
    static void postToPath(final String path, final JsonObject jsonObject, final INetResponse response) {
        final HttpType httpType = HttpType.Post;
        if (!jsonObject.containsKey("sig")) {
            jsonObject.put("sig", buildSig(jsonObject, true));
        }
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + path);
        request.setParams(jsonObject);
        request.setResponse(response);
        request.setHttpType(httpType);
        // The request-level sig is the stored secret key with no fallback, unlike createRequest,
        // which falls back to the app name.
        request.setSig(UserInfo.getInstance().getSecretKey());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Name and id number signed with the secret key; the id number uses the "IdCardNumber" key, as
     * in submitAccount.
     */
    public static void checkIdInfo(final String realName, final String idCardNumber, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("realName", realName);
        params.put("IdCardNumber", idCardNumber);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/account/checkIdInfo", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Feedback fields use snake_case keys (module_id, fb_text, fb_contact), all covered by the
     * secret-key signature.
     */
    public static void addFeedback(final String moduleId, final String text, final String contact, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("module_id", moduleId);
        params.put("fb_text", text);
        params.put("fb_contact", contact);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/feedback/addFeedback");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Same fields and signing as authAccount, sent to the bank-card auth path.
     */
    public static void authBankCard(final String phoneNumber, final String realName, final String idCardNumber, final String bankCardNumber, final int bankId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("phoneNumber", phoneNumber);
        params.put("realName", realName);
        params.put("idCardNumber", idCardNumber);
        params.put("bankCardNumber", bankCardNumber);
        params.put("bankId", bankId);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/bank/card/auth", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Uses base params but signs with the app name, and sets no request-level sig.
     */
    public static void findPassword(final String phoneNum, final String password, final String passwordCheck, final String captcha, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("phoneNum", phoneNum);
        params.put("password", Md5.md5String(password));
        params.put("passwordCheck", Md5.md5String(passwordCheck));
        params.put("captcha", captcha);
        params.put("sig", buildSig(params, false));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/passport/findPassword");
        request.setParams(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Passes a null bundle, so actions 50 and 9 use portfolio id 0, 160 opens the plain recharge
     * screen, 161 does nothing, and 8 opens no trade screen.
     */
    public static void openTrade(final int action) {
        handleTradeAction(action, null);
    }

    /**
     * Notice id signed with the secret key; the request-level sig is the app name.
     */
    public static void getNoticeDetail(final int noticeId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("noticeId", noticeId);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/fund/fundNotice/detail");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Order id signed with the secret key and sent through createRequest.
     */
    public static void getTradeDetailPrivilege(final long orderId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("orderId", orderId);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/fortune/privilege/tradeDetail", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Portfolio counterpart of cancelFundInvestOrder: hashed password and order id, secret-key
     * signature, app-name request sig.
     */
    public static void cancelPortfolioInvestOrder(final long orderId, final String password, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("password", Md5.md5String(password));
        params.put("orderId", orderId);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/portfolio/trade/cancelInvestOrder");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Base params plus the secret-key signature, sent through createRequest.
     */
    public static void confirmPrivilege(final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/fortune/privilege/confirm", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * pageSize is fixed at 6; the request-level sig is the app name.
     */
    public static void getRecommendFunds(final INetResponse response, final int n) {
        final JsonObject params = createBaseParams(false);
        params.put("pageSize", 6L);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/fund/getRecommFunds");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Community GET whose page size comes from the caller, signed with the secret key rather than
     * the app name used by the other community reads.
     */
    public static void getRecommTopics(final INetResponse response, final int lastTopicId, final int pageSize) {
        final JsonObject params = createBaseParams(false);
        params.put("pageSize", pageSize);
        params.put("lastTopicId", lastTopicId);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(CommunityServiceProvider.baseUrl + "/api/topic/recommList");
        request.setParams(params);
        request.setHttpType(HttpType.Get);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * query and type are signed with the secret key; a long query reaches the hash only through
     * its first 50 characters.
     */
    public static void searchFunds(final String query, final int type, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("query", query);
        params.put("type", type);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/fund/s/result");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Hashes the old login password and signs it; createRequest picks the request-level sig.
     */
    public static void checkOldLoginPassword(final String oldPassword, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("oldPassword", Md5.md5String(oldPassword));
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/setting/checkOldLoginPassword", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Card number and holder name signed with the secret key and sent through createRequest.
     */
    public static void verifyBankCard(final String cardNum, final String username, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("cardNum", cardNum);
        params.put("username", username);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/bank/card/verifyCard", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * transferType is signed; no request-level sig is set.
     */
    public static void getPortfolioCompare(final int transferType, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("transferType", transferType);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/portfolio/trade/portfolioCompare");
        request.setParams(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Sends type and portfolio id with no "sig" field and no request-level sig.
     */
    public static void getPortfolioDetail(final long portfolioId, final int type, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("type", type);
        params.put("portfolioId", portfolioId);
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/portfolio/detailPortfolioInfo");
        request.setParams(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Card id signed and sent under the Constant.serviceProviderKey prefix.
     */
    public static void getBankLimit(final long bankcardId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("bankcardId", bankcardId);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(Constant.serviceProviderKey + "/bank/card/bankLimit", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Hashed password and order id, secret-key signature, app-name request sig.
     */
    public static void cancelHuoqibaoOrder(final long orderId, final String password, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("password", Md5.md5String(password));
        params.put("orderId", orderId);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/huoqibao/cancelInvestOrder");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Base params plus the secret-key signature, sent through createRequest.
     */
    public static void getPrivilegeIndex(final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/fortune/privilege/index", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Community POST with only topicId added; no request-level sig is set.
     */
    public static void deleteFavoriteTopic(final INetResponse response, final int topicId) {
        final JsonObject params = createBaseParams(false);
        params.put("topicId", topicId);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(CommunityServiceProvider.baseUrl + "/api/favorite/del");
        request.setParams(params);
        request.setHttpType(HttpType.Post);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Like deleteFavoriteTopic, but also sends topicAuthorId, and both ids are signed.
     */
    public static void addFavoriteTopic(final INetResponse response, final int topicId, final int topicAuthorId) {
        final JsonObject params = createBaseParams(false);
        params.put("topicId", topicId);
        params.put("topicAuthorId", topicAuthorId);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(CommunityServiceProvider.baseUrl + "/api/favorite/add");
        request.setParams(params);
        request.setHttpType(HttpType.Post);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Sends answer when non-empty and riskScore, with no "sig" field; only the request-level sig,
     * the app name, is set.
     */
    public static void allFunction(final String answer, final int riskScore, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        if (!TextUtils.isEmpty(answer)) {
            params.put("answer", answer);
        }
        params.put("riskScore", riskScore);
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/portfolio/allFunction");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * productIds is one string of several ids; the request goes as POST through createRequest.
     */
    public static void addFavoriteFundsMulti(final String productIds, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("productIds", productIds);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/fund/favorite/addMuti", params, response);
        request.setHttpType(HttpType.Post);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Hashed password and verify code, signed with the secret key; the request-level sig is the
     * app name.
     */
    public static void resetTradePassword(final String password, final String verifyCode, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("password", Md5.md5String(password));
        params.put("verifyCode", verifyCode);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/setting/resetTradePassword");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Fixed pageSize of 3, sent as GET to the community host and signed with the app name.
     */
    public static void getHotTopics(final int n, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("pageSize", 3L);
        params.put("sig", buildSig(params, false));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(CommunityServiceProvider.baseUrl + "/api/topic/hot");
        request.setParams(params);
        request.setHttpType(HttpType.Get);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Order id added to base params; postToPath signs and posts.
     */
    public static void getFundTradeDetail(final long orderId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("orderId", orderId);
        postToPath("/fund/trade/detail", params, response);
    }

    /**
     * Contract id and hashed password signed with the secret key; no request-level sig is set.
     */
    public static void terminateAutoInvest(final long contractId, final String password, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("contractId", contractId);
        params.put("password", Md5.md5String(password));
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/autoInvest/terminate");
        request.setParams(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Base params plus the secret-key signature, sent through createRequest.
     */
    public static void checkPrivilegeNotice(final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/fortune/privilege/checkNotice", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Same fields as allFunction, sent to the quiz-result path, with no "sig" field and the
     * app-name request sig.
     */
    public static void sendQuizResult(final String answer, final int riskScore, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        if (!TextUtils.isEmpty(answer)) {
            params.put("answer", answer);
        }
        params.put("riskScore", riskScore);
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/portfolio/sendQuizResut");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * The self-changed flag is set as soon as the request is queued, before any reply, so it is
     * set even when the request later fails.
     */
    public static void addFavoriteFund(final String productId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("productId", productId);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/fund/favorite/add", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
        // Lets other screens see that the favorites changed; removeFavoriteFund sets the same
        // flag.
        SettingManager.getInstance().setSelfChanged(true);
    }

    /**
     * Both passwords are hashed before signing; the request-level sig is the app name.
     */
    public static void changeTradePassword(final String originPassword, final String password, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("originPassword", Md5.md5String(originPassword));
        params.put("password", Md5.md5String(password));
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/setting/changeTradePassword");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Pages contracts with lastId and a fixed pageSize of 20; no request-level sig is set.
     */
    public static void getMyContracts(final int lastId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("lastId", lastId);
        params.put("pageSize", 20L);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/autoInvest/myContracts");
        request.setParams(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Order id added to session params; postToPath signs and posts.
     */
    public static void getWalletDetail(final long orderId, final INetResponse response) {
        final JsonObject params = createSessionParams(false);
        params.put("orderId", orderId);
        postToPath("/wallet/detail", params, response);
    }

    /**
     * Second dingqibao purchase step on devBaseUrl: order id and hashed trade password, secret-key
     * signature, no request-level sig.
     */
    public static void confirmDqbPurchase(final long dqbInvestOrderId, final String tradePassword, final INetResponse response) {
        final JsonObject params = createSessionParams(false);
        params.put("dqbInvestOrderId", dqbInvestOrderId);
        params.put("tradePassword", Md5.md5String(tradePassword));
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.devBaseUrl + "/dingqibao/trade/confirmPurchaseOrder");
        request.setParams(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Base params plus the secret-key signature, sent through createRequest.
     */
    public static void getPrivilegeRecord(final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/fortune/privilege/getRecord", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Mirror of addFavoriteFund on the remove path, setting the same self-changed flag right after
     * queueing.
     */
    public static void removeFavoriteFund(final String productId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("productId", productId);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/fund/favorite/remove", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
        SettingManager.getInstance().setSelfChanged(true);
    }

    /**
     * Signed here, so postToPath keeps this "sig" instead of computing another.
     */
    public static void checkIdAndPwd(final String idCardNum, final String password, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("idCardNum", idCardNum);
        params.put("password", Md5.md5String(password));
        params.put("sig", buildSig(params, true));
        postToPath("/setting/checkIdAndPwd", params, response);
    }

    /**
     * Product id added to session params; postToPath signs and posts to the sell path.
     */
    public static void sellFund(final long productId, final INetResponse response) {
        final JsonObject params = createSessionParams(false);
        params.put("productId", productId);
        postToPath("/fund/trade/sell", params, response);
    }

    /**
     * Base params plus the secret-key signature, sent through createRequest.
     */
    public static void getPrivilegeTradeRecord(final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/fortune/privilege/tradeRecord", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * productId is a string here, signed with the secret key and sent through createRequest.
     */
    public static void getFund(final String productId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("productId", productId);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/fund", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Product id added to session params; postToPath signs and posts to the buy path.
     */
    public static void buyFund(final long productId, final INetResponse response) {
        final JsonObject params = createSessionParams(false);
        params.put("productId", productId);
        postToPath("/fund/trade/buy", params, response);
    }

    /**
     * Base params plus the secret-key signature, sent through createRequest.
     */
    public static void getPrivilegeWithdrawRecord(final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/fortune/privilege/withdrawRecord", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Id number signed with the secret key; the request-level sig is the app name.
     */
    public static void getPhoneNum(final String idCardNumber, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("idCardNumber", idCardNumber);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/setting/getPhoneNum");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Order id added to base params; postToPath signs and posts.
     */
    public static void getPortfolioTradeDetail(final long orderId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("orderId", orderId);
        postToPath("/portfolio/trade/detail", params, response);
    }

    /**
     * Base params plus the secret-key signature, sent through createRequest.
     */
    public static void getPrivilegeTaskList(final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/fortune/privilege/prTaskList", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * msgDate is passed as given and signed; the request-level sig is the app name.
     */
    public static void checkMsgDate(final String msgDate, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("msgDate", msgDate);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/portfolio/trade/checkMsg");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Prepares the shared statics; calls built before it runs use the static-block values.
     */
    public static void init(final Context context) {
        if (AppConfig.isFlagEnabled()) {
            // When the config flag is on, a stored "ip" preference replaces apiBaseUrl; with no
            // stored value the current URL is kept as the default.
            ServiceProvider.apiBaseUrl = context.getSharedPreferences("set_ip", 2).getString("ip", ServiceProvider.apiBaseUrl);
        }
        // appId and apiKey are read from string resources, so createCommonParams and uploadFile
        // send the resource values from here on.
        ServiceProvider.appId = AppInfo.getApplication().getString(2131099772);
        ServiceProvider.apiKey = AppInfo.getApplication().getString(2131099770);
    }

    /**
     * Portfolio id added to base params; postToPath signs and posts.
     */
    public static void buyPortfolio(final long portfolioId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("portfolioId", portfolioId);
        postToPath("/portfolio/trade/buy", params, response);
    }

    /**
     * Base params plus the secret-key signature, sent through createRequest.
     */
    public static void getPrivilegeRules(final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/fortune/privilege/getPrivilegeRules", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Fund code signed with the secret key; the request-level sig is the app name.
     */
    public static void getFundManager(final String fundCode, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("fundCode", fundCode);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/fund/manager");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Product id added to base params; postToPath signs and posts.
     */
    public static void getHuoqibaoRechargeView(final long productId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("productId", productId);
        postToPath("/huoqibao/rechargeView", params, response);
    }

    /**
     * Same endpoint that handleTradeAction queries, but with no dialog and no caching of the
     * result; the caller's callback handles the reply.
     */
    public static void isTraderOpen(final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/account/isTraderOpen", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Manager code signed with the secret key; the request-level sig is the app name.
     */
    public static void getManagerDetail(final String managerCode, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("managerCode", managerCode);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/fund/manager/detail");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Order id added to base params; postToPath signs and posts.
     */
    public static void getHuoqibaoTradeDetail(final long orderId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("orderId", orderId);
        postToPath("/huoqibao/trade/detail", params, response);
    }

    /**
     * Base params only, signed by postToPath and posted to the dingqibao overview path on
     * apiBaseUrl.
     */
    public static void getDqbOverview(final INetResponse response) {
        postToPath("/dingqibao/overview", createBaseParams(false), response);
    }

    /**
     * Order id added to base params; postToPath signs and posts.
     */
    public static void getDingqibaoTradeDetail(final long orderId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("orderId", orderId);
        postToPath("/dingqibao/trade/detail", params, response);
    }

    /**
     * Base params plus the secret-key signature, sent through createRequest.
     */
    public static void getBankCardList(final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/bank/card/list", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * fundCodes is one string of codes, signed with the secret key; the request-level sig is the
     * app name.
     */
    public static void compareManager(final String fundCodes, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("fundCodes", fundCodes);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/fund/compare/manager");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Uses apiBaseUrl, unlike the dingqibao trade calls on devBaseUrl, and sends no "sig" field,
     * only the app-name request sig.
     */
    public static void getDqbDetail(final long dqbProductId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("dqbProductId", dqbProductId);
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/dingqibao/detail");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Same path as getFavoriteList, but without sort fields or the isRefresh tag.
     */
    public static void getFavoriteFunds(final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/fund/favorite/list", params, response);
        request.setHttpType(HttpType.Post);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * fundCodes signed with the secret key; the request-level sig is the app name.
     */
    public static void compareRate(final String fundCodes, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("fundCodes", fundCodes);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/fund/compare/rate");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Shorthand for a secret-key signature over the params as they stand at call time.
     */
    static String signWithSecret(final JsonObject jsonObject) {
        return buildSig(jsonObject, true);
    }

    /**
     * Contract id signed with the secret key; no request-level sig is set.
     */
    public static void getContractDetail(final long contractId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("contractId", contractId);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/autoInvest/contractDetail");
        request.setParams(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Base params plus the secret-key signature; the request-level sig is the app name.
     */
    public static void getDividend(final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/setting/getDividend");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * fundCodes signed with the secret key; the request-level sig is the app name.
     */
    public static void compareStock(final String fundCodes, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("fundCodes", fundCodes);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/fund/compare/stock");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * contractId is fixed at 0 alongside the product id; both are signed and no request-level sig
     * is set.
     */
    public static void createNewAutoInvest(final long productId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("contractId", 0L);
        params.put("productId", productId);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/autoInvest/new");
        request.setParams(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Base params only, signed and posted by postToPath.
     */
    public static void getFeedbackTags(final INetResponse response) {
        postToPath("/feedback/getTags", createBaseParams(false), response);
    }

    /**
     * lastNotifyId is sent as given, 0 included, and signed by postToPath.
     */
    public static void getNewsList(final long lastNotifyId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("lastNotifyId", lastNotifyId);
        postToPath("/messageCenter/listNews", params, response);
    }

    /**
     * Base params only, signed and posted by postToPath.
     */
    public static void pullUnloginNews(final INetResponse response) {
        postToPath("/util/unloginNews", createBaseParams(false), response);
    }

    /**
     * Fund code signed with the secret key; the request-level sig is the app name.
     */
    public static void getFundFee(final String fundCode, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("fundCode", fundCode);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/fund/fundFee");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Goes to devBaseUrl with the product id signed with the secret key and no request-level sig.
     */
    public static void purchaseDqb(final long dqbProductId, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("dqbProductId", dqbProductId);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.devBaseUrl + "/dingqibao/trade/purchase");
        request.setParams(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Built with gzip true, so the "gz" field is present; request_time is the current time in
     * milliseconds, and both are signed.
     */
    public static void getRedirectHot(final INetResponse response) {
        final JsonObject params = createBaseParams(true);
        params.put("request_time", System.currentTimeMillis());
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/redirect/hot");
        request.setParams(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Fund code signed with the secret key; the request-level sig is the app name.
     */
    public static void getFundInfo(final String fundCode, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("fundCode", fundCode);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/fund/fundInfo");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Session params only, signed and posted by postToPath.
     */
    public static void getAccountInfo(final INetResponse response) {
        postToPath("/fortune/accountInfo", createSessionParams(false), response);
    }

    /**
     * fundCodes signed with the secret key; the request-level sig is the app name.
     */
    public static void compareValueTrend(final String fundCodes, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("fundCodes", fundCodes);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/fund/compare/valueTrend");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Base params plus the secret-key signature; the request-level sig is the app name.
     */
    public static void countUnreadMessages(final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/messageCenter/countUnread");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Fund code signed with the secret key; the request-level sig is the app name.
     */
    public static void getFundNotice(final String fundCode, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("fundCode", fundCode);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/fund/fundNotice");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Device and app fields shared by every call; they are part of every signature computed over
     * params built from them.
     */
    private static JsonObject createCommonParams() {
        final JsonObject jsonObject = new JsonObject();
        // The model name is URL-encoded, so characters such as spaces arrive escaped and the
        // escaped text is what gets signed.
        jsonObject.put("model", URLEncoder.encode(Build.MODEL));
        // SDK level and release joined by an underscore, e.g. "23" and "6.0" give "23_6.0".
        jsonObject.put("os", Build.VERSION.SDK + "_" + Build.VERSION.RELEASE);
        // deviceId falls back to the MAC value when empty, so in that case deviceId and mac carry
        // the same text.
        if (!TextUtils.isEmpty(AppInfo.deviceId)) {
            jsonObject.put("deviceId", AppInfo.deviceId);
        }
        else {
            jsonObject.put("deviceId", AppInfo.mac);
        }
        jsonObject.put("mac", AppInfo.mac);
        jsonObject.put("appId", ServiceProvider.appId);
        jsonObject.put("from", AppConfig.getFromId());
        return jsonObject;
    }

    // Uses the stored push token if it is complete and not expired, otherwise fetches a new one in the background.
    public static void refreshTalkToken() {
        final String userTokenIp = SettingManager.getInstance().getUserTokenIp();
        final String userTokenPort = SettingManager.getInstance().getUserTokenPort();
        // The stored limit is in seconds and is scaled to milliseconds, e.g. "100" gives 100000
        // ms, well below the current clock, so a refetch follows. The parse runs outside the try,
        // so a non-numeric limit throws out of this method.
        final long tokenLimitMillis = Long.parseLong(SettingManager.getInstance().getUserTokenLimit()) * 1000L;
        // A missing ip, a missing port or an expired limit each cause a fresh fetch; only when all
        // three are valid is the stored token reused.
        if (TextUtils.isEmpty(userTokenIp) || TextUtils.isEmpty(userTokenPort) || tokenLimitMillis < System.currentTimeMillis()) {
            try {
                // Bound to the main looper, so bindTalkService runs on the main thread after the
                // background fetch.
                final Handler handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(final Message msg) {
                        // Binds only on message 2, a non-empty ip, and only when a user token was
                        // stored.
                        if (msg.what == 2 && !TextUtils.isEmpty(SettingManager.getInstance().getUserToken())) {
                            bindTalkService();
                        }
                    }
                };
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // doInBackground is called directly on this thread rather than through
                        // execute, so onPostExecute never runs here and the handler does the
                        // binding instead.
                        final String ip = new TokenTask().doInBackground(ServiceProvider.pushAccessUrl + "/im/tokengen?IMEI=" + AppInfo.mac + "&SerialNumber=" + AppInfo.deviceId + "&AndroidID=" + AppInfo.androidId);
                        // Message 3 marks an empty ip; the handler ignores it.
                        handler.sendEmptyMessage(TextUtils.isEmpty(ip) ? 3 : 2);
                    }
                }).start();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else if (!TextUtils.isEmpty(SettingManager.getInstance().getUserToken())) {
            bindTalkService();
        }
    }

    /**
     * Connects the talk service once the current token is registered with the server; otherwise it
     * registers the token first and calls itself again.
     */
    public static void bindTalkService() {
        // A registered token equal to the current token means addMessageToken already succeeded
        // for it, so the stored ip and port are used right away.
        if (!TextUtils.isEmpty(SettingManager.getInstance().getUserRegistToken()) && SettingManager.getInstance().getUserRegistToken().equals(SettingManager.getInstance().getUserToken())) {
            try {
                FinanceApplication.getCurrentApplication();
                // A non-numeric port makes Integer.valueOf throw NumberFormatException, a subclass
                // of IllegalArgumentException, so it is caught by the first handler below.
                TalkConfig.init2(SettingManager.getInstance().getUserTokenIp(), Integer.valueOf(SettingManager.getInstance().getUserTokenPort()));
            }
            catch (IllegalArgumentException ex2) {
                ex2.printStackTrace();
            }
            catch (NoClassDefFoundError noClassDefFoundError) {
                noClassDefFoundError.printStackTrace();
            }
            catch (NullPointerException ex) {
                ex.printStackTrace();
            }
            catch (ExceptionInInitializerError exceptionInInitializerError) {
                exceptionInInitializerError.printStackTrace();
            }
            catch (Exception ex3) {
                ex3.printStackTrace();
            }
        }
        else {
            // After a successful registration the current token is recorded as registered and the
            // recursive call takes the first branch; an error reply records nothing and is not
            // retried.
            addMessageToken(new INetResponse() {
                @Override
                public void onResponse(final INetRequest netRequest, final JsonValue jsonValue) {
                    final JsonObject jsonObject = (JsonObject) jsonValue;
                    if (jsonObject != null && !jsonObject.containsKey("errorCode")) {
                        SettingManager.getInstance().setUserRegistToken(SettingManager.getInstance().getUserToken());
                        bindTalkService();
                    }
                }
            });
        }
    }

    /**
     * Session params only, signed and posted by postToPath.
     */
    public static void getFortuneFund(final INetResponse response) {
        postToPath("/fortune/fund", createSessionParams(false), response);
    }

    /**
     * Fund code signed with the secret key; the request-level sig is the app name.
     */
    public static void getAllocationHistory(final String fundCode, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("fundCode", fundCode);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/fund/allocationHistory");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Base params only, signed and posted by postToPath.
     */
    public static void getFundTradeRecord(final INetResponse response) {
        postToPath("/fund/trade/record", createBaseParams(false), response);
    }

    /**
     * Partial query signed with the secret key; the request-level sig is the app name.
     */
    public static void completeFundSearch(final String query, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("query", query);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/fund/s/complete");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Signed here, so postToPath keeps this "sig" and does not compute a second one.
     */
    public static void getWallet(final INetResponse response) {
        final JsonObject params = createSessionParams(false);
        params.put("sig", buildSig(params, true));
        postToPath("/wallet", params, response);
    }

    /**
     * The hashed password is added only when a non-empty one is given, so an empty password is
     * neither sent nor signed; no request-level sig is set.
     */
    public static void transferPortfolio(final String password, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        if (!TextUtils.isEmpty(password)) {
            params.put("password", Md5.md5String(password));
        }
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/portfolio/trade/transfer");
        request.setParams(params);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Base params only, signed and posted by postToPath.
     */
    public static void getPortfolioTradeRecord(final INetResponse response) {
        postToPath("/portfolio/trade/record", createBaseParams(false), response);
    }

    /**
     * The hashed password is signed here, so postToPath keeps this signature.
     */
    public static void resetLoginPassword(final String password, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("password", Md5.md5String(password));
        params.put("sig", buildSig(params, true));
        postToPath("/setting/resetLoginPassword", params, response);
    }

    /**
     * Base params only, signed and posted by postToPath.
     */
    public static void sellPortfolio(final INetResponse response) {
        postToPath("/portfolio/trade/sell", createBaseParams(false), response);
    }

    /**
     * platform is fixed to "Android" next to the caller's version; both are signed before
     * createRequest.
     */
    public static void queryVersionInfo(final String version, final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("version", version);
        params.put("platform", "Android");
        params.put("sig", buildSig(params, true));
        final INetRequest request = createRequest(ServiceProvider.apiBaseUrl + "/version/queryVersionInfo", params, response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Base params only, signed and posted by postToPath.
     */
    public static void getFortunePortfolio(final INetResponse response) {
        postToPath("/fortune/portfolio", createBaseParams(false), response);
    }

    public static void putProductIdParam(final long productId) {
        createSessionParams(false).put("productId", productId);
    }

    /**
     * Base params plus the secret-key signature; the request-level sig is the app name.
     */
    public static void getFundSearch(final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/fund/s");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Base params plus the secret-key signature; the request-level sig is the app name.
     */
    public static void getGuideTabList(final INetResponse response) {
        final JsonObject params = createBaseParams(false);
        params.put("sig", buildSig(params, true));
        final INetRequest request = new HttpRequestWrapper();
        request.setUrl(ServiceProvider.apiBaseUrl + "/guide/tab/list");
        request.setParams(params);
        request.setResponse(response);
        UserInfo.getInstance();
        request.setSig(UserInfo.getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    // Fetches a push token from the given URL and stores it; returns the server ip or an empty string.
    public static class TokenTask extends AsyncTask<String, Integer, String>
    {
        @Override
        protected String doInBackground(final String... urls) {
            // Stays empty on any failure or when the server does not report success, which callers
            // read as no token.
            String ip = "";
            try {
                // A one-element array lets the anonymous handler hand the parsed body back to this
                // method.
                final JsonValue[] result = new JsonValue[1];
                HttpManager.get2(urls[0], new BinaryHttpResponseHandler() {
                    @Override
                    public void onSuccess(final Object content) {
                        result[0] = HttpProviderWrapper.parseJson((byte[]) content);
                    }
                }).send(true);
                // Read right after send returns, so the code relies on the handler having run by
                // then; a null here makes getBool throw, and the catch turns that into an empty
                // ip.
                final JsonObject sync = (JsonObject) result[0];
                // Only an "isok" reply stores token, port, ip and limit; refreshTalkToken later
                // reads the limit as seconds and bindTalkService uses the ip and port.
                if (sync.getBool("isok")) {
                    SettingManager.getInstance().setUserToken(sync.getString("token"));
                    SettingManager.getInstance().setUserTokenPort(sync.getString("port"));
                    SettingManager.getInstance().setUserTokenIp(sync.getString("ip"));
                    SettingManager.getInstance().setUserTokenLimit(sync.getString("limit"));
                    ip = sync.getString("ip");
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            return ip;
        }

        // Binds the talk service with the new token, as refreshTalkToken does once its fetch is done.
        @Override
        protected void onPostExecute(final String ip) {
            // An empty ip, meaning failure, skips binding; execute runs this on the main thread
            // after doInBackground.
            if (!TextUtils.isEmpty(ip)) {
                bindTalkService();
            }
        }
    }
}
