/*
 * Runnable that sends a custom hit with the fixed event id 2201 and no arguments, after adding the
 * device model under device_model. Unlike the other two committers, it calls addUtparam before
 * UtHelper.commitEvent, so commitEvent also sees those entries.
 */
package app.analytics.ut;

import app.account.DeviceInfo;
import app.experiment.ExperimentManager;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.Map;

public final class DeviceEventCommitter implements Runnable {
    public final Map properties;
    public final String pageName;
    public final String eventName;

    public DeviceEventCommitter(Map properties, String pageName, String eventName) {
        this.properties = properties;
        this.pageName = pageName;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        UtHelper.fillCommonProperties(properties);
        // The caller's map is changed in place, so any device_model value it already held is
        // overwritten.
        properties.put("device_model", DeviceInfo.getDeviceName());
        ExperimentManager.getInstance().addUtparam(properties);
        UtHelper.commitEvent(pageName, eventName, properties);

        UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(pageName,
                2201, eventName, null, null, properties);
        builder.setProperties(properties);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
