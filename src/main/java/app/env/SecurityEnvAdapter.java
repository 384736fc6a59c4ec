/*
 * Answers the security environment's queries for app keys, auth codes, TTIDs, channel ids and
 * product ids by reading the device mode and the business configuration. D-mode settings from
 * AliTvConfig take precedence for the app key and auth codes. Otherwise the DVB/OTT build flags
 * decide the key, and a lookup by the app's signing fingerprint decides the auth codes. Several
 * methods build on others: the Mtop and UT keys start from getAppKey, and the Taobao Mtop TTID
 * combines channel id, scheme and version and is cached in a field after the first build.
 */
package app.env;

import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.env.AppEnvProxy;
import com.youku.android.mws.provider.env.SecurityEnv;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.magicbox.MagicBoxDeviceUtils;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.yunos.tv.app.env.MtlEnvConfig;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.sign.SignAuthMaps;
import com.youku.tv.uiutils.sign.SignUtils;
import com.yunos.tv.utils.SystemProUtils;

/**
 * Supplies app keys, auth codes and TTIDs for the security environment.
 */
public class SecurityEnvAdapter implements SecurityEnv{
    private static final String TAG = "SecAdapter";

    @Override
    public String getAppKey() {
        // Default key, kept when the device is neither in D-mode nor a DVB/OTT build.
        String appKey = "YOUR_APP_KEY";

        // D-mode is checked first, so a D-mode device uses its configured key even when the
        // DVB/OTT flag is also set.
        if(AliTvConfig.getInstance().isDModeType()) {
            appKey = AliTvConfig.getInstance().getCurrentAppKey();
        //DVB配置、OTT配置
        } else if(BusinessConfig.isDVBOrOTT()) {
            if(BusinessConfig.isDVB()) {
                appKey = "YOUR_DVB_APP_KEY";
            } else {
                appKey = "YOUR_OTT_APP_KEY";
            }
        }
        if(DebugConfig.isDebug()) {
            Log.i(TAG, "SecurityEnvProviderImpl execute, getAppKey appKey == " + appKey);
        }
        return appKey;
    }

    @Override
    public String getMtopAppKey() {
        String appkey ;
        // Server type 2 returns its own fixed key without consulting getAppKey; any other server
        // type reuses the app key.
        if(BusinessConfig.SERVER_TYPE == 2){
            appkey = "YOUR_PREVIEW_MTOP_APP_KEY";
            if(DebugConfig.isDebug()) {
                Log.i(TAG, "SecurityEnvProviderImpl execute, getMtopAppKey appkey == " + appkey);
            }
        } else {
            appkey = getAppKey();
            // The DVB and OTT keys are mapped back to the default key, so for Mtop a DVB or OTT
            // build looks like a plain build; a D-mode key passes through unchanged unless it
            // equals one of those two.
            if("YOUR_DVB_APP_KEY".equals(appkey) || "YOUR_OTT_APP_KEY".equals(appkey)) {
                appkey = "YOUR_APP_KEY";
            }
        }
        return appkey;
    }

    @Override
    public String getCCode() {
       return SystemProUtils.getCCode();
    }

    @Override
    public String getTTID(boolean isHighPriority) {
        return getChannelId();
    }
    @Override
    public String getTaoMtopTTID() {
        // Only in DEBUG builds, and only while nothing is cached, the debug.taobao.ttid system
        // property can supply the value; once set it wins over the computed form.
        if (DebugConfig.DEBUG) {
            if (TextUtils.isEmpty(taoMtopTtid)) {
                taoMtopTtid = SystemProperties.get("debug.taobao.ttid", "");
            }
        }
        // A non-empty cached value is returned as is, so the TTID is built once per instance
        // unless building failed.
        if(!TextUtils.isEmpty(taoMtopTtid)){
            if (DebugConfig.isDebug()) {
                Log.i(TAG,"SecurityEnvProviderImpl execute, getTaoMtopTTID == " + taoMtopTtid);
            }
            return taoMtopTtid;
        }
        try {
            taoMtopTtid = getChannelId() + "@" + getSchemeName() + "_android_" + getVersionName2();
        }catch (Exception e){
            e.printStackTrace();
        }
        return taoMtopTtid;
    }

    @Override
    public String getDrmAuthCode() {
        String drmAuthCode = BusinessConfig.getDrmAuthCode();
        if(DebugConfig.isDebug()) {
            Log.i(TAG, "SecurityEnvProviderImpl execute, getDrmAuthCode == " + drmAuthCode);
        }
        return drmAuthCode;
    }

    @Override
    public String getChannelId() {
        String channelId = BusinessConfig.getChannelId();
        if(DebugConfig.isDebug()) {
            Log.i(TAG, "SecurityEnvProviderImpl execute, getChannelId == " + channelId);
        }
        return channelId;
    }

    @Override
    public String getMtopTTID() {
        String channelId = MtlEnvConfig.getEnvConfig().getTtid();
        if(DebugConfig.isDebug()) {
            Log.i(TAG, "SecurityEnvProviderImpl execute, getMtopTTID == " + channelId);
        }
        return channelId;
    }

