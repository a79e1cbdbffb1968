/*
 * Describes one network call: URL, request type, HTTP method, JSON params, encoded body, tag and
 * the INetResponse callback. HttpProviderWrapper reads these to build and send the call, stores
 * its transport wrapper back through setWrapper, and reports the outcome to getResponse().
 */
package com.meltavex.finance.android.net;

import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.newnet.HttpRequestWrapper.HttpType;

public interface INetRequest {
	public int getType();

	public String getUrl();
	
    public void setParams(JsonObject params);
    
    public boolean isCompressed();

    public void setType(int type);
    public void setUrl(String url);
    public void setResponse(INetResponse response);
    
    public void setHttpType(HttpType httpType);
    
    public HttpType getHttpType();
	
	public INetResponse getResponse();

	public JsonObject getParams();

	public void setTag(Object tag);
	
	public Object getTag();

    public byte[] getBody();
    
    
    public void setWrapper(com.meltavex.newnet.HttpRequestWrapper wrapper);
    
    public void setSig(String sig);
}
