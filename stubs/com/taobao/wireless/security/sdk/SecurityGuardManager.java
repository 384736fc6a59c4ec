// Stand-in for the old security SDK: its secure image holds only the app keys that are put in it
// (putAppKey; none by default), and it can make no device risk token (answers null).
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import java.util.HashMap;
import java.util.Map;

public class SecurityGuardManager {
    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();

    private final Map<Integer, String> appKeys = new HashMap<>();

    public static SecurityGuardManager getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void putAppKey(int index, String appKey) {
        appKeys.put(index, appKey);
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return index -> {
            synchronized (SecurityGuardManager.this) {
                return appKeys.get(index);
            }
        };
    }

    public ISecurityBodyComponent getSecurityBodyComp() {
        return (timestamp, appKey) -> null;
    }
}
