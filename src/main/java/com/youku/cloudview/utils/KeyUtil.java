/*
 * Builds and splits the keys as plain string joins, with no escaping of the parts.
 */
package com.youku.cloudview.utils;

/**
 * Keys of templates: a template is kept under its business type and name, and its cached view
 * under its name and version.
 */
public class KeyUtil {

    public static final String SEPARATOR = "#";

    /**
     * "bizType#templateName"
     */
    public static String getTemplateKey(String bizType, String templateName) {
        return bizType + SEPARATOR + templateName;
    }

    /**
     * Splits a template key into results[0] = business type and results[1] = template name; a key
     * without the separator is all name.
     */
    public static void reverseTemplateKey(String templateKey, String[] results) {
        if (results == null || results.length < 2) {
            return;
        }
        // Both slots are cleared first, so a null key leaves them null rather than holding an
        // earlier split.
        results[0] = null;
        results[1] = null;
        if (templateKey == null) {
            return;
        }
        // The first '#' splits, so "a#b#c" gives "a" and "b#c"; only the name may hold '#' for
        // both parts to come back unchanged.
        int index = templateKey.indexOf(SEPARATOR);
        if (index >= 0) {
            results[0] = templateKey.substring(0, index);
            results[1] = templateKey.substring(index + SEPARATOR.length());
        } else {
            results[1] = templateKey;
        }
    }

    /**
     * "templateName_version"
     */
    public static String getTemplateCacheKey(String templateName, int templateVersion) {
        // Trace: name "card" and version 3 give "card_3".
        return templateName + "_" + templateVersion;
    }
}
