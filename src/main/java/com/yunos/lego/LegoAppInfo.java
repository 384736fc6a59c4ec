/*
 * Holds what Lego is told about the app: its context, names, icon resource, version code and name,
 * server environment, channel, ttid, pid and each module's availability by name. The environment
 * is ONLINE unless the app sets it, and toString prints the fields for logs.
 */
package com.yunos.lego;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * What Lego knows of the app: filled by the app before LegoApp.init.
 */
public class LegoAppInfo {
    public Application mAppCtx;
    public String mAppName;
    public String mAppShortName;
    public int mAppIcon;
    public int mVerCode;
    public String mVerName;
    public LegoPublic.LegoAppEnv mEnv = LegoPublic.LegoAppEnv.ONLINE;
    public String mChannelId;
    public String mTtid;
    public String mPid;
    /**
     * The map is final, so callers fill it in place; it is keyed by module name.
     */
    public final Map<String, LegoPublic.LegoModStat> mModStats = new HashMap<>();

    @Override
    public String toString() {
        return "[name: " + mAppName + ", short name: " + mAppShortName + ", ver: " + mVerName + "(" + mVerCode
                + "), env: " + mEnv + ", mods: " + mModStats + "]";
    }
}
