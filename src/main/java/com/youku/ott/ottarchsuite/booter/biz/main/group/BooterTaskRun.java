/*
 * Holds one task's name and its measured cost in milliseconds as an immutable pair.
 */
package com.youku.ott.ottarchsuite.booter.biz.main.group;

/**
 * One run of a boot task in a group: its name and how long it took.
 */
public class BooterTaskRun {
    public final String name;
    public final long costMillis;

    public BooterTaskRun(String name, long costMillis) {
        this.name = name;
        this.costMillis = costMillis;
    }
}
