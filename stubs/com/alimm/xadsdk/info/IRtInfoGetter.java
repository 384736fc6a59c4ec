// Stand-in for the ad SDK: the run-time facts the app supplies to ad requests.
package com.alimm.xadsdk.info;

public interface IRtInfoGetter {
    String getPreviewAdAssetId();

    String getStoken();

    String getAToken();

    int getAppStartType();

    String getClientCookie();
}