    @Override
    public String getMwuaAuthCode() {
        String mwuaAuthCode = BusinessConfig.getMwuaAuthCode();
        if(DebugConfig.isDebug()) {
            Log.i(TAG, "SecurityEnvProviderImpl execute, getMwuaAuthCode ==" + mwuaAuthCode);
        }
        return mwuaAuthCode;
    }

    /**
     * Logs the auth code under the account-init label and returns it; getAuthCode logs as well, so
     * a debug build prints two lines per call.
     */
    public final String getAuthCodeForLog(){
        String authCode = getAuthCode();
        if(DebugConfig.isDebug()) {
            Log.i(TAG, "SecurityEnvProviderImpl execute, getAuthCodeFromAccountInitJob ==" + authCode);
        }
        return authCode;
    }

    @Override
    public String getAccountAuthCode() {
        // Account and general auth codes are the same value.
        return getAuthCodeForLog();
    }

    @Override
    public String getAuthCode() {
        String authCode;
        // D-mode devices take the code from AliTvConfig; other devices look it up in SignAuthMaps
        // by the MD5 fingerprint SignUtils computes for the application context.
        if (AliTvConfig.getInstance().isDModeType()){
            authCode = AliTvConfig.getInstance().getCurrentSecurityAuthCode();
        }else {
            String sign = SignUtils.getMd5Fingerprint(BusinessConfig.getApplicationContext());
            Log.d(TAG, "SecurityEnvProviderImpl get common code sign=" + sign);
            authCode =  SignAuthMaps.getSignAuthCode(sign);
        }
        if(DebugConfig.isDebug()) {
            Log.i(TAG, "SecurityEnvProviderImpl execute, getAuthCode==" + authCode);
        }
        return authCode;
    }

    @Override
    public String getLicenseAuthCode() {
        String authCode;
        // Mirrors getAuthCode, but in D-mode it reads the license code, and it takes the context
        // from OneService instead of BusinessConfig.
        if (AliTvConfig.getInstance().isDModeType()){
            authCode = AliTvConfig.getInstance().getUseLicenseAuthCode();
        }else {
            String sign = SignUtils.getMd5Fingerprint(OneService.getAppCxt());
            authCode =  SignAuthMaps.getSignAuthCode(sign);
        }
        if (DebugConfig.isDebug()) {
            Log.i(TAG, "SecurityEnvProviderImpl execute, getLicenseAuthCode ==" + authCode);
        }
        return authCode;
    }

    @Override
    public String getUTAppKey() {
        // Starts from the regular app key; only the original home type overrides it, choosing by
        // the device type metadata.
        String deviceType = MagicBoxDeviceUtils.getDeviceTypeMeta(OneService.getAppCxt());
        String appKey = getAppKey();
        if (DModeProxy.getProxy().isOriginalHomeType()) {
            // HomeShell_BOX devices get their own UT key; every other device type under the
            // original home type shares one.
            if ("HomeShell_BOX".equals(deviceType)) {
                appKey = "YOUR_HOMESHELL_UT_APP_KEY";
            } else {
                appKey = "YOUR_UT_APP_KEY";
            }
        }
        return appKey;
    }

    /**
     * Cache for getTaoMtopTTID; null until the first successful build or debug override.
     */
    public String taoMtopTtid;

    /**
     * Falls back to tvyingshi when the proxy gives no scheme; underscores are removed, e.g.
     * tv_yingshi becomes tvyingshi.
     */
    public final String getSchemeName() {
        String scheme = DModeProxy.getProxy().getAppScheme();
        if(TextUtils.isEmpty(scheme)){
            return "tvyingshi";
        }
        return scheme.replaceAll("_","");
    }

    public final String getVersionName2(){
        // This value is used only when no app context exists; with a context, the proxy's value is
        // used even if it is empty or null.
        String version = "9.0.0.0";
        if(OneService.getAppCxt() != null){
            version=  AppEnvProxy.getProxy().getVersionName();
        }
        // Strips a -DEV marker, e.g. 9.1.2-DEV becomes 9.1.2; a null version passes through as
        // null.
        if(!TextUtils.isEmpty(version) && version.contains("-DEV")){
            version =version.replace("-DEV","");
        }

        return version;
    }

    // cCode used when downloading apps, chosen by pid
    @Override
    public String getDownloadCCode() {
        // Every pid except the second one listed keeps this code, including the first listed pid,
        // which sets the same value again.
        String cCode ="0103010261";
        String pid = getPid();
        if ("1615956514953".equals(pid)) {
            cCode ="0103010261";
        } else if ("3b777e6ae3c99e26".equals(pid)) {
            cCode = "010301025C";
        }
        return cCode;
    }

    @Override
    public String getPid() {
        return BusinessConfig.getPid();
    }

    @Override
    public String getVirtualPid() {
        return BusinessConfig.getVirtualPid();
    }
}
