/*
 * Process-wide map from a class key to a registered object. register stores an instance under its
 * class key, and resolve returns it cast to that type, or null when nothing was registered.
 */
package app.registry;

import java.util.HashMap;

public class ServiceRegistry {

	/**
	 * Volatile so that the double-checked lock in getInstance publishes a fully constructed
	 * instance to other threads.
	 */
	public static volatile ServiceRegistry sInstance;
	public HashMap<String,Object> services = new HashMap<String,Object>();
	
	public static ServiceRegistry getInstance() {
		if (sInstance == null) {
			synchronized (ServiceRegistry.class) {
				if (sInstance == null) {
					sInstance = new ServiceRegistry();
				}
			}
		}
		return sInstance;
	}
	
	public final <T> void put(Class<T> clazz, Object instance) {
		// The key is the string from the redirect getName for clazz. A second put for the same
		// class replaces the earlier instance.
		services.put(com.calbetra.agileplugin.redirect.Class.getName(clazz), instance);
	}
	
	public final <T> T find(Class<T> clazz) {
		String className = com.calbetra.agileplugin.redirect.Class.getName(clazz);
		if (services.containsKey(className)) {
			// Unchecked cast: the stored object is not checked against clazz here, so a mismatched
			// registration surfaces only where the caller uses the result.
			return (T)services.get(className);
		}
		return null;	
	}
	
	public static <T> void register(Class<T> clazz, Object instance) {
		getInstance().put(clazz, instance);
	}
	
	public static <T> T resolve(Class<T> clazz) {
		return getInstance().find(clazz);
	}
}
