/*
 * Holds the state of one INetRequest and turns its JSON params into bytes or text. getBody gives,
 * for type 2, the byte array stored under "data", and for other types a URL-encoded key=value&
 * form. toString gives the same pairs unencoded and, when a sig key is set, appends a signature
 * from ServiceProvider.calculateSig over the pairs with each value cut to 50 characters. Defaults
 * are type 0 and POST, with sig read from UserInfo when the object is built.
 */
package com.meltavex.finance.android.net.http;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.newnet.HttpRequestWrapper.HttpType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

/**
 * An INetRequest holding params and a callback. It is not the same class as
 * com.meltavex.newnet.HttpRequestWrapper, which setWrapper receives.
 */
public class HttpRequestWrapper implements INetRequest {


    private JsonObject params = null;
    private String url = null;
    private INetResponse response = null;
    private int type = 0;
    private Object tag;
    private HttpType httpType = HttpType.Post;
    /**
     * Read once per instance at construction. A null secret key becomes empty, which leaves the
     * sig suffix out of toString; setSig can replace it later.
     */
    private String sig = UserInfo.getInstance().getSecretKey() == null ? "" : UserInfo
            .getInstance().getSecretKey();


    public HttpRequestWrapper() {
    }

    @Override
    public final void setResponse(final INetResponse res) {
        response = res;
    }
    
    @Override
    public final void setHttpType(HttpType httpType) {
        this.httpType = httpType;
    }

    @Override
    public final void setWrapper(com.meltavex.newnet.HttpRequestWrapper wrapper) {

    }
    
    @Override
    public final void setSig(String sig) {
        this.sig = sig;
    }
    
    @Override
    public final void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public final int getType() {
        return type;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final void setParams(final JsonObject json) {
        params = json;
    }
    
    /**
     * True only when params hold key gz with exactly the value "compression"; HttpProviderWrapper
     * uses this to make the call retryable.
     */
    @Override
    public final boolean isCompressed() {
        if (null != params) {
            String gz = params.getString("gz");
            if (null != gz && gz.equals("compression")) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final HttpType getHttpType() {
        return httpType;
    }

    @Override
    public final INetResponse getResponse() {
        return response;
    }

    @Override
    public final JsonObject getParams() {
        return params;
    }
    
    @Override
    public final Object getTag() {
        return tag;
    }

    
    @Override
    public final byte[] getBody() {
        // With null params the body stays null.
        byte[] data = null;
        if (params != null) {
            // Type 2 returns only the raw bytes under "data" and ignores every other key.
            if (2 == type) {
                data = params.getBytes("data");
                
            } else {
                try {
                    // URL-encoded form body; unlike toString() it carries no sig
                    String body;
                    if (params == null) {
                        body = "";
                    } else {
                        StringBuilder sb = new StringBuilder();
                        String[] names = params.getKeys();
                        // Each key becomes key=encoded value followed by &, so a non-empty body
                        // always ends with &. For example, keys a and b give a=<a encoded>&b=<b
                        // encoded>&, and no keys give an empty body.
                        if (names != null && names.length != 0) {
                            Vector vSig = new Vector();
                            for (String key : names) {
                                String value = params.getJsonValue(key).toString();
                                sb.append(key);
                                sb.append('=');
                                sb.append(URLEncoder.encode(value));
                                sb.append('&');
                                if (value.length() > 50) {
                                    value = value.substring(0, 50);
                                }
                                vSig.add(key + "=" + value);
                            }
                            vSig.copyInto(new String[vSig.size()]);
                            body = sb.toString();
                        } else {
                            body = "";
                        }
                    }
                    // The form text is turned into UTF-8 bytes; the one-argument URLEncoder.encode
                    // used above encodes with the platform default charset.
                    data = body.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
            
    }

    @Override
    public final void setType(int type) {
        this.type = type;
    }

    @Override
    public final void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // With null params or no keys the result is "" and no signature is computed.
        if (params == null) {
            return "";
        }
        
        StringBuilder sb = new StringBuilder();
        String[] names = params.getKeys();
        if (names != null && names.length != 0) {
            Vector vSig = new Vector();
            for (String key : names) {
                String value = params.getJsonValue(key).toString();
                sb.append(key);
                sb.append('=');
                // Values are appended raw here, not URL-encoded as in getBody.
                sb.append(value);
                sb.append('&');
                // Only the first 50 characters of each value go into the signature input; a
                // 120-character value contributes key=<its first 50 characters>.
                if (value.length() > 50) {
                    value = value.substring(0, 50);
                }
                vSig.add(key + "=" + value);
            }
            String[] keys = new String[vSig.size()];
            vSig.copyInto(keys);
            // With an empty sig the string ends in &; otherwise sig=<computed value> follows the
            // last &.
            if (sig.length() != 0) {
                sb.append("sig=" + ServiceProvider.calculateSig(keys, sig));
            }
            return sb.toString();
        }
        
        return "";
    }
    
}
