/*
 * Boot task that initializes the security guard SDK with a license auth code, reports any failure
 * to UT analytics, and on error code 107 or 103 clears the SDK's data directory and reruns itself
 * once. run picks one of two init paths depending on D-mode, and exceptions from either path end
 * in onInitError. The fields hasRetry, errorCode and errorMsg carry state across that single
 * retry. A later success uses them to send a retry report holding the first failure's details. A
 * second failure does not retry again.
 */
package com.calbetra.boottask;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.util.Log;

import shared.crash.guard.safemode.CommonUtil;
import app.appstart.booter.api.BootTask;
import app.env2.SecurityEnvAccessor;
import app.env2.AppInfo2;
import app.feature.tv.dmode.FavoriteManager;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.initialize.IInitializeComponent;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;
import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.tv.PreVerifiedExclude;
import com.yunos.lego.LegoApp;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.common.utils.GuidUtils;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.utils.SystemProUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

public class SecurityGuardInitJob extends BootTask {
    public static final String TAG = "SecurityGuardInitJob";

    public final Context mContext = LegoApp.ctx();
    /**
     * Hold the first failure's code and message. They are set only in onInitError just before the
     * retry, and read by reportRetrySuccess.
     */
    public int errorCode;
    public String errorMsg;
    /**
     * Set true before the nested run(), so a failure on the second pass skips the retry branch. A
     * success on that pass triggers reportRetrySuccess.
     */
    public boolean hasRetry = false;

    /**
     * Deletes the "app_SGLib" directory, which sits beside the app's files directory under the app
     * data dir, by passing an empty set to CommonUtil.clearPaths. Any Throwable is logged and
     * swallowed, so the retry in onInitError still runs.
     */
    private void clearUserData() {
        try {
            YLog.i(TAG, "clearUserData start");
            // 删除安全的user的数据
            String dataPath = mContext.getFilesDir().getParent() + File.separator + "app_SGLib";
            HashSet<String> fileF = new HashSet<String>();
            CommonUtil.clearPaths(mContext,dataPath,fileF);

            YLog.i(TAG, "clearUserData end dataPath=" + dataPath);
        }catch(Throwable e) {
            e.printStackTrace();
            YLog.e(TAG, "clearUserData end error", e);
        }
    }

    /**
     * Returns free space on the data partition in MiB, or -1 if StatFs throws. Each factor is cast
     * to long before multiplying so large partitions do not overflow int. Example: 500000 blocks
     * of 4096 bytes give 2048000000 bytes, and 2048000000 / 1048576 rounds down to 1953.
     */
    private long getAvailableDataSpace() {
        long available = -1;
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            available = ((long)stat.getAvailableBlocks()) * ((long)stat.getBlockSize())/1048576;
            YLog.i(TAG, "onInitError available="+ available);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return available;
    }

