/*
 * Second step of the buy request: it receives a Products object under the "products" extra, and
 * its Next button opens AskToBuy3Activity.
 */
package com.fenmeto.qzynbuyer.ui.activity.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.entity.Products;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;

/**
 * @ACTION 买家端----------求购第二页
 */
@ContentView(R.layout.activity_asktobuy2)
public class AskToBuy2Activity extends BaseActivity {


    //Intent
    public static void startActivity(Context packageContext, Products products) {
        Intent intent = new Intent(packageContext, AskToBuy2Activity.class);
        // putExtra accepts the object only as Serializable or Parcelable, and stores it under the
        // key "products".
        intent.putExtra("products",products);
        packageContext.startActivity(intent);
    }
    //Data
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    //Click
    @Event({R.id.asktobuy2_next})
    private void OnClick(View view){
        switch (view.getId()){
            case R.id.asktobuy2_next:
                AskToBuy3Activity.startActivity(this);
                break;
        }

    }
}
