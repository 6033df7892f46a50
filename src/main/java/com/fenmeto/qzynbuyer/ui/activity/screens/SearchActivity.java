/*
 * Keyword search screen: the keyboard's search action and the search button both call search.
 * search trims the input, refuses an empty keyword with a toast, and requests the first page of
 * the goods list for that keyword. onSuccess parses the result into GoodsBean items, replaces the
 * two-column grid's data and shows or hides the no-results label.
 */
package com.fenmeto.qzynbuyer.ui.activity.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.domain.interactor.OnClickEvent;
import com.fenmeto.qzynbuyer.domain.interactor.OnResponseListener;
import com.fenmeto.qzynbuyer.net.DataInterface;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.activity.main.adapter.IndexAdatper;
import com.fenmeto.qzynbuyer.ui.entity.GoodsBean;
import com.fenmeto.qzynbuyer.ui.entity.GoodsListBean;
import com.fenmeto.qzynbuyer.ui.entity.net.response.ResponseDataBean;
import com.fenmeto.qzynbuyer.ui.view.TitleBar;
import com.fenmeto.qzynbuyer.utils.views.T;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * @ACTION 买家端----------搜索商品
 * 输入关键字,用商品列表接口(GoodsListBean.keyword)查出商品,用首页的 IndexAdatper 显示,点击进入商品详情
 */
@ContentView(R.layout.activity_search)
public class SearchActivity extends BaseActivity implements OnResponseListener<ResponseDataBean> {

    @ViewInject(R.id.activity_search_titleBar)
    TitleBar mTitleBar;

    @ViewInject(R.id.activity_search_input)
    EditText mInput;//关键字

    @ViewInject(R.id.activity_search_recyclerView)
    RecyclerView mRecyclerView;

    @ViewInject(R.id.activity_search_empty)
    TextView mEmpty;//没有结果时显示

    private IndexAdatper mAdapter;

    //Intent
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
        mAdapter = new IndexAdatper(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(mAdapter);
        // 软键盘上的"搜索"键
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true marks the search action as handled; any other action returns
                // false so the default behaviour still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    //Click
    @Event({R.id.activity_search_btn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_search_btn:
                search();
                break;
        }
    }

    /**
     * 按关键字查询第一页商品
     */
    private void search() {
        String keyword = mInput.getText().toString().trim();
        // Trimming first means input of only spaces also counts as empty and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            T.showShort(this, "请输入关键字");
            return;
        }
        GoodsListBean goodsListBean = new GoodsListBean();
        goodsListBean.keyword = keyword;
        // The page is fixed at 1 and onSuccess replaces instead of appending, so each search shows
        // a fresh first page and results of an earlier keyword disappear.
        goodsListBean.page = 1;
        // The goods-list address is written out in full here; request code 1 is ignored by
        // onSuccess.
        DataInterface.gotonet(goodsListBean, "http://shop.example/buyer/index/goods_list", 1, this);
    }

    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseDataBean response, int what) {
        // A non-zero errorcode leaves the previous results and the label as they were.
        if (response.errorcode == 0) {
            List<GoodsBean> goods = JSON.parseArray(response.data, GoodsBean.class);
            mAdapter.setNewData(goods);
            // A null parse result and an empty list both show the no-results label.
            mEmpty.setVisibility(goods == null || goods.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onFailed(Throwable e) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {

    }
}