    /**
     * D-mode path. Only an exception counts as failure; a non-zero result from initialize is
     * logged and nothing more. PreVerifiedExclude.exclude runs after initialize whatever its
     * result. The exception is caught here, so it reaches onInitError from this method, not from
     * run's catch.
     */
    private void initDmodeSecurityGuard(String authCode) throws SecException {
        YLog.i(TAG, "initDmodeSecurityGuard authCode=" + authCode);
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(mContext, authCode);
            IInitializeComponent initComponent = SecurityGuardManager.getInitializer();
            if (initComponent != null) {
                int initErrorCode = initComponent.initialize(mContext);
                //预校验
                PreVerifiedExclude.exclude();
                if (initErrorCode != 0) {
                    if(LogProviderProxy.isLoggable(Log.ERROR)) {
                        LogProviderProxy.e("init.sg","SecurityGuardManager init failed ret="+initErrorCode);
                    }
                }
            }
            // Reaching this line on the retry pass means no exception was thrown, so the retry is
            // reported as a success even if initialize returned non-zero.
            if (hasRetry) {
                reportRetrySuccess();
            }
        } catch (Exception e) {
            onInitError(authCode,e);
            e.printStackTrace();
        }
    }

    /**
     * Takes the error code only from a SecException and uses 0 for any other exception. Sends a
     * "wsg_init_error" event with the auth code, device and app details.
     */
    private void onInitError(String authCode, Exception e) {
        int errCode = 0;
        try {
            if (e instanceof SecException) {
                errCode = ((SecException)e).getErrorCode();
            }
            YLog.i(TAG, "onInitError code="+ errCode);
            HashMap<String, String> args = new HashMap<String, String>();
            args.put("authCode", authCode);
            args.put("uuid", DeviceEnvProxy.getProxy().getUUID());
            args.put("errmsg", e.getLocalizedMessage());
            args.put("errcode", String.valueOf(errCode));
            args.put("pid",SecurityEnvAccessor.getPid2());
            args.put("guid", GuidUtils.getGUID(OneService.getAppCxt()));
            args.put("device_model", SystemProUtils.getDeviceModel());
            args.put("version_code", String.valueOf(AppInfo2.getVersionCode2()));
            args.put("package_name", OneService.getAppCxt().getPackageName());
            // The free-space figure is attached only for code 107.
            if (errCode == 107) {
                args.put("data_space", String.valueOf(getAvailableDataSpace()));
            }
            args.put("retry", hasRetry ? "1": "0");
            int eventId = 19999;
            String pageName = "wsg";
            UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(pageName, eventId, "wsg_init_error", "", null, args);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            // On the first failure with code 107 or 103, this stores the code and message, clears
            // the SDK data and calls run() again synchronously. hasRetry is set before the call,
            // so the recursion is at most one level deep. Any other code, or a failure while
            // already retrying, ends after the report.
            if (!hasRetry) {
                // for these error codes, clear the security data and retry once
                if (errCode == 107 || errCode == 103) {
                    clearUserData();
                    hasRetry = true;
                    errorCode = errCode;
                    errorMsg = e.getLocalizedMessage();
                    run();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends "wsg_init_retry" with the stored first-failure code and message. Both callers invoke
     * it only when hasRetry is true, so "retry" is always "1" here.
     */
    private void reportRetrySuccess() {
        try {
            YLog.i(TAG, "reportRetrySuccess errorCode="+ errorCode);
            HashMap<String, String> args = new HashMap<String, String>();
            args.put("uuid", DeviceEnvProxy.getProxy().getUUID());
            args.put("errmsg", errorMsg);
            args.put("errcode", String.valueOf(errorCode));
            args.put("pid",SecurityEnvAccessor.getPid2());
            args.put("guid", GuidUtils.getGUID(OneService.getAppCxt()));
            args.put("device_model", SystemProUtils.getDeviceModel());
            args.put("version_code", String.valueOf(AppInfo2.getVersionCode2()));
            args.put("package_name", OneService.getAppCxt().getPackageName());
            args.put("retry", hasRetry ? "1": "0");
            int eventId = 19999;
            String pageName = "wsg";
            UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(pageName, eventId, "wsg_init_retry", "", null, args);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        YLog.i(TAG, "current context: " + mContext);
        String authCode = null;
        // The flag is set before initialization is attempted, so it is true whether or not init
        // succeeds.
        FavoriteManager.securityGuardInit = true;
        //initializes message handler in current thread
        if(Looper.myLooper() == null){
            Looper.prepare();
        }
        try{
            AliTvConfig tvConfig = AliTvConfig.getInstance();
            // Both branches fetch the same auth code. The non-D-mode branch passes it to
            // getInitializer directly, and its exceptions fall to the catch below.
            if (tvConfig.isDModeType()) {
                authCode = SecurityEnvAccessor.getLicenseAuthCode2();
                YLog.i(TAG, "old authCode = " + tvConfig.getUseLicenseAuthCode() + " authCode = "+authCode);
                initDmodeSecurityGuard(authCode);
            }else{
                authCode = SecurityEnvAccessor.getLicenseAuthCode2();
                YLog.i(TAG, "licenseAuthCode authCode = " + authCode);

                YLog.i(TAG, "authCode=" + authCode);

                int ret = SecurityGuardManager.getInitializer(authCode).initialize(mContext);
                if (ret != 0) {
                    if(LogProviderProxy.isLoggable(Log.ERROR)) {
                        LogProviderProxy.e("init.sg","SecurityGuardManager init failed.");
                    }
                }else{
                    if(LogProviderProxy.isLoggable(Log.ERROR)) {
                        LogProviderProxy.e("init.sg","SecurityGuardManager init success");
                    }
                }
                if (hasRetry) {
                    reportRetrySuccess();
                }
            }
        }catch (Exception e) {
            // authCode is still null if the exception came before getLicenseAuthCode2 returned.
            onInitError(authCode,e);
            e.printStackTrace();
        }
    }
}
