/*
 * Runs one-time process startup. It first sets the global context and logging, then the config and
 * debug flags, then optional logcat capture to a file. Last, it builds a LegoAppInfo that
 * describes the app, calls LegoApp.init with it and loads the bundle list. The order matters:
 * SharelibCtx and LogEx are set up before any logging, and Appcfgs is created before its dev-mode
 * and logcat2file settings are read. The static started flag turns any later call into a logged
 * no-op.
 */
package app.appstart;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import app.startup.StartConfig;

import com.calbetra.agileplugin.redirect.PackageManager;
import com.tmalltv.tv.lib.ali_tvsharelib.SharelibCtx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.appcfgs.Appcfgs;
import com.tmalltv.tv.lib.ali_tvsharelib.all.appcfgs.AppcfgsBuilder;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogExDef;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogExDef.LogLvl;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.Logcat2File;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.ProcUtil;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.ThreadUtil;
import com.youku.ott.ottarchsuite.sharelibs.OttArchSuitePublic;
import com.yunos.lego.LegoApp;
import com.yunos.lego.LegoAppInfo;
import com.yunos.lego.LegoPublic.LegoAppEnv;
import com.yunos.lego.LegoPublic.LegoModStat;
import com.yunos.tv.config.BusinessConfig;

public class AppStarter {
    public static void start(Context ctx, OttArchSuitePublic.OttArchSuiteStartParams params) {
        // Params must be non-null, because they are stored in StartConfig.startParams and their
        // mIsDevMode and mEnableLogcat2File fields are read below.
        AssertEx.logic(params != null);

        // A second call only logs an error and returns, so the context, logging and LegoApp are
        // set up once per process.
        if (started) {
            LogEx.e("", "duplicated called");
            return;
        }

        started = true;
        // 初始化全局Ctx
        SharelibCtx.setCtx(ctx);
        // Logging is configured right after the context, so every following LogEx call carries the
        // app tag.
        LogEx.init((new LogExDef.LogExCfg()).setAppTag("kumiao"));
        if (LogEx.need(LogLvl.INFO)) {
            LogEx.i("", "hit, process: " + ProcUtil.getMyProcName() + ", ctx: " + ctx + ", application ctx: "
                    + ctx.getApplicationContext() + ", start params: " + params.toString());
        }

        // 初始化各种配置
        StartConfig.startParams = params;
        // BooterImpl.init later asserts isSameThread on this util, so start must run before the
        // booter is initialized.
        StartConfig.sameThreadUtil = ThreadUtil.createSameThreadUtil();
        // The config is read from a JSON file under the external storage directory. It must exist
        // before the isDevMode and getBoolean queries below.
        Appcfgs.createInst((new AppcfgsBuilder()).setFilePath(Environment.getExternalStorageDirectory() + "/tvhelper_cfg.json"));
        // A dev-mode flag in the start params overrides the file. LogEx debug mode and AssertEx
        // crash permission both follow the resulting isDevMode.
        if (StartConfig.startParams.mIsDevMode) {
            Appcfgs.getInst().forceDevMode();
        }
        LogEx.cfg().setDebugMode(Appcfgs.getInst().isDevMode());
        AssertEx.setAllowCrash(Appcfgs.getInst().isDevMode());

        // 初始化logcat到文件
        if (StartConfig.startParams.mEnableLogcat2File || Appcfgs.getInst().getBoolean("logcat2file", false)) {
            // Logcat capture is turned on when either the start params or the config key
            // logcat2file (default false) asks for it.
            Logcat2File.createInst();
        }

        // pi stays null when the lookup fails. The version fields further down then fall back to
        // code 1 and name "unknown".
        PackageInfo pi = null;
        try {
            pi = PackageManager.getPackageInfo(ctx.getPackageManager(), ctx.getPackageName(), 0);
        } catch(android.content.pm.PackageManager.NameNotFoundException err) {
            LogEx.e("", "getPackageInfo failed");
        }
        LegoAppEnv appEnv;
        // SERVER_TYPE 1 maps to PREPARE and 2 maps to DAILY. Any other value, for example 0 or 3,
        // maps to ONLINE.
        if (1 == BusinessConfig.SERVER_TYPE) { // 预发
            appEnv = LegoAppEnv.PREPARE;
        }
        else if (2 == BusinessConfig.SERVER_TYPE) { // 日常
            appEnv = LegoAppEnv.DAILY;
        }
        else { // 线上
            appEnv = LegoAppEnv.ONLINE;
        }
        LogEx.i("", "app env: " + appEnv);

        // 初始化乐高
        LegoAppInfo appInfo = new LegoAppInfo();
        // The cast throws ClassCastException if the application context is not an Application.
        appInfo.mAppCtx = (Application)(ctx.getApplicationContext());
        appInfo.mAppName = ctx.getPackageManager().getApplicationLabel(ctx.getApplicationInfo()).toString();
        appInfo.mAppShortName = "kumiao";
        appInfo.mAppIcon = ctx.getApplicationInfo().icon;
        appInfo.mVerCode = (null == pi ? 1 : pi.versionCode);
        appInfo.mVerName = (null == pi ? "unknown" : pi.versionName);
        appInfo.mEnv = appEnv;
        appInfo.mChannelId = "DEPRECATED";
        appInfo.mTtid = "DEPRECATED";
        appInfo.mPid = "DEPRECATED";
        // Only the "orange" module is marked AVAIL in the app info's module states.
        appInfo.mModStats.put("orange", LegoModStat.AVAIL);
        if (LogEx.need(LogLvl.INFO)) {
            LogEx.i("", "lego app info: " + appInfo.toString());
        }
        LegoApp.init(appInfo);
        LegoApp.loadBundles("lego_bundles_ottarchsuite.json");
    }

    /**
     * The flag is set at the start of start(), before any setup step. If a later step throws, a
     * retry still returns early instead of redoing setup.
     */
    public static boolean started = false;
}
