/*
 * A screen that only shows the activity_me_post_msg layout and is started through the static
 * launcher below; onCreate adds nothing beyond the base class setup.
 */
package com.fenmeto.qzynbuyer.ui.activity.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;

/**
 * @ACTION 买家端----------我的 入驻-物流信息
 */
@ContentView(R.layout.activity_me_post_msg)
public class MePostMsgActivity extends BaseActivity {

    //Intent
    public static void startActivity(Context packageContext) {
        // No extras are attached, so the screen receives no data from its caller.
        Intent intent = new Intent(packageContext, MePostMsgActivity.class);
        packageContext.startActivity(intent);
    }

    //Data
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
