// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp), written for this project from its callers
// (net/DataInterface, APP): a synchronous request and the factory of the request queue.
package com.yolanda.nohttp;

import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.RestExecutor;
import com.yolanda.nohttp.rest.RestRequest;

import java.net.CookieManager;
import java.net.CookiePolicy;

public class NoHttp {

    /** 最近一次 newRequestQueue() 建的 Cookie 仓库，同步请求也用它（同一个 APP 共用一份会话）。 */
    private static volatile CookieManager sCookieManager = newCookieManager();

    private NoHttp() {
    }

    /** 新建请求队列，带一个新的 Cookie 仓库；之后的同步请求也用这个仓库。 */
    public static RequestQueue newRequestQueue() {
        CookieManager cookieManager = newCookieManager();
        sCookieManager = cookieManager;
        return new RequestQueue(cookieManager);
    }

    /** 在调用线程上执行请求；失败时返回的 Response.get() 为 null。 */
    public static <T> Response<T> startRequestSync(RestRequest<T> request) {
        return RestExecutor.execute(request, sCookieManager);
    }

    private static CookieManager newCookieManager() {
        return new CookieManager(null, CookiePolicy.ACCEPT_ALL);
    }
}
