/*
 * Contract for disk data beans: judge abnormality, build an abnormal report, post a state report.
 */
package com.youku.tv.ux.monitor.disk.databean;

/**
 * 扩展接口，用于不同条件下的总和情况的不同处理策略
 */
public interface AbnormalStrategy<T,R> {
    void handleAbnormal(T data, NotifyListener<R> notifyListener);
    boolean judgeIsAbnormal(float minThreshold, Long minLength);
    void uploadStateInfo(String what);
}
