/*
 * Carries the status, body and error details of one HTTP exchange. setBody builds a
 * ResponseThrowable right away when the body is not JSON or its code field is not 200. isSuccess
 * requires both an HTTP 200 and a JSON code of 200, and getErrorMessage fills in a message chosen
 * by status code.
 */
package com.garvevio.opensdk.http;

import com.garvevio.opensdk.common.model.ResponseThrowable;
import com.garvevio.opensdk.util.DebugLog;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponse {

  private String statusMessage;
  private int statusCode;

  private ResponseThrowable error;

  private String body;


  public String getBody() {
    return body;
  }

  public void setStatusCode(int code) {
    this.statusCode = code;
  }

  public void setBody(String body) {
    this.body = body;
    // Skipped for 504, which BaseRequest uses for a caught IOException whose message is not JSON,
    // so setStatusCode must be called before setBody.
    if (body != null && statusCode != 504) {
      try {
        JSONObject result = new JSONObject(body);
        if(HttpURLConnection .HTTP_OK != result.optInt("code")) {
          error = new ResponseThrowable(body);
        }
      } catch (Exception e) {
        e.printStackTrace();
        error = new ResponseThrowable(body);
      }
    }
  }

  public String getErrorMessage() {
    // Codes 501 to 504 get fixed messages; other codes read message and code from the JSON body,
    // which also overwrites statusCode, or fall back to the HTTP status message.
    switch (statusCode) {
      case java.net.HttpURLConnection.HTTP_OK:
        break;
      case 501:
        getError().message = "Timeout to connect to the server";
        break;
      case 502:
        getError().message = "Can not support the url format";
        break;
      case 503:
        getError().message = "Can not support the encoding";
        break;
      case 504:
        getError().message = "Can not connect to the server";
        break;
      default: {
        try {
          JSONObject result = new JSONObject(body);
          getError().message = result.optString("message");
          statusCode = result.optInt("code");
          DebugLog.debug("error = "+getError().toString());
        } catch (JSONException e) {
          e.printStackTrace();
          getError().message = statusMessage;
        }
        break;
      }
    }


    return getError().toString();
  }

  public void setStatusMessage(String statusMessage) {
    this.statusMessage = statusMessage;
  }

  public ResponseThrowable getError() {
    // Created lazily from the current status code when setBody recorded no error.
    if(error == null){
      error = new ResponseThrowable(statusCode);
    }
    return error;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public boolean isSuccess() {
    boolean isSucceed = false;
    if (statusCode == HttpURLConnection.HTTP_OK && body != null) {
      try {
        int code = new JSONObject(body).getInt("code");
        isSucceed = (code == HttpURLConnection.HTTP_OK);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return isSucceed;
  }
}
