/*
 * Static volatile fields written by setup and returned unchanged by the getters; setup may be
 * called again and overwrites all three, null included.
 */
package common.platform.framework.infra.security;

import android.text.TextUtils;

/**
 * The app identity used to sign and tag requests (app key, channel id = ttid, pid), set once at
 * start by AppInfoSetupJob.
 */
public final class SecurityHelper {
    private static volatile String sAppKey;
    private static volatile String sChannelId;
    private static volatile String sPid;

    private SecurityHelper() {
    }

    public static void setup(String appKey, String channelId, String pid) {
        sAppKey = appKey;
        sChannelId = channelId;
        sPid = pid;
    }

    /** Whether the identity was set up (an app key is known). */
    public static boolean hasSecurityEnv() {
        // A null or empty app key counts as not set up, whatever the channel id and pid hold.
        return !TextUtils.isEmpty(sAppKey);
    }

    public static String getAppKey2() {
        return sAppKey;
    }

    public static String getChannelId2() {
        return sChannelId;
    }

    public static String getPid2() {
        return sPid;
    }
}
