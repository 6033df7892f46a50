/*
 * Reports whether external storage is mounted for reading and writing, by comparing its state with
 * MEDIA_MOUNTED. A read-only mount counts as unavailable.
 */
package com.fenmeto.qzynbuyer.utils.ioUtils;

import android.os.Environment;

/**
 * SD卡相关的辅助类
 */
public class SDCardUtils {

    private SDCardUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 判断SDCard是否可用
     */
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
