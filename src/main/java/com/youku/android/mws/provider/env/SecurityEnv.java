/*
 * Supplies string keys, auth codes, channel ids and pid values through getters that take no
 * arguments; only getTTID takes a flag, which tells whether the request is high priority.
 */
package com.youku.android.mws.provider.env;

/**
 * The keys, codes and ids that the app's requests carry.
 */
public interface SecurityEnv {

    String getAppKey();

    String getMtopAppKey();

    String getCCode();

    String getTTID(boolean isHighPriority);

    String getTaoMtopTTID();

    String getDrmAuthCode();

    String getChannelId();

    String getMtopTTID();

    String getMwuaAuthCode();

    String getAccountAuthCode();

    String getAuthCode();

    String getLicenseAuthCode();

    String getUTAppKey();

    String getDownloadCCode();

    String getPid();

    String getVirtualPid();
}
