/*
 * Third step of the buy request: a screen whose OK button opens AskTobuy4Activity.
 */
package com.fenmeto.qzynbuyer.ui.activity.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

/**
 * @ACTION 买家端----------求购第三页
 */
@ContentView(R.layout.activity_ask_to_buy3)
public class AskToBuy3Activity extends BaseActivity {


    /**
     * The same button is also wired to postMsg through the Event annotation below, so clicks do
     * not go through this field.
     */
    @ViewInject(R.id.asktobuy3_ok)
    private Button ok;

    //Intent
    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, AskToBuy3Activity.class);
        mContext.startActivity(intent);
    }

    //Data
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Event({R.id.asktobuy3_ok})
    private void postMsg(View view) {
        AskTobuy4Activity.startActivity(this);
    }
}
