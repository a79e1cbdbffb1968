/*
 * Sends a ShareMessage to one of four platforms and reports the outcome to an OnShareListener.
 * share() picks the platform, stores the listener in a single field and starts the SDK call. The
 * result comes back later by a different path for each platform: onNewIntent for the Weibo client,
 * onActivityResult and then a web post for Weibo authorization, onResp for Weixin, and a broadcast
 * receiver for RENN. onNewIntent, onResp and the receiver null the listener after reporting, so
 * only the most recent share can be answered. The hosting code must forward those callbacks to the
 * instance from getInstance().
 */
package com.meltavex.finance.android.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.share.sina.openapi.StatusesAPI;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.UUID;

/**
 * 分享管理器
 * 封装第三方sdk。发起分享或回调分享结果
 *
 *
 */
public class ShareManager {

    /**
     * Evaluates to "ShareManager"; it is the tag for the Weibo installation check log.
     */
    private final String TAG = getClass().getSimpleName();
    private static ShareManager instance = null;

    /**
     * Application context captured by share(). shareWeixin, shareWebpageToWeibo and shareToRenn
     * read it, so share() must run first or they see null.
     */
    private Context mContext = null;

    /**
     * 返回唯一的共享实例
     */
    public static synchronized ShareManager getInstance() {
        // Created under the class lock, so concurrent first calls still produce one instance and
        // one receiver registration.
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /**
     * 平台
     */
    public enum PlatformType {
        /**
         * 人人
         */
        RENN,
        /**
         * 新浪微博
         */
        SINA,
        /**
         * 微信好友
         */
        WEIXIN,
        /**
         * 微信朋友圈
         */
        WEIXIN_CIRCLE,
    }

    /**
     * 分享回调
     */
    OnShareListener listener;

    /**
     * 人人分享结果接收广播
     */
    private SendMessageReceiver receiver;

    private ShareManager() {
        try {
            // Registers the RENN result receiver once, when the singleton is built, on the
            // application context, so it outlives any activity that starts a share.
            receiver = new SendMessageReceiver(this);
            // Only broadcasts whose action is this fixed prefix followed by RENR_APP_Id reach the
            // receiver.
            FinanceApplication.getCurrentApplication().registerReceiver(receiver, new IntentFilter("android.intent.action.RENRENMESSAGERECEIVER"+ShareConstants.RENR_APP_Id));
        }catch (Exception e){
            // A failed registration is only printed; RENN results then never reach the listener,
            // while the other platforms still work.
            e.printStackTrace();
        }
    }

    /**
     * 发起分享
     *
     * @param activity
     * @param message
     * @param listener
     */
    public final void share(Activity activity, ShareMessage message, OnShareListener listener) {
        PlatformType type = message.platformType;
        // The context is taken before the null check, so even a message with no platform replaces
        // mContext.
        mContext = activity.getApplicationContext();
        // With no platform nothing is sent, and the listener is neither called nor stored.
        if (type == null) {
            return;
        }

        switch (type) {
            case SINA:
                shareSina(activity, message, listener);
                break;
            case WEIXIN:
                shareWeixin(message, listener, false);
                break;
            case WEIXIN_CIRCLE:
                shareWeixin(message, listener, true);
                break;
            case RENN:
                shareRenr(message, listener);
                break;
            default:
                break;
        }
    }

    /**
     * Set by each Weibo share and kept so onNewIntent can decode the client's reply; it stays null
     * until the first Weibo share.
     */
    private IWeiboShareAPI weiboShareAPI;


    /**
     * Rebuilt by every Weibo share, even on the client path, and cleared by onActivityResult after
     * one use.
     */
    private SsoHandler ssoHandler;

    /**
     * 新浪分享
     *
     * @param activity
     * @param message
     * @param listener
     */
    void shareSina(final Activity activity, final ShareMessage message, OnShareListener listener) {
        // Overwrites any listener still waiting from an earlier share; that one will not be
        // called.
        this.listener = listener;

        // 创建微博分享接口实例
        weiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, ShareConstants.SINA_APP_KEY);

        // 注册第三方应用到微博客户端
        weiboShareAPI.registerApp();

        LogUtils.logObject(TAG, "shareSina isWeiboAppInstalled:" + weiboShareAPI.isWeiboAppInstalled());

        AuthInfo info = new AuthInfo(activity, ShareConstants.SINA_APP_KEY, ShareConstants.SINA_REDIRECT_URL, ShareConstants.SINA_SCOPE);
        ssoHandler = new SsoHandler(activity, info);

        /* 如果检测到新浪微博客户端未安装，则使用应用授权*/
        if (weiboShareAPI.isWeiboAppInstalled()) {
            // 调用后的返回在 onNewIntent方法

            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

            TextObject textObject = new TextObject();
            // Joined with no separator: description "abc" and url "def" give "abcdef".
            textObject.text = message.description + message.url;
            weiboMessage.textObject = textObject;

            ImageObject imageObject = new ImageObject();
            imageObject.imageData = message.thumbData;
            weiboMessage.imageObject = imageObject;

            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            // The current time in milliseconds serves as the transaction id.
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = weiboMessage;
            // If the request cannot be sent only a toast appears; the listener stays stored and is
            // not called.
            if (!weiboShareAPI.sendRequest(activity, request)) {
                Methods.showToast("微博分享异常", true);
            }
        } else {
            // Returns null when no uid or token was saved, which falls through to authorization.
            accessToken = SharePreference.loadAccessToken();
            // A stored token that fails isSessionValid goes to authorization just like a missing
            // one.
            if (accessToken != null && accessToken.isSessionValid()) {
                shareWebpageToWeibo(message);
            } else {
                // Adapts the SDK auth outcome: success posts the message through the web API, and
                // failure reports to the stored listener and clears it.
                final onAuthorizeListener authorizeListener = new onAuthorizeListener() {
                    @Override
                    public final void onAuthorizeSuccess() {
                        shareWebpageToWeibo(message);
                    }

                    @Override
                    public final void onAuthorizeError(String errorMessage) {
                        if (ShareManager.this.listener != null) {
                            ShareManager.this.listener.onShareError(errorMessage);
                            ShareManager.this.listener = null;
                        }
                    }

                };

                // Results may arrive through onActivityResult, which passes them to ssoHandler and
                // so on to this listener.
                ssoHandler.authorize(new WeiboAuthListener() {
                    @Override
                    public void onWeiboException(WeiboException e) {
                        authorizeListener.onAuthorizeError(e.getMessage());
                        LogUtils.info("weibo", "授权异常" + e.getMessage());
                    }

                    @Override
                    public void onComplete(Bundle bundle) {
                        // Only a token that passes isSessionValid is saved and used; an invalid
                        // one is reported as an error with an empty message.
                        accessToken = Oauth2AccessToken.parseAccessToken(bundle);
                        if (accessToken.isSessionValid()) {
                            SharePreference.saveAccessToken(accessToken);
                            authorizeListener.onAuthorizeSuccess();
                            LogUtils.info("weibo", "授权成功");
                        } else {
                            authorizeListener.onAuthorizeError("");
                            LogUtils.info("weibo", "授权失败");
                        }
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled authorization is reported as an error with a localized
                        // message, not through onShareCancel.
                        authorizeListener.onAuthorizeError(activity.getString(R.string.login_error_user_cancel));
                    }
                });
            }
        }
    }

