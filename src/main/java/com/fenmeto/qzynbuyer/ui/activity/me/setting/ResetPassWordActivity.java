/*
 * Shows a screen with only a title bar whose back arrow closes it; the layout comes from
 * @ContentView and no other view is bound.
 */
package com.fenmeto.qzynbuyer.ui.activity.me.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.domain.Listening.OnClickEventListening;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.view.TitleBar;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_me_reset_pass_word)
public class ResetPassWordActivity extends BaseActivity{
    @ViewInject(R.id.resent_password_title)
    TitleBar mTitle;

    /**
     * Starts the screen with no extras.
     */
    public static final void startActivity(Context context){
        Intent intent=new Intent(context,ResetPassWordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar();
        initData();
    }

    /**
     * Calls initBar again, so the back listener is set a second time.
     */
    private void initData() {
        initBar();
    }

    private void initBar() {
        mTitle.setBackOnClick(new OnClickEventListening() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                finish();
            }
        });
    }
}
