/*
 * Reaches the hidden android.os.SystemProperties get and set methods by reflection. The lookup
 * runs lazily on the first property call and is retried on later calls until all three handles are
 * set.
 */
package app.core.context;

import java.lang.reflect.Method;

public class SystemPropertiesReflector {
    public static Class<?> systemPropertiesClass;
    public static Method getMethod;
    public static Method setMethod;

    public static void initReflection() {
        if (!isReflectionReady()) {
            try {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                systemPropertiesClass = cls;
                getMethod = cls.getDeclaredMethod("get", String.class, String.class);
                setMethod = systemPropertiesClass.getDeclaredMethod("set", String.class, String.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isReflectionReady() {
        return null != systemPropertiesClass && null != getMethod && null != setMethod;
    }

    public static void setProperty(String key, String value) {
        initReflection();
        try {
            // Both methods are static, so the class object passed as receiver is ignored. If the
            // lookup failed, the null handle throws and the error is only printed.
            setMethod.invoke(systemPropertiesClass, key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getProperty(String key, String defaultString) {
        initReflection();
        try {
            // On any failure null is returned, not defaultString.
            return (String) getMethod.invoke(systemPropertiesClass, key, defaultString);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getProperty(String key) {
        return getProperty(key, null);
    }
}
