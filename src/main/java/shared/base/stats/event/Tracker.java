/*
 * Sends one statistics event through UTProxy. The app key, version and device go in as properties,
 * and the event name is the event id.
 */
package shared.base.stats.event;

import android.content.Context;

import com.youku.android.mws.provider.ut.UTParams;
import com.youku.android.mws.provider.ut.UTProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one statistics event about the app (its keys and version) with the kind of device and
 * the event's name.
 */
public class Tracker {

    private static final Tracker sInstance = new Tracker();

    public static Tracker getInstance() {
        return sInstance;
    }

    public void send(Context ctx, String appKey, String appSecretKey, String version, String device, String event) {
        // Without a proxy, the event is dropped silently.
        if (UTProxy.getProxy() == null) {
            return;
        }
        Map<String, String> props = new HashMap<>();
        // String.valueOf turns a null argument into the text "null" rather than leaving the key
        // out.
        props.put("app_key", String.valueOf(appKey));
        props.put("app_version", String.valueOf(version));
        props.put("device", String.valueOf(device));
        UTProxy.getProxy().sendEvent(new UTParams().appKey(appKey).eventId(event).props(props));
    }
}
