package com.fenmeto.qzynbuyer.domain.interactor;

/**
 *网络请求的回调interface
 */

public interface OnResponseListener<T> {


    //onStart：请求开始。
    void onStarts();

    //onSucceed：请求成功。
    void onSuccess(T t,int what);

    //onFailed：请求失败。
    void onFailed(Throwable e);

    //onCancelled:请求取消。
    void onCancelled();

    //onFinished:请求结束。
    void onFinished();
}
