/*
 * Given to IRequestClient.execute; a failure arrives as a BizErrorResponse rather than an
 * exception.
 */
package com.youku.android.mws.provider.request.async;

/**
 * Hears the result of an async request, or its error.
 */
public interface RequestListener<T> {

    void onSuccess(T result);

    void onFailure(BizErrorResponse response);
}
