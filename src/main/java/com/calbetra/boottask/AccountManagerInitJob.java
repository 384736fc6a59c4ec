/*
 * Boot task that configures the account SDK singleton and then initializes it. run picks a server
 * environment and applies a base set of account settings. Kids-app, Taitan and operator-channel
 * checks then overwrite some of those settings, and only after that are the token request context
 * installed and init called. The nested classes are the callbacks handed over here: one supplies
 * the auth code and license, one forwards SDK logs, and one performs token requests and answers
 * identity and time queries. After init, an optional login guide image URL is read from config.
 */
package com.calbetra.boottask;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.passport.AccountManager;
import app.passport.PassportLogger;
import app.ott.account.passport.token.TokenConfig;
import app.passport.ConfigSource;
import app.appstart.booter.api.BootTask;
import app.env2.SecurityEnvAccessor;
import app.tv.common.state.DModeState;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.ott.ottarchsuite.support.api.SupportApiBu;
import com.youku.passport.Env;
import com.youku.passport.PassportManager;
import com.yunos.lego.LegoApp;
import com.yunos.tv.common.utils.DebugConfig;
import com.yunos.tv.common.utils.SystemProp;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.dao.BusinessMTopDao;
import com.yunos.tv.dmode.AliTvConfig;

import mtopsdk.mtop.global.SDKUtils;

import org.json.JSONObject;

public class AccountManagerInitJob extends BootTask {

    public static final String TAG = "AccountManagerInitJob";
    public final String ACCOUNT_DEBUG_PROP = "debug.ottaccount.server_type";
    public final Context mContext;

    public AccountManagerInitJob() {
        super();
        this.mContext = LegoApp.ctx();
    }

    @Override
    public void run() {
        Log.i(TAG, "execute, start");
        // The ready flag is raised at the start of run, before init has been called.
        DModeState.accountReady = true;
        boolean isDomde = AliTvConfig.getInstance().isDModeType();
        // When set, the system property overrides the build's server type.
        String isDebug_ = SystemProp.get(ACCOUNT_DEBUG_PROP, "");
        Env env = Env.ONLINE;
        try {
            if (!TextUtils.isEmpty(isDebug_)) {
                int intValue = Integer.parseInt(isDebug_);
                // The property is an index into Env's constants, so "1" selects the second one; a
                // non-numeric or out-of-range value throws, the exception is swallowed below, and
                // env stays ONLINE.
                env = Env.values()[intValue];
            } else if (BusinessConfig.YINGSHIV5_SERVER_TYPE == 0) {
                env = Env.ONLINE;
            } else if (BusinessConfig.YINGSHIV5_SERVER_TYPE == 1) {
                env = Env.PREPARE;
            } else {
                env = Env.TEST;
            }
        } catch (Exception e) {
        }
        if (DebugConfig.isDebug()) {
            Log.i(TAG, "initAccountSDKEx env = " + env + " YINGSHIV5_SERVER_TYPE = " + BusinessConfig.YINGSHIV5_SERVER_TYPE + " isDomde = " + isDomde + " channelId = " + SecurityEnvAccessor.getChannelId2() + " accountAuthCode = " + SecurityEnvAccessor.getAccountAuthCode2() + " license = " + SecurityEnvAccessor.getLicense2());
        }
        PassportLogger.PassportLoggerImpl.setLogger(new LogCallback());
        // D-mode and other builds swap indexes: D-mode uses 3 normally and 4 for test, while other
        // builds use 4 and 3.
        AccountManager.getInstance().setAppIdIndex2(isDomde ? 3 : 4);
        AccountManager.getInstance().setAppIdIndexTest(isDomde ? 4 : 3);
        AccountManager.getInstance().setCipherIndex2(5);
        AccountManager.getInstance().setEnv2(env);
        AccountManager.getInstance().setDebug2(com.youku.tv.uiutils.DebugConfig.DEBUG);
        AccountManager.getInstance().setLoginBySelf2(true);
        AccountManager.getInstance().setUseOrange2(true);
        AccountManager.getInstance().setDispatchLocalBroadcast(true);
        AccountManager.getInstance().setShareAccount2(true);
        AccountManager.getInstance().setUuid2(DeviceEnvProxy.getProxy().getUUID());
        AccountManager.getInstance().setCid2(SecurityEnvAccessor.getChannelId2());

        //kids app
        if (AliTvConfig.getInstance().isKidsApp()) {
            // Kids apps overwrite the earlier settings: app id index 5 on TEST and 4 otherwise,
            // cipher index 3 instead of 5, and no local broadcast or self login.
            int appKeyIndex = (env == Env.TEST) ? 5 : 4;
            AccountManager.getInstance().setAppIdIndex2(appKeyIndex);
            AccountManager.getInstance().setCipherIndex2(3);
            AccountManager.getInstance().setDispatchLocalBroadcast(false);
            AccountManager.getInstance().setLoginBySelf2(false);
        }

        //泰坦兼容旧版逻辑
        if(AliTvConfig.getInstance().isTaitanType()) {
            AccountManager.getInstance().setLegacyCompatible2(true);
        }
        if(AliTvConfig.getInstance().isOperatorChannel()) {
            AccountManager.getInstance().setLegacyCompatible2(true);
            // Operator channels turn account sharing back off after it was set to true above.
            AccountManager.getInstance().setShareAccount2(false);
            Log.i(TAG, "AccountManagerInitJob init isOperatorChannel");
        }
        AccountManager.getInstance().setTokenConfig(new MtopRequestContext());
        AccountManager.getInstance().init(mContext, new LoginAuthInfo());

        //设置登录权益引导图url
        String value = ConfigProxy.getProxy().getValue("account_login_rights_pic", "");
        // With an empty value the setter is not called at all.
        if (!TextUtils.isEmpty(value)) {
            Log.i(TAG, "vipRightsPic: " + value);
            PassportManager.getInstance().setLoginGuideUrl(value);
        }
        Log.i(TAG, "execute, end");
    }

