/*
 * Builds a new string map of risk facts on each call, taking the context from PassportManager.
 */
package com.youku.passport.security;

import android.content.Context;

import com.youku.passport.PassportManager;
import com.youku.passport.utils.SecurityUtil;
import com.youku.passport.utils.SysUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The risk-control facts sent with the Taobao account calls: the device's security token (umid),
 * its device id and the time.
 */
public final class SecurityGuardWrapper {

    private SecurityGuardWrapper() {
    }

    public static Map<String, String> buildWSecurityData() {
        Context context = PassportManager.getInstance().getContext();
        Map<String, String> data = new HashMap<>();
        // HashMap accepts null values, so a null from either helper is stored as it is rather than
        // left out.
        data.put("umidToken", SecurityUtil.getUMID(context));
        data.put("utdid", SysUtil.getDeviceId(context));
        // t is the current wall-clock time in milliseconds, written as decimal text, so it differs
        // on every call.
        data.put("t", String.valueOf(System.currentTimeMillis()));
        return data;
    }
}
