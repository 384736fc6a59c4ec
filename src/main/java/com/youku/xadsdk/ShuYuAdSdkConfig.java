/*
 * Setters return this, so a config can be built in one chained expression. appPid starts null and
 * license starts at 0 until set.
 */
package com.youku.xadsdk;

/**
 * What the app tells the ad SDK when it asks for ads: its product id and its licence number.
 */
public class ShuYuAdSdkConfig {
    public String appPid;
    public int license;

    public ShuYuAdSdkConfig setAppPid(String appPid) {
        this.appPid = appPid;
        return this;
    }

    public ShuYuAdSdkConfig setLicense(int license) {
        this.license = license;
        return this;
    }

    public int getLicense() {
        return license;
    }
}
