/*
 * The single callback through which posted monitor messages reach their handler.
 */
package com.youku.tv.ux.monitor;

/**
 * Receives the messages that the monitors post through UXMonitor.
 */
public interface IUXHandler {

    void onHandleMessage(IUXMessage message);
}
