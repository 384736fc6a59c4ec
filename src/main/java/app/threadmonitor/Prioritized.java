/*
 * Lets submitted work carry the pool priority it asks for.
 */
package app.threadmonitor;

import com.youku.android.mws.provider.threadpool.ThreadProvider;

/**
 * Work that says which priority pool it runs in.
 */
public interface Prioritized {
    ThreadProvider.Priority getPriority();
}
