/*
 * Lets the network code ask the app on demand whether debug output is on.
 */
package com.yunos.tv.common.internal;

/**
 * Tells the shared network code whether the app debugs, read anew on each request.
 */
public interface DebugOptionReader {

    boolean isDebug();
}
