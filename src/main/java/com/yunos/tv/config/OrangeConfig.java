/*
 * Holds remote configuration as key/value strings in one shared instance and answers typed lookups
 * that fall back to a caller's default. It also decides whether a feature is on for this device by
 * combining a config value with regex black and white lists, matched against the device model and
 * a stored ttid. Values enter through addProperty, either directly or from readConfig, which
 * merges a JSON snapshot kept in SharedPreferences. saveConfig writes the current map back as that
 * JSON string. When given a non-null Application, both methods call notifyUpdate so registered
 * ConfigCallback listeners get onComplete.
 */
package com.yunos.tv.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import app.settings.ConfigCallback;

import com.yunos.tv.common.common.YLog;
import com.yunos.tv.common.utils.DebugConfig;
import com.yunos.tv.common.utils.SystemProp;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class OrangeConfig {
    public final static String TAG = "OrangeConfig";
    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    public static OrangeConfig mInstance;
    /**
     * Backing store for every lookup; ConcurrentHashMap rejects null keys and values, so
     * addProperty with either one null throws NullPointerException.
     */
    public ConcurrentHashMap<String, String> mOrangeConfMap = new ConcurrentHashMap<String, String>();
    /**
     * Matched against the _blackttid and _whitettid patterns in isEnableIntValue; while it is null
     * or empty those ttid checks are skipped and only the model lists apply.
     */
    public String mYkttid = null;
    /**
     * A plain HashSet, so every access in this class goes through synchronized(mListeners).
     */
    public Set<ConfigCallback> mListeners = new HashSet<ConfigCallback>();
    public static final String ORANGE_KEY_PLAYER_BUSINESS_RETRY_COUNT = "yingshi_business_retry_count";
    public static final String ORANGE_KEY_PLAYER_UPS_RETRY_COUNT = "yingshi_ups_retry_count";
    public static final String ORANGE_KEY_PLAYER_BUFFER_START_TIMEOUT = "yingshi_bufferstart_timeout";
    public static final String ORANGE_KEY_PLAYER_NOT_RESPONSE_DETECT_TIMEOUT = "yingshi_player_not_response_detect_timeout";
    public static final String ORANGE_KEY_SYS_PLAYER_BUFFER_START_TIMEOUT = "yingshi_sysplayer_bufferstart_timeout";
    public static final String ORANGE_KEY_PLAYER_UPS_TIMEOUT = "yingshi_ups_timeout";
    public static final String ORANGE_KEY_VIDEO_DATA_CONNECT_TIMEOUT = "yingshi_video_data_connect_timeout";
    public static final String ORANGE_KEY_VIDEO_DATA_CONNECT_RETRY_COUNT = "yingshi_video_data_connect_retry_count";
    public static final String ORANGE_KEY_TLOG_SWITCH = "orange_tlog_switch";
    public static final String ORANGE_KEY_VIPMODULE_CACHE_DATA = "yingshi_vipmodule_cache";
    public static final String ORANGE_KEY_SYSTEM_PLAYER_AD_URL_MERGE_METHOD = "yingshi_system_player_ad_url_merge_method";

    /**
     * Key inside the SharedPreferences file under which the whole map is stored as a single JSON
     * string.
     */
    public static final String ORANGE_KEY_VIDEO_DATA_VALUES = "orange_key_video_data_values";
    /**
     * Used as the SharedPreferences file name by saveConfig and readConfig, not as a lookup key in
     * the map.
     */
    public static final String ORANGE_KEY_VIDEO_DATA_PARAMS = "orange_key_video_data_params";

    public static OrangeConfig getInstance() {
        if (mInstance == null) {
            synchronized (OrangeConfig.class) {
                // The second check runs under the class lock so two threads that both saw null do
                // not each create an instance.
                if (mInstance == null) {
                    mInstance = new OrangeConfig();
                }
            }
        }
        return mInstance;
    }

    public void registerConfigUpdateListener(ConfigCallback listener) {
        synchronized (mListeners) {
            // Null listeners are dropped, and registering the same listener twice keeps one copy,
            // so it is called once per update.
            if (listener != null && !mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public void addProperty(String key, String value) {
        mOrangeConfMap.put(key, value);
    }

    public void clearPropertys() {
        mOrangeConfMap.clear();
    }

    public String getOrangeConfValue(String key, String defaultValue) {
        String value = mOrangeConfMap.get(key);
        // Empty strings count as missing: with the map holding {"k":""}, getOrangeConfValue("k",
        // "5") returns "5".
        if (value != null && !value.isEmpty()) {
            return value;
        } else {
            return defaultValue;
        }
    }
    public boolean getConfigBoolValue(String key , boolean defaultValue){
        try{
            // Only a case-insensitive "true" gives true; stored text such as "1" or "yes" gives
            // false, not the default. A missing key turns the default into "true" or "false",
            // which reads back unchanged.
            return "true".equalsIgnoreCase(getOrangeConfValue(key, String.valueOf(defaultValue)));
        }catch (Exception e){
            if (YLog.isEnable()){
                YLog.w(TAG, "getConfigIntValue() called with: " + "key = [" + key + "], defaultValue = [" + defaultValue + "]",e);
            }
            return defaultValue;
        }

    }

    public int getConfigIntValue(String key , int defaultValue){
        try{
            // The default is passed as text so that a missing key parses back to itself. Stored
            // text that is not an integer, such as "3s" or "5 ", throws NumberFormatException and
            // is caught, so defaultValue is returned.
            return Integer.parseInt(getOrangeConfValue(key, String.valueOf(defaultValue)));
        }catch (Exception e){
            if (YLog.isEnable()){
                YLog.w(TAG, "getConfigIntValue() called with: key = [" + key + "], defaultValue = [" + defaultValue + "]",e);
            }
            return defaultValue;
        }
    }

    public long getConfigLongValue(String key , long defaultValue){
        try{
            // Same scheme with Long.parseLong, so a value such as "5000000000" parses here
            // although getConfigIntValue would reject it and return its default.
            return Long.parseLong(getOrangeConfValue(key, String.valueOf(defaultValue)));
        }catch (Exception e){
            if (YLog.isEnable()){
                YLog.w(TAG, "getConfigIntValue() called with: key = [" + key + "], defaultValue = [" + defaultValue + "]",e);
            }
            return defaultValue;
        }
    }

    public void notifyUpdate() {
        synchronized (mListeners) {
            // Each onComplete runs on the calling thread while the lock is held, so a registration
            // from another thread waits until every callback has returned.
            for (ConfigCallback listener : mListeners) {
                listener.onComplete();
            }
        }
    }

    public void setYkTtid(String ttid) {
        mYkttid = ttid;
    }

    public Map<String, String> getConfigProperties(){
        // Returns the live map rather than a copy, so changes made through it are seen by every
        // later lookup.
        return mOrangeConfMap;
    }

    public boolean isEnableIntValue(String key, int defaultValue) {
        // Same as the three-argument form with the debug override turned off.
        return isEnableIntValue(key, defaultValue, false);
    }
    /**
     * A positive int value means on unless the model matches key+"_blacklist" or the ttid matches
     * key+"_blackttid". Zero or below means off unless the model matches key+"_whitelist" or the
     * ttid matches key+"_whitettid". Pattern.matches must match the whole string. Example: "x"="1"
     * and "x_blacklist"="M1.*" with model "M13" gives false.
     */
    public boolean isEnableIntValue(String key, int defaultValue, boolean allowDebug) {
        // 先判断 debug.开头的属性
        if(allowDebug && DebugConfig.isDebug()){
            // When allowDebug is set in a debug build, a system property "debug."+key decides
            // first: a positive number enables, zero or below disables, and unparsable text falls
            // through to the normal rules.
            String debugKey = "debug." + key;
            String debugConf = SystemProp.get(debugKey, "");
            if (!TextUtils.isEmpty(debugConf)) {
                try{
                    int debugValue = Integer.parseInt(debugConf);
                    YLog.d(TAG, "isEnableIntValue returns debug value:" + debugValue + "; key=" + key);
                    return (debugValue > 0);
                }catch(Throwable _e){}
            }
        }

        String mModel = SystemProp.getDeviceModel();
        String mTtid = mYkttid;
        // A missing or unparsable value becomes defaultValue here, so defaultValue also chooses
        // whether the black lists or the white lists are consulted.
        int configValue = getConfigIntValue(key, defaultValue);
        String modelBlack = null;
        String blackModel = null;
        String modelWhite = null;
        String blackTtid = null;
        String whiteTtid = null;
        String whiteModel = null;

        if (DebugConfig.isDebug()){
            YLog.d(TAG, "isEnableIntValue key=" + key + " configValue=" + configValue);
        }

        if (configValue > 0){
            modelBlack = getOrangeConfValue(key + "_blacklist", "");
            blackTtid = getOrangeConfValue(key + "_blackttid", "");
            // The model list is checked before the ttid list. An empty model or pattern skips the
            // check, and an invalid regex throws PatternSyntaxException, which is swallowed, so a
            // malformed entry acts as no match.
            if ((mModel != null) && (mModel.length() > 0) && (modelBlack != null) && (modelBlack.length() > 0)){
                try{
                    if (Pattern.matches(modelBlack, mModel)){
                        if (DebugConfig.isDebug()){
                            blackModel = "_blacklist" + " model=" + "'" + mModel + "', black=" + "'" + modelBlack+"'";
                            YLog.d(TAG, blackModel);
                        }
                        return 0 > 0;
                    }
                }catch (Throwable localThrowable){
                }
            }
            if ((mTtid != null) && (mTtid.length() > 0) && (blackTtid != null) && (blackTtid.length() > 0)){
                try{
                    if (Pattern.matches(blackTtid, mTtid)){
                        if (DebugConfig.isDebug()){
                            blackModel = "_blackttid" + " ttid=" + "'" + mTtid + "', black=" + "'" + blackTtid+"'";
                            YLog.d(TAG, blackModel);
                        }
                        return 0 > 0;
                    }
                }catch (Throwable localThrowable){
                }
            }
            // No black list matched, so the positive value stands.
            return true;
        }else{
            // Non-positive value: the feature stays off unless one of the white lists opts this
            // device in.
            modelWhite = getOrangeConfValue(key + "_whitelist", "");
            whiteTtid = getOrangeConfValue(key + "_whitettid", "");
            if ((mModel != null) && (mModel.length() > 0) && (modelWhite != null) && (modelWhite.length() > 0)){
                try{
                    if (Pattern.matches(modelWhite, mModel)){
                        if (DebugConfig.isDebug()){
                            whiteModel = "_whitelist" + " model=" + "'" + mModel + "', white=" + "'" + modelWhite;
                            whiteModel=whiteModel+"'";
                            YLog.d(TAG, whiteModel);
                        }
                        return true;
                    }
                }catch (Throwable localThrowable){
                }
            }
            if ((mTtid != null) && (mTtid.length() > 0) && (whiteTtid != null) && (whiteTtid.length() > 0)) {
                try{
                    if (Pattern.matches(whiteTtid, mTtid)){
                        if (DebugConfig.isDebug()){
                            whiteModel = "_whitettid" + " ttid=" +"'" + mTtid + "', white=" + "'" + whiteTtid;
                            whiteModel=whiteModel+"'";
                            YLog.d(TAG, whiteModel);
                        }
                        return true;
                    }
                }catch (Throwable localThrowable){
                }
            }
            // Neither white list matched, so the feature is off.
            return 0 > 0;
        }
    }

    /**
     * 判断orange配置项
     * @param key 配置项名称
     * @param defaultValue 默认值
     * @return 配置项是否启用，"true"表示启用
     * */
    public boolean isEnableString(String key, String defaultValue){
        String mModel = SystemProp.getDeviceModel();
        String configValue = getOrangeConfValue(key, defaultValue);
        String modelBlack = null;
        String blackModel = null;
        String modelWhite = null;
        String whiteModel = null;

        if (DebugConfig.isDebug()){
            YLog.d(TAG, "isEnableString key=" + key + " configValue=" + configValue);
        }

        // There is no ttid list and no debug override here. Only the exact lowercase "true"
        // enables, so "TRUE" or "1" goes to the white-list branch.
        if ("true".equals(configValue)){
            modelBlack = getOrangeConfValue(key + "_blacklist", "");
            // Full-string regex match on the model, as in isEnableIntValue; an invalid pattern is
            // swallowed and counts as no match.
            if ((mModel != null) && (mModel.length() > 0) && (modelBlack != null) && (modelBlack.length() > 0)){
                try{
                    if (Pattern.matches(modelBlack, mModel)){
                        if (DebugConfig.isDebug()){
                            blackModel = "_blacklist" + " model=" + "'" + mModel + "', black=" + "'" + modelBlack+"'";
                            YLog.d(TAG, blackModel);
                        }
                        return false;
                    }
                }catch (Throwable localThrowable){
                }
            }
            return true;
        }else{
            modelWhite = getOrangeConfValue(key + "_whitelist", "");
            if ((mModel != null) && (mModel.length() > 0) && (modelWhite != null) && (modelWhite.length() > 0)){
                try{
                    if (Pattern.matches(modelWhite, mModel)){
                        if (DebugConfig.isDebug()){
                            whiteModel = "_whitelist" + " model=" + "'" + mModel + "', white=" + "'" + modelWhite;
                            whiteModel=whiteModel+"'";
                            YLog.d(TAG, whiteModel);
                        }
                        return true;
                    }
                }catch (Throwable localThrowable){
                }
            }
            return false;
        }
    }

    public void saveConfig(Application application) {
        if (application == null) {
            return;
        }
        // Listeners are told of an update before the snapshot is written, not after.
        notifyUpdate();
        long startTime = SystemClock.elapsedRealtime();
        SharedPreferences userConfigSharedPreferences = application.getSharedPreferences(ORANGE_KEY_VIDEO_DATA_PARAMS, Context.MODE_PRIVATE);
        if(userConfigSharedPreferences != null) {
            if(YLog.isEnable()){
                YLog.e(TAG, "save map : " + this.mOrangeConfMap);
            }
            // An empty map writes nothing, so any snapshot saved earlier stays on disk and
            // readConfig will still load it.
            if(this.mOrangeConfMap != null && !this.mOrangeConfMap.isEmpty()){
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Iterating a ConcurrentHashMap does not throw on concurrent puts; entries
                    // added during the loop may or may not be saved.
                    for(Map.Entry<String, String> entry : mOrangeConfMap.entrySet()){
                            String dataKey = entry.getKey();
                            String dataValue = entry.getValue();
                            // Entries with an empty key or value are left out of the JSON, so they
                            // do not come back through readConfig.
                            if(!TextUtils.isEmpty(dataKey) && !TextUtils.isEmpty(dataValue)) {
                                try {
                                    jsonObject.putOpt(dataKey, dataValue);
                                    if(YLog.isEnable()) {
                                        YLog.i(TAG, "save key : " + dataKey + " value : " + dataValue);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                    }
                    String content = jsonObject.toString();
                    // The new JSON replaces the earlier snapshot as a whole; apply() updates the
                    // in-memory preferences at once and writes to disk asynchronously.
                    userConfigSharedPreferences.edit().putString(ORANGE_KEY_VIDEO_DATA_VALUES, content).apply();
                    long endTime = SystemClock.elapsedRealtime();
                    if(YLog.isEnable()) {
                        YLog.d(TAG , "saveConfig : " + content +" cost time : " + (endTime - startTime));
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

            }else{
                if(YLog.isEnable()) {
                    YLog.d(TAG , "saveConfig empty  cost time : " + (SystemClock.elapsedRealtime() - startTime));
                }
            }


        }
    }

    public void readConfig(Application application) {
        if (application == null) {
            return;
        }
        long startTime = SystemClock.elapsedRealtime();
        SharedPreferences userConfigSharedPreferences = application.getSharedPreferences(ORANGE_KEY_VIDEO_DATA_PARAMS, Context.MODE_PRIVATE);
        if(userConfigSharedPreferences != null){
            // Reads the single JSON string written by saveConfig; an empty result means nothing
            // has been saved yet.
            String valueStr = userConfigSharedPreferences.getString(ORANGE_KEY_VIDEO_DATA_VALUES, "");
            if(!TextUtils.isEmpty(valueStr)){
                try {
                    JSONObject mJsonObject = new JSONObject(valueStr);
                    Iterator<String> it = mJsonObject.keys();
                    while(it.hasNext()) {// 遍历JSONObject
                        String key = it.next().toString();
                        String value = mJsonObject.optString(key);
                        // Merges rather than replaces: keys in the snapshot overwrite current
                        // values, and keys absent from it are kept. optString turns non-string
                        // JSON values into text.
                        addProperty(key,value);
                        if(YLog.isEnable()) {
                            YLog.e(TAG, "readConfig key : " + key + " value : " + value);
                        }
                    }
                    long endTime = SystemClock.elapsedRealtime();
                    if(YLog.isEnable()) {
                        YLog.d(TAG, "readConfig : " + valueStr + " cost time : " + (endTime - startTime));
                    }
                }catch (Exception e){
                    // Malformed JSON is caught here; entries added before the failure stay in the
                    // map.
                    e.printStackTrace();
                }
            }else{
                if(YLog.isEnable()) {
                    YLog.d(TAG , "readConfig empty  cost time : " + (SystemClock.elapsedRealtime() - startTime));
                }
            }
        }
        // Listeners are notified even when nothing was loaded, as long as application was
        // non-null.
        notifyUpdate();
    }


}
