/*
 * Sets up two ACCS client connections at boot, in order. The first is tagged "default" and bound
 * with a receiver that maps service IDs to handler classes. The second is a push connection under
 * ACCS_TAG_YOUKU with its channel disabled and a receiver that only logs. Both pick mode and hosts
 * from AppConfig.envMode, bind the app with the full ttid, and bind the account's ytid when one
 * exists. An AccsException in the first is logged and does not block the second.
 */
package com.yunos.tv.edu.boottask;

import android.text.TextUtils;

import app.appstart.booter.api.BootTask;
import child.lifecycle.AppConfig;
import app.account.AccountManager;
import app.account.AppInfo2;
import app.account.LicenseInfo;
import app.core.context.AppContext;
import app.core.log.LogFacade;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.AccsException;
import com.taobao.accs.IAppReceiver;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;

import org.android.spdy.SpdyAgent;
import org.android.spdy.SpdySessionKind;
import org.android.spdy.SpdyVersion;

/**
 * 针对ACCS，进行初始化。
 *
 */
public class AccsInitJob extends BootTask {
    public static final String TAG = "AccsInitJob";

    public static final String ACCS_TAG_YOUKU = "youku";

    /**
     * Lookup table for sAppReceiver that maps service IDs to handler class names, and several IDs
     * share one class. Being an anonymous HashMap subclass, it carries its own serialVersionUID.
     */
    public static final Map<String, String> SERVICES = new HashMap<String, String>() {
        public static final long serialVersionUID = 2527336442338823324L;
        {
            put("accs", "com.taobao.taobao.CallbackService");
            put("accs-console", "com.taobao.taobao.CallbackService");
            put("agooSend", "org.android.agoo.accs.AgooService");
            put("agooAck", "org.android.agoo.accs.AgooService");
            put("agooTokenReport", "org.android.agoo.accs.AgooService");
        }
    };

    private void initAccsAsync() {
        // Environment mode: PREPARE gives 1, TEST gives 2, and anything else gives 0.
        int mode = 0;
        if (AppConfig.envMode == EnvModeEnum.PREPARE) {
            mode = 1;
        } else if (AppConfig.envMode == EnvModeEnum.TEST) {
            mode = 2;
        }

        String inappHost;
        String channelHost;
        // License "7" selects the first host pair; any other value, including null, takes the
        // second.
        if ("7".equals(LicenseInfo.getLicense())) {
            inappHost = "acs2.cp12.ott.license-one.example";
            channelHost = "accscdn.cp12.ott.license-one.example";
        } else {
            inappHost = "acs2.cp12.license-two.example";
            channelHost = "accscdn.cp12.license-two.example";
        }

        AccsClientConfig.Builder builder = new AccsClientConfig.Builder().setAppKey(AppInfo2.getAppKey()).setConfigEnv(mode)
                .setTag("default").setInappHost(inappHost)
                .setChannelHost(channelHost).setKeepAlive(true);
        try {
            // Init and lookup use the same "default" tag set on the builder, so they reach the
            // same client.
            ACCSClient.init(AppContext.getContext(), builder.build());
            ACCSClient client = ACCSClient.getAccsClient("default");
            String ytid = AccountManager.getInstance().getYtid();
            // The user is bound only when a ytid is known; the app is bound either way.
            if (!TextUtils.isEmpty(ytid)) {
                client.bindUser(ytid);
            }
            client.bindApp(AppInfo2.getFullTtid(), sAppReceiver);

        } catch (AccsException e) {
            LogFacade.info(TAG, "initDefaultAccs: " + e);
        }

    }

