/*
 * Adapts NoHttp's response listener to the app's own OnResponseListener and adds app-wide
 * handling. Every successful response's msg is shown as a toast, and errorcode 1000 is posted on
 * EventBus as the string "out" instead of reaching the caller. Network and timeout failures get a
 * toast before onFailed. Start and finish pass straight through, and the what id is forwarded only
 * with onSuccess.
 */
package com.fenmeto.qzynbuyer.net;

import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.utils.ioUtils.L;
import com.fenmeto.qzynbuyer.utils.ioUtils.UIUtils;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import org.greenrobot.eventbus.EventBus;

public class ResponseCallbackByNoHttp implements OnResponseListener<ResponseDataBean> {

    /**
     * Every callback dereferences this listener, so it must be non-null; DataInterface wraps only
     * non-null callbacks.
     */
    com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener responseCallback;
    //提交数据时候的接口回调

    public ResponseCallbackByNoHttp(com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener responseCallback) {
        super();
        this.responseCallback = responseCallback;

    }

    /**
     * 开始
     *
     * @param what
     */
    @Override
    public void onStart(int what) {
        responseCallback.onStarts();
    }

    /**
     * 成功
     *
     * @param what
     * @param response
     */
    @Override
    public void onSucceed(int what, Response<ResponseDataBean> response) {
        //这里处理网络请求成功的回调,全局生效的Toast提示
        try {
            // When the body was empty, parseResponse produced a null bean, so response.get().msg
            // throws a NullPointerException that the catch below turns into onFailed.
            T.showShort(UIUtils.getContext(),response.get().msg);
            L.i(response.get().data);
            // Code 1000 is consumed here: subscribers receive "out" and the caller's onSuccess is
            // never called for that response.
            if(response.get().errorcode==1000){
                EventBus.getDefault().post("out");
            }else {
                responseCallback.onSuccess(response.get(), what);
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseCallback.onFailed(e);
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
        e.printStackTrace();

        // A NetworkError also posts "NetworkError" on EventBus. Any other exception gets no toast,
        // but every failure still reaches onFailed below.
        if ( e instanceof NetworkError){
            EventBus.getDefault().post("NetworkError");
            T.showShort(UIUtils.getContext(),"当前没有网络!");
        }else if ( e instanceof TimeoutError){
            T.showShort(UIUtils.getContext(),"请求超时!请重新请求");
        }
        //这里处理网络请求失败的回调
        responseCallback.onFailed(e);
    }

    /**
     * 结束
     *
     * @param what
     */
    @Override
    public void onFinish(int what) {
        // NoHttp calls onFinish after success or failure, so onFinished is the place for cleanup
        // such as hiding a progress view.
        responseCallback.onFinished();
    }
}
