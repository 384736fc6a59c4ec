/*
 * Callback invoked when a count-down ends.
 */
package com.youku.uikit.utils;

/**
 * Told when a count-down reaches its end.
 */
public interface CountDownFinishListener {
    void onCountDownFinish();
}
