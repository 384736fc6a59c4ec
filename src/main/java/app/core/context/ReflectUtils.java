/*
 * Thin reflection wrappers that find methods, fields and classes and read or write field values.
 * Bad arguments are logged and lookup failures printed, and the methods then return null or do
 * nothing instead of throwing. Lookups use the getDeclared methods, so only members declared
 * directly on the given class are found, not inherited ones.
 */
package app.core.context;

import android.text.TextUtils;

import app.core.log.LogFacade;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {

    /**
     * A null class or empty name logs an error and returns null. The found method is made
     * accessible so that private methods can be invoked.
     */
    public static Method findMethod(Class clz, String name, Class<?>... parameterTypes) {
        if (clz == null || TextUtils.isEmpty(name)) {
            LogFacade.error("ReflectionUtils", "getMethod fail !clz is null or name is null! clz:" + clz
                    + ",methodName:" + name);
            return null;
        }

        try {
            Method mMethod = clz.getDeclaredMethod(name, parameterTypes);
            mMethod.setAccessible(true);
            return mMethod;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null when the class is not found; loading the class may run its static initializer.
     */
    public static Class loadClass(String clsName) {
        try {
            return Class.forName(clsName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取反射字段
     */
    public static Field findField(Class cls, String filedName) {
        if (cls == null || TextUtils.isEmpty(filedName)) {
            LogFacade.error("ReflectionUtils", "getField fail! clz is null or field name is empty! clz:"
                    + cls + ", filedName:" + filedName);
            return null;
        }
        try {

            Field field = cls.getDeclaredField(filedName);
            field.setAccessible(true); // 设置一些属性访问
            return field;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 获取反射字段的值
     */
    public static Object getFieldValue(Object instance, String filedName) {
        // Looks up the field on the instance's runtime class only, so a field declared in a
        // superclass yields null, as does a field that cannot be read.
        if (instance == null || TextUtils.isEmpty(filedName)) {
            LogFacade.error("ReflectionUtils", "getFieldValue fail for " + filedName +
                    ", due to empty instance nor empty fieldName.");
            return null;
        }

        Class clz = instance.getClass();
        Field mField = findField(clz, filedName);
        if (null != mField) {
            try {
                return mField.get(instance);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Failures are printed and the method returns normally, so callers cannot tell whether the
     * value was written.
     */
    public static void setFieldValue(Object instance, String filedName, Object value) {
        if (instance == null || TextUtils.isEmpty(filedName)) {
            LogFacade.error("ReflectionUtils", "setField fail! instance is null or field " +
                    "name is empty! instance:" + instance + ", filedName:" + filedName);
            return;
        }

        try {
            Class c = instance.getClass();
            Field field = c.getDeclaredField(filedName);
            field.setAccessible(true); // 设置一些属性访问
            field.set(instance, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
