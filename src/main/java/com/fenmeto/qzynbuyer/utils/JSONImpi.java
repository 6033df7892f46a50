/*
 * Wraps fastjson parsing so that a failed parse logs an error and returns null instead of
 * throwing.
 */
package com.fenmeto.qzynbuyer.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 快速json 处理，并log是否转换成功 ;
 */

public class JSONImpi {

    /**
     * The cast to K is unchecked, so a K that does not match clazz fails at the caller's
     * assignment rather than here.
     */
    public static <K> K JSONObject(String msg, Class clazz) {

        K t = null;
        try {

            t = (K) JSON.parseObject(msg, clazz);

        } catch (Exception ez) {
            Log.e("Json", msg);
            Log.e("Json", "json解析失败");

            ez.printStackTrace();
        }
        return t;
    }

    /**
     * Unlike JSONObject, only the failure message is logged, not the input text.
     */
    public static <K> List<K> JSONObArray(String msg, Class clazz) {
        List<K> list;
        try {
            list = JSON.parseArray(msg, clazz);

        } catch (Exception e) {
            list = null;
            Log.e("Json", "json解析失败");

            e.printStackTrace();
        }
        return list;
    }
}
