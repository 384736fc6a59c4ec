// Stand-in for the Umeng analytics SDK's start: keeps what it is given; nothing is uploaded.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static volatile String appKey;
    public static volatile String channel;
    public static volatile int deviceType;
    public static volatile boolean logEnabled;

    public static void init(Context context, String key, String channelName, int type, String pushSecret) {
        appKey = key;
        channel = channelName;
        deviceType = type;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
