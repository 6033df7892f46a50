/*
 * Small UI helpers: hiding the soft keyboard for whichever view has focus in an Activity, and
 * turning milliseconds into a whole-second string.
 */
package com.fenmeto.qzynbuyer.utils.uiUtils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 界面相关的小工具
 */
public class CommUtils {

    /**
     * 收起软键盘
     */
    public static void hideSoftInputFromWindow(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // If nothing has focus, no window token is available and the call is skipped.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 剩余毫秒数转成整秒数的文字，例如 89000 → "89"
     */
    public static String timeFormatMinte(long millisecond) {
        // Integer division truncates: 89999 gives "89", 999 gives "0", and -1500 gives "-1".
        return String.valueOf(millisecond / 1000);
    }
}
