// Stand-in for the device-security SDK: its device token is issued by a server, so there is none here (null).
package com.taobao.dp;

import android.content.Context;

public class DeviceSecuritySDK {
    private static final DeviceSecuritySDK INSTANCE = new DeviceSecuritySDK();

    public static DeviceSecuritySDK getInstance(Context context) {
        return INSTANCE;
    }

    public String getSecurityToken() {
        return null;
    }
}
