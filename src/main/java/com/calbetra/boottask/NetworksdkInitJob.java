/*
 * Initializes the network SDK at boot. It reads the ttid, Mtop app key and auth code, builds an
 * ONLINE config with them and initializes SessionCenter. It then starts session setup on a pool
 * thread and blocks until the remote getter is bound. Finally it sets
 * FavoriteManager.networkInited and gives NetworkManager a no-network dialog handler.
 */
package com.calbetra.boottask;

import android.app.Application;
import android.util.Log;

import anet.channel.Config;
import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.SessionCenter;
import anet.channel.entity.ENV;
import anet.channel.thread.ThreadPoolExecutorFactory;

import anetwork.channel.aidl.adapter.RemoteGetterHelper;

import app.boot.init.NetworkSessionInitTask;
import app.boot.init.NoNetworkDialogHandler;
import app.appstart.booter.api.BootTask;
import app.env2.SecurityEnvAccessor;
import app.feature.tv.dmode.FavoriteManager;

import com.youku.android.mws.provider.OneService;
import com.yunos.lego.LegoApp;
import com.yunos.tv.common.common.ThreadPool;
import com.yunos.tv.common.network.NetworkManager;

public class NetworksdkInitJob extends BootTask {
    public static final String TAG = "NetworkSdkInitJob";

    public final Application mApp = LegoApp.ctx();

    @Override
    public void run() {
        String mtlTTID = SecurityEnvAccessor.getTtid3();
        String appKey = SecurityEnvAccessor.getMtopAppKey2();
        String authCode = SecurityEnvAccessor.getAuthCode2();
        Log.i(TAG, "appKey=" + appKey + " authCode=" + authCode + " mtlTTID = " + mtlTTID);
        // The ttid is set on GlobalAppRuntimeInfo before the config is built and before
        // SessionCenter starts.
        GlobalAppRuntimeInfo.setTtid(mtlTTID);

        Config defConfig = new Config.Builder()
                .setAppkey(appKey)
                .setEnv(ENV.ONLINE)
                .setTag("networktag")
                .setAuthCode(authCode)
                .build();

        // The normal executor pool size is fixed at 8 before SessionCenter.init runs.
        ThreadPoolExecutorFactory.setNormalExecutorPoolSize(8);

        //init sdk
        SessionCenter.init(mApp.getApplicationContext() ,defConfig);

        // Session setup runs asynchronously while initRemoteGetterAndWait blocks this thread. As a
        // result, networkInited is raised once the remote getter returns, not once the session
        // task finishes.
        ThreadPool.execute(new NetworkSessionInitTask(this, defConfig));
        RemoteGetterHelper.initRemoteGetterAndWait(LegoApp.ctx(), false);
        FavoriteManager.networkInited = true;

        NetworkManager.instance().init(OneService.getAppCxt(), new NoNetworkDialogHandler(this));
    }
}
