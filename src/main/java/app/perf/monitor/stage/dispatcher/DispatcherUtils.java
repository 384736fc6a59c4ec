/*
 * Static shortcuts over DispatcherRegistry: a lookup by name, and a check that is true when a
 * dispatch would reach no one.
 */
package app.perf.monitor.stage.dispatcher;

import app.perf.monitor.stage.registry.DispatcherRegistry;

public class DispatcherUtils {

    /**
     * Returns null for a null name or one that was never registered.
     */
    public static StageDispatcher getDispatcher(String name) {
        return DispatcherRegistry.get(name);
    }

    /**
     * No dispatcher, or one that nobody listens to: there is nothing to tell.
     */
    public static boolean isNull(StageDispatcher dispatcher) {
        return dispatcher == null || dispatcher.listeners.isEmpty();
    }
}
