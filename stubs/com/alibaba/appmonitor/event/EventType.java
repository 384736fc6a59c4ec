// Stand-in for the app-monitor SDK: the kinds of monitor points.
package com.alibaba.appmonitor.event;

public enum EventType {
    ALARM, COUNTER, OFFLINE_COUNTER, STAT
}
