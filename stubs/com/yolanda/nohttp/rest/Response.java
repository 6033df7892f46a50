// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp.rest), written for this project from its callers
// (net/ResponseCallbackByNoHttp, net/DataInterface, FengLeiFragment1): the result of one request.
package com.yolanda.nohttp.rest;

public class Response<T> {

    private final T result;
    final Exception exception;
    final int responseCode;
    final long networkMillis;

    Response(T result, Exception exception, int responseCode, long networkMillis) {
        this.result = result;
        this.exception = exception;
        this.responseCode = responseCode;
        this.networkMillis = networkMillis;
    }

    /** 解析后的结果；请求失败时为 null。 */
    public T get() {
        return result;
    }
}
