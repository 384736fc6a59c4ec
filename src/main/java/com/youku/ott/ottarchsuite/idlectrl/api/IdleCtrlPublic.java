/*
 * Holds the priority levels used to queue idle tasks, from highest to lowest.
 */
package com.youku.ott.ottarchsuite.idlectrl.api;

/**
 * Public types of the idle controller.
 */
public class IdleCtrlPublic {
    /**
     * Idle tasks of a higher priority run first; tasks of one priority run in the order added.
     */
    public enum IdleTaskPriority {
        HIGH,
        NORMAL,
        LOW
    }
}
