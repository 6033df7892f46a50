/*
 * Base fragment that builds its view from the @ContentView layout through x.view().inject and
 * stays registered with EventBus from onCreate to onDestroy.
 */
package com.fenmeto.qzynbuyer.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmeto.qzynbuyer.net.DataInterface;
import com.fenmeto.qzynbuyer.ui.entity.EventBusBean;
import com.fenmeto.qzynbuyer.ui.entity.EventBusDataBean;
import com.fenmeto.qzynbuyer.utils.xutils.x;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有Fragment的父类:注入布局和控件,接收EventBus事件
 */
public class BaseFragment extends Fragment {
    protected DataInterface mDataInterface = new DataInterface();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans the whole fragment life, not just the view's, so an override that
        // touches views can run after onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * These empty handlers give EventBus a subscriber method to find, so register succeeds for
     * subclasses without their own handlers; subclasses override them to receive the two event
     * types on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(EventBusBean event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(EventBusDataBean event) {
    }
}
