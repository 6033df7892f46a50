/*
 * No-op implementation of the app's OnResponseListener for ResponseDataBean: every callback body
 * is empty, so a subclass overrides only the callbacks it uses.
 */
package com.fenmeto.qzynbuyer.net;

import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;

/**
 * 网络请求的响应
 */

public class ResponseData implements OnResponseListener<ResponseDataBean> {


    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseDataBean responseDataBean, int what) {

    }

    @Override
    public void onFailed(Throwable e) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {

    }
}