    /**
     * Config source passed to init; the auth code and license are read from SecurityEnvAccessor on
     * every call rather than stored.
     */
    public static class LoginAuthInfo extends ConfigSource.ExtendedConfigSource.DefaultConfigSource {

        public LoginAuthInfo() {
            super();
        }

        @Override
        public String getAuthCode() {
            return SecurityEnvAccessor.getAccountAuthCode2();
        }

        @Override
        public long getConfigLong(int id) {
            // Returns 0 for every id.
            return 0;
        }

        @Override
        public String getLicense() {
            return SecurityEnvAccessor.getLicense2();
        }
    }

    /**
     * Routes passport log calls to LogProviderProxy and drops each message whose level is not
     * loggable there.
     */
    public static class LogCallback implements PassportLogger {

        public LogCallback() {
        }

        @Override
        public void i(String tag, String msg) {
            if (LogProviderProxy.isLoggable(Log.INFO)) {
                LogProviderProxy.i(tag, msg);
            }
        }

        @Override
        public void d(String tag, String msg) {
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d(tag, msg);
            }
        }

        @Override
        public void e(String tag, String msg) {
            if (LogProviderProxy.isLoggable(Log.ERROR)) {
                LogProviderProxy.e(tag, msg);
            }
        }

        @Override
        public void w(String tag, String msg) {
            if (LogProviderProxy.isLoggable(Log.WARN)) {
                LogProviderProxy.w(tag, msg);
            }
        }
    }

    /**
     * Token request context: requestJson sends the call through BusinessMTopDao with the current
     * UUID, and each getter reads device, channel and license values afresh on every call.
     */
    public static class MtopRequestContext extends TokenConfig.RequestContext {
        public MtopRequestContext() {
        }

        @Override
        public String requestJson(String api, String version, JSONObject params) throws Exception {
            return BusinessMTopDao.requestJSONObjectStringNotTag(api, version, getUuid(), params, false);
        }

        @Override
        public String getLicense() {
            return SecurityEnvAccessor.getLicense2();
        }

        @Override
        public long getServerTime() {
            // Uses the SDK's corrected time rather than the local clock.
            return SDKUtils.getCorrectionTime();
        }

        @Override
        public String getUuid() {
            return DeviceEnvProxy.getProxy().getUUID();
        }

        @Override
        public String getUtdid() {
            return SupportApiBu.api().ut().utdid();
        }

        @Override
        public String getChannelId() {
            return SecurityEnvAccessor.getChannelId2();
        }
    }
}
