/*
 * Gets the HTTPDNS service for one fixed account, with the context passed to the library.
 */
package com.yunos.tv.common.utils;

import android.content.Context;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;

/**
 * The app's HTTPDNS resolver.
 */
public class DnsUtils {

    /**
     * The HTTPDNS account of the app.
     */
    public static final String ACCOUNT_ID = "yingshi";

    public static HttpDnsService getService(Context context) {
        // Every call uses the same account constant.
        return HttpDns.getService(context, ACCOUNT_ID);
    }
}
