/*
 * Fourth step of the buy request: a screen with one vertical list backed by AskToBuy4Adapter, set
 * up in onCreate the same way as ApplePeasantActivity's list.
 */
package com.fenmeto.qzynbuyer.ui.activity.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.adapter.recycleradapter.AskToBuy4Adapter;
import com.fenmeto.qzynbuyer.ui.view.RecyclerView.RecycleViewDivider;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

/**
 * @ACTION 买家端----------求购第四页
 */

@ContentView(R.layout.activity_ask_tobuy4)
public class AskTobuy4Activity extends BaseActivity {

    @ViewInject(R.id.asktobuy4_recyclerview)
    RecyclerView mRecyclerview;

    /**
     * Package-private and created in initData, so it is null until onCreate runs.
     */
    AskToBuy4Adapter mAdapter;


    //Intent
    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, AskTobuy4Activity.class);
        mContext.startActivity(intent);
    }

    //Data
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        mAdapter = new AskToBuy4Adapter(this);
        // Seeds one entry before the adapter is attached, so the list is not empty on first
        // layout.
        mAdapter.addItem(1);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The divider orientation matches the vertical LinearLayoutManager set on the line above.
        mRecyclerview.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 10, R.color.black2));
        mRecyclerview.setAdapter(mAdapter);
    }
}
