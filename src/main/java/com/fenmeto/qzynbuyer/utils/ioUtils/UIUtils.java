/*
 * Holds one Context for the whole process, set by init, and inflates layouts with it. getContext
 * returns null, and inflate cannot work, until init has run.
 */
package com.fenmeto.qzynbuyer.utils.ioUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 全局 Context 和布局填充。APP.onCreate 里调用 init(this)。
 */
public class UIUtils {

    /**
     * Static for the whole process; init replaces it on every call.
     */
    private static Context sContext;

    private UIUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 保存应用的 Context（Application 调用）
     */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        // Prefers the application Context, so the stored reference does not keep an Activity
        // alive. It falls back to the given context when that is null.
        sContext = app != null ? app : context;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * 用应用 Context 填充布局（不挂到父容器）
     */
    public static View inflate(int resId) {
        // With a null root, the layout's own root width and height params are ignored until the
        // view is added to a parent.
        return LayoutInflater.from(getContext()).inflate(resId, null);
    }
}
