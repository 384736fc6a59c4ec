/*
 * Serializable holder of a page's tracking names; the constructor fills the five names and leaves
 * extraProperties null, so code adding properties must create the map first.
 */
package com.youku.uikit.reporter;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 页面埋点参数: 页面名、点击与曝光的控件名和事件名，以及附加到每条埋点上的属性
 */
public class ReportParam implements Serializable {

    public String pageName;
    public String clickCtrlName;
    public String clickEventName;
    public String exposureCtrlName;
    public String exposureEventName;
    /**
     * A concurrent map lets several threads read and write properties; it accepts no null keys or
     * values.
     */
    public ConcurrentHashMap<String, String> extraProperties;

    public ReportParam(String pageName, String clickCtrlName, String clickEventName,
                       String exposureCtrlName, String exposureEventName) {
        this.pageName = pageName;
        this.clickCtrlName = clickCtrlName;
        this.clickEventName = clickEventName;
        this.exposureCtrlName = exposureCtrlName;
        this.exposureEventName = exposureEventName;
    }
}
