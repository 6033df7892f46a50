// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp.rest), written for this project from its callers
// (net/DataInterface, APP): runs requests on background threads and delivers the callbacks on the
// main thread in the order onStart, onSucceed or onFailed, onFinish. Cookies are kept in the
// queue's own CookieManager (not installed as the JVM-wide default).
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.net.CookieManager;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue {

    private static final AtomicInteger THREAD_NO = new AtomicInteger();

    private final CookieManager cookieManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<RestRequest<?>> pending = ConcurrentHashMap.newKeySet();
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "nohttp-queue-" + THREAD_NO.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    public RequestQueue(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    /** 把请求放进队列；回调都在主线程。被取消的请求不再回调成功或失败。 */
    public <T> void add(final int what, final RestRequest<T> request, final OnResponseListener<T> listener) {
        pending.add(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (request.isCanceled()) {
                    pending.remove(request);
                    return;
                }
                final boolean[] started = new boolean[1];
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!request.isCanceled()) {
                            started[0] = true;
                            listener.onStart(what);
                        }
                    }
                });
                final Response<T> response = RestExecutor.execute(request, cookieManager);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        pending.remove(request);
                        if (!started[0]) {
                            return;
                        }
                        try {
                            if (!request.isCanceled()) {
                                if (response.exception == null) {
                                    listener.onSucceed(what, response);
                                } else {
                                    listener.onFailed(what, request.url(), request.cancelSign(), response.exception,
                                            response.responseCode, response.networkMillis);
                                }
                            }
                        } finally {
                            listener.onFinish(what);
                        }
                    }
                });
            }
        });
    }

    /** 取消队列里全部请求。 */
    public void cancelAll() {
        for (RestRequest<?> request : pending) {
            request.cancel();
        }
    }

    /** 取消 cancelSign 等于 sign 的请求。 */
    public void cancelBySign(Object sign) {
        for (RestRequest<?> request : pending) {
            Object s = request.cancelSign();
            if (s == sign || (s != null && s.equals(sign))) {
                request.cancel();
            }
        }
    }
}
