/*
 * Shows a shipment's tracking page in a WebView. The caller passes an express company name and a
 * tracking code as intent extras, and these are URL-encoded into the query of EXPRESS_URL. The
 * page loads with JavaScript enabled. A loading dialog is shown once when the screen opens. The
 * WebViewClient's onPageFinished both dismisses that dialog and stops the swipe-refresh spinner,
 * so the first load and each pull-to-refresh reload end the same way. Links tapped inside the page
 * are loaded into this same WebView.
 */
package com.fenmeto.qzynbuyer.ui.activity.me.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenmeto.qzynbuyer.R;
import com.fenmeto.qzynbuyer.domain.Listening.OnClickEventListening;
import com.fenmeto.qzynbuyer.ui.activity.BaseActivity;
import com.fenmeto.qzynbuyer.ui.view.LoadingDialog;
import com.fenmeto.qzynbuyer.ui.view.TitleBar;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynbuyer.utils.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_check_wuliu)
public class OrderCheckWuliuActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.activity_order_check_wuliu_titleBar)
    TitleBar activityOrderCheckWuliuTitleBar;
    @ViewInject(R.id.activity_order_check_wuliu_webView)
    WebView activityOrderCheckWuliuWebView;
    @ViewInject(R.id.activity_order_check_wuliu_swipRefreshView)
    SwipeRefreshLayout activity_order_check_wuliu_swipRefreshView;
    private LoadingDialog mLoadingDialog;
    private static final String EXPRESS_URL = "http://m.kuaidi100.com/index_all.html?";
    private String expressName;
    private String expressCode;

    /**
     * Entry point for other screens. The extra keys "expressName" and "expressCode" must match the
     * keys read in initData; otherwise both fields come out null.
     */
    public static void startActivity(Context context, String expressName, String expressCode) {
        Intent intent = new Intent(context, OrderCheckWuliuActivity.class);
        intent.putExtra("expressName", expressName);
        intent.putExtra("expressCode", expressCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        expressName = getIntent().getStringExtra("expressName");
        expressCode = getIntent().getStringExtra("expressCode");
        activityOrderCheckWuliuTitleBar.setBackOnClick(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                finish();
            }
        });
        // A pull gesture calls onRefresh, which reloads the same built URL. The spinner is stopped
        // only when onPageFinished fires.
        activity_order_check_wuliu_swipRefreshView.setOnRefreshListener(this);
        // The dialog is created and shown only here, once per activity. Refreshes do not show it
        // again, and onPageFinished is what dismisses it.
        LoadingDialog.Builder builder = new LoadingDialog.Builder(context);
        mLoadingDialog = builder.create();
        mLoadingDialog.show();
        activityOrderCheckWuliuWebView.getSettings().setJavaScriptEnabled(true);
        activityOrderCheckWuliuWebView.loadUrl(buildExpressUrl());
        activityOrderCheckWuliuWebView.setWebViewClient(new WebViewClient() {
            //返回一个布尔值，标识是否重载这个方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //如果true,抛给当前view处理，即还在当前页面不会跳转
                view.loadUrl(url);
                return true;
            }

            // 页面加载完成后关闭加载框
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mLoadingDialog.dismiss();
                activity_order_check_wuliu_swipRefreshView.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Rebuilds the URL from the fields captured in initData, so a refresh always queries the
        // same company and code.
        activityOrderCheckWuliuWebView.loadUrl(buildExpressUrl());
    }

    private String buildExpressUrl() {
        // Uri.encode percent-escapes spaces, '&' and non-ASCII characters so a value cannot split
        // the query. For example, code "123 45" becomes postid=123%2045. For a missing extra,
        // Uri.encode returns null and the concatenation writes the text "null".
        return EXPRESS_URL + "type=" + Uri.encode(expressName) + "&postid=" + Uri.encode(expressCode);
    }
}
