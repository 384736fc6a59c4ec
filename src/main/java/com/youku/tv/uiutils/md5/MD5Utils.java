/*
 * Delegates to StringUtils2.md5 and returns its result unchanged.
 */
package com.youku.tv.uiutils.md5;

import app.core.context.StringUtils2;

/**
 * MD5 of a string, as lower-case hex.
 */
public class MD5Utils {

    public static String md5String(String str) {
        return StringUtils2.md5(str);
    }
}
