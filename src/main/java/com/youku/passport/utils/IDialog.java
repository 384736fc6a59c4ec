/*
 * Callback through which passport messages are shown as a toast, given a text and a time value.
 */
package com.youku.passport.utils;

/**
 * Set by the host app (PassportConfig.Builder.setDialog) to show the passport's messages its own
 * way.
 */
public interface IDialog {
    void toast(String text, int time);
}
