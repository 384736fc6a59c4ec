/*
 * Given to MTop.asyncRequestMTop; its single method receives both the body and any exception.
 */
package com.youku.android.mws.provider.mtop;

/**
 * Receives the body of an asynchronous mtop request, or the exception that ended it.
 */
public interface MTopResponseCallback {
    void onResponse(String response, Exception e);
}
