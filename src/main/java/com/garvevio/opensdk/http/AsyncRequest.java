/*
 * Runs an HTTP request off the calling thread and reports its outcome through a callback. execute2
 * queues send on the work executor, and handleResponse later posts the result to the default
 * executor, routing it to success or error.
 */
package com.garvevio.opensdk.http;

import com.garvevio.opensdk.ThreadPools;
import com.garvevio.opensdk.common.GarveVioCallback;
import com.garvevio.opensdk.util.DebugLog;
import com.garvevio.opensdk.util.ResultDispatcher;

public class AsyncRequest extends BaseRequest {
  private HttpRequest request;

  public AsyncRequest(HttpRequest request) {
    this.request = request;
  }

  @Override
  protected Object handleResponse(final HttpResponse response,final GarveVioCallback callback) {
    ThreadPools.getDefaultExecutor().execute(
        () -> {
          String source = response.getBody();
          DebugLog.debug("response source: " + source);

          // Success needs both an HTTP 200 status and a JSON code field of 200.
          if(response.isSuccess()){
            ResultDispatcher.dispatchSuccess(source, callback);
          } else {
            callback.onError(response.getErrorMessage());
          }
        }
    );
    return response;
  }

  @Override
  public void execute2(final GarveVioCallback callback) {
    ThreadPools.getWorkExecutor().execute(
        () -> send(request, callback)
    );
  }
}
