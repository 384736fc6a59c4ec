/*
 * Both methods always throw UnsupportedOperationException, whatever their arguments, so every
 * caller must catch it.
 */
package com.yunos.tv.common.utils;

import android.content.Context;

/**
 * Stand-in for the device DRM client that makes the key exchange values (the encrypted R and R1)
 * sent with the CDN requests. The DRM module of the box can't be had here and the player plays no
 * DRM scheme (its supported DRM type is 0), so no value can be made: each call fails, and the
 * callers send their requests without the DRM fields.
 */
public class DrmUtils {

    public static String generateEncryptRClient(Context context, String authCode) {
        // The arguments are not read; the call throws at once.
        throw new UnsupportedOperationException("no DRM client on this device");
    }

    public static String getR1() {
        throw new UnsupportedOperationException("no DRM client on this device");
    }
}
