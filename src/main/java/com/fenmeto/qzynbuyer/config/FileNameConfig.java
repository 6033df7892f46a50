package com.fenmeto.qzynbuyer.config;

/**
 * 配置
 */
public class FileNameConfig {
    /** 是否输出日志 */
    public static boolean isDebug = true;
}
