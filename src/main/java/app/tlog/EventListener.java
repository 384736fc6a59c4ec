/*
 * Callback that receives an event report with its context, service, method and string arguments.
 */
package app.tlog;

import android.content.Context;

import java.util.Map;

public interface EventListener {
    void report(Context context, String eventService, String eventMethod, Map<String, String> args);
}
