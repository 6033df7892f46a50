/*
 * Application that runs before any activity and fills the process-wide statics other classes read:
 * the ACache instance and one shared NoHttp request queue. The login token and user id stay null
 * until something sets them, and BaseActivity clears the token when the login expires.
 */
package com.fenmeto.qzynbuyer;

import android.app.Application;

import com.fenmeto.qzynbuyer.utils.ioUtils.UIUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.RequestQueue;

/**
 * 全局的Application,保存登录信息、缓存和网络请求队列
 */
public class APP extends Application {
    /** 登录后的token */
    public static String token;
    /** 登录后的用户id */
    public static String userid;
    /** 推送的注册id,登录时上传 */
    public static String regid = "";
    /** 缓存 */
    public static ACache mACache;
    /** 网络请求队列 */
    public static RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        UIUtils.init(this);
        mACache = ACache.get(this);
        requestQueue = NoHttp.newRequestQueue();
    }

    public static String getToken() {
        return token;
    }
}
