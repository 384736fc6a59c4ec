/*
 * Converts a server domain only while enabled. The flag defaults to false, so domains are returned
 * unchanged until setEnabled(true) is called.
 */
package com.youku.passport.misc;

import app.env2.PlatformBridge;

/**
 * Turns the passport's server domains into the licensed ones where the TV licence asks for it
 * (enabled when a licence is set), through the app's compliance bridge.
 */
public final class DomainConverter {
    /**
     * volatile, so a change made on one thread is seen by calls on every other thread.
     */
    private static volatile boolean sEnabled;

    private DomainConverter() {
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static String getComplianceDomain(String domain) {
        if (!sEnabled) {
            return domain;
        }
        return PlatformBridge.getComplianceDomain(domain);
    }
}
