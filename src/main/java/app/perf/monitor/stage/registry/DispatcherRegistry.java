/*
 * A process-wide, thread-safe map from name to dispatcher.
 */
package app.perf.monitor.stage.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.perf.monitor.stage.dispatcher.StageDispatcher;

/**
 * The stage dispatchers by name.
 */
public class DispatcherRegistry {
    public static final Map<String, StageDispatcher> sDispatchers = new ConcurrentHashMap<>();

    public static void register(String name, StageDispatcher dispatcher) {
        // A null name or dispatcher is ignored, since ConcurrentHashMap rejects nulls. Registering
        // a name again replaces the earlier dispatcher.
        if (name != null && dispatcher != null) {
            sDispatchers.put(name, dispatcher);
        }
    }

    public static StageDispatcher get(String name) {
        // A null name is checked here because ConcurrentHashMap.get throws on null.
        return name == null ? null : sDispatchers.get(name);
    }
}
