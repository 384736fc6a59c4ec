/*
 * One static map, guarded by a class-wide lock, ties each name to a started HandlerThread. The
 * four named getters are aliases of get.
 */
package app.history.cache;

import android.os.HandlerThread;

import java.util.HashMap;

/**
 * Process-wide named worker threads: the first request for a name starts a HandlerThread of that
 * name, and every later request for it returns the same thread. Callers build their handlers on
 * its looper.
 */
public class ServiceRegistry {
    public static final HashMap<String, HandlerThread> threads = new HashMap<>();

    public static synchronized HandlerThread get(String name) {
        HandlerThread thread = threads.get(name);
        // A thread that has quit or died is not handed out again: a fresh thread of the same name
        // is started and overwrites its map entry.
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread(name);
            thread.start();
            threads.put(name, thread);
        }
        return thread;
    }

    public static HandlerThread getThread(String name) {
        return get(name);
    }

    public static HandlerThread getHandlerThread(String name) {
        return get(name);
    }

    public static HandlerThread getProvider(String name) {
        return get(name);
    }

    public static HandlerThread getService(String name) {
        return get(name);
    }
}
