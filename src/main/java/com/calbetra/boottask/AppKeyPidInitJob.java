/*
 * Decides the channel pid and ttid at boot and hands them, through a ChannelParams, to
 * AppInfoSetupJob, after which EnvInitJob runs. In a debug plugin runtime the values come from
 * AppInfo, and PidResolver is the fallback. Otherwise PidResolver builds them from the saved
 * "pid"/"ttid" entries in the default SharedPreferences, channel info, a signed string resource
 * and fixed ttid-to-pid tables. On whitelisted CVTE boards a pid read from a system property then
 * replaces them. The resolver, setCvtePid and supportCVTEPid all read or rewrite the same stored
 * "pid" entry, so each boot's result feeds the next one.
 */
package com.calbetra.boottask;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import common.device.config.appinfo.init.AppInfoSetupJob;
import common.device.config.env.EnvInitJob;
import common.kernel.general.channel.ChannelInfo;
import app.appstart.booter.api.BootTask;
import common.platform.framework.data.ChannelParams;
import common.platform.framework.infra.security.SecurityHelper;

import com.calbetra.agileplugin.redirect.Resources;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogExDef;
import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.ott.ottappinfo.AppInfo;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.lego.LegoApp;
import com.yunos.tv.common.utils.StringUtils;
import com.yunos.tv.config.OrangeConfig;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.player.proxy.OTTPlayerProxy;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;

/**
 * 设置appKey、pid、ttid
 */
public class AppKeyPidInitJob extends BootTask {
    public static final String TAG = "PidAppkeyInitJob";
    /**
     * Default board-name whitelist, matched by substring against the board-name property.
     * supportCVTEPid replaces it with the remote "cvte_pid_list" value whenever that value is
     * non-empty.
     */
    public String[] cvteDeviceStr = new String[]{"553", "530", "320", "310", "510", "358", "338", "638", "648", "628", "5505", "5507", "5508", "5510", "5522"};//板卡白名单
    public static final String cvtePid = "ro.model.kumiao.pid";//存放pid的系统属性
    public static final String cvteDevice = "ro.cvte.boardname";//存放板卡名称的系统属性
    /**
     * Pid that the resolver gives to ttids MAGICBOX_TTID and "10008173" (except in the kids app).
     * run() treats a plugin pid equal to this value as if it were empty.
     */
    public static final String MAGICBOX_DEFAULT_PID="c2060861f0b78946";
    public static final String CIBN_DEFAULT_PID = "e849fea79a704c06";

    /**
     * Fallback ttid when channel info yields none and the package is not CIBN. It has the same
     * value as PidResolver.defaultTtid.
     */
    public static final String MAGICBOX_TTID = "10004277";
    public static final String CIBN_TTID = "10013564";

    @Override
    public void run() {
        Application context = LegoApp.ctx();
        // Load AppKey and other values.
        boolean isPlugin = false;
        // If AppInfo throws in the plugin branch, these may stay empty, and the retry below then
        // resolves them.
        String pid = "";
        String ttid = "";
        // AppInfo is used only when both flags are set. Every other build goes straight to
        // PidResolver, which reads and may rewrite the stored preferences.
        if (AppEnvConfig.isDebugBuild && AppEnvConfig.isPluginRuntime) {
            isPlugin = true;
            try {
                pid = AppInfo.getInstance().getPid();
                ttid = AppInfo.getInstance().getTtid();

            } catch (Exception e) {
            }
        } else {
            Pair<String, String> pair = new PidResolver(context).resolve();
            pid = pair.first;
            ttid = pair.second;
        }

        // setCvtePid may still overwrite these values before AppInfoSetupJob reads them.
        final ChannelParams param = new ChannelParams();
        param.setPid(pid);
        param.setTtid(ttid);

        Log.d(TAG,"pid=" + pid + ",isPlugin=" + isPlugin);
        // Plugin-only retry for an empty pid or the default pid. On success both pid and ttid are
        // replaced; if the resolver throws, the AppInfo values are kept.
        if (("c2060861f0b78946".equals(pid) || TextUtils.isEmpty(pid)) && isPlugin) {
            try {
                Pair<String, String> pair = new PidResolver(context).resolve();
                pid = pair.first;
                ttid = pair.second;
                param.setPid(pid);
                param.setTtid(ttid);
            } catch (Exception e) {
                Log.e(TAG, "pid error=");
            }
        }

        // The player and config receive the ttid here, before the CVTE override, so on those
        // boards they get the resolved ttid rather than "10020902".
        OTTPlayerProxy.getInstance().setYkTtid(ttid);
        OrangeConfig.getInstance().setYkTtid(ttid);

        //这类板卡设备从系统属性读取pid
        if (isCVTEDevice()) {
            // Runs only when isCVTEDevice passed; supportCVTEPid then narrows this further by
            // whitelist.
            setCvtePid(param);
        }


        AppInfoSetupJob job;
        // Runs synchronously with the final params, and EnvInitJob follows in the same call.
        job = new AppInfoSetupJob(context, param);
        job.run();

        EnvInitJob envJob = new EnvInitJob();
        envJob.run();

        if (LogEx.need(LogExDef.LogLvl.INFO)) {
            // The security values are logged only once the security environment exists; otherwise
            // just a not-ready note is logged.
            if (SecurityHelper.hasSecurityEnv()) {
                LogEx.i(TAG, "------------->AppInfo Ready appKey = " + SecurityHelper.getAppKey2() + " ttid = " + SecurityHelper.getChannelId2() + " pid = " + SecurityHelper.getPid2());
            } else {
                LogEx.i(TAG, "SecurityHelper not ready");
            }
        }
    }

