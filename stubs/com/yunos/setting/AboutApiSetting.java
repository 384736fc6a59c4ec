package com.yunos.setting;

/**
 * Stand-in for the "about" settings type of the YunOS TV settings service jar (a device library,
 * loaded from the system when present). Only its storage callback type is needed here.
 */
public class AboutApiSetting {

    /** Storage figures callback of the service (its spelling). */
    public interface StroageCallback {
        void onSuccess(long totalStorage, long usedStorage);
    }
}
