/*
 * Reads system properties with a fallback value. It also collects a fixed, ordered list of
 * properties that describe the device into a map, leaving out any that are unset or empty.
 */
package com.yunos.tv.common.utils;

import android.content.Context;
import android.os.Build;

import com.youku.tv.uiutils.properties.SystemProperties;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads system properties of the box.
 */
public class SystemProp {

    /**
     * The properties that describe the box, reported with device info.
     */
    public static final String[] DEVICE_PROPERTIES = {
            "ro.product.model", "ro.product.brand", "ro.product.manufacturer", "ro.build.version.release",
            "ro.yunos.version", "ro.yunos.product.chip", "ro.yunos.domain.license", "ro.aliyun.clouduuid"
    };

    public static String get(String key, String defaultValue) {
        // A null from SystemProperties is replaced by defaultValue, so callers get null only when
        // they passed null as the default.
        String value = SystemProperties.get(key, defaultValue);
        return value != null ? value : defaultValue;
    }

    public static String getDeviceModel() {
        return get("ro.product.model", Build.MODEL);
    }

    /**
     * The device properties with their values; unset ones are left out.
     */
    public static Map<String, String> getProperties(Context context) {
        // LinkedHashMap keeps the order of DEVICE_PROPERTIES. The empty default makes an unset key
        // read as "", and the length check then drops it.
        Map<String, String> props = new LinkedHashMap<>();
        for (String key : DEVICE_PROPERTIES) {
            String value = get(key, "");
            if (value.length() > 0) {
                props.put(key, value);
            }
        }
        return props;
    }
}