    /**
     * Looks up a string resource named "pid_after_sign" by name in ctx's package. getIdentifier
     * returns 0 when it is absent, and "" is returned then. A non-empty result overrides both the
     * saved and the fetched pid in the resolver.
     */
    public static String getPidFromSignRes(Context ctx) {
        String pidFromRes = "";
        int getPid_resId = ctx.getResources().getIdentifier("pid_after_sign", "string", ctx.getPackageName());
        if (getPid_resId > 0) {
            pidFromRes = Resources.getString(ctx.getResources(), getPid_resId);
        } else {
            Log.e("init.channel", "can not find valid pid");
        }
        return pidFromRes;
    }

    /**
     * True only when the board-name property is non-blank after trimming and the app is the D-mode
     * type. Any exception, including one from trimming a null value, gives false.
     */
    private boolean isCVTEDevice() {
        try {
            String deviceMod = SystemProUtils.getSystemProperties(cvteDevice);
            if(LogEx.need(LogExDef.LogLvl.DEBUG)){
                LogEx.d(TAG, "isCVTEDevice deviceMod=" + deviceMod);
            }
            if (!TextUtils.isEmpty(deviceMod.trim()) && AliTvConfig.getInstance().isDModeType()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Overrides pid and ttid whenever the property holds a pid; the stored "pid" is rewritten only
     * when it differs.
     */
    private void setCvtePid(final ChannelParams params) {
        // Besides answering, this call can clear the stored "pid" when a remote whitelist does not
        // match.
        boolean supportPid = supportCVTEPid();
        if (LogEx.need(LogExDef.LogLvl.DEBUG)) {
            LogEx.d(TAG, "setCvtePid=" + supportPid);
        }
        if (supportPid) {
            //读取系统属性中的pid
            try {
                String pid = SystemProUtils.getSystemProperties(cvtePid);
                if (LogEx.need(LogExDef.LogLvl.DEBUG)) {
                    LogEx.d(TAG, "setCvtePid=" + pid);
                }
                // An empty property leaves params unchanged, so the resolver's values stand.
                if (!TextUtils.isEmpty(pid)) {
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(OneService.getApplication());
                    String lastPid = pref.getString("pid", "");
                    if (LogEx.need(LogExDef.LogLvl.DEBUG)) {
                        LogEx.d(TAG, lastPid + "==saved_pid==setCvtePid=" + pid);
                    }
                    params.setPid(pid);
                    // The ttid is forced whenever the property supplies a pid, but only "pid" is
                    // persisted; the stored "ttid" is left as the resolver set it.
                    params.setTtid("10020902");
                    if (!TextUtils.equals(lastPid, pid)) {
                        if (LogEx.need(LogExDef.LogLvl.DEBUG)) {
                            LogEx.d(TAG, "==saved_pid===");
                        }
                        // The persisted value becomes savedPid on the next boot, where it beats
                        // the channel pid unless the signed resource or pidForTtid overrides it.
                        pref.edit().putString("pid", pid).apply();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断板卡名称是否在pid白名单中
     */
    public boolean supportCVTEPid(){
        boolean needPid = false;
        try {
            String deviceMod = SystemProUtils.getSystemProperties(cvteDevice);
            // Comma-separated list that replaces the field array for this and any later call. For
            // example, "553,638" gives {"553","638"}. Empty pieces such as those from ",," are
            // skipped by the check below. Pieces are not trimmed, so " 638" needs that space in
            // the board name.
            String whiteList = ConfigProxy.getProxy().getValue("cvte_pid_list", "");
            if (!TextUtils.isEmpty(whiteList)) {
                if (LogEx.need(LogExDef.LogLvl.DEBUG)) {
                    LogEx.d(TAG, " cvte white list: " + whiteList);
                }
                cvteDeviceStr = whiteList.split(",");
            }
            if (!TextUtils.isEmpty(deviceMod) && null != cvteDeviceStr && cvteDeviceStr.length > 0) {
                for (int i = 0; i < cvteDeviceStr.length; i++) {
                    String str = cvteDeviceStr[i];
                    // Substring test: board "ab638c" matches entry "638", and entry "55" would
                    // match any board containing it.
                    if (!TextUtils.isEmpty(str) && deviceMod.contains(str)) {
                        needPid = true;
                        break;
                    }
                }
            }
            // Only with a remote list present, a non-matching board clears the stored pid, so the
            // next resolve falls back to fetched values. With the built-in list nothing is
            // cleared.
            if (!TextUtils.isEmpty(whiteList) && !needPid) {
                PreferenceManager.getDefaultSharedPreferences(OneService.getApplication()).edit().putString("pid", "").apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "needPid: " + needPid);
        return needPid;
    }

    /**
     * Despite the name, reads the string resource named "pid" from the package. It returns "" when
     * that resource is missing or anything throws. The resolver uses it as a pid fallback on the
     * Taitan type.
     */
    public static String getTtid(Context context) {
        String str = "";
        try {
            int ttidResId = context.getResources().getIdentifier("pid", "string", context.getPackageName());
            if (ttidResId <= 0) {
                Log.e(TAG, "can not find valid pid");
            } else {
                str = Resources.getString(context.getResources(), ttidResId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.d(TAG, "get pid from resource is " + str);
        return str;
    }

    /**
     * Computes the (pid, ttid) pair for one call to resolve and persists whichever values changed.
     * It keeps no state across calls other than the given context.
     */
    private static class PidResolver {
        public final String emptyString = "";
        /**
         * Same value as MAGICBOX_TTID; used when neither a saved nor a fetched ttid exists.
         */
        public final String defaultTtid = "10004277";
        public final Context context;
        public PidResolver(Context ctx) {
            super();
            context = ctx;
        }

        public Pair<String, String> resolve() {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            // Values from the previous boot take precedence over fetched ones, unless a later step
            // overrides or discards them.
            String savedPid = pref.getString("pid", emptyString);
            String savedTtid = pref.getString("ttid", emptyString);

            //Resolve channel variables.
            String fetchedPid = emptyString;
            String fetchedTtid = emptyString;
            try {
                // If anything here throws, the fetched values that were not yet assigned stay "".
                fetchedPid = ChannelInfo.getChannelPid(context);
                // On the Taitan type, an empty channel pid falls back to the packaged "pid"
                // resource.
                if (AliTvConfig.getInstance().isTaitanType() && TextUtils.isEmpty(fetchedPid)) {
                    Log.d(TAG, "dev-getpid:" + fetchedPid);
                    fetchedPid = AppKeyPidInitJob.getTtid(context);
                }
                fetchedTtid = ChannelInfo.getChannelTtid(context);
            } catch (Throwable e) {
                Log.e("init.channel", "error: ", e);
            }

            // For the WASU KM package, a saved default pid (compared ignoring case) is discarded
            // together with the saved ttid. The fetched values then win and are written back at
            // the end.
            if ((AliTvConfig.getInstance().isWASUKMPackageName()) && !TextUtils.isEmpty(savedPid) && savedPid.equalsIgnoreCase(MAGICBOX_DEFAULT_PID)) {
                //已保存的默认pid连同已保存的ttid一起丢弃
                savedPid = emptyString;
                savedTtid = emptyString;
            }

            // From here on fetchedTtid is never empty: it is the channel ttid or one of the two
            // package defaults.
            if (TextUtils.isEmpty(fetchedTtid)){
                if (AliTvConfig.getInstance().isCIBNPackageName()){
                    fetchedTtid = CIBN_TTID;
                }else{
                    fetchedTtid = MAGICBOX_TTID;
                }
            }
            if(DebugConfig.DEBUG){
                Log.i("init.channel","Ttid:"+fetchedTtid);
            }

            // Maps the ttid to a fixed pid. The kids app uses its own table, so MAGICBOX_TTID
            // there gives a kids pid rather than MAGICBOX_DEFAULT_PID. Ttids absent from every
            // branch keep the channel pid.
            if(AliTvConfig.getInstance().isKidsApp()){
                if ("10004277".equals(fetchedTtid) || "10008171".equals(fetchedTtid) || "10008172".equals(fetchedTtid) || "600000".equals(fetchedTtid)) {
                    fetchedPid = "b1f2523b184b66ab";
                } else if ("1557910416503".equals(fetchedTtid)){
                    fetchedPid = "6217876eb0a7e7ed";
                }else if ("1557910421346".equals(fetchedTtid)){
                    fetchedPid = "f15476e35f931fd9";
                }
            }else if (StringUtils.isEqual(fetchedTtid,CIBN_TTID)){
                fetchedPid = CIBN_DEFAULT_PID;
            }else if (StringUtils.isEqual(fetchedTtid,"10008171")){
                fetchedPid="39667742fd585678";
            } else if (StringUtils.isEqual(fetchedTtid,"10008172")){
                fetchedPid="a1f949386916c7f5";
            } else if (StringUtils.isEqual(fetchedTtid,"10008173") || StringUtils.isEqual(fetchedTtid,MAGICBOX_TTID)){
                fetchedPid = MAGICBOX_DEFAULT_PID;
            }

            // The signed resource pid replaces both the saved and the fetched pid.
            String resPid = getPidFromSignRes(context);
            if (!TextUtils.isEmpty(resPid)) {
                if(DebugConfig.DEBUG){
                    Log.i("init.channel","getPidFromSignRes resPid = " + resPid);
                }
                savedPid = resPid;
                fetchedPid = resPid;
            }else{
                if(DebugConfig.DEBUG){
                    Log.i("init.channel","getPidFromSignRes resPid is NULL");
                }
            }

            String ttid;
            // Saved ttid first, then fetched, then defaultTtid.
            if(TextUtils.isEmpty(savedTtid)){
                if(TextUtils.isEmpty(fetchedTtid)){
                    ttid = defaultTtid;
                }else{
                    ttid = fetchedTtid;
                }
            }else{
                ttid = savedTtid;
            }


            String pid;
            // Saved pid first, then fetched. With neither, the ttid string itself becomes the pid;
            // for example, ttid "123" with no pid source gives pid "123".
            if(TextUtils.isEmpty(savedPid)){
                if(TextUtils.isEmpty(fetchedPid)){
                    pid = ttid;
                }else{
                    pid = fetchedPid;
                }
            }else{
                pid = savedPid;
            }

            // A table hit for the current dmode param overrides every earlier source, including
            // the saved and signed pids. For example, with mDmodeParam "wasu" and ttid
            // "1564392231396", pid becomes "52135b3f87d32c19".
            if (!TextUtils.isEmpty(ttid)){
                String ttidPid = pidForTtid(ttid);
                if (DebugConfig.DEBUG){
                    Log.i("init.channel","else Ttid:"+ttid+",ttid="+fetchedTtid+",defaultPid="+ttidPid+",dmodeParam="+ AppEnvConfig.mDmodeParam);
                }
                if (!TextUtils.isEmpty(ttidPid)){
                    pid = fetchedPid = ttidPid;
                }
            }


            // IOT package only: a default ttid or default pid, whether saved or chosen, is
            // replaced by the fetched one and stored at once.
            if (AliTvConfig.getInstance().isIOTPackageName()) {
                //默认的ttid和pid由获取到的值替换
                if ((defaultTtid.equals(savedTtid) || defaultTtid.equals(ttid)) && !TextUtils.isEmpty(fetchedTtid)){
                    Log.i("init.channel", savedTtid + "=ttid default no equals=" + fetchedTtid);
                    pref.edit().putString("ttid", fetchedTtid).apply();
                    // Keeping savedTtid equal to ttid stops the store step below from writing it a
                    // second time.
                    savedTtid = fetchedTtid;
                    ttid =fetchedTtid;
                }

                if ((MAGICBOX_DEFAULT_PID.equals(savedPid) || MAGICBOX_DEFAULT_PID.equals(pid)) && !TextUtils.isEmpty(fetchedPid)) {
                    Log.i("init.channel", savedPid + "=pid default no equals=" + fetchedPid);
                    pref.edit().putString("pid", fetchedPid).apply();
                    savedPid = fetchedPid;
                    pid = savedPid;
                }
            }

            //Store to preferences.
            if (!TextUtils.equals(savedPid, pid)) {
                pref.edit().putString("pid", pid).apply();
            }
            if (!TextUtils.equals(savedTtid, ttid)) {
                pref.edit().putString("ttid", ttid).apply();
            }

            if(DebugConfig.DEBUG){
                Log.i("init.channel", String.format("savedPid: %s fetchedPid: %s finalPid: %s\n", savedPid, fetchedPid, pid));
                Log.i("init.channel", String.format("savedTtid: %s fetchedTtid: %s finalTtid: %s\n", savedTtid, fetchedTtid, ttid));
            }
            // first is the pid and second is the ttid, which is the order both callers in run()
            // read them.
            return Pair.create(pid, ttid);
        }

        /**
         * Two-level lookup: AppEnvConfig.mDmodeParam picks a table and the ttid picks the pid. It
         * returns "" for an unknown param or ttid. The caller passes only non-empty ttids, so the
         * string switch never sees null.
         */
        public final String pidForTtid(String ttid) {
            String pid = "";
            if ("cibn".equals(AppEnvConfig.mDmodeParam)) {
                switch (ttid) {
                    case "10012594":
                        pid = "68935a5f396b549b";
                        break;
                    case "10013721":
                        pid = "343e3919c207a194";
                        break;
                    case "10013242":
                        pid = "80e6b353735f96e4";
                        break;
                    case "10034845":
                        pid = "61246999b32c385b";
                        break;
                    case "1535099427784":
                        pid = "6c64dc9800c9a7ea";
                        break;
                    case "1573453742941":
                        pid = "d9a7f0337e40637e";
                        break;
                    case "1573805168761":
                        pid = "dd24c556d2de44c1";
                        break;
                    case "1573677009111":
                        pid = "c850cab89839f6ac";
                        break;
                    case "1575592720041":
                        pid = "1e9bc4d9ae79f615";
                        break;
                    case "1594034053039":
                        pid = "987c7ecea10bdd49";
                        break;
                    case "1598270020864":
                        pid="43d1c0553b74fbdc";
                        break;
                }
            } else if ("cibn_konka".equals(AppEnvConfig.mDmodeParam)) {
                switch (ttid) {
                    case "10032422":
                        pid = "752d80d4f1f3a57b";
                        break;
                    case "1599636291259":
                        pid = "c7ba73784e35a797";
                        break;
                }
            } else if ("wasu".equals(AppEnvConfig.mDmodeParam)) {
                switch (ttid) {
                    case "1555560767558":
                        pid = "0ffbd096035b04ed";
                        break;
                    case "1554792513024":
                        pid = "8c21f2c4bfb7d16d";
                        break;
                    case "1564392231396":
                        pid = "52135b3f87d32c19";
                        break;
                }
            } else if ("ykiot".equals(AppEnvConfig.mDmodeParam)) {
                switch (ttid) {
                    case "1573714061092":
                        pid = "f3557eaaaec7f940";
                        break;
                    case "1582629595729":
                        pid = "e7a3a45829b70680";
                        break;
                    case "1585124879774":
                        pid = "ae6a1e7d88d0100e";
                        break;
                }
            } else if ("wasu_taitan".equals(AppEnvConfig.mDmodeParam)) {
                switch (ttid) {
                    case "1557052654991":
                        pid = "844a0415ddbe10ee";
                        break;
                    case "1556008666352":
                        pid = "9c2a0da813cf5c08";
                        break;
                    case "1556008266521":
                        pid = "24c8f9e3a5404ab8";
                        break;
                    case "10004396":
                        pid = "27e1c81c8ac57dd8";
                        break;
                    case "10019567":
                        pid = "54c4491bbe9a533f";
                        break;
                    case "1556008460789":
                        pid = "fa0917f8f50f5577";
                        break;
                }
            }
            return pid;
        }
    }
}
