/*
 * Passes the seed straight to MD5Utils.md5String and returns its result unchanged.
 */
package com.youku.tv.uiutils.md5;

/**
 * Generates ids as the MD5 hex of a seed text.
 */
public class MD5Generator {

    public static String generate(String seed) {
        return MD5Utils.md5String(seed);
    }
}
