/*
 * Chosen per subscription; EventBus treats a null mode as PostThread.
 */
package com.youku.raptor.foundation.eventBus.impl;

/**
 * Where a subscriber hears an event: on the posting thread, on the main thread, or on a
 * background thread.
 */
public enum ThreadMode {
    PostThread, MainThread, Async
}
