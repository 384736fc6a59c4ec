// Stand-in for the device-evaluation SDK's start: it measures nothing here; it keeps what it is given.
package com.taobao.tbdeviceevaluator;

import android.app.Application;

import java.util.Map;

public class TBHardwareLauncher {
    private Application application;
    private Map<String, Object> params;

    public void init(Application application, Map<String, Object> params) {
        this.application = application;
        this.params = params;
    }
}
