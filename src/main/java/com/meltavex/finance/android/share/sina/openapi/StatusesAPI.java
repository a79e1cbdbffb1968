// Stand-in for the app's Weibo statuses API: posts a status with a picture URL over HTTPS.
package com.meltavex.finance.android.share.sina.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the app key and OAuth token given at construction. The context parameter is not stored.
 */
public class StatusesAPI {
    private static final String URL_UPLOAD_URL_TEXT = "https://api.weibo.com/2/statuses/upload_url_text.json";

    private final String appKey;
    private final Oauth2AccessToken accessToken;

    public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    /**
     * Posts on a background thread; the listener is called on the main thread.
     */
    public void uploadUrlText(String status, String imageUrl, String picId, String lat, String lon, final RequestListener listener) {
        final StringBuilder body = new StringBuilder();
        // The entries are name and value pairs. A null or empty value drops its pair, so with only
        // status "hi" set besides the key and token the body is
        // "source=…&access_token=…&status=hi".
        String[] params = {"source", appKey, "access_token", accessToken.getToken(), "status", status, "url", imageUrl, "pic_id", picId, "lat", lat, "long", lon};
        // The step of 2 reads params[i] as the name and params[i + 1] as its value, so the array
        // must have an even length.
        for (int i = 0; i < params.length; i += 2) {
            if (!TextUtils.isEmpty(params[i + 1])) {
                // "&" is added only before the second and later pairs. Only values are
                // URL-encoded.
                body.append(body.length() == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
            }
        }
        // The main-thread Handler is created here, before the worker thread starts, so results are
        // posted back to the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = null;
                String error = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(URL_UPLOAD_URL_TEXT).openConnection();
                    // setDoOutput together with writing the body makes HttpURLConnection send a
                    // POST.
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    out.close();
                    int code = connection.getResponseCode();
                    // A status below 400 is read from the input stream and anything else from the
                    // error stream. The error stream can be null, which the loop condition guards
                    // against.
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                    if (code < 400) {
                        response = bytes.toString("UTF-8");
                    } else {
                        // For example, a 403 reply with body X yields the error "HTTP 403 X".
                        error = "HTTP " + code + " " + bytes.toString("UTF-8");
                    }
                } catch (Exception e) {
                    // String.valueOf turns a null message into "null", so every exception leaves
                    // error non-null and reaches onWeiboException.
                    error = String.valueOf(e.getMessage());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Copies into finals so the posted Runnable can read them.
                final String result = response;
                final String message = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Exactly one listener method runs for each call, on the main thread:
                        // onComplete when no error was recorded.
                        if (message == null) {
                            listener.onComplete(result);
                        } else {
                            listener.onWeiboException(new WeiboException(message));
                        }
                    }
                });
            }
        }).start();
    }
}
