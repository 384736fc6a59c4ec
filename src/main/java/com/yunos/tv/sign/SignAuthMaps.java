/*
 * Maps a signing-certificate fingerprint to an auth code; the lookup never reads its argument, so
 * any fingerprint, null included, gives the same result.
 */
package com.yunos.tv.sign;

/**
 * The mtop auth code that goes with the signature the app is signed with, by the MD5 fingerprint
 * of the signing certificate. This build holds no codes: every signature gets the empty code, and
 * the gateway refuses requests signed with it.
 */
public class SignAuthMaps {

    public static String getSignAuthCode(String md5Fingerprint) {
        return "";
    }
}
