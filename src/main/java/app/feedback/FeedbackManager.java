/*
 * Gathers device, account, player and build details, sends them with a user's feedback text to a
 * remote gateway, and queues a log upload tagged with a feedback id. The entry point is
 * pushFeedback. It sets isLoading under lock, then hands a FeedbackPushTask to the thread
 * provider. The static forwarders give that task the send methods, the lock, the callback and the
 * loading flag. pushMtopFeedback builds its extra field from fillFeedbackInfo and returns the
 * server's feedback id. pushMtopYoukuFeedback sends a second request carrying a given id, and
 * uploadTlog picks a log name by app flavour before queueing the upload.
 */
package app.feedback;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.fenrenix.spi.provider.FeedbackCallback;
import app.fenrenix.spi.provider.FeedbackService;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.env.SecurityEnvProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.ott.ottappinfo.AppInfo;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.memory.MemoryUtils;
import com.youku.tv.uiutils.network.MacAddressUtils;
import com.youku.uikit.helpers.AccountHelper;
import com.yunos.tv.bean.AppKeyType;
import com.yunos.tv.common.common.ShareStringBuilder;
import com.yunos.tv.common.common.ThreadPool;
import com.yunos.tv.common.network.NetworkManager;
import com.yunos.tv.common.utils.TimeUtils;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.config.BusinessMtopConst;
import com.yunos.tv.dao.BusinessMTopDao;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.error.ErrorCodes;
import com.yunos.tv.exception.MTopException;
import com.yunos.tv.manager.TagPropertyManager;
import com.yunos.tv.player.entity.PlayerType;
import com.yunos.tv.player.proxy.CloudConfigProxy;
import com.yunos.tv.player.proxy.OTTPlayerProxy;
import com.yunos.tv.utils.MiscUtils;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tv.utils.SystemUtil;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class FeedbackManager implements FeedbackService {
    /**
     * Values of the debug.yingshi.server_type property as switched on in getServerHost: 0 keeps
     * the default or licence host, 1 picks the pre host and 2 the daily host.
     */
    public static final int SERVER_DAILY = 2;
    public static final int SERVER_ONLINE = 0;
    public static final int SERVER_PRE = 1;
    public FeedbackCallback callback;
    public String utdid;
    public String appVersionName;
    public String baseVersion;
    /**
     * Only pushFeedback (to true) and setLoading write this, so once set it stays true until some
     * caller passes false to setLoading.
     */
    public boolean isLoading = false;
    /**
     * Guards the check-and-set of isLoading in pushFeedback so that two concurrent calls cannot
     * both start a send.
     */
    public final Object lock = new Object();
    /**
     * Set from the "ip" key of feedbackparam whenever pushMtopFeedback parses it, becoming "" if
     * the key is absent. It is then reused in the appInfo string of both send methods.
     */
    public String ip = "";
    /**
     * Config key read by isFeedYouku, with false when the key is not set.
     */
    public String canFeedYoukuKey = "can_feed_youku";
    /**
     * Notified with the server's message only when pushMtopFeedback gets the FAIL_BIZ_SEND_EXCEED
     * return code; when null, nothing is notified.
     */
    public FeedbackCallback listener;

    /**
     * Caches the device utdid, the version name of the running package and the base version once;
     * fillFeedbackInfo and uploadTlog read these cached values instead of asking again.
     */
    public FeedbackManager(FeedbackCallback l) {
        this.callback = l;
        this.utdid = DeviceEnvProxy.getProxy().getUtdid();
        this.appVersionName = BusinessConfig.getAppVersionName(BusinessConfig.getApplicationContext().getPackageName());
        this.baseVersion = AliTvConfig.getInstance().baseVersionName;
    }

    /**
     * Static forwarders that take the manager as their first argument and only delegate to, or
     * read, the matching instance member.
     */
    public static String callPushMtopFeedback(FeedbackManager manager, String content, String feedbackparam) throws Exception {
        return manager.pushMtopFeedback(content, feedbackparam);
    }

    public static void callUploadTlog(FeedbackManager manager, String message, String feedId) {
        manager.uploadTlog(message, feedId);
    }

    public static Object getLock(FeedbackManager manager) {
        return manager.lock;
    }

    public static FeedbackCallback getCallback(FeedbackManager manager) {
        return manager.callback;
    }

    public static boolean checkFeedYouku(FeedbackManager manager) {
        return manager.isFeedYouku();
    }

    public static String callPushMtopYoukuFeedback(FeedbackManager manager, String content, String feedId, String extra) throws Exception {
        return manager.pushMtopYoukuFeedback(content, feedId, extra);
    }

    /**
     * Returns the value just stored so a caller can assign and test in one expression; passing
     * false is the only way shown to let pushFeedback accept another send.
     */
    public static boolean setLoading(FeedbackManager manager, boolean loading) {
        manager.isLoading = loading;
        return loading;
    }

    /**
     * In a debug plugin runtime the base version is encoded, otherwise the package's version name.
     * Flag 0 is Base64.DEFAULT, which ends the output with a newline, hence the trim: "1.0"
     * encodes to "MS4w\n" and is returned as "MS4w". If encoding throws, "" is returned.
     */
    public final String getEncodedAppVersion() {
        String version = "";
        if (AppEnvConfig.isDebugBuild && AppEnvConfig.isPluginRuntime) {
            version = AliTvConfig.getInstance().baseVersionName;
        } else {
            version = BusinessConfig.getAppVersionName(BusinessConfig.getApplication().getPackageName());
        }
        String encodedAppVersion = "";
        try {
            return Base64.encodeToString(version.getBytes(), 0).trim();
        } catch (Exception e) {
            e.printStackTrace();
            return encodedAppVersion;
        }
    }

    /**
     * The property defaults to 0. For 0, a licence of "1" or "7" selects its own host and any
     * other licence keeps the default. Values other than 0, 1 or 2 match no case and also return
     * the default host, e.g. a server_type of 5.
     */
    public static String getServerHost() {
        int serverType = SystemUtil.getInt("debug.yingshi.server_type", 0);
        String license = SystemProUtils.getLicense();
        String acs_host = "acs.tvapp.example";
        switch (serverType) {
            case 0:
                if ("1".equals(license)) {
                    acs_host = "acs.licensee-one.example";
                    break;
                } else if ("7".equals(license)) {
                    acs_host = "acs.licensee-two.example";
                    break;
                }
                break;
            case 1:
                acs_host = "pre-acs.tvapp.example";
                break;
            case 2:
                acs_host = "daily-acs.tvapp.example";
                break;
        }
        return acs_host;
    }

    /**
     * Fills and returns the given object, or a new one when param is null. Because the whole body
     * sits in one try, a failing put returns the object filled only up to that key.
     */
    public final JSONObject fillFeedbackInfo(JSONObject param, String ytid, String feedId, boolean needProp) {
        if (param == null) {
            param = new JSONObject();
        }
        try {
            long memoryinfoAvail = 0;
            long memoryinfoToal = 0;
            int cpucore = 0;
            int device_level = 2;
            PlayerType playerType = OTTPlayerProxy.getInstance().getAliPlayerType();
            // Catches Throwable so that a failed device lookup leaves the defaults in place
            // (device level 2, zero memory and zero cores) instead of aborting the fill.
            try {
                device_level = MiscUtils.getDeviceLevel();
                ActivityManager.MemoryInfo info = MemoryUtils.getMemoryInfo(BusinessConfig.getApplicationContext());
                memoryinfoToal = info.totalMem;
                memoryinfoAvail = info.availMem;
                cpucore = Runtime.getRuntime().availableProcessors();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            String errorCode;
            try {
                // Reads the same player error preference that uploadTlog appends to its reason
                // text.
                errorCode = BusinessConfig.getApplicationContext().getSharedPreferences("ott_player_error_code", Context.MODE_PRIVATE).getString("player_error_code", "");
            } catch (Exception e2) {
                Log.e("FeedbackManager", "Error Code");
                errorCode = "";
            }
            // An empty or unreadable error code is sent as the literal string "null", so the key
            // is always present.
            if (TextUtils.isEmpty(errorCode)) {
                param.put("feed_error", "null");
            } else {
                param.put("feed_error", errorCode);
            }
            if (!TextUtils.isEmpty(feedId)) {
                param.put("feedid", feedId);
            }
            param.put("buildid", AliTvConfig.getInstance().getBuildId());
            param.put("utdid", this.utdid);
            param.put("ytid", ytid);
            param.put("pid", SecurityEnvProxy.getProxy().getPid());
            param.put("mac", MacAddressUtils.getMacAddress("wlan0"));
            param.put("ethmac", MacAddressUtils.getMacAddress("eth0"));
            param.put("cpuCoreNum", cpucore);
            param.put("device_level", device_level);
            param.put("base64name", getEncodedAppVersion());
            param.put("memoryinfoavail", memoryinfoAvail);
            param.put("memoryinfoToal", memoryinfoToal);
            // Divides the total twice by 1024, so 2147483648 becomes 2048.
            param.put("mem_size", (MemoryUtils.getTotalMemory() / 1024L) / 1024L);
            param.put("os_sdk_int", Build.VERSION.SDK_INT);
            param.put("player_type", playerType);
            param.put("player_proxy", CloudConfigProxy.getInstance().isPlayerTsProxyEnable());
            // Property tags and system info are added only when needProp is true and the matching
            // config value is empty. Any non-empty value under feed_property or feed_systeminfo
            // turns that field off.
            if (TextUtils.isEmpty(ConfigProxy.getProxy().getValue("feed_property", "")) && needProp) {
                param.put("property", TagPropertyManager.getProperties(true));
            }
            if (TextUtils.isEmpty(ConfigProxy.getProxy().getValue("feed_systeminfo", "")) && needProp) {
                param.put("system_info", BusinessConfig.getSystemInfo(true).toString());
            }
            if (AppEnvConfig.isDebugBuild && AppEnvConfig.isPluginRuntime) {
                param.put("plugin_mode", "true");
                param.put("container_version", String.valueOf(AppInfo.getInstance().getVersionCode()));
            } else {
                param.put("plugin_mode", "false");
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return param;
    }

    /**
     * Sends the feedback and returns the id from the response's data object. It throws
     * MTopException with MTOP_DATA_ERROR on an empty body and MTOP_MESSAGE_FAIL on a body without
     * SUCCESS.
     */
    public final String pushMtopFeedback(String content, String feedbackparam) throws Exception {
        Log.d("FeedbackManager", "pushMTOPFeedback=" + content);
        JSONObject mtopJsonParam = new JSONObject();
        String netType = "null";
        try {
            // Network type 1 is reported as wifi and any other type as 2g/3g. If the lookup
            // throws, the literal "null" is kept.
            if (NetworkManager.getNetworkType(BusinessConfig.getApplicationContext()) == 1) {
                netType = "wifi";
            } else {
                netType = "2g/3g";
            }
        } catch (Exception e) {
        }
        if (AliTvConfig.getInstance().isDModeType()) {
            String apptype = AliTvConfig.getInstance().mDmodeParam;
            // In D mode the app type comes from mDmodeParam unless the package check replaces it
            // with "cibn". Either way "_android" is appended.
            if (AliTvConfig.getInstance().isCIBNPackageName()) {
                apptype = "cibn";
            }
            mtopJsonParam.put("apptype", apptype + "_android");
        } else {
            mtopJsonParam.put("apptype", "magicbox_android");
        }
        String ytId = "null";
        if (AccountProxy.getProxy().isLogin()) {
            ytId = AccountHelper.getYoukuID();
            mtopJsonParam.put("outterUserNick", ytId + ":" + AccountHelper.getUserName());
        } else {
            mtopJsonParam.put("outterUserNick", "null");
        }
        JSONObject param = null;
        try {
            // Invalid JSON is only logged, leaving param null, so fillFeedbackInfo starts a fresh
            // object and ip keeps its earlier value.
            if (!TextUtils.isEmpty(feedbackparam)) {
                param = new JSONObject(feedbackparam);
                this.ip = param.optString("ip");
            }
        } catch (Exception e2) {
            Log.e("FeedbackManager", "feed error");
        }
        ShareStringBuilder sb = ShareStringBuilder.getStringBuilder();
        // Builds a colon-separated, position-based record with empty slots after the device name
        // and after the content. For example:
        // version:sysver:device::wifi:1920*1080:ip:text::uuid:0: (note the trailing colon).
        sb.append(BusinessConfig.getVersionName() + ":").append(SystemProUtils.getSystemVersion() + ":").append(SystemProUtils.getDeviceName() + ":").append(":").append(netType + ":").append(String.valueOf(ResUtils.getDisplayMetrics().widthPixels) + "*" + String.valueOf(ResUtils.getDisplayMetrics().heightPixels) + ":").append(this.ip + ":").append(content + ":").append(":").append(DeviceEnvProxy.getProxy().getUUID() + ":").append("0:");
        mtopJsonParam.put("appInfo", sb.toString());
        // The content is suffixed with "_" and the current time formatted by TimeUtils.
        mtopJsonParam.put("content", content + "_" + TimeUtils.getDateFormat(System.currentTimeMillis()));
        mtopJsonParam.put("extra", fillFeedbackInfo(param, ytId, null, true).toString());
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d("FeedbackManager", "getMTOPFeedback json=" + mtopJsonParam.toString());
        }
        MtopResponse response = BusinessMTopDao.getMtopResponse("com.taobao.client.user.feedback2", BusinessMtopConst.API_VERSION_1, DeviceEnvProxy.getProxy().getUUID(), mtopJsonParam, null, getServerHost(), false, false, false, true, true);
        String s = "";
        if (LogProviderProxy.isLoggable(Log.INFO)) {
            LogProviderProxy.i("FeedbackManager", "pushComplain: " + s);
        }
        try {
            if (response != null) {
                byte[] data = response.getBytedata();
                if (data != null) {
                    s = new String(data, "UTF-8");
                }
                // Runs before the body is checked, so the listener hears about an exceeded send
                // limit even though the method then throws.
                if (!(this.listener == null || !"FAIL_BIZ_SEND_EXCEED".equals(response.getRetCode()) || this.listener == null)) {
                    this.listener.onResult(response.getRetMsg());
                }
            }
        } catch (Exception e3) {
        }
        if (LogProviderProxy.isLoggable(Log.INFO)) {
            LogProviderProxy.i("FeedbackManager", "pushComplain: " + s);
        }
        if (TextUtils.isEmpty(s)) {
            throw new MTopException(ErrorCodes.MTOP_DATA_ERROR);
        } else if (s.contains("SUCCESS")) {
            try {
                String id = new JSONObject(s).optJSONObject("data").optString("id");
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            return "";
        } else {
            throw new MTopException(ErrorCodes.MTOP_MESSAGE_FAIL, s);
        }
    }

    /**
     * Sends a second feedback record for an existing feedId and returns the "result" string of the
     * response data, or "" when it is missing. If no usable data comes back, it throws
     * MTopException with MTOP_DATA_ERROR.
     */
    public final String pushMtopYoukuFeedback(String content, String feedId, String extra) throws Exception {
        Log.d("FeedbackManager", "pushMTOPYoukuFeedback=" + content);
        JSONObject mtopJsonParam = new JSONObject();
        String utdidValue = DeviceEnvProxy.getProxy().getUtdid();
        String netType = "null";
        try {
            if (NetworkManager.getNetworkType(BusinessConfig.getApplicationContext()) == 1) {
                netType = "wifi";
            } else {
                netType = "2g/3g";
            }
        } catch (Exception e) {
        }
        JSONObject complainObj = new JSONObject();
        if (AccountProxy.getProxy().isLogin()) {
            mtopJsonParam.put("outterUserNick", AccountHelper.getYoukuID() + ":" + AccountHelper.getUserName());
        } else {
            mtopJsonParam.put("outterUserNick", "null");
        }
        // The content field is itself a JSON string holding the feed id, the text and the send
        // time in milliseconds.
        complainObj.put("feedid", feedId);
        complainObj.put("content", content);
        complainObj.put("time", String.valueOf(System.currentTimeMillis()));
        ShareStringBuilder sb = ShareStringBuilder.getStringBuilder();
        // Same colon-separated layout as pushMtopFeedback, but with an empty slot before ip and no
        // content field, so ip sits one position later.
        sb.append(BusinessConfig.getVersionName() + ":").append(SystemProUtils.getSystemVersion() + ":").append(SystemProUtils.getDeviceName() + ":").append(":").append(netType + ":").append(String.valueOf(ResUtils.getDisplayMetrics().widthPixels) + "*" + String.valueOf(ResUtils.getDisplayMetrics().heightPixels) + ":").append(":").append(this.ip + ":").append(":").append(DeviceEnvProxy.getProxy().getUUID() + ":").append("0:");
        mtopJsonParam.put("appInfo", sb.toString());
        // Unlike pushMtopFeedback, D mode uses mDmodeParam with no package override, and the
        // suffix is "_youku".
        if (AliTvConfig.getInstance().isDModeType()) {
            mtopJsonParam.put("apptype", AliTvConfig.getInstance().mDmodeParam + "_youku");
        } else {
            mtopJsonParam.put("apptype", "magicbox_youku");
        }
        mtopJsonParam.put("content", complainObj.toString());
        mtopJsonParam.put("utdid", utdidValue);
        mtopJsonParam.put("fromPage", "ott_feedback");
        mtopJsonParam.put("extra", extra);
        JSONObject data = null;
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d("FeedbackManager", "getMTOPFeedback json=" + mtopJsonParam.toString());
        }
        MtopResponse response = BusinessMTopDao.getMtopResponse("mtop.alibaba.abird.user.feedback", BusinessMtopConst.API_VERSION_1, DeviceEnvProxy.getProxy().getUUID(), mtopJsonParam, null, getServerHost(), false, false, false, true);
        if (response != null) {
            try {
                byte[] retMsg = response.getBytedata();
                String retMsgs;
                if (retMsg != null) {
                    retMsgs = new String(retMsg, "UTF-8");
                } else {
                    retMsgs = null;
                }
                if (!TextUtils.isEmpty(retMsgs)) {
                    JSONObject retData = new JSONObject(retMsgs);
                    // Needs both a "ret" key and the text SUCCESS somewhere in the JSON. Otherwise
                    // data stays null and the method throws below.
                    if (retData.has("ret") && retData.toString().contains("SUCCESS")) {
                        data = retData.optJSONObject("data");
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        if (DebugConfig.DEBUG && data != null && LogProviderProxy.isLoggable(Log.INFO)) {
            LogProviderProxy.i("FeedbackManager", "pushComplain: " + data.toString());
        }
        if (data == null) {
            throw new MTopException(ErrorCodes.MTOP_DATA_ERROR);
        }
        try {
            return data.optString("result");
        } catch (Exception e22) {
            e22.printStackTrace();
            return "";
        }
    }

    /**
     * Queues a LogcatUploadTask on ThreadPool and returns at once; no result or failure reaches
     * the caller.
     */
    public static void executeTask(Context c, String librayName, String name, Map<String, String> extra) {
        ThreadPool.execute(new LogcatUploadTask(c, librayName, name, extra));
    }

    /**
     * Builds the upload metadata from the cached utdid and versions plus the stored player error
     * code. The reason text is message, a full-width opening parenthesis, then feedId_errorcode
     * and ")". Every exception is printed and dropped.
     */
    public final void uploadTlog(String message, String feedId) {
        try {
            Log.d("FeedbackManager", "TlogUpload=" + message);
            String eror_extra = BusinessConfig.getApplicationContext().getSharedPreferences("ott_player_error_code", Context.MODE_PRIVATE).getString("player_error_code", "");
            Map<String, String> extra = new HashMap<>();
            extra.put("feedback_id", feedId);
            extra.put("utid", this.utdid);
            extra.put("device", SystemProUtils.getDeviceName());
            extra.put("version", this.baseVersion);
            extra.put("dynversion", this.appVersionName);
            extra.put("reasonInfo", message + "（" + feedId + "_" + eror_extra + ")");
            String name = "cibn_feedback_YOUR_APP_KEY";
            // The checks run in order and the first match wins. The type flag is tested before the
            // package check, and a match on the package check keeps the initial name. Otherwise
            // the two package checks, then the DVB and OTT box types, decide, with a final
            // default.
            if (AliTvConfig.getInstance().isTaitanType()) {
                name = "Taitan_TV_feedback";
            } else if (!AliTvConfig.getInstance().isCIBNPackageName()) {
                if (AliTvConfig.getInstance().isWASUKMPackageName()) {
                    name = "Wasukumiao_TV_feedback";
                } else if (AliTvConfig.getInstance().isWASUDvbTvPackageName()) {
                    name = "wasu_dvbtv_feedback";
                } else if (BusinessConfig.getBoxType() == AppKeyType.DVB) {
                    name = "yunosTV_feedback_YOUR_APP_KEY";
                } else if (BusinessConfig.getBoxType() == AppKeyType.OTT) {
                    name = "lianmeng_feedback_YOUR_APP_KEY";
                } else {
                    name = "youkuTV_feedback_YOUR_APP_KEY";
                }
            }
            executeTask(BusinessConfig.getApplicationContext(), "FEEDBACK", name, extra);
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("FeedbackManager", "PushComplainTask>>> issuccess:,name==" + name + " error_extra : " + eror_extra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In a debug plugin runtime this returns the container's version name, falling back to the
     * base version if that lookup throws. Otherwise it always returns the base version.
     */
    public String getAppVersion() {
        String ret = "";
        if (AppEnvConfig.isDebugBuild && AppEnvConfig.isPluginRuntime) {
            try {
                ret = AppInfo.getInstance().getVersionName();
            } catch (Exception e) {
                ret = AliTvConfig.getInstance().baseVersionName;
            }
        } else {
            ret = AliTvConfig.getInstance().baseVersionName;
        }
        Log.d("FeedbackManager", "getAppVersion=" + ret);
        return ret;
    }

    public final boolean isFeedYouku() {
        return ConfigProxy.getProxy().getBoolValue(this.canFeedYoukuKey, false);
    }

    @Override
    public void pushFeedback(String content, String extra) {
        if (LogProviderProxy.isLoggable(Log.DEBUG)) {
            LogProviderProxy.d("FeedbackManager", "pushFeedBack");
        }
        // The check-and-set is atomic under lock: while a send is marked as loading, further calls
        // are dropped rather than queued.
        synchronized (this.lock) {
            if (this.isLoading) {
                if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                    LogProviderProxy.d("FeedbackManager", "pushFeedBack -- mIsLoading return");
                }
                return;
            }
            this.isLoading = true;
        }
        // The task is started outside the lock, and isLoading is left true here.
        ThreadProviderProxy.getProxy().execute(new FeedbackPushTask(this, content, extra));
    }
}
