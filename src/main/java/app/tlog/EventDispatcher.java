/*
 * Forwards event reports to whichever EventListener the static listener field holds, and drops
 * them when it is null.
 */
package app.tlog;

import android.content.Context;

import java.util.Map;

public class EventDispatcher {
    public static EventListener listener;

    public static void report(Context context, String eventService, String eventMethod, Map<String, String> args) {
        // Reading the field once keeps a concurrent reset to null from failing between the check
        // and the call.
        EventListener current = listener;
        if (current != null) {
            current.report(context, eventService, eventMethod, args);
        }

    }
}
