/*
 * DEBUG is a mutable static, so it can be switched at run time; isDebug reads it on each call.
 */
package com.youku.tv.uiutils;

/**
 * 调试开关：DEBUG为true时打开调试日志与调试功能，正式版默认关闭。
 */
public class DebugConfig {

    /** 调试开关，默认关闭 */
    public static boolean DEBUG = false;

    public static boolean isDebug() {
        return DEBUG;
    }
}
