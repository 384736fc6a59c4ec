/*
 * Defines the per-frame callback type that animation code receives, with the frame time in
 * nanoseconds.
 */
package com.yunos.tv.common.ui.anims;

/**
 * The frame clock of the animations, as the platform's Choreographer gives it.
 */
public class ChoreographerCompatImpl {

    /**
     * Called at each frame with the frame time in nanoseconds.
     */
    public interface IFrameCallback {
        void doFrame(long frameTimeNanos);
    }
}
