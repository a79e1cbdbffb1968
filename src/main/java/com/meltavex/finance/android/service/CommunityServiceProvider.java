/*
 * Static helpers that call the community server's topic, reply and favorite endpoints. Each method
 * starts from createBaseParams(false) and adds its own fields. It then signs them with
 * ServiceProvider.buildSig, wraps them in an HttpRequestWrapper aimed at baseUrl plus an endpoint
 * path, and queues the request with HttpProviderWrapper's addRequest2. Results reach the caller
 * only through its INetResponse. No state is kept between calls apart from baseUrl, and the user
 * id and app name are read from the UserInfo singleton at call time.
 */
package com.meltavex.finance.android.service;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.net.http.HttpProviderWrapper;
import com.meltavex.finance.android.net.http.HttpRequestWrapper;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.newnet.HttpRequestWrapper.HttpType;

public class CommunityServiceProvider extends ServiceProvider {
    /**
     * Copied from communityBaseUrl once, when this class initializes, so a later reassignment of
     * communityBaseUrl does not change the URLs built here.
     */
    static String baseUrl = communityBaseUrl;

    /**
     * 获取用户发表的话题列表api
     * 
     * @param lastTopicId
     * @param pageNo
     * @param response
     */
    public static void getPostedTopics(long lastTopicId, int pageNo, final INetResponse response) {
        // Pages by the id of the last topic already shown rather than by page number; the user id
        // comes from UserInfo and the page size is sent as 10.
        INetRequest request;
        JsonObject params = createBaseParams(false);
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("lastTopicId", lastTopicId);
        params.put("pageSize", 10L);
        // The signature is built after every other field is in place, so it covers userId,
        // lastTopicId and pageSize; a field put after this line would go out unsigned.
        params.put("sig", ServiceProvider.buildSig(params, true));

        request = new HttpRequestWrapper();
        request.setUrl(baseUrl + "/api/topic/listPosted");
        request.setParams(params);
        request.setHttpType(HttpType.Get);
        request.setResponse(response);
        // The app name from UserInfo is attached as the request's own sig value, alongside the sig
        // field already inside the params.
        request.setSig(UserInfo.getInstance().getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Posts the topic id and its author's id to mark the topic as a favorite; the author id is
     * sent exactly as the caller passes it.
     */
    public static void addFavorite(long topicId, long authorId, INetResponse response) {
        INetRequest request;
        JsonObject params = createBaseParams(false);
        params.put("topicId", topicId);
        params.put("topicAuthorId", authorId);
        params.put("sig", ServiceProvider.buildSig(params, true));

        request = new HttpRequestWrapper();
        request.setUrl(baseUrl + "/api/favorite/add");
        request.setParams(params);
        request.setHttpType(HttpType.Post);
        request.setResponse(response);
        request.setSig(UserInfo.getInstance().getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Asks by POST whether the topic is already a favorite; the answer arrives only through
     * response.
     */
    public static void isFavorite(long topicId, INetResponse response) {
        INetRequest request;
        JsonObject params = createBaseParams(false);
        params.put("topicId", topicId);
        params.put("sig", ServiceProvider.buildSig(params, true));

        request = new HttpRequestWrapper();
        request.setUrl(baseUrl + "/api/favorite/isFavorite");
        request.setParams(params);
        request.setHttpType(HttpType.Post);
        request.setResponse(response);
        request.setSig(UserInfo.getInstance().getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * 删除话题
     * 
     * @param response
     * @param topicId
     */
    public static void deleteTopic(INetResponse response, int topicId) {
        // No HTTP type is set here, so the request goes out with whatever method
        // HttpRequestWrapper uses by default, unlike the explicit GET and POST calls around it.
        JsonObject obj = createBaseParams(false);
        obj.put("topicId", topicId);
        obj.put("sig", ServiceProvider.buildSig(obj, true));

        INetRequest request = new HttpRequestWrapper();
        request.setUrl(baseUrl + "/api/topic/del");
        request.setParams(obj);
        request.setSig(UserInfo.getInstance().getAppName());
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * 推荐帖子列表api
     * 
     * @param response
     * @param offset
     * @param top
     */
    public static void getRecommendedTopics(INetResponse response, int offset, int top) {
        // offset is sent as the page number and the page size is fixed at 5; the params are signed
        // with buildSig(..., false) and no app-name sig is set on the request, unlike the
        // user-scoped calls.
        JsonObject params = createBaseParams(false);
        params.put("pageNo", offset);
        params.put("pageSize", 5L);
        params.put("sig", ServiceProvider.buildSig(params, false));
        INetRequest request = new HttpRequestWrapper();
        request.setUrl(baseUrl + "/api/topic/recommend");
        request.setParams(params);
        request.setHttpType(HttpType.Get);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * 某个按照基金代码搜索
     * 
     * @param response
     * @param code
     * @param last_id
     * @param pageSize
     */
    public static void getRepliesByCode(INetResponse response, String code, int last_id, int pageSize) {
        // Lists replies tied to one fund code, paging by the last reply id; the caller's pageSize
        // is sent as is, and like getRecommendedTopics it signs with buildSig(..., false) and sets
        // no app-name sig.
        JsonObject params = createBaseParams(false);
        params.put("fundCode", code);
        params.put("lastId", last_id);
        params.put("pageSize", pageSize);
        params.put("sig", ServiceProvider.buildSig(params, false));

        INetRequest request = new HttpRequestWrapper();
        request.setUrl(baseUrl + "/api/reply/code/list");
        request.setParams(params);
        request.setHttpType(HttpType.Get);
        request.setResponse(response);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * 获取用户发表的回复列表
     * 
     * @param last_id
     * @param page_size
     * @param response
     */
    public static void getReplies(long last_id, int page_size, final INetResponse response) {
        // Same shape as getPostedTopics but keyed by lastReplyId, with a page size of 10.
        INetRequest request;
        JsonObject params = createBaseParams(false);
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("lastReplyId", last_id);
        params.put("pageSize", 10L);
        params.put("sig", ServiceProvider.buildSig(params, true));

        request = new HttpRequestWrapper();
        request.setUrl(baseUrl + "/api/reply/listReplies");
        request.setParams(params);
        request.setHttpType(HttpType.Get);
        request.setResponse(response);
        request.setSig(UserInfo.getInstance().getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * 删除回复
     * 
     * @param reponse
     * @param replyId
     */
    public static void deleteReply(INetResponse reponse, int replyId) {
        // Like deleteTopic, leaves the HTTP method at the wrapper's default and sends only the
        // reply id with the base params and signature.
        JsonObject object = createBaseParams(false);
        object.put("replyId", replyId);
        object.put("sig", ServiceProvider.buildSig(object, true));

        INetRequest request = new HttpRequestWrapper();
        request.setUrl(baseUrl + "/api/reply/del");
        request.setParams(object);
        request.setSig(UserInfo.getInstance().getAppName());
        request.setResponse(reponse);
        HttpProviderWrapper.getInstance().addRequest2(request);
    }

    /**
     * Lists the user's favorite topics, paging by lastId with a page size of 10.
     */
    public static void getCollectedTopics(long last_id, int page_size, final INetResponse response) {
        INetRequest request;
        JsonObject params = createBaseParams(false);
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("lastId", last_id);
        params.put("pageSize", 10L);
        params.put("sig", ServiceProvider.buildSig(params, true));

        request = new HttpRequestWrapper();
        request.setUrl(baseUrl + "/api/favorite/listCollected");
        request.setParams(params);
        request.setHttpType(HttpType.Get);
        request.setResponse(response);
        request.setSig(UserInfo.getInstance().getAppName());
        HttpProviderWrapper.getInstance().addRequest2(request);
    }
}
