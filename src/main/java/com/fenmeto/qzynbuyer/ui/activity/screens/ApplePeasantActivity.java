/*
 * Opens a screen with one vertical list backed by ApplepeasantAdapter; the static starter launches
 * it, and onCreate wires the list after the base class has set up the layout.
 */
package com.fenmeto.qzynbuyer.ui.activity.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.adapter.recycleradapter.ApplepeasantAdapter;
import com.fenmeto.qzynbuyer.ui.view.RecyclerView.RecycleViewDivider;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

/**
 * @ACTION 买家端------------------------苹果农
 */
@ContentView(R.layout.activity_apple_peasant)
public class ApplePeasantActivity extends BaseActivity {

    /**
     * Filled through the ViewInject annotation, so initData reads it only after super.onCreate has
     * run.
     */
    @ViewInject(R.id.applepeasant_recyclerview)
    RecyclerView mRecyclerview;

    private ApplepeasantAdapter mAdapter;

    //Intent
    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, ApplePeasantActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    //Data
    private void initData() {
        mAdapter = new ApplepeasantAdapter(this);
        // The adapter is seeded before it is attached, so the first layout pass already includes
        // the added entry.
        mAdapter.addItem(1);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The divider is drawn for the same vertical orientation as the layout manager set on the
        // line above.
        mRecyclerview.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 10, R.color.black2));
        mRecyclerview.setAdapter(mAdapter);
    }

}
