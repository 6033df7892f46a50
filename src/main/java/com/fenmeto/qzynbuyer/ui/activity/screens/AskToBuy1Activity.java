/*
 * First step of a buy request: the user adds product entries to a list and types a title, and Next
 * packs both into one Products object for AskToBuy2Activity. initData reads the title extra that
 * startActivity sets and hands the adapter an empty list. getData later pulls the adapter's
 * products and the EditText text into the shared fields before the check that gates moving on.
 */
package com.fenmeto.qzynbuyer.ui.activity.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.adapter.recycleradapter.AskToBuyAdapter;
import com.fenmeto.qzynbuyer.ui.entity.Product;
import com.fenmeto.qzynbuyer.ui.entity.Products;
import com.fenmeto.qzynbuyer.ui.view.RecyclerView.RecycleViewDivider;
import com.fenmeto.qzynbuyer.ui.view.TitleBar;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * @ACTION 买家端----------求购第一页2
 */
@ContentView(R.layout.activity_asktobuy)
public class AskToBuy1Activity extends BaseActivity {


    @ViewInject(R.id.asktobuy_recyclerview)
    private RecyclerView mRecyclerAdd;//adapter

    @ViewInject(R.id.asktobuy_title)
    TitleBar mTitleBar;//title

    @ViewInject(R.id.asktobuy_title2)
    EditText mTitleInput;//标题

    private AskToBuyAdapter mAdapter;

    /**
     * One instance is created in initData and reused, so each Next press overwrites its title and
     * products instead of building a new object.
     */
    private Products mproducts;//需要传递的对象

    private List<Product> products;//需要传递对象的list

    private String mTitle;//标题内容

    //intent
    public static void startActivity(Context packageContext,String title) {
        Intent intent = new Intent(packageContext, AskToBuy1Activity.class);
        // Read back under the same key in initData and shown in the title bar.
        intent.putExtra("title", title);
        packageContext.startActivity(intent);
    }
    //data
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }
    private void initData() {
        String title = getIntent().getStringExtra("title");
        mTitleBar.setTitle(title);
        mproducts = new Products();
        // Starts empty; getData replaces this reference with whatever mAdapter.getProducts
        // returns.
        products = new ArrayList<Product>();
        mAdapter = new AskToBuyAdapter(this,products);
        mRecyclerAdd.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerAdd.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 10, R.color.black2));
        mRecyclerAdd.setAdapter(mAdapter);

    }
    //Click
    @Event({R.id.asktobuy_add,R.id.asktobuy_next})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.asktobuy_add:
                // Each Add press appends one entry to the adapter, and nothing here limits how
                // many.
                mAdapter.addItem(1);//添加新数据
                break;
            case R.id.asktobuy_next:
                // getData must run first: it refreshes products and mTitle from the adapter and
                // the EditText. Moving on needs at least one product and a non-empty title;
                // otherwise the click does nothing.
                getData();
                if (products.size()!=0 && !TextUtils.isEmpty(mTitle)){
                    // Reached only when both checks pass; the filled mproducts is handed to the
                    // next screen.
                    AskToBuy2Activity.startActivity(this,mproducts);
                }
                break;
        }

    }

    /**
     * @ACTION 从adapter拿到list和标题
     */
    public void getData(){
        products = mAdapter.getProducts();
        // For a blank field, getText().toString() yields an empty string rather than null, and the
        // isEmpty check in onClick treats that as missing.
        mTitle = mTitleInput.getText().toString();
        mproducts.setTitles(mTitle);
        mproducts.setMproducts(products);
    }


}
