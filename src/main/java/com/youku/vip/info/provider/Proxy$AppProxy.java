package com.youku.vip.info.provider;

import com.yunos.tv.config.BusinessConfig;

/**
 * What the VIP user service asks of the app itself.
 */
public class Proxy$AppProxy {
    public boolean isDebug() {
        return BusinessConfig.DEBUG;
    }
}