    /**
     * Shared between shareSina, which loads or receives it, and shareWebpageToWeibo, which posts
     * with it.
     */
    Oauth2AccessToken accessToken;

    /**
     * 分享分享URL
     *
     * @param message
     */
    final void shareWebpageToWeibo(final ShareMessage message) {

        // Needs mContext from share() and the accessToken set just before by shareSina or the auth
        // callback.
        StatusesAPI statusesAPI = new StatusesAPI(mContext, ShareConstants.SINA_APP_KEY, accessToken);

        // 发布带网络图片的微博
        statusesAPI.uploadUrlText(message.description, message.imageUrl, "", null, null, new RequestListener() {
            @Override
            public void onComplete(final String response) {
                // Success is recognised only by a reply starting with the created_at key; any
                // other non-empty reply calls nothing and leaves the listener stored.
                if (!TextUtils.isEmpty(response)) {
                    // 调用成功，返回json串,该json串中包含发表的这条微博内容
                    if (response.startsWith("{\"created_at\"")) {
                        if (ShareManager.this.listener != null) {
                            ShareManager.this.listener.onShareSuccess();
                            ShareManager.this.listener = null;
                            LogUtils.info("weibo", "网页分享成功");
                        }
                    }
                } else {
                    // An empty or null reply counts as an error.
                    if (ShareManager.this.listener != null) {
                        ShareManager.this.listener.onShareError("返回异常");
                        LogUtils.info("weibo", "网页分享返回异常");
                        ShareManager.this.listener = null;
                    }
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                if (ShareManager.this.listener != null) {
                    ShareManager.this.listener.onShareError(e.getMessage());
                    ShareManager.this.listener = null;
                    LogUtils.info("weibo", "网页分享异常" + e.getMessage());
                }
            }
        });
    }


    /**
     * 微信分享
     *
     * @param message
     * @param listener
     * @param toFriend 朋友还是朋友圈
     */
    private void shareWeixin(ShareMessage message, OnShareListener listener, boolean toFriend) {
        // share() passes true for WEIXIN_CIRCLE and false for WEIXIN; the same value picks the
        // scene below.
        this.toCircle = toFriend;
        this.listener = listener;
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, ShareConstants.WEIXIN_APP_ID);
        // Without the app installed only a toast appears; the listener was already stored and is
        // not called.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_weixin), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            api.registerApp(ShareConstants.WEIXIN_APP_ID);
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = message.url;
            WXMediaMessage webMessage = new WXMediaMessage(webpageObject);
            webMessage.title = message.title;
            webMessage.description = message.description;
            // Thumbnails up to 32768 bytes are sent as given; a 40000-byte or null thumbnail is
            // replaced by the bundled weixin_share_thumb_imge drawable.
            if (message.thumbData != null && message.thumbData.length <= 32768) {
                webMessage.thumbData = message.thumbData;
            } else {
                webMessage.thumbData = Methods.bmpToByteArray(((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.weixin_share_thumb_imge)).getBitmap(),
                        false);
            }
            LogUtils.info("thumbDataLength", webMessage.thumbData.length + "");
            SendMessageToWX.Req webReq = new SendMessageToWX.Req();
            // A string literal is never null, so the id is always "webpage" followed by the
            // current milliseconds.
            webReq.transaction = "webpage" == null ? String.valueOf(System.currentTimeMillis()) : "webpage"
                    + System.currentTimeMillis();
            webReq.message = webMessage;
            // WEIXIN therefore goes to WXSceneSession and WEIXIN_CIRCLE to WXSceneTimeline.
            if (!toFriend)
                webReq.scene = SendMessageToWX.Req.WXSceneSession;
            else
                webReq.scene = SendMessageToWX.Req.WXSceneTimeline;
            // The outcome arrives later through onResp, which the caller must forward.
            api.sendReq(webReq);
        } catch (Exception e) {
            // Errors in building or sending are reported to the listener argument; the stored
            // field is left set.
            if (listener != null) {
                PlatformType type = toCircle ? PlatformType.WEIXIN_CIRCLE : PlatformType.WEIXIN;
                listener.onShareError(e.getMessage());
            }
        }
    }

    /**
     * 微信分享 朋友还是朋友圈
     */
    private boolean toCircle;


    /**
     * 人人分享
     *
     * @param message
     * @param listener
     */
    private void shareRenr(ShareMessage message, OnShareListener listener) {
        this.listener = listener;
        // The result comes back as a broadcast handled by SendMessageReceiver.
        shareToRenn(message);
    }

    /**
     * 分享到人人
     *
     * @param message
     */
    private void shareToRenn(ShareMessage message) {
        // Builds an implicit intent whose extras all sit in one Bundle under the key "args".
        Intent intent = new Intent("third_app_share_to_news_feed");
        Bundle bundle = new Bundle();
        bundle.putString("sendType", "TO_RENREN");
        bundle.putString("sdkVersion", "1.0");
        bundle.putString("appId", ShareConstants.RENR_APP_Id);
        bundle.putString("messageType", "3");
        bundle.putString("title", message.title);
        bundle.putString("des", message.description);
        bundle.putString("url", message.url);
        bundle.putByteArray("thumbData", message.thumbData);
        bundle.putString("appname", mContext.getString(R.string.app_name));
        // A fresh random key for every share.
        bundle.putString("messageKey", UUID.randomUUID().toString());

        intent.putExtra("args", bundle);
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
        // context, not from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // If the client cannot be started, the listener is told of the error and cleared.
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // This clears the stored field, so a later broadcast for this share is ignored.
            if (listener != null) {
                listener.onShareError(e.getMessage());
                listener = null;
            }
        }
    }


    /**
     * 人人分享结果接收广播
     */
    static class SendMessageReceiver extends BroadcastReceiver {
        /**
         * Reference to the singleton so results reach whichever listener is current.
         */
        private ShareManager shareManager;

        public SendMessageReceiver(ShareManager shareManager) {
            this.shareManager = shareManager;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("code");
            if (shareManager.listener != null) {
                // Only the codes "success", "cancel" and "failed" call the listener.
                if ("success".equals(code)) {
                    shareManager.listener.onShareSuccess();
                } else if ("cancel".equals(code)) {
                    shareManager.listener.onShareCancel();
                } else if ("failed".equals(code)) {
                    shareManager.listener.onShareError("");
                }
                // Any broadcast, even one with an unknown or missing code, clears the listener.
                shareManager.listener = null;
            }
        }
    }

    /**
     * 第三方分享返回结果回调
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result once: the handler is then nulled, so later activity results are
        // ignored until the next Weibo share.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            ssoHandler = null;
        }
    }

    /**
     * 新浪微博客户端分享结果回调
     *
     * @param intent
     */
    public final void onNewIntent(Intent intent) {
        // Does nothing unless a Weibo share has created weiboShareAPI.
        if (weiboShareAPI != null) {
            weiboShareAPI.handleWeiboResponse(intent, new IWeiboHandler.Response() {
                @Override
                public void onResponse(BaseResponse baseResponse) {
                    if (ShareManager.this.listener != null) {
                        // Error codes other than ok, cancel and fail call nothing, yet the
                        // listener is still cleared.
                        switch (baseResponse.errCode) {
                            case WBConstants.ErrorCode.ERR_OK:
                                ShareManager.this.listener.onShareSuccess();
                                break;
                            case WBConstants.ErrorCode.ERR_CANCEL:
                                ShareManager.this.listener.onShareCancel();
                                break;
                            case WBConstants.ErrorCode.ERR_FAIL:
                                ShareManager.this.listener.onShareError(baseResponse.errMsg);
                                break;
                            default:
                                break;
                        }
                        ShareManager.this.listener = null;
                    }
                }
            });
        }
    }

    /**
     * 微信分享 分享结果回调
     *
     * @param resp
     */
    public final void onResp(BaseResp resp) {
        PlatformType type = toCircle ? PlatformType.WEIXIN_CIRCLE : PlatformType.WEIXIN;
        if (ShareManager.this.listener != null) {
            // Code 0 reports success, -2 reports cancel, and every other code, -4 included,
            // reports an error with an empty message.
            switch (resp.errCode) {
                case 0:
                    ShareManager.this.listener.onShareSuccess();
                    break;
                case -2:
                    ShareManager.this.listener.onShareCancel();
                    break;
                case -4:
                    ShareManager.this.listener.onShareError("");
                    break;
                default:
                    ShareManager.this.listener.onShareError("");
                    break;
            }
            // Cleared after any code, so a repeated response is ignored.
            ShareManager.this.listener = null;
        }
    }

    /**
     * 新浪授权结果回调
     */
    interface onAuthorizeListener {
        public void onAuthorizeSuccess();

        public void onAuthorizeError(String errorMessage);
    }
}
