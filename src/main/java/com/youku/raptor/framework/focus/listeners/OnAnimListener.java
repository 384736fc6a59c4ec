/*
 * Callback pair told when a focus animation starts and when it finishes.
 */
package com.youku.raptor.framework.focus.listeners;

/**
 * Hears a focus animation start and finish.
 */
public interface OnAnimListener {

    void onAnimStart();

    void onAnimFinish();
}
