/*
 * Runnable that sends one custom hit with a caller-chosen event id and two string arguments next
 * to the properties map. The map goes to UtHelper first and then into a
 * UTOriginalCustomHitBuilder. The built hit goes to the default UT tracker, and the same map
 * instance is shared by all steps.
 */
package app.analytics.ut;

import app.experiment.ExperimentManager;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.Map;

public final class CustomHitCommitter implements Runnable {
    public final Map properties;
    public final String pageName;
    public final String eventName;
    public final int eventId;
    public final String argument1;
    public final String argument2;

    public CustomHitCommitter(Map properties, String pageName, String eventName, int eventId, String argument1, String argument2) {
        this.properties = properties;
        this.pageName = pageName;
        this.eventName = eventName;
        this.eventId = eventId;
        this.argument1 = argument1;
        this.argument2 = argument2;
    }

    @Override
    public void run() {
        UtHelper.fillCommonProperties(properties);
        UtHelper.commitEvent(pageName, eventName, properties);

        // The map goes into the constructor here, and setProperties below receives it again after
        // addUtparam has run on it.
        UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(pageName,
                eventId, eventName, argument1, argument2, properties);
        ExperimentManager.getInstance().addUtparam(properties);
        builder.setProperties(properties);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
