/*
 * Holds an element's tracking parameters and copies them into an outgoing parameter map.
 */
package com.youku.business.vip.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The tracking parameters that a member-page element reports with its clicks and exposures.
 */
public class EVipReport implements Serializable {
    public HashMap<String,String> map;

    public Map<String, String> getMap() {
        return map;
    }

    /**
     * Adds these parameters to params; entries with a null key or value are left out.
     */
    public void attachParam(Map<String, String> params) {
        if (params == null || map == null) {
            return;
        }
        // Keys already in params are overwritten by these values. A null params or a null map does
        // nothing.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
