// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp.rest), written for this project from its callers
// (net/RestRequestByNoHttp, net/DataInterface): one request, its parameters and its cancel sign.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class RestRequest<T> {

    private final String url;
    private final RequestMethod method;
    private final Map<String, String> params = new LinkedHashMap<>();
    private volatile Object cancelSign;
    private volatile boolean canceled;

    public RestRequest(String url) {
        this(url, RequestMethod.GET);
    }

    public RestRequest(String url, RequestMethod requestMethod) {
        this.url = url;
        this.method = requestMethod == null ? RequestMethod.GET : requestMethod;
    }

    /** 把响应体解析成结果，在后台线程上调用。 */
    public abstract T parseResponse(String url, Headers responseHeaders, byte[] responseBody);

    /** 作为请求头 Accept 发送。 */
    public String getAccept() {
        return "application/json,application/xml,application/xhtml+xml,text/html;q=0.9,*/*;q=0.8";
    }

    /** 添加请求参数：GET 拼到 url 的查询串，POST 作为表单体。 */
    public void add(Map<String, String> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                this.params.put(e.getKey(), e.getValue());
            }
        }
    }

    /** RequestQueue.cancelBySign(sign) 用它找到要取消的请求。 */
    public void setCancelSign(Object sign) {
        this.cancelSign = sign;
    }

    String url() {
        return url;
    }

    RequestMethod method() {
        return method;
    }

    Map<String, String> params() {
        return params;
    }

    Object cancelSign() {
        return cancelSign;
    }

    boolean isCanceled() {
        return canceled;
    }

    void cancel() {
        canceled = true;
    }
}
