/*
 * Mirrors the common logcat levels, each with a tag, plus warning and error forms that carry a
 * Throwable.
 */
package com.youku.tv.uiutils.adapter;

/**
 * Where Log writes its messages instead of logcat, when one is set.
 */
public interface ILog {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    void w(String tag, Throwable tr);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);
}
