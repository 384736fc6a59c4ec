/*
 * Runnable that sends one custom event. Run passes the shared properties map to UtHelper, builds a
 * control hit from the page and event names, and sends it through the default UT tracker. The same
 * map object is changed and reused by every step, so the order of calls decides what each step
 * sees.
 */
package app.analytics.ut;

import android.text.TextUtils;

import app.experiment.ExperimentManager;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.Map;

public final class CustomEventCommitter implements Runnable {
    public final Map properties;
    public final String pageName;
    public final String eventName;

    public CustomEventCommitter(Map properties, String pageName, String eventName) {
        this.properties = properties;
        this.pageName = pageName;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        UtHelper.fillCommonProperties(properties);
        UtHelper.commitEvent(pageName, eventName, properties);

        UTHitBuilders.UTHitBuilder builder;
        // An empty or null page name selects the builder constructor that takes only the event
        // name.
        if (TextUtils.isEmpty(pageName)) {
            builder = new UtHelper.ControlHitBuilder(eventName);
        } else {
            builder = new UtHelper.ControlHitBuilder(pageName, eventName);
        }
        // This runs after UtHelper.commitEvent, so entries that addUtparam puts into the map reach
        // the sent hit but were not in the map when commitEvent received it.
        ExperimentManager.getInstance().addUtparam(properties);
        builder.setProperties(properties);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
