// Stand-in for the APM performance-monitor SDK's start: keeps the switches it is given; it traces nothing.
package com.taobao.monitor.adapter;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class OtherAppApmInitiator {
    private static final Map<String, Object> PARAMS = new HashMap<>();

    public void init(Application application, Map<String, Object> params) {
        synchronized (PARAMS) {
            if (params != null) {
                PARAMS.putAll(params);
            }
        }
    }

}
