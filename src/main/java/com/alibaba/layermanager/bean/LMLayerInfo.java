/*
 * Mutable description of one layer: its id, its priority, the fully qualified class name of its
 * view and a map of extra string parameters, filled by LMXmlLayerParser while reading XML and
 * written back by its serialize method.
 */
package com.alibaba.layermanager.bean;

import java.util.HashMap;

/**
 * 虚拟图层描述Bean.
 */
public class LMLayerInfo {

    /**
     * 图层Id.
     */
    public String pluginId;

    /**
     * 图层优先级.
     */
    public int priority;

    /**
     * 图层View所在的全包名(Full Package+Class Name).
     */
    public String viewClass;

    /**
     * 维护一个图层额外的参数
     */
    public HashMap<String, String> params = new HashMap<String, String>();

    public HashMap<String, String> getParams() {
        return params;
    }

    public String getPluginId() {
        return pluginId;
    }

    public int getPriority() {
        return priority;
    }

    public String getViewClass() {
        return viewClass;
    }

    /**
     * Stores the given map itself, not a copy; the XML parser passes null here for a layer that
     * has no params element.
     */
    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setViewClass(String viewClass) {
        this.viewClass = viewClass;
    }
}
