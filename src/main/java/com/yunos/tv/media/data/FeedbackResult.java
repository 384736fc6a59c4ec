/*
 * Holds the playback error report's answer: true when the report was taken.
 */
package com.yunos.tv.media.data;

/**
 * The answer of the playback error report: whether the report was taken.
 */
public class FeedbackResult {
    public boolean result;
}
