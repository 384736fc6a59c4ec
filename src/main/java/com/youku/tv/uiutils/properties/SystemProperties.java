/*
 * Reads and writes Android system properties by reflection on android.os.SystemProperties. The
 * static initializer resolves the class and its get, getInt, getBoolean, getLong and set methods
 * once, into shared static fields, and each accessor then invokes the cached Method. Every
 * accessor catches all exceptions. A lookup or invocation failure therefore gives the caller's
 * default, or null for the one-argument get, and never propagates.
 */
package com.youku.tv.uiutils.properties;

import com.youku.tv.uiutils.log.Log;

import java.lang.reflect.Method;

public class SystemProperties {

    /**
     * Null until initMethods finds the class. The null check in initMethods uses it so the lookups
     * run only once.
     */
    public static Class<?> SystemPropertiesClass = null;
    public static Method getMethod = null;
    public static Method setMethod = null;
    public static Method getIntMethod = null;
    public static Method getBooleanMethod = null;
    public static Method getLongMethod = null;
    public static Method getStringDefaultMethod = null;

    static {
        // Runs on class load, so the Method fields are resolved before any accessor can be called.
        initMethods();
    }


    /**
     * The lookups run in the order written. An exception at any of them stops the rest, leaves the
     * later Method fields null, and is only printed and logged.
     */
    public static void initMethods() {

        try {
            if (null == SystemPropertiesClass) {

                SystemPropertiesClass = Class.forName("android.os.SystemProperties");
                getMethod = SystemPropertiesClass.getDeclaredMethod("get", new Class[]{
                        String.class});
                getIntMethod = SystemPropertiesClass.getDeclaredMethod("getInt", new Class[]{
                        String.class, int.class});
                getStringDefaultMethod = SystemPropertiesClass.getDeclaredMethod("get", new Class[]{
                        String.class, String.class});
                getBooleanMethod = SystemPropertiesClass.getDeclaredMethod("getBoolean", new Class[]{
                        String.class, boolean.class});
                getLongMethod = SystemPropertiesClass.getDeclaredMethod("getLong", new Class[]{
                        String.class, long.class});
                setMethod = SystemPropertiesClass.getDeclaredMethod("set", new Class[]{
                        String.class, String.class});
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("", "get android.os.SystemProperties failed, ClassNotFoundException: " + e.toString());
        }
    }

    /**
     * get string from system property
     * @param key string
     * @param def string
     * @return String
     */
    public static String get(String key, String def) {
        String retVal = def;
        try {
            // Static methods ignore the receiver passed to invoke, so SystemPropertiesClass is not
            // used as a target here. If the lookup failed, getStringDefaultMethod is null, invoke
            // throws NullPointerException, and the catch returns def.
            retVal = (String) getStringDefaultMethod.invoke(SystemPropertiesClass,
                    new Object[]{key, def});
        } catch (Exception e) {
            e.printStackTrace();
            retVal = def;
        }
        return retVal;
    }

    /**
     * get string from system property
     * @param key string
     * @return String
     */
    public static String get(String key) {
        String retVal = null;
        try {
            // Unlike the other getters this one has no default, so a failed call returns null.
            retVal = (String) getMethod.invoke(SystemPropertiesClass, new Object[]{key});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * get int from system property
     * @param key string
     * @param def int
     * @return int
     */
    public static int getInt(String key, int def) {
        int retVal = def;
        try {
            // def is boxed into the argument array and the Integer result is unboxed. On any
            // failure retVal keeps def.
            retVal = (Integer) getIntMethod.invoke(SystemPropertiesClass,
                    new Object[]{key, def});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * get boolean from system property
     * @param key string
     * @param def boolean
     * @return boolean
     */
    public static boolean getBoolean(String key, boolean def) {
        boolean retVal = def;
        try {
            retVal = (Boolean) getBooleanMethod.invoke(SystemPropertiesClass,
                    new Object[]{key, def});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * get long from system property
     * @param key string
     * @param def long
     * @return long
     */
    public static long getLong(String key, long def) {
        long retVal = def;
        try {
            retVal = (Long) getLongMethod.invoke(SystemPropertiesClass,
                    new Object[]{key, def});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * set string to system property
     * @param key string
     * @param val string
     */
    public static void set(String key, String val) {
        try {

            // Any exception, including a null setMethod or one thrown by the invoked method, is
            // printed and swallowed, so the caller gets no signal that the write did not happen.
            setMethod.invoke(SystemPropertiesClass, new Object[]{key, val});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
