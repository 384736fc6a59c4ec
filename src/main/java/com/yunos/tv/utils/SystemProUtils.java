/*
 * Static readers over two sources: Android system properties through SystemProperties, and
 * compliance properties through TVCompliance. Every reader turns a missing value into an empty
 * string, or into a default from the caller or this class, never null. getLicense asks compliance
 * before the system property, and getComplianceDomain hands its argument straight to
 * PlatformBridge.
 */
package com.yunos.tv.utils;

import android.os.Build;
import android.text.TextUtils;

import app.env2.PlatformBridge;

import com.youku.tv.uiutils.properties.SystemProperties;
import com.yunos.alitvcompliance.TVCompliance;

/**
 * Reads the box's system properties (device, license, chip, media abilities) and the compliance
 * properties that the licence holder's platform hands down.
 */
public class SystemProUtils {

    public static final String PROP_UUID = "ro.aliyun.clouduuid";
    public static final String PROP_UUID_2 = "ro.sys.aliyun.clouduuid";
    public static final String PROP_LICENSE = "ro.yunos.domain.license";
    public static final String PROP_CCODE = "ro.yunos.ccode";
    public static final String PROP_CHIP = "ro.yunos.product.chip";
    public static final String PROP_CA_ID = "ro.yunos.ca.id";
    public static final String PROP_SYSTEM_VERSION = "ro.yunos.version";
    public static final String PROP_MEDIA_PARAMS = "ro.media.params";
    public static final String PROP_ALIPLAYER_MEDIA_PARAMS = "ro.aliplayer.media.params";
    public static final String PROP_CONTENTS = "ro.yunos.contents";
    public static final String DEFAULT_LICENSE = "1";

    public static String getSystemProperties(String key) {
        // Passes an empty default and still guards against null, so callers always get a string
        // that is not null.
        String value = SystemProperties.get(key, "");
        return value != null ? value : "";
    }

    private static String getSystemProperties(String key, String defaultValue) {
        String value = getSystemProperties(key);
        // An empty value counts as unset, so a property set to "" also yields defaultValue.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static String getUUID() {
        // The second property is read first as the default, even when the first one is set. With
        // only ro.sys.aliyun.clouduuid set, its value is returned.
        return getSystemProperties(PROP_UUID, getSystemProperties(PROP_UUID_2));
    }

    /**
     * The content licence holder of the box: the compliance setting first, then the property;
     * "1" when neither says.
     */
    public static String getLicense() {
        String license = TVCompliance.getProperty("license");
        if (TextUtils.isEmpty(license)) {
            license = getSystemProperties(PROP_LICENSE, DEFAULT_LICENSE);
        }
        return license;
    }

    public static String getDeviceName() {
        // getDeviceName and getDeviceModel both return Build.MODEL; getRealDeviceModel reads
        // ro.product.model and falls back to that value.
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getRealDeviceModel() {
        return getSystemProperties("ro.product.model", Build.MODEL);
    }

    public static String getSystemVersion() {
        return getSystemProperties(PROP_SYSTEM_VERSION, Build.VERSION.RELEASE);
    }

    public static String getCCode() {
        // No fallback: an unset property gives an empty string.
        return getSystemProperties(PROP_CCODE);
    }

    public static String getChip() {
        return getSystemProperties(PROP_CHIP, Build.HARDWARE);
    }

    public static String getCAId() {
        return getSystemProperties(PROP_CA_ID);
    }

    public static String getMediaParams() {
        return getSystemProperties(PROP_MEDIA_PARAMS);
    }

    public static String getAliPlayerMediaParams() {
        return getSystemProperties(PROP_ALIPLAYER_MEDIA_PARAMS);
    }

    /**
     * The content sources the box may show, as a comma list; defaultValue when unset.
     */
    public static String getContents(String defaultValue) {
        return getSystemProperties(PROP_CONTENTS, defaultValue);
    }

    /**
     * The compliance value of key; an empty string when compliance has none.
     */
    public static String getComplianceSystemProperties(String key) {
        String value = TVCompliance.getProperty(key);
        // Unlike the form that takes a default, this returns an empty compliance value as it is.
        return value != null ? value : "";
    }

    /**
     * The compliance value of key, defaultValue when compliance has none.
     */
    public static String getComplianceSystemProperties(String key, String defaultValue) {
        String value = TVCompliance.getProperty(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static String getComplianceString(String key, String defaultValue) {
        return getComplianceSystemProperties(key, defaultValue);
    }

    public static boolean getComplianceBoolean(String key, boolean defaultValue) {
        String value = TVCompliance.getProperty(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        // Only "true" in any case, or "1", is true. Any other text that is not empty, such as
        // "yes", gives false, not defaultValue.
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public static int getComplianceInt(String key, int defaultValue) {
        String value = TVCompliance.getProperty(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // The value is trimmed first, so " 42 " parses to 42; text such as "4.5" falls back to
            // defaultValue.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String getComplianceDomain(String domain) {
        return PlatformBridge.getComplianceDomain(domain);
    }
}
