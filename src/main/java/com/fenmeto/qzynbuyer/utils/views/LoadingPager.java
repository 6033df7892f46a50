/*
 * A FrameLayout that stacks one child view per state: loading, error, empty, no network and, once
 * needed, success. Only the view matching mState is visible. show() switches to loading and runs
 * the subclass's load() on a new background thread. The result is posted back to the main thread,
 * where showView maps it to a state and showPage updates visibility. mLoading stops a second
 * show() from starting another thread while one is still running. The error and no-network views
 * call show() again when tapped.
 */
package com.fenmeto.qzynbuyer.utils.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载页：加载中、失败、空数据、无网络、成功 五种状态切换。
 * show() 在子线程里调用 load()，结果回到主线程后切换页面；成功页由 createSuccessView() 创建一次。
 * 失败页和无网络页点击后重新 show()。
 */
public abstract class LoadingPager extends FrameLayout {

    /**
     * Values for mState; showPage compares each child view against them.
     */
    private static final int STATE_LOADING = 0;
    private static final int STATE_ERROR = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_NOTNET = 3;
    private static final int STATE_SUCCESS = 4;

    /**
     * Starts in the loading state, so the first showPage call from init shows the progress view.
     */
    private int mState = STATE_LOADING;
    /** 子线程正在 load() */
    private boolean mLoading;

    private View loadingView;
    private View errorView;
    private View emptyView;
    private View notNetView;
    private View successView;

    /**
     * Bound to the main looper, so load results are handled on the UI thread whichever thread ran
     * load().
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public LoadingPager(Context context) {
        super(context);
        // init runs before the subclass constructor body. Only the loading, error, empty and
        // no-network views are built there; createSuccessView waits for a success result.
        init();
    }

    private void init() {
        loadingView = createLoadingView();
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        errorView = createStateView("加载失败，点击重试", true);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = createStateView("暂无数据", false);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        notNetView = createStateView("当前没有网络，点击重试", true);
        addView(notNetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showPage();
    }

    /**
     * 显示加载中，子线程里请求数据，完成后在主线程切换到对应页面
     */
    public void show() {
        // Ignores repeated calls while a load is running, such as several quick retry taps.
        if (mLoading) {
            return;
        }
        mLoading = true;
        mState = STATE_LOADING;
        // The loading page is shown before the thread starts, so it stays visible for the whole
        // request.
        showPage();
        new Thread(new Runnable() {
            @Override
            public void run() {
                LoadResult result;
                try {
                    result = load();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = LoadResult.ERROR;
                }
                // A null result from load() is also treated as an error.
                final LoadResult finalResult = result == null ? LoadResult.ERROR : result;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on the main thread before switching pages, so a retry tap on the
                        // new page can start another load.
                        mLoading = false;
                        showView(getContext(), finalResult);
                    }
                });
            }
        }, "LoadingPager").start();
    }

    /**
     * 直接切换到某个页面（主线程调用）
     */
    public void showView(Context context, LoadResult result) {
        switch (result) {
            case SUCCESS:
                mState = STATE_SUCCESS;
                break;
            case EMPTY:
                mState = STATE_EMPTY;
                break;
            case NOTNET:
                mState = STATE_NOTNET;
                break;
            // ERROR falls through to here and shows the error page.
            default:
                mState = STATE_ERROR;
                break;
        }
        showPage();
    }

    private void showPage() {
        loadingView.setVisibility(mState == STATE_LOADING ? VISIBLE : GONE);
        errorView.setVisibility(mState == STATE_ERROR ? VISIBLE : GONE);
        emptyView.setVisibility(mState == STATE_EMPTY ? VISIBLE : GONE);
        notNetView.setVisibility(mState == STATE_NOTNET ? VISIBLE : GONE);
        // The success view is created on the first success result and then kept; later successes
        // only make it visible again.
        if (mState == STATE_SUCCESS && successView == null) {
            successView = createSuccessView();
            // If createSuccessView returns null, nothing is added, and the next success result
            // calls it again.
            if (successView != null) {
                addView(successView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        // The success view is hidden whenever any other state is shown.
        if (successView != null) {
            successView.setVisibility(mState == STATE_SUCCESS ? VISIBLE : GONE);
        }
    }

    private View createLoadingView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(getContext()));
        layout.addView(createText("加载中..."));
        return layout;
    }

    private View createStateView(String text, boolean retry) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(createText(text));
        // Only the error and no-network pages retry when tapped; the empty page does not.
        if (retry) {
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    show();
                }
            });
        }
        return layout;
    }

    private TextView createText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Opaque grey text.
        textView.setTextColor(0xFF888888);
        textView.setGravity(Gravity.CENTER);
        // 10dp padding on every side, converted to pixels by screen density.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * 创建成功页（主线程）
     */
    protected abstract View createSuccessView();

    /**
     * 请求数据（子线程），返回要显示的页面
     */
    protected abstract LoadResult load();

    public enum LoadResult {
        SUCCESS, EMPTY, ERROR, NOTNET
    }
}
