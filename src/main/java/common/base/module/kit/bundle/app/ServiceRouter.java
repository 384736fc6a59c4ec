/*
 * A process-wide registry in one eagerly created instance: services sit in a concurrent map under
 * a name, so modules can register, look up and remove them from any thread. The typed lookup keys
 * on the class's simple name and returns null when nothing is stored there or the stored object is
 * of another type.
 */
package common.base.module.kit.bundle.app;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Where the app's modules (bundles) publish the services they offer to the others, by name
 * (usually the simple name of the service interface).
 */
public final class ServiceRouter {
    private static final ServiceRouter INSTANCE = new ServiceRouter();

    /**
     * ConcurrentHashMap rejects null keys and values, which is why every method checks for null
     * first; for example, getService(Foo.class) reads the entry "Foo", and a String stored there
     * gives null rather than a ClassCastException.
     */
    private final Map<String, Object> mServices = new ConcurrentHashMap<String, Object>();

    private ServiceRouter() {
    }

    public static ServiceRouter getInstance() {
        return INSTANCE;
    }

    /** Publishes (or replaces) a service; null names or services are ignored. */
    public void register(String name, Object service) {
        if (name != null && service != null) {
            mServices.put(name, service);
        }
    }

    public void unregister(String name) {
        if (name != null) {
            mServices.remove(name);
        }
    }

    /** The service published under the name, or null. */
    public Object getService(String name) {
        return name == null ? null : mServices.get(name);
    }

    /** The service published under the type's simple name, when it is of that type. */
    public <T> T getService(Class<T> type) {
        Object s = getService(type.getSimpleName());
        return type.isInstance(s) ? type.cast(s) : null;
    }
}
