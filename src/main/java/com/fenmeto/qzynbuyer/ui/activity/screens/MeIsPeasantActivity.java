/*
 * Shows a screen whose post button opens MePostMsgActivity.
 */
package com.fenmeto.qzynbuyer.ui.activity.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;

/**
 * @ACTION 买家端----------我的 是苹果农
 */
@ContentView(R.layout.activity_me_is_peasant)
public class MeIsPeasantActivity extends BaseActivity {

    //Intent
    public static void startActivity(Context mContext) {
        // Callers need only a Context, and no extras are added.
        Intent intent = new Intent(mContext, MeIsPeasantActivity.class);
        mContext.startActivity(intent);
    }

    //Data
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //Next
    @Event({R.id.meispeasant_post})
    private void gotoNext(View view) {
        // The Event annotation binds the meispeasant_post button here; the switch has one case,
        // and MePostMsgActivity starts with no extras.
        switch (view.getId()) {
            case R.id.meispeasant_post:
                MePostMsgActivity.startActivity(this);
                break;

        }

    }
}
