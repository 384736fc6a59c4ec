package com.youku.tv.common.entity;

import android.support.annotation.Keep;

/**
 * Kept by the shrinker so the field names still match the response keys.
 */
@Keep
public class EFeedback$EFeedbackResult {
    public String success;
    public String httpStatusCode;
}
