/*
 * variable returns the monitor itself, so settings can be chained before open.
 */
package com.youku.tv.ux.monitor;

/**
 * A monitor of the user experience (ANR, memory, disk, CPU): it is configured through variable,
 * then started with open and stopped with close.
 */
public interface IUXMonitor {

    IUXMonitor variable(String key, Object value);

    void open();

    void close();
}
