/*
 * App-level lifecycle hooks. A page change passes both the leaving and the arriving activity, so a
 * listener can close out one page and start the next.
 */
package com.youku.tv.ux.monitor;

import android.app.Activity;
import android.app.Application;

/**
 * App lifecycle events that UXMonitor hands to the monitors that follow them.
 */
public interface AppLifecycleCallback {

    void onAppStart(Application application);

    void onAppForeground(Activity activity);

    void onAppBackground(Activity activity);

    void onAppPageChange(Activity from, Activity to);
}
