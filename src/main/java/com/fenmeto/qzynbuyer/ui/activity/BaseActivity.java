/*
 * Base activity whose onCreate injects the annotated views, pushes the activity onto
 * MyActivityManagerOut's stack and registers it with EventBus; onDestroy undoes both in reverse
 * order. When an "out" string is posted, only the activity on top of that stack clears the token
 * and opens LoginActivity.
 */
package com.fenmeto.qzynbuyer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenmeto.qzynbuyer.APP;
import com.fenmeto.qzynbuyer.net.DataInterface;
import com.fenmeto.qzynbuyer.ui.activity.login.LoginActivity;
import com.fenmeto.qzynbuyer.utils.Base.MyActivityManagerOut;
import com.fenmeto.qzynbuyer.utils.xutils.x;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有Activity的父类:注入布局和控件,管理Activity栈,登录过期时打开登录页
 */
public class BaseActivity extends FragmentActivity {
    protected Context context;
    protected DataInterface mDataInterface = new DataInterface();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Runs right after super.onCreate, so a subclass's @ViewInject fields are usable once its
        // own super.onCreate call returns.
        x.view().inject(this);
        MyActivityManagerOut.getInstance().pushOneActivity(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        MyActivityManagerOut.getInstance().popOneActivity(this);
        super.onDestroy();
    }

    /**
     * 登录过期("out"),由最上层的Activity打开登录页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(String event) {
        // Every registered activity receives the event, so the top-of-stack check keeps the login
        // screen from opening once per activity, and LoginActivity is skipped so it does not open
        // itself.
        if ("out".equals(event) && MyActivityManagerOut.getInstance().getLastActivity() == this
                && !(this instanceof LoginActivity)) {
            APP.token = null;
            startActivity(new Intent(this, LoginActivity.class));
        }
    }
}
