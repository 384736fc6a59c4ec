package com.youku.behaviorsdk.service;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the behaviour SDK's service registry: keeps the services the app registers.
 */
public final class ServiceManager {
    private static final List<Object> sServices = new ArrayList<Object>();

    private ServiceManager() {
    }

    public static synchronized void register(Object service) {
        if (service != null && !sServices.contains(service)) {
            sServices.add(service);
        }
    }

    /** The first registered service of the type, or null. */
    public static synchronized <T> T get(Class<T> type) {
        for (Object s : sServices) {
            if (type.isInstance(s)) {
                return type.cast(s);
            }
        }
        return null;
    }
}
