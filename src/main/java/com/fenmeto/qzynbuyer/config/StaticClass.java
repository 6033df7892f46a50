package com.fenmeto.qzynbuyer.config;

/**
 * 全局共用的值
 */
public class StaticClass {
    /** 验证码倒计时剩余的毫秒数 */
    public static long millisecond = 0;
    /** 轮播图点击事件的标记 */
    public static final String CycleViewPagerFragment = "CycleViewPagerFragment";
}
