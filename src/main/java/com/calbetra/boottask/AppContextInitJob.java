/*
 * Boot task that initializes the cloud UUID in Android-only mode, passes the app context to the
 * player proxy, and then warms up fastjson by serializing and reparsing an empty
 * ProgramRBOFromServer.
 */
package com.calbetra.boottask;

import android.util.Log;

import app.appstart.booter.api.BootTask;

import com.alibaba.fastjson.JSON;
import com.youku.android.mws.provider.OneService;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.lego.LegoApp;
import com.yunos.tv.entity.ProgramRBOFromServer;
import com.yunos.tv.player.proxy.OTTPlayerProxy;
import com.yunos.tvtaobao.uuid.CloudUUID;

public class AppContextInitJob extends BootTask {


    @Override
    public void run() {
        CloudUUID.init(OneService.getApplication(), DebugConfig.DEBUG);
        CloudUUID.setAndroidOnly(true);
        OTTPlayerProxy.getInstance().initContext(LegoApp.ctx());
        long currentTimeBegin = System.currentTimeMillis();
        ProgramRBOFromServer program = new ProgramRBOFromServer();
        // The parsed result is discarded; only the one-time per-class setup that fastjson performs
        // on first use matters, and its cost is logged in debug builds.
        JSON.parseObject(JSON.toJSONString(program), ProgramRBOFromServer.class);
        long currentTimeEnd = System.currentTimeMillis();
        if (DebugConfig.DEBUG) {
            String TAG = "AppContextInitJob";
            Log.d(TAG, "preload fastjson cost:" + (currentTimeEnd - currentTimeBegin) + "ms");
        }
    }
}
