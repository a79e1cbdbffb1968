/*
 * Sends INetRequest objects through HttpManager and turns every outcome into a JsonValue passed to
 * the request's INetResponse. addRequest2 goes through sendRequest, which checks connectivity,
 * gets the body from getBody, wraps it in a ProgressByteArrayEntity, and builds either a GET URL
 * from the params or a POST. The request is attached to the transport wrapper with setData, and
 * the response handler reads it back from there when the call ends. Successful bodies are parsed
 * as JSON. Failures become a JsonObject holding a ServiceError code and message: -98 when there is
 * no network, -99 for other errors.
 */
package com.meltavex.finance.android.net.http;

import android.text.TextUtils;

import com.meltavex.finance.android.net.INetProvider;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.net.INetUploadProgressResponse;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonParser;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.newnet.BinaryHttpResponseHandler;
import com.meltavex.newnet.HttpManager;
import com.meltavex.newnet.HttpRequestWrapper.HttpPriority;
import com.meltavex.newnet.HttpRequestWrapper.HttpType;

import java.io.UnsupportedEncodingException;

public class HttpProviderWrapper implements INetProvider {

    /**
     * Created eagerly when the class loads, so the keep-alive property set in the constructor is
     * in place before getInstance can hand it out.
     */
    private static HttpProviderWrapper instance = new HttpProviderWrapper();

    public static HttpProviderWrapper getInstance() {
        return instance;
    }

    /**
     * Static, so it can be called without getInstance; it hands cancellation of all requests to
     * HttpManager.cancelAll.
     */
    public static void stop() {
        HttpManager.cancelAll(true);
    }

    private HttpProviderWrapper() {
        // Sets the process-wide http.keepAlive system property, which affects every java.net HTTP
        // connection in the app, not only these requests.
        System.setProperty("http.keepAlive", "true");
    }

    /**
     * Only public way to send; it always passes priority 1, which maps to Foreground below, and
     * customProtocol false.
     */
    public final void addRequest2(INetRequest request) {
        sendRequest(request, 1, false);
    }
    
