/*
 * Sends HTTP requests through a shared client and, on connection-level failures, retries them
 * against the next host from a configured URL list. send builds a randomized delay and calls
 * sendWithRetry. On a non-200 status, sendWithRetry asks shouldRetry whether the exception looks
 * like an unreachable host, then rewrites the request URL through switchDomain and recurses. The
 * chosen host index is persisted in SdkPreferences, so later requests start from it. setHttpClient
 * must be called before any send, and subclasses decide in handleResponse how results reach the
 * callback.
 */
package com.garvevio.opensdk.http;

import android.net.Uri;

import com.garvevio.opensdk.SdkPreferences;
import com.garvevio.opensdk.common.GarveVioCallback;
import com.garvevio.opensdk.util.ApiConfig;
import com.garvevio.opensdk.util.DebugLog;
import com.garvevio.opensdk.util.SdkConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseRequest<Response> {
  private static final String TAG = "g";
  private static final ThreadFactory threadFactory =
      new ThreadFactory() {
        private final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
          return new Thread(runnable, "BossGaRequest.NETWORK_EXECUTOR-thread-" + threadCount.getAndIncrement());
        }
      };
  /**
   * Threads beyond the core size start only once the 128-slot queue is full, and core threads also
   * stop after one idle second; past the maximum size, the default policy rejects submissions.
   */
  static final ExecutorService executor;
  private static HttpClient httpClient = null;
  private static final int cpuCount = Runtime.getRuntime().availableProcessors();
  /**
   * For example, 4 processors give 9 core threads and 17 maximum threads.
   */
  private static final int corePoolSize = cpuCount * 2 + 1;
  private static final int maxPoolSize = cpuCount * 2 * 2 + 1;
  /**
   * One retry per configured host, read when the instance is created; with three URLs and
   * retryable failures each time, a request is tried up to four times.
   */
  private int maxRetries = ((SdkConfig.useAlternateUrls() ? ApiConfig.alternateUrls : ApiConfig.defaultUrls).size());
  private static long retryDelayMillis = 1000;
  GarveVioCallback callback;

  static {
    executor =
        newExecutor(
            corePoolSize,
            maxPoolSize,
            1,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(128),
            threadFactory);
  }

  /**
   * Throws until setHttpClient has supplied a client.
   */
  private static HttpClient getHttpClient() {
    if (httpClient == null) {
      throw new IllegalStateException("Can't send BossGa HTTPS request before BossGa.createGarveVio()");
    }
    return httpClient;
  }

  /**
   * Moves to the next domain and points the request at it.
   */
  private HttpRequest switchDomain(HttpRequest request) {
    String oldURL = request.getUrl();
    // Scheme plus authority, so the replace below swaps exactly that prefix and leaves path and
    // query untouched.
    String host = Uri.parse(oldURL).getScheme() + "://" + Uri.parse(oldURL).getEncodedAuthority();
    // Whether the old URL used the base URL decides which of the two refreshed hosts replaces it.
    boolean isApiURl = oldURL.contains(ApiConfig.baseUrl);
    DebugLog.debug("is base URL："+ isApiURl+"， oldURL= "+oldURL);
    int idx = SdkPreferences.getUrlIndex();
    List<String> urls = (SdkConfig.useAlternateUrls() ? ApiConfig.alternateUrls : ApiConfig.defaultUrls);
    DebugLog.debug("current idx: "+idx+", URL_SDK = " + urls);
    // Advances cyclically: with three URLs, index 2 wraps to 0.
    idx = (idx < (urls.size() - 1)) ? (idx + 1) : 0;

    DebugLog.debug("after idx："+ idx);
    // Saved so later requests and the wrap-around check in sendWithRetry see the new index.
    SdkPreferences.saveUrlIndex(idx);
    ApiConfig.refreshUrls();
    String newHost = isApiURl? (ApiConfig.baseUrl) : (ApiConfig.secondaryBaseUrl);

    try {
      String newURL = oldURL.replace(host, newHost);
      DebugLog.debugWithTag("retry domain", newHost);
      request.setUrl(newURL);
    }catch (Exception e){
      DebugLog.error(e.getMessage());
    }
    //if it can't be connected to domain, we will get a mirror for that.

    return request;
  }


  private static ThreadPoolExecutor newExecutor(
      int corePoolSize,
      int maxPoolSize,
      long keepAliveTime,
      TimeUnit unit,
      BlockingQueue<Runnable> workQueue,
      ThreadFactory threadFactory) {
    ThreadPoolExecutor executor =
        new ThreadPoolExecutor(
            corePoolSize, maxPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    executor.allowCoreThreadTimeOut(true);
    return executor;
  }

  public static void setHttpClient(HttpClient client) {
    httpClient = client;
  }

  public void send(HttpRequest request, GarveVioCallback callback) {
    this.callback = callback;
    // The result lies between 1000 and 2000 milliseconds, and sendWithRetry doubles it on each
    // retry.
    long millisTime = retryDelayMillis;
    millisTime += (long) (retryDelayMillis * Math.random());
    sendWithRetry(getHttpClient(), request, 0, millisTime, callback);
  }

  protected abstract Response handleResponse(HttpResponse response, GarveVioCallback callback);

  public abstract void execute2(GarveVioCallback callback);

  /**
   * if it had some exception, we will retry it with new domain
   *
   * @param httpClient the client to send a request
   * @param request a request to send
   * @param retries a tried number
   * @param callback the callback that receives the response
   */
  private synchronized void sendWithRetry(
          final HttpClient httpClient,
          final HttpRequest request,
          final int retries,
          final long delayMillis,
          final GarveVioCallback callback) {
    // An IOException leaves this fresh response marked 504, with the exception message as body, so
    // handleResponse is still called and HttpResponse skips JSON parsing for it.
    HttpResponse response = new HttpResponse();
    IOException thrown = null;
    try {
      response = httpClient.send(request);
    } catch (IOException e) {
      e.printStackTrace();
      DebugLog.errorWithTag("request has IOException",e.toString());
      thrown = e;
      response.setStatusCode(504);
      response.setBody(e.getMessage());
    }

    // Any non-200 status enters here, but only exceptions that shouldRetry accepts cause another
    // attempt; an HTTP error from a reachable server falls through to handleResponse.
    if ((response.getStatusCode() != HttpURLConnection.HTTP_OK)) {
      DebugLog.debug("Retries count: " + retries);
      // Recursion depth is bounded by maxRetries, and each level rewrites the same request's URL
      // to the next host.
      if (retries < maxRetries) {
        if (shouldRetry(thrown)) {
          sendWithRetry(
              httpClient, switchDomain(request), retries + 1, delayMillis + delayMillis, callback);
          return;
        }
      } else {
        // Once retries are exhausted, an index sitting on the last URL is reset to 0 so the next
        // request starts from the first host; with three URLs, index 2 is reset.
        if (shouldRetry(thrown)) {
          //need to resume to the default url
          int size = (SdkConfig.useAlternateUrls() ? ApiConfig.alternateUrls : ApiConfig.defaultUrls).size();
          if(--size == SdkPreferences.getUrlIndex()) {
            SdkPreferences.saveUrlIndex(0);
            ApiConfig.refreshUrls();
          }
        }
      }
    }
    // Reached after success, a non-retryable failure or exhausted retries; the retry branch
    // returns early, so only the last attempt's response is handled.
    handleResponse(response, callback);
  }

  /**
   * active to switch the domain while having been Exception
   *
   * @param thrown which has been caught throwable
   * @return return true when we need to switch the domain
   *         or it will be false
   */
  private boolean shouldRetry(IOException thrown) {
    String msg = "";
    if (null != thrown) {
      msg += thrown.getMessage() +"";
      // Refused connections, unknown hosts, unverified peer certificates and connect timeouts
      // count as host problems; the message checks also catch IOExceptions of other types that
      // carry these phrases.
      boolean isFired  = thrown instanceof javax.net.ssl.SSLPeerUnverifiedException
              || thrown instanceof java.net.ConnectException
              || thrown instanceof java.net.UnknownHostException
              || msg.contains("failed to connect to ")
              || msg.contains("connect timed out")
              || msg.contains(" not verified:\n    certificate:")
              || msg.contains("Unable to resolve host");

      if (isFired) {
        DebugLog.debug("domain had been fired");
      }
      return isFired;
    }
    // No exception means the server answered, so the host is not switched.
    return false;
  }

  public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE;

    /**
     * @return the http method as defined by {@link java.net.HttpURLConnection}
     */
    @Override
    public String toString() {
      // Yields the same text as name(); HttpClient passes it to setRequestMethod and compares it
      // with "POST", and HttpRequest.Builder compares it with "GET".
      switch (this) {
        case GET:
          return "GET";
        case POST:
          return "POST";
        case PUT:
          return "PUT";
        case DELETE:
          return "DELETE";
        default:
          throw new IllegalArgumentException("Invalid http method: <" + this + ">");
      }
    }
  }

}
