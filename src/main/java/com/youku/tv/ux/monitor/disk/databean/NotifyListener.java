/*
 * Generic, so each disk check can pass its own result type along with the abnormal flag.
 */
package com.youku.tv.ux.monitor.disk.databean;

/**
 * Told the result of a disk check: whether it found something abnormal, and the data it found.
 */
public interface NotifyListener<T> {
    void notify(boolean isAbnormal, T data);
}