    /**
     * Receiver for the default connection. It answers service lookups from SERVICES, returning
     * null for an unknown ID, and logs each callback.
     */
    public static IAppReceiver sAppReceiver = new IAppReceiver() {

        @Override
        public Map<String, String> getAllServices() {
            return SERVICES;
        }

        @Override
        public String getService(String serviceId) {
            return SERVICES.get(serviceId);
        }

        @Override
        public void onBindApp(int errorCode) {
            LogFacade.debug(TAG, "onBindApp errorCode" + errorCode);
        }

        @Override
        public void onBindUser(String userId, int errorCode) {
            LogFacade.info(TAG, "onBindUser errorCode" + errorCode);
        }

        @Override
        public void onData(String serviceId, String dataId, byte[] data) {
            LogFacade.info(TAG, "onData");
        }

        @Override
        public void onSendData(String dataId, int errorCode) {
            LogFacade.info(TAG, "onSendData");
        }

        @Override
        public void onUnbindApp(int errorCode) {
            LogFacade.info(TAG, "onUnbindApp errorCode" + errorCode);
        }

        @Override
        public void onUnbindUser(int errorCode) {
            LogFacade.info(TAG, "onUnbindUser errorCode" + errorCode);
        }

    };
    /**
     * Receiver for the push connection. It reports no services, returning null from both lookups,
     * and only logs callbacks with "vendor" in each message.
     */
    public static IAppReceiver sAppYoukuReceiver = new IAppReceiver() {

        @Override
        public Map<String, String> getAllServices() {
            return null;
        }

        @Override
        public String getService(String serviceId) {
            return null;
        }

        @Override
        public void onBindApp(int errorCode) {
            LogFacade.debug(TAG, "onBindApp vendor errorCode" + errorCode);
        }

        @Override
        public void onBindUser(String userId, int errorCode) {
            LogFacade.info(TAG, "onBindUser vendor errorCode" + errorCode);
        }

        @Override
        public void onData(String serviceId, String dataId, byte[] data) {
            LogFacade.info(TAG, "onData vendor");
        }

        @Override
        public void onSendData(String dataId, int errorCode) {
            LogFacade.info(TAG, "onSendData vendor");
        }

        @Override
        public void onUnbindApp(int errorCode) {
            LogFacade.info(TAG, "onUnbindApp vendor errorCode" + errorCode);
        }

        @Override
        public void onUnbindUser(int errorCode) {
            LogFacade.info(TAG, "onUnbindUser vendor errorCode" + errorCode);
        }

    };

    @Override
    public void run() {
        // The default connection goes first; a runtime exception other than AccsException there
        // would skip the push connection.
        initAccsAsync();

        initYoukuAccs();
    }

    /**
     * 用于下行推送的Accs连接
     */
    private void initYoukuAccs() {
        try {
            // Only PREPARE changes the host and sets mode 1. TEST stays at mode 0 here, unlike the
            // default connection, which maps TEST to 2.
            int accsMode = 0;
            String inappDomain = "msgacs.vendor.example";
            if (EnvModeEnum.PREPARE == AppConfig.envMode) {
                inappDomain = "pre-msgacs.vendor.example";
                accsMode = 1;
            }

            LogFacade.debug(TAG, "initAccs: inappDomain=" + inappDomain);
            // Inbound-only setup: no channel host and the channel disabled. Its own tag makes the
            // init and getAccsClient below address this client, not the default one.
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder().setConfigEnv(accsMode).setAppKey(AppInfo2.getAppKey()).setInappHost(inappDomain)
                    .setInappPubKey(11).setChannelHost(null).setChannelPubKey(11).setTag(ACCS_TAG_YOUKU).setDisableChannel(true);
            ACCSClient.init(AppContext.getContext(), builder.build());
            ACCSClient client = ACCSClient.getAccsClient(ACCS_TAG_YOUKU);
            client.bindApp(AppInfo2.getFullTtid(), sAppYoukuReceiver);
            // The service subscription follows the app bind, and the user bind comes after both,
            // only when a ytid exists.
            client.bindService("powermsg-youku");

            String ytid = AccountManager.getInstance().getYtid();
            if (!TextUtils.isEmpty(ytid)) {
                client.bindUser(ytid);
            }
            SpdyAgent.getInstance(AppContext.getContext(), SpdyVersion.SPDY3, SpdySessionKind.NONE_SESSION);
            SpdyAgent.enableDebug = false;
        } catch (Exception e) {
            LogFacade.error(TAG, "vendor bind acss error: ");
        }
    }
}
