/*
 * Sets up the shared HTTP client at boot. It marks FavoriteManager.okHttpInited, installs a client
 * from HttpClientFactory as HttpRequestManager's default and gives the manager a debug reader.
 * After that it initializes DraraZoDataManager.
 */
package com.calbetra.boottask;

import app.feature.tv.dmode.FavoriteManager;
import app.history.cache.HttpClientFactory;
import app.appstart.booter.api.BootTask;

import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.common.http.HttpRequestManager;
import com.yunos.tv.common.internal.DebugOptionReader;
import com.yunos.tv.drarazo.DraraZoDataManager;

/**
 * OKHttp初始化服务
 */
public class OKHttpInitJob extends BootTask {
    @Override
    public void run() {
        FavoriteManager.okHttpInited = true;
        HttpRequestManager.setDefaultHttpClient(HttpClientFactory.createClient());
        HttpRequestManager.setDebug(new DebugOptionReaderImpl());

        DraraZoDataManager.getInstance().init();
    }

    /**
     * Reads DebugConfig.DEBUG on each isDebug call, so it follows the flag's current value rather
     * than a copy taken at boot.
     */
    private static class DebugOptionReaderImpl implements DebugOptionReader {
        @Override
        public boolean isDebug() {
            return DebugConfig.DEBUG;
        }
    }
}
