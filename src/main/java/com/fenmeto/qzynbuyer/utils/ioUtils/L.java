/*
 * Static logging helpers that pass messages to android.util.Log only when FileNameConfig.isDebug
 * is true. One-argument forms use the fixed tag "loglog", and two-argument forms take the caller's
 * tag. Warnings have only the one-argument form.
 */
package com.fenmeto.qzynbuyer.utils.ioUtils;

import android.util.Log;

import com.fenmeto.qzynbuyer.config.FileNameConfig;

/**
 * 描    述：        log打印
 */

public class L {


    /**
     * Throws even when called through reflection, so the class is used only through its static
     * methods.
     */
    private L() {
        /** 私有构造函数. */
        throw new UnsupportedOperationException("cannot be instantiated");
    }


    public static void i(String msg) {
        // The flag is read on every call, so each message is dropped whenever isDebug is false.
        if (FileNameConfig.isDebug) {
            Log.i("loglog", msg);
        }
    }

    public static void d(String msg) {
        if (FileNameConfig.isDebug) {
            Log.d("loglog", msg);
        }
    }

    public static void e(String msg) {
        if (FileNameConfig.isDebug) {
            Log.e("loglog", msg);
        }
    }

    public static void v(String msg) {
        if (FileNameConfig.isDebug) {
            Log.v("loglog", msg);
        }
    }

    public static void i(String tag, String msg) {
        if (FileNameConfig.isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (FileNameConfig.isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (FileNameConfig.isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (FileNameConfig.isDebug) {
            Log.v(tag, msg);
        }
    }

    public static void w(String s) {
        if (FileNameConfig.isDebug) {
            Log.w("loglog", s);
        }
    }
}
