/*
 * Performs one blocking HTTP exchange with HttpURLConnection per send call. openConnection2 sets
 * method, timeouts and headers and, for POST, writes the parameters as a form-encoded body;
 * readResponse then reads status and body into an HttpResponse. executeRequest installs a cancel
 * listener on the request so that cancel disconnects the connection. The static setters change
 * JVM-wide system properties that affect every URL connection.
 */
package com.garvevio.opensdk.http;

import com.garvevio.opensdk.util.DebugLog;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Map.Entry;

public class HttpClient {
  private static final String MAX_CONNECTIONS_PROPERTY = "http.maxConnections";
  private static final String KEEP_ALIVE_PROPERTY = "http.keepAlive";

  private boolean started;
  private int timeout;

  /**
   * The timeout is in milliseconds and applies to both connecting and reading.
   */
  HttpClient(int timeout) {
    this.timeout = timeout;
  }

  public static HttpClient create(int timeout) {
   return new HttpClient(timeout);
  }

  /**
   * Replaces any earlier listener on the request, so cancel disconnects only the latest
   * connection, which on retries is the one for the current host.
   */
  private static void registerDisconnect(
      final HttpRequest request, final HttpURLConnection connection) {
    request.setCancelListener(
        new Runnable() {
          @Override
          public void run() {
            connection.disconnect();
          }
        });
  }

  public static void setKeepAlive(boolean enabled) {
    System.setProperty(KEEP_ALIVE_PROPERTY, String.valueOf(enabled));
  }

  /**
   * Zero or negative values are rejected before the property is touched.
   */
  public static void setMaxConnections(int maxConnections) {
    if (maxConnections <= 0) {
      throw new IllegalArgumentException("Max connections should be large than 0");
    }
    System.setProperty(MAX_CONNECTIONS_PROPERTY, String.valueOf(maxConnections));
  }

  public final HttpResponse send(HttpRequest request) throws IOException {
    if (!started) {
      started = true;
    }
    return executeRequest(request);
  }

  HttpResponse readResponse(HttpURLConnection connection) throws IOException {
    HttpResponse response = new HttpResponse();

    // getResponseCode sends the request if it has not been sent yet and throws IOException on
    // failures such as refused connections, which BaseRequest may treat as retryable.
    int responseCode = connection.getResponseCode();
    if (DebugLog.enabled) {
      DebugLog.debug("header = " + connection.getHeaderFields().toString());
    }
    response.setStatusCode(responseCode);

    // Status 400 and above is read from the error stream, so the server's error body is still
    // captured.
    InputStream inputStream =
        responseCode < HttpURLConnection.HTTP_BAD_REQUEST
            ? connection.getInputStream()
            : connection.getErrorStream();

    // A read failure yields a null body, which HttpResponse then leaves unparsed.
    String result = IoUtils.readStream(inputStream);
    response.setBody(result);
    DebugLog.debug("result = " + result);
    response.setStatusMessage(connection.getResponseMessage());

    return response;
  }

  HttpResponse executeRequest(HttpRequest request) throws IOException{
    HttpURLConnection connection = openConnection2(request);
    registerDisconnect(request, connection);
    HttpResponse response = readResponse(connection);
    return response != null? response: new HttpResponse();
  }

  HttpURLConnection openConnection2(HttpRequest request) throws IOException {
    DebugLog.debug("request url: " + request.getUrl());
    HttpURLConnection connection =
        (HttpURLConnection) new URL(request.getUrl()).openConnection();

    connection.setRequestMethod(request.getMethod().toString());
    connection.setConnectTimeout(timeout);
    connection.setReadTimeout(timeout);
    connection.setDoInput(true);
    connection.setUseCaches(false);
    connection.setRequestProperty("Connection", "Keep-Alive");
    connection.setRequestProperty("Charset", "UTF-8");

    // Caller headers are applied after the defaults, so a header with the same name overrides
    // them.
    for (Entry<String, String> entry : request.getHeaders().entrySet()) {
      connection.setRequestProperty(entry.getKey(), String.valueOf(entry.getValue()));
      DebugLog.debug(entry.getKey() + " = " + entry.getValue());
    }
    Map<String, Object> params = request.getParams();
    // Only POST sends a body; HttpRequest.Builder.setParams appends GET parameters to the URL.
    if ("POST".equals(request.getMethod().toString())) {
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      connection.setDoOutput(true);

      DataOutputStream outputStream =
          new DataOutputStream(connection.getOutputStream());

      StringBuilder sb = new StringBuilder();
      boolean isFistPara = true;
      // Null values are skipped and keys are written unencoded; for example {a=1, b=x y} becomes
      // a=1&b=x+y, in map iteration order.
      for (Entry<String, Object> entry : params.entrySet()) {
        if(entry.getValue() == null){
          continue;
        }
        String value = String.valueOf(entry.getValue());
        sb.append((isFistPara ? "" : "&")+entry.getKey() + "=");
        sb.append(URLEncoder.encode(value, "UTF-8"));
        isFistPara = false;
      }

      DebugLog.debug("para sb" + sb);
      // writeBytes writes the low byte of each char, and the URL-encoded values are pure ASCII.
      outputStream.writeBytes(sb.toString());
      outputStream.flush();
      outputStream.close();
    }
    return connection;
  }
}
