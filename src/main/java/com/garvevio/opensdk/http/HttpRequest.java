/*
 * Holds the URL, method, headers and parameters of one HTTP call and lets it be cancelled. Builder
 * assembles these, adds extra headers from SdkConfig whenever a URL is set and, for GET, folds the
 * parameters into the URL query. The URL stays mutable after build so the retry logic can point it
 * at another host, and cancel runs the disconnect listener that HttpClient installs.
 */
package com.garvevio.opensdk.http;

import android.os.Bundle;

import com.garvevio.opensdk.util.CheckUtils;
import com.garvevio.opensdk.util.DebugLog;
import com.garvevio.opensdk.util.SdkConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class HttpRequest {
  private final BaseRequest.HttpMethod method;
  private final Map<String, String> headers;
  private final Map<String, Object> params;
  /**
   * Guards the canceled flag so that concurrent cancel calls run the listener at most once.
   */
  private final Object lock = new Object();
  private Runnable cancelListener;

  private String url;
  private boolean canceled;

  protected HttpRequest(Builder builder) {
    this.url = builder.url;
    this.method = builder.method;
    // The maps are shared with the builder, not copied, so later changes made through the builder
    // show up here.
    this.headers = builder.headers;
    this.params = builder.params;
    this.canceled = builder.canceled;
  }

  public String getHeader(String name) {
    return headers.get(name);
  }

  /**
   * Cancels the request.
   */
  public void cancel() {
    synchronized (lock) {
      if (canceled) {
        return;
      }

      // Set before the listener runs; a cancel that happens before any connection exists only
      // marks the request, because no listener is installed yet.
      canceled = true;
      if (cancelListener != null) {
        cancelListener.run();
      }
    }
  }

  /**
   * Sets a listener that is run when the request is canceled.
   */
  public void setCancelListener(Runnable listener) {
    cancelListener = listener;
  }

  public Map<String, String> getHeaders() {
    return headers;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public Map<String,Object> getParams() {
    return params;
  }

  public BaseRequest.HttpMethod getMethod() {
    return method;
  }

  public String getUrl() {
    return url;
  }

  public boolean isCanceled(){return canceled;}

  public static class Builder {

    protected BaseRequest.HttpMethod method;

    protected String url;
    protected boolean canceled;

    protected Map<String, String> headers;

    protected Map<String,Object> params;

    public Builder() {
      this.headers = new HashMap<String, String>();
      this.method = BaseRequest.HttpMethod.GET;
    }

    public Builder(HttpRequest request) {
      this.url = request.url;
      this.method = request.method;
      // Headers are copied, but params are shared with the original request.
      this.headers = new HashMap<String, String>(request.headers);
      this.params = request.params;
      this.canceled = request.canceled;
    }

    /**
     * Bundle values are converted with CheckUtils.toStringValue, and a key that is already present
     * is overwritten.
     */
    private void addBundleHeaders() {
      Bundle bundle = SdkConfig.getInstance().getExtraHeaders();
      if(bundle != null) {
        for (String key :
            bundle.keySet()) {
          headers.put(key, CheckUtils.toStringValue(bundle.get(key)));
        }
      }
    }

    public Builder setMethod(BaseRequest.HttpMethod method) {
      this.method = method;
      return this;
    }

    public Builder setUrl(String url) {
      this.url = url;
      addBundleHeaders();
      return this;
    }

    public Builder setParams(Map<String,Object> params){
      this.params = params;

      // Call this after setMethod and setUrl, because it reads method and url as they stand now;
      // calling it twice appends the query twice.
      if ("GET".equals(method.toString()) && params != null) {
        //for get ,we should add the param to the url
        DebugLog.debug("url  = "  + url);
        //we should add the ? into the url when we add the query parameter
        if(url != null && params.size() > 0){
          // For example, path?x=1 with {a=b} becomes path?x=1&a=b; if every value is null, only
          // the separator is added.
          url += (url.contains("?")? "&": "?");
          StringBuilder sb = new StringBuilder();
          boolean isFistPara = true;
          for (Entry<String, Object> entry : params.entrySet()) {
            if(entry.getValue() == null){
              continue;
            }
            sb.append((isFistPara ? "" : "&")+entry.getKey() + "=");
            try {
              sb.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
              e.printStackTrace();
              sb.append(CheckUtils.toStringValue(entry.getValue()));
            }
            isFistPara = false;
          }
          url += sb.toString();
        }
      }
      return this;
    }

    public HttpRequest build() {
      return new HttpRequest(this);
    }
  }

}
