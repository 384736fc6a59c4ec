/*
 * Lazily creates one instance per requested class and caches it in a static map for later calls.
 */
package com.youku.passport.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the passport's services, one instance of each class (made with its no-argument
 * constructor on first use).
 */
public final class PassportServiceFactory {
    private static final Map<Class<?>, Object> sServices = new HashMap<>();

    private PassportServiceFactory() {
    }

    /**
     * The method is synchronized, so two threads asking at once cannot both create the same
     * service.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> serviceClass) {
        Object service = sServices.get(serviceClass);
        if (service == null) {
            try {
                // The class needs an accessible no-argument constructor. Any reflection failure
                // becomes an IllegalStateException and nothing is cached, so the next call tries
                // again.
                service = serviceClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create service " + serviceClass.getName(), e);
            }
            sServices.put(serviceClass, service);
        }
        return (T) service;
    }
}
