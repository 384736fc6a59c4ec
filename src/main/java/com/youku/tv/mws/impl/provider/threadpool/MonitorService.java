/*
 * A single global switch, off by default, that callers read and set directly.
 */
package com.youku.tv.mws.impl.provider.threadpool;

/**
 * Whether the app's thread pools are watched (their tasks timed and dumped when they hang).
 */
public class MonitorService {

    public static boolean enabled = false;
}
