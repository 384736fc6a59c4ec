/*
 * Builds the ttid that requests and reports carry, as a process-wide singleton. The ttid joins the
 * channel ttid in BusinessConfig.ykTtid, the MTL id and the package's versionName. getTtid builds
 * it once and caches it, so a later change to ykTtid shows only after updateTtid.
 */
package com.yunos.tv.app.env;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.youku.android.mws.provider.OneService;
import com.yunos.tv.config.BusinessConfig;

/**
 * The app's MTL (mobile release platform) identity: the MTL app id and the full ttid
 * ("channelTtid@mtlId_versionName") sent with requests and reports.
 */
public final class MtlEnvConfig {

    /**
     * The MTL id in the ttid. The real id is assigned per build by the
     * release platform; this default only keeps the ttid well formed.
     */
    public static final String DEFAULT_MTL_ID = "yingshi_tv_android";

    private static final MtlEnvConfig INSTANCE = new MtlEnvConfig();

    /**
     * Both fields are volatile so that a value built on one thread is seen by others.
     */
    private volatile String mMtlId = DEFAULT_MTL_ID;
    private volatile String mTtid;

    private MtlEnvConfig() {
    }

    public static MtlEnvConfig getEnvConfig() {
        return INSTANCE;
    }

    public String getMtlId() {
        return mMtlId;
    }

    /** The full ttid, built on first use (and again after updateTtid). */
    public String getTtid() {
        // Two threads may both find null and both build the ttid. They write the same string, so
        // the race is harmless.
        String ttid = mTtid;
        if (ttid == null) {
            ttid = buildTtid();
            mTtid = ttid;
        }
        return ttid;
    }

    /** Rebuilds the ttid from the current channel ttid (BusinessConfig.ykTtid) and version. */
    public void updateTtid() {
        mTtid = buildTtid();
    }

    private String buildTtid() {
        String channel = BusinessConfig.ykTtid;
        // For example, channel C and version V give "C@yingshi_tv_android_V". A null channel gives
        // "@yingshi_tv_android_V".
        return (channel == null ? "" : channel) + "@" + mMtlId + "_" + versionName();
    }

    private static String versionName() {
        try {
            Context context = OneService.getAppCxt();
            if (context != null) {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (info != null && info.versionName != null) {
                    return info.versionName;
                }
            }
        } catch (Exception ignored) {
        }
        // If there is no context, no package info or an exception, the version is empty and the
        // ttid ends in "_".
        return "";
    }
}
