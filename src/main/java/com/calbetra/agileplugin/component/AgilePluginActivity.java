/*
 * Base activity whose getActivityType returns 0; a subclass can override it to report another
 * type.
 */
package com.calbetra.agileplugin.component;

import android.app.Activity;

/**
 * Activity base of the plugin framework. PluginProxy reads getActivityType() by reflection:
 * 1 marks a plugin activity, 2 a proxy; an activity of the host itself is 0.
 */
public class AgilePluginActivity extends Activity {
    public int getActivityType() {
        return 0;
    }
}
