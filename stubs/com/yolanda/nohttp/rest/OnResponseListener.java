// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp.rest), written for this project from its callers
// (net/ResponseCallbackByNoHttp): the callbacks of a queued request, all on the main thread.
package com.yolanda.nohttp.rest;

public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis);

    void onFinish(int what);
}
