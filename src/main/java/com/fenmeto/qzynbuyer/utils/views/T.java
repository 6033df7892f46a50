/*
 * Static helpers that show a Toast for a context and message, with the platform's short or long
 * duration or a duration the caller passes; the private constructor blocks instances.
 */
package com.fenmeto.qzynbuyer.utils.views;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 统一管理类
 */
public class T {

    private T() {
    }

    /**
     * 短时间显示Toast
     */
    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示Toast
     */
    public static void showLong(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * 自定义显示Toast时间
     */
    public static void show(Context context, CharSequence message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
