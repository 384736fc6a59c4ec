/*
 * A Runnable tagged with a public, mutable key; subclasses supply run.
 */
package com.youku.raptor.foundation.idleScheduler;

/**
 * Idle work with a key: a later task with the same key replaces a pending one.
 */
public abstract class IdleRunnable implements Runnable {

    public String key;

    public IdleRunnable(String key) {
        this.key = key;
    }
}
