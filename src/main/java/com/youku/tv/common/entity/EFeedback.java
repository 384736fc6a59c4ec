/*
 * Holds the feedback reply's fields as strings, the success flag and HTTP status code alike,
 * inside a static nested class.
 */
package com.youku.tv.common.entity;

import android.support.annotation.Keep;

/** The result of a feedback request. */
public final class EFeedback {
    /**
     * Kept by the shrinker so the field names still match the response keys.
     */
    @Keep
    public static class EFeedbackResult {
        public String success;
        public String httpStatusCode;
    }
}