    /**
     * A null request is dropped with no callback. Otherwise the callback captured here receives
     * -98 at once when offline, or -99 if building or sending throws; later results come through
     * the response handler.
     */
    private void sendRequest(final INetRequest request, int priority, boolean customProtocol) {
        if (request == null) {
            return;
        }
        final String url =request.getUrl();
        final int type = request.getType();
        final INetResponse response = request.getResponse();
        String logText = "addRequest(), type:" + type + ", url:" + url
                + ", data:" + request.getParams();

        // No network: answer at once with error code -98
        if (!AppMethods.isNetworkAvailable(AppInfo.getApplication())) {
            // With no callback the offline result is simply dropped.
            if (response != null) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.put(ServiceError.codeKey, (long) -98);
                // The message text comes from an app string resource.
                String errorMsg = AppInfo.getApplication().getResources().getString(
                        2131099775);
                jsonObject.put(ServiceError.messageKey, errorMsg);
                response.onResponse(request, jsonObject);
            }
            return;
        }
        try {
            
            // For type 2 this is the raw "data" bytes from params, otherwise a URL-encoded form;
            // it is null when params are null.
            final byte[] content = request.getBody();
                
             ProgressByteArrayEntity entity = new ProgressByteArrayEntity(this, content);
            
            // Only callbacks that implement INetUploadProgressResponse get chunked writes with
            // progress calls; for others the entity writes the body in one piece.
            if (response != null
                    && response instanceof INetUploadProgressResponse) {
                entity
                .setProgressListener((INetUploadProgressResponse)response);
            }
            // The handler's callbacks take the request from getRequestWrapper().getData(), which
            // setData(request) fills below, rather than from the request captured here.
            BinaryHttpResponseHandler responseHandler = new BinaryHttpResponseHandler() {

                @Override
                public final void onSuccess(Object response) {
                        byte[] responseBody = (byte[]) response;
                        try{ 
                            // A null body goes down the same path as a transport failure, so the
                            // callback sees -99.
                            if (responseBody== null) {
                                onFailure2(new Throwable("http return content is null"), responseBody);
                            } else {
                                String log = "Request.onSuccess(), url:" + url;
                                INetRequest request = (INetRequest) getRequestWrapper().getData();
                                try {
                                    String valueString = new String(responseBody, "UTF-8");
                                    String temp = valueString.replace("\\r", "");
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("url: ");
                                    sb.append(url);
                                    sb.append(", content: ");
                                    sb.append(temp);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                // A null from parseJson becomes a -99 error object, so the
                                // callback still gets a JsonObject. If the parser throws instead,
                                // the catch below only prints the exception and no callback runs.
                                JsonValue jsonValue = parseJson(responseBody);

                                // Unparsable content is reported as error code -99
                                if (jsonValue == null) {
                                    jsonValue = new JsonObject();
                                    ((JsonObject) jsonValue).put(ServiceError.codeKey, (long) -99);
                                    String errorMsg = AppInfo.getApplication().getResources().getString(
                                            2131099776);
                                    ((JsonObject) jsonValue).put(ServiceError.messageKey, errorMsg);
                                }

                                // If the request read back from the wrapper, or its callback, is
                                // null, the result is dropped.
                                if (request != null
                                        && request.getResponse() != null) {
                                    request.getResponse().onResponse(request, jsonValue);
                                }
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                }

                @Override
                public final void onFailure(Throwable error, Object content) {
                    // content is cast to byte[], so the base handler must pass a byte array or
                    // null here.
                    onFailure2(error, (byte[])content);
                }
                
                private void onFailure2(Throwable error, byte[] content) {
                    String log = "Request.onFailure(), url:" + url + ", error:"
                            + error;
                    AppMethods.logError(log);
                    // The base class's failure handling runs before the callback is told.
                    super.onFailure(error, content);
                    try {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.put(ServiceError.codeKey, (long) -99);
                        String errorMsg = AppInfo.getApplication().getResources().getString(
                                2131099776);
                        // Detail is added only in debuggable builds; see appendErrorDetail.
                        errorMsg = appendErrorDetail(errorMsg, error);
                        jsonObject.put(ServiceError.messageKey, errorMsg);
                        INetRequest request = (INetRequest) getRequestWrapper().getData();
                        if (request != null && request.getResponse() != null) {
                            request.getResponse().onResponse(request, jsonObject);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

    
            };
            
            com.meltavex.newnet.HttpRequestWrapper wrapper = null;
            
            // Builds url?k1=v1&k2=v2 from the params, putting & only between entries. For example,
            // keys a and b with values 1 and 2 give url?a=1&b=2, one key gives url?a=1, and no
            // keys leave url?. Values come from getStringValue and are not URL-encoded. Null
            // params throw, and the catch below reports that as -99.
            if (request.getHttpType() == HttpType.Get) {
                JsonObject params = request.getParams();
                String[] keys = params.getKeys();
                String reqUrl = url + "?";
                for (int i = 0; i < keys.length; i++) {
                    reqUrl += keys[i] + "=" + params.getJsonValue(keys[i]).getStringValue();
                    if (keys.length > 1 && i != keys.length - 1) {
                        reqUrl += "&";
                    }
                }
                LogUtils.info("HttpType.Get---  " + reqUrl);
                wrapper = HttpManager.get2(reqUrl, responseHandler);
            } else {
                LogUtils.info("HttpType.POST");
                wrapper = HttpManager.post2(url, responseHandler);
            }
            
            // If HttpManager returns a null wrapper, nothing is sent and no callback runs.
            if (wrapper != null) {
                com.meltavex.newnet.HttpRequestWrapper configured = wrapper.addHeader("Accept", "*/*")
                .addHeader("Connection", "keep-alive")
                .setEntity(entity)
                .setRetryable(request.isCompressed());
                
                // Priority 1, which addRequest2 always passes, maps to Foreground. Otherwise type
                // 0 keeps Normal, types 1 and 2 get Background, and any other type stays Normal.
                HttpPriority httpPriority = HttpPriority.Normal;
                if (priority == 1) {
                    httpPriority = HttpPriority.Foreground;
                } else {
                    switch (type) {
                        case 0:
                            httpPriority = HttpPriority.Normal;
                            break;
                            
                        case 1:
                        case 2:
                            httpPriority = HttpPriority.Background;
                        default:
                            break;     
                    }
                }
                // setData stores the request on the transport wrapper; onSuccess and onFailure2
                // read it back from there.
                configured.setPriority(httpPriority)
                .setData(request);
                request.setWrapper(wrapper);
                // Type 2 is declared as multipart with a fixed boundary. The body from getBody is
                // sent unchanged, so the "data" bytes must already be in that multipart form.
                if (2 == type) {
                    wrapper.addHeader("Content-Type",
                                      "multipart/form-data; charset=UTF-8; boundary=FlPm4LpSXsE");
                } else {
                    wrapper.addHeader("Content-Type",
                                     "application/x-www-form-urlencoded" + "; charset=UTF-8");
                }
                // Sending comes last, after headers, entity, priority and data are all set on the
                // wrapper.
                wrapper.send(false);
            }
            
            
        } catch (Exception e) {
            // Any exception while building or sending is reported as -99, with debug detail when
            // allowed, but only if the request has a callback.
            AppMethods.logError("addRequest   http call failed    "+e.getMessage());
            e.printStackTrace();
            if (response != null) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.put(ServiceError.codeKey, (long) -99);
                String errorMsg = AppInfo.getApplication().getResources().getString(
                        2131099776);
                errorMsg = appendErrorDetail(errorMsg, e);
                jsonObject.put(ServiceError.messageKey, errorMsg);
                response.onResponse(request, jsonObject);
            }
        }
    }
    
    /**
     * Appends ", detail: <message>" only when the error is non-null, the app is debuggable and the
     * message is non-empty. For example, "Error" with an IOException("timeout") in a debug build
     * gives "Error, detail: timeout"; in a release build it stays "Error".
     */
    static String appendErrorDetail(String errorMsg, Throwable error) {
        if (error != null && AppInfo.isDebuggable()) {
            String msg = error.getMessage();
            if (!TextUtils.isEmpty(msg)) {
                return errorMsg + ", detail: " + msg;
            }
        }

        return errorMsg;
    }
    
    /**
     * Decodes the bytes as UTF-8 and hands the text to JsonParser. It returns null for null input,
     * and otherwise whatever the parser returns.
     */
    public static JsonValue parseJson(byte[] jsonResponse) {
        JsonValue jsonValue = null;
        try {
            if (jsonResponse != null) {
                String jsonString = new String(jsonResponse, "UTF-8");
                jsonValue = JsonParser.parse(jsonString);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return jsonValue;
    }
}
