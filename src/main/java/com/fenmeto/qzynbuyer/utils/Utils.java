/*
 * Static helpers. They format timestamps with the China locale, check phone and password strings
 * against precompiled patterns, and move an EditText's cursor to the end of its text.
 */
package com.fenmeto.qzynbuyer.utils;

import android.text.Selection;
import android.text.Spannable;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 常用工具：时间格式化、手机号和密码校验、光标位置
 */
public class Utils {

    /**
     * Compiled once and shared by every call, since Pattern is immutable.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]+$");

    /**
     * 时间戳转文字。小于 1e12 的值按秒处理，否则按毫秒。
     *
     * @param style 1: yyyy-MM-dd HH:mm:ss；2: yyyy-MM-dd HH:mm；3: MM-dd HH:mm
     */
    public static String getDateToStringHaveTime(long time, int style) {
        // Values below 10^12 are treated as seconds and multiplied by 1000. For example,
        // 1500000000 becomes 1500000000000 ms, while 1500000000000 is used as is.
        long millis = time < 1000000000000L ? time * 1000 : time;
        String pattern;
        switch (style) {
            case 2:
                pattern = "yyyy-MM-dd HH:mm";
                break;
            case 3:
                pattern = "MM-dd HH:mm";
                break;
            // Any style other than 2 or 3, including 1, uses the full pattern with seconds.
            default:
                pattern = "yyyy-MM-dd HH:mm:ss";
                break;
        }
        // A new formatter is made on each call, since SimpleDateFormat keeps mutable state. The
        // device's default time zone is used.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isPhone(String phone) {
        // Null gives false. A leading "+", spaces, or anything other than exactly 11 digits
        // starting with 1 also fails.
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 密码只能由字母和数字组成
     */
    public static boolean passwordFormat(String password) {
        // The "+" in the pattern makes an empty string fail. Null gives false.
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * 光标移到文字末尾
     */
    public static void setEditTextCursorLocation(EditText editText) {
        CharSequence text = editText.getText();
        // An EditText normally holds Editable text, which is Spannable; other text types are left
        // alone.
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, text.length());
        }
    }
}
