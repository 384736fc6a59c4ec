/*
 * Abstract reporting contract that a concrete subclass implements: page appear and disappear,
 * exposure of components and lists of nodes, clicks, focus changes and custom events. Each call
 * carries a TBSInfo and most carry a ConcurrentHashMap of extra fields. No behavior is defined
 * here; how the maps are read and which thread does the work are left to the subclass, with
 * runOnUTThread taking a Runnable for it to schedule.
 */
package com.youku.raptor.framework.reporter;

import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.raptor.framework.model.entity.ENode;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 埋点API工具类
 */

public abstract class Reporter {

    /**
     * 页面加载完成上报（pv）
     *
     */
    public abstract void pageAppear(Object instance, Map<String, String> YKSInfo);

    /**
     * 页面页面消失
     *
     */
    public abstract void pageDisAppear(Object instance, Map<String, String> YKSInfo);

    /**
     * 上报曝光某一组数据
     */

    public abstract void reportExposureEvent(String seedId, ConcurrentHashMap<String, String> map, String eventId, TBSInfo tbsInfo);



    /**
     * 上报点击某项事件
     *
     */
    public abstract void reportClickEvent(String seedId, ConcurrentHashMap<String, String> map, String eventId, TBSInfo tbsInfo);

    /**
     * 上报点击某个Node
     *
     */
    public abstract void reportItemClicked(ENode node, TBSInfo tbsInfo, ConcurrentHashMap<String, String> map);

    /**
     *
     * 上报Node的焦点状态
     *
     */
    public abstract void reportItemFocus(ENode node, TBSInfo tbsInfo, ConcurrentHashMap<String, String> customMap);


    /**
     * 上报用户点击事件
     *
     */
    public abstract void reportItemClicked(ENode item, TBSInfo tbsInfo);

    /**
     *
     * 上报一组Node的曝光
     *
     */
    public abstract void reportItemNodesExposure(List<ENode> items, TBSInfo tbsInfo, ConcurrentHashMap<String, String> map);

    /**
     * Same inputs as the three-argument form plus needCheck; what the flag changes is decided by
     * the subclass.
     */
    public abstract void reportItemNodesExposure(List<ENode> items, TBSInfo tbsInfo, ConcurrentHashMap<String, String> map, boolean needCheck);

    /**
     * 上报单个Node的曝光
     *
     */
    public abstract void reportComponentExposure(ENode component, TBSInfo YKSInfo);

    /**
     * Component exposure variant that also carries a customMap of extra fields.
     */
    public abstract void reportComponentExposure(ENode component, TBSInfo YKSInfo, ConcurrentHashMap<String, String> customMap);

    /**
     * 上报自定义事件
     *
     */
    public abstract void reportCustomizedEvent(String seedId, ConcurrentHashMap<String, String> map, String eventId, TBSInfo tbsInfo);

    /**
     * 上报自定义事件
     *
     */
    public abstract void reportCustomizedEvent(String eventType, ConcurrentHashMap<String, String> map, String pageName, TBSInfo nodeYKSInfo, long usedTime);

    /**
     * Accepts work for the subclass to run on the thread and at the time it chooses.
     */
    public abstract void runOnUTThread(Runnable runnable);

}
