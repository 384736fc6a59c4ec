/*
 * Holds back idle work until key events have been quiet for five seconds, then releases it one
 * task every 1.5 seconds. Tasks arriving before then wait in a small cache keyed by task key. A
 * handler timer sets keyIdle and drains the cache into the parent scheduler. Any later key event
 * cancels the timer and the drain, and holds new tasks again. The class lock that guards singleton
 * creation also guards the cache.
 */
package com.youku.raptor.foundation.idleScheduler;

import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;

import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.tv.uiutils.log.Log;

import java.util.Map;
import java.util.Set;

public class KeyIdleScheduler extends IdleScheduler implements WeakHandler.IHandleMessage {
    private static final String TAG = "KeyIdleScheduler";

    private static final int MSG_IDLE = 1;
    private static final int MSG_RUN_NEXT = 2;

    public static boolean logEnabled = true;

    public static volatile KeyIdleScheduler keyInstance;

    public boolean keyIdle;
    /**
     * Holds at most 12 pending tasks: adding a 13th evicts the least recently used entry, and a
     * task with an existing key replaces the old one.
     */
    public LruCache<String, IdleRunnable> idleTasks = new LruCache<>(12);

    public WeakHandler handler = new WeakHandler(this);

    public static KeyIdleScheduler getGlobalInstance() {
        if(keyInstance == null) {
            synchronized (KeyIdleScheduler.class) {
                if(keyInstance == null) {
                    keyInstance = new KeyIdleScheduler();
                }
            }
        }
        return keyInstance;
    }


    /**
     * Starting the timer here means a scheduler that sees no key events becomes idle five seconds
     * after it is built.
     */
    public KeyIdleScheduler() {
        onKeyEvent();
    }

    @Override
    public void scheduleTask(IdleRunnable runnable) {
        // Once idle, tasks skip the cache and go straight to the parent scheduler.
        if(keyIdle) {
            super.scheduleTask(runnable);
        } else {
            // no key idle yet: keep the task until key input has been quiet
            insertIdleTask(runnable);
        }
    }

    public void removeIdleTask(String key) {
        if(TextUtils.isEmpty(key)) {
            return;
        }

        synchronized (KeyIdleScheduler.class) {
            if (logEnabled) {
                Log.d(TAG, "removeIdleTask: " + key);
            }

            idleTasks.remove(key);
        }
    }

    public final void insertIdleTask(IdleRunnable runnable) {
        if(runnable == null) {
            return;
        }

        synchronized (KeyIdleScheduler.class) {
            String key = runnable.key;
            // A task without a key is stored under its own string form.
            if (TextUtils.isEmpty(key)) {
                key = runnable.toString();
            }

            if(logEnabled) {
                Log.d(TAG, "insertIdleTask: " + key + ", size = " + idleTasks.size());
            }

            idleTasks.put(key, runnable);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg == null) {
            return;
        }

        switch (msg.what) {
            case MSG_IDLE:
                keyIdle = true;
                runNextIdleTask();
                break;
            case MSG_RUN_NEXT:
                runNextIdleTask();
                break;
        }
    }

    public boolean isKeyIdle() {
        return keyIdle;
    }

    // every key event resets the idle state; idle is reached 5s after the last one
    public void onKeyEvent() {
        keyIdle = false;
        // Clearing every pending message also stops a drain in progress, because MSG_RUN_NEXT is
        // cancelled along with MSG_IDLE.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(MSG_IDLE, 5000);
    }

    // runs one pending task and schedules the next one 1.5s later
    public final void runNextIdleTask() {
        if(!keyIdle) {
            return;
        }

        synchronized (KeyIdleScheduler.class) {
            // snapshot() orders entries from least to most recently accessed, so the first key is
            // the least recently accessed task; with A, B and C queued and idle reached at 5s, A
            // runs at 5s, B at 6.5s and C at 8s.
            Map<String, IdleRunnable> idleTaskMap = idleTasks.snapshot();
            if (idleTaskMap != null && idleTaskMap.size() > 0) {
                String key = null;
                Set<String> set = idleTaskMap.keySet();
                if(set != null && set.iterator() != null) {
                    key = set.iterator().next();
                }
                IdleRunnable runnable = null;
                if(key != null) {
                    runnable = idleTasks.remove(key);
                }
                scheduleTask(runnable);

                // The chain stops once the snapshot is empty, because no further MSG_RUN_NEXT is
                // posted.
                handler.removeMessages(MSG_RUN_NEXT);
                handler.sendEmptyMessageDelayed(MSG_RUN_NEXT, 1500);
            }
        }
    }
}
