/*
 * Starts the DNS lookup service through DnsLookupHelper, using the app context both to obtain the
 * helper and as the start argument.
 */
package com.calbetra.boottask;

import app.appstart.booter.api.BootTask;

import com.yunos.lego.LegoApp;
import com.yunos.tv.player.dns.DnsLookupHelper;

/**
 * HttpDns 初始化服务
 */
public class OKHttpDnsInitJob extends BootTask {
    public static final String TAG = "OKHttpDns";

    @Override
    public void run() {
        DnsLookupHelper.getInstance(LegoApp.ctx()).startServiceIf(LegoApp.ctx());
    }
}
