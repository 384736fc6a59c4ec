/*
 * Holds process-wide compliance configuration in static fields and maps logical domain keys to
 * replacement hosts and ability names to values. setComplianceAbility installs a fetched ability
 * and domain JSON pair and persists it to SharedPreferences. getLastAbilityFromLocal restores that
 * pair on a later start, and getDefaultDomainFromLocal loads fallback maps from an asset.
 * getComplianceDomain tries the fetched domain map first, then the asset map chosen by getLicense;
 * getProperty reads only the ability map, and both give pass-through or empty results when the
 * master switch is off. Lookups made before the load methods run see null maps and fall through to
 * default results.
 */
package com.yunos.alitvcompliance;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.tv.compliance.result.ComplianceDomainResult;
import app.feedback.FeedbackSetManager;

import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.aliyun.base.utils.IOUtils;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.utils.SystemProUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * TV 版权合规类
 */
public class TVCompliance {

    /**
     * 合规算法总控开关
     * 默认开启
     */
    public static boolean complianceEnable = true;
    /**
     * 合规属性的完整内容JsonObject
     */
    public static JSONObject abilityJson = null;

    /**
     * 合规映射域名JsonObject
     */
    public static JSONObject domainJson = null;

    /**
     * Gates the verbose debug lines in this class; only the constructor sets it, and only when
     * DebugConfig.DEBUG is true, so it stays false until an instance is built in a debug build.
     */
    public static boolean debugLogEnabled = false;

    public TVCompliance() {
        if (DebugConfig.DEBUG) {
            // A debug.log.config value of 1 turns verbose logging on; any other value, or an
            // absent property read as the default 0, turns it off.
            debugLogEnabled = SystemProperties.getInt("debug.log.config", 0)==1 ? true : false;
        }
    }

    /**
     * 设置合规算法总控开关
     * @param enable
     */
    public static void setComplianceEnable(boolean enable) {
        complianceEnable = enable;
    }

    /**
     * 获取合规开关状态
     * @return
     */
    public static boolean isComplianceEnable() {
        return complianceEnable;
    }

    /**
     * 保存接口返回的合规配置到本地
     * @param context
     */
    public static void saveAbilityToLocal(Context context) {
        if(context == null) return;
        try{
            // A null map becomes an empty string, so the branches below treat missing and empty
            // data alike.
            String ability = abilityJson==null ? "" : abilityJson.toString();
            String domain = domainJson==null ? "" : domainJson.toString();
            SharedPreferences sp = context.getSharedPreferences("compliance_ability_sp", Context.MODE_PRIVATE);
            if(sp == null){
                if(LogProviderProxy.isLoggable(Log.DEBUG)){
                    LogProviderProxy.d("TVCompliance", "saveLastAbilityFromLocal: pregerences=null.");
                }

                return;
            }
            SharedPreferences.Editor edit = sp.edit();
            if(edit == null){
                if(LogProviderProxy.isLoggable(Log.DEBUG)){
                    LogProviderProxy.d("TVCompliance", "saveLastAbilityFromLocal: editor=null.");
                }
                return;
            }

            // A non-empty value overwrites the stored copy; an empty one deletes the stored key,
            // except in D mode, where the previously saved value is left in place.
            if(!TextUtils.isEmpty(ability)){
                edit.putString("ability", ability);
            }else{
                if(!AliTvConfig.getInstance().isDModeType()) {
                    edit.remove("ability");
                }
            }

            if(!TextUtils.isEmpty(domain)){
                edit.putString("domain", domain);
            }else{
                if(!AliTvConfig.getInstance().isDModeType()){
                    edit.remove("domain");
                }
            }

            // apply() writes to disk asynchronously, but a later getLastAbilityFromLocal in the
            // same process reads the in-memory preferences and sees the change at once.
            edit.apply();
        }catch (Exception e){
            // Any exception, including a serialization failure, is logged and swallowed; if it
            // happens before apply, the stored copy stays unchanged.
            if(LogProviderProxy.isLoggable(Log.WARN))
                LogProviderProxy.w("TVCompliance", "getLastAbilityFromLocal: ", e);
        }
    }

    /**
     * 从本地恢复合规json数据
     * @param context
     */
    public static void getLastAbilityFromLocal(Context context){
        if(context == null) return;
        try{
            SharedPreferences pregerences = context.getSharedPreferences("compliance_ability_sp", Context.MODE_PRIVATE);
            // Missing keys read as empty strings, which the branches below turn into null maps;
            // stored text that fails to parse throws JSONException into the catch.
            String ability = pregerences.getString("ability", "");
            String domain = pregerences.getString("domain", "");

            if(TextUtils.isEmpty(ability)){
                abilityJson=null;
            }else{
                // If this parse throws, neither map is replaced; if the domain parse below throws,
                // abilityJson has already been replaced while domainJson keeps its previous value.
                abilityJson = new JSONObject(ability);
            }

            if(TextUtils.isEmpty(domain)){
                domainJson=null;
            }else{
                domainJson = new JSONObject(domain);
            }
            if(debugLogEnabled && LogProviderProxy.isLoggable(Log.DEBUG))
                LogProviderProxy.d("TVCompliance", "getLastAbilityFromLocal: domainJsonObject="+domainJson+",abilityJsonObject="+abilityJson);

        }catch (Exception e){
            if(LogProviderProxy.isLoggable(Log.WARN))
                LogProviderProxy.w("TVCompliance", "getLastAbilityFromLocal: ", e);
        }
    }


    /**
     * 初始化
     * @param context
     * @param enable 是否需要合规管控
     */
    public static void init(Context context, boolean enable) {
        // Only sets the master switch; the context is not used and no configuration is loaded
        // here.
        complianceEnable = enable;
    }

    /**
     * 从本地获取默认的域名内容
     */
    public static JSONObject defaultWasuDomains = null;
    public static JSONObject defaultCibnDomains = null;
    /**
     * Keeps the "wasu" and "cibn" objects of the asset as flat key-to-host maps, and a missing
     * object sets its field to null. Any failure, including a null context or unparsable content,
     * is only logged in debug mode and leaves both fields at their previous values.
     */
    public static void getDefaultDomainFromLocal(Context context){
        InputStream inputStream = null;
        try{
            inputStream = context.getAssets().open("config/default_domain_map_ex.json");
            if(inputStream != null){
                String content = IOUtils.readString(inputStream);
                JSONObject jsonObject = new JSONObject(content);
                defaultWasuDomains =jsonObject.optJSONObject("wasu");
                defaultCibnDomains =jsonObject.optJSONObject("cibn");
            }else{
                if(LogProviderProxy.isLoggable(Log.ERROR))
                    LogProviderProxy.e("TVCompliance", "getDefaultDomainFromLocal fail! inputStream is null!");
            }
        }catch (Exception e){
            if(debugLogEnabled && LogProviderProxy.isLoggable(Log.DEBUG)) LogProviderProxy.d("TVCompliance", "getDefaultDomainFromLocal error = " + Log.getStackTraceString(e));
        }finally {
            // Once opened, the stream is closed on every path; a close failure is printed and
            // otherwise ignored.
            if(inputStream!=null){
                try {
                    inputStream.close();
                }catch (IOException e){
                    e.printStackTrace();
                    if(debugLogEnabled && LogProviderProxy.isLoggable(Log.DEBUG)) LogProviderProxy.d("TVCompliance", "close error :"+Log.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * 从domains中获取满足合规映射域名
     * @param domain 如：DOMAIN_YUNOS_EAGLEEYE
     * @return 封装成ComplianceDomainResult，其中retCode记录合规域名的状态，Default表示合规管控关、未获取到domainJson未不用
     * 映射域名经过合规开关过滤
     */
    public static ComplianceDomainResult getComplianceDomain(String domain){
        /**
         * IOT 包名直接返回原域名
         */
        if(AliTvConfig.getInstance().isIOTPackageName()) {
            // An IOT package bypasses all mapping, even before the master switch is checked, and
            // gets its key back unchanged with RetCode.Default.
            if(debugLogEnabled && LogProviderProxy.isLoggable(Log.DEBUG))  LogProviderProxy.d("TVCompliance","getComplianceDomain: isIOTPackageName");
            return new ComplianceDomainResult(com.yunos.alitvcompliance.types.RetCode.Default, domain);
        }
        if(!complianceEnable){// 合规算法已关闭
            if(debugLogEnabled && LogProviderProxy.isLoggable(Log.DEBUG)) LogProviderProxy.d("TVCompliance", "getComplianceDomain disabled");
            ComplianceDomainResult result = new ComplianceDomainResult(com.yunos.alitvcompliance.types.RetCode.Default, domain);
            if(debugLogEnabled && LogProviderProxy.isLoggable(Log.DEBUG)) LogProviderProxy.d("TVCompliance", "getComplianceDomain:"+domain+"-->"+result);
            return result;
        }

        // A null or empty key is returned as given with RetCode.Default, so callers may receive
        // null back as the domain.
        if(TextUtils.isEmpty(domain)){
            if(debugLogEnabled && LogProviderProxy.isLoggable(Log.DEBUG)) LogProviderProxy.d("TVCompliance", "getComplianceDomain empty domain");
            ComplianceDomainResult result = new ComplianceDomainResult(com.yunos.alitvcompliance.types.RetCode.Default, domain);
            if(debugLogEnabled && LogProviderProxy.isLoggable(Log.DEBUG)) LogProviderProxy.d("TVCompliance", "getComplianceDomain: domain="+domain);
            return result;
        }

        if(domainJson != null){
            if(debugLogEnabled && LogProviderProxy.isLoggable(Log.INFO)) LogProviderProxy.i("TVCompliance", "getComplianceDomain try domain object="+domain);
            // Fetched entries are nested as {key: {"default": host}}; an entry without a non-empty
            // default string falls through to the asset maps rather than failing.
            JSONObject jsonObject = domainJson.optJSONObject(domain);
            String value = jsonObject==null ? null : jsonObject.optString("default", null);
            if(!TextUtils.isEmpty(value)){
                ComplianceDomainResult result = new ComplianceDomainResult(com.yunos.alitvcompliance.types.RetCode.Success, value);
                if(debugLogEnabled && LogProviderProxy.isLoggable(Log.DEBUG)) LogProviderProxy.d("TVCompliance", "getComplianceDomain:"+domain+"-->"+result);
                return result;
            }

        }

        // The license is read only after the fetched map misses.
        String bcp = getLicense();
        JSONObject defaultDomains;
        // License "1" selects the wasu map and "7" the cibn map; any other value also falls back
        // to the wasu map.
        if(bcp.equalsIgnoreCase(String.valueOf(1))){
            defaultDomains=defaultWasuDomains;
        }else if(bcp.equalsIgnoreCase(String.valueOf(7))){
            defaultDomains=defaultCibnDomains;
        }else{
            defaultDomains=defaultWasuDomains;
        }
        if(debugLogEnabled && LogProviderProxy.isLoggable(Log.DEBUG))  LogProviderProxy.d("TVCompliance","getComplianceDomain bcp="+bcp);
        if(defaultDomains != null){
            if(debugLogEnabled && LogProviderProxy.isLoggable(Log.DEBUG))  LogProviderProxy.d("TVCompliance","getComplianceDomain try default object bcp="+bcp);
            // Asset maps are flat, {key: host}, unlike the nested fetched map; for example,
            // license "7" with defaultCibnDomains {"K":"h"} turns getComplianceDomain("K") into
            // Success with "h".
            String value = defaultDomains.optString(domain, null);
            if(!TextUtils.isEmpty(value)){
                ComplianceDomainResult result = new ComplianceDomainResult(com.yunos.alitvcompliance.types.RetCode.Success, value);
                if(debugLogEnabled && LogProviderProxy.isLoggable(Log.DEBUG)) LogProviderProxy.d("TVCompliance", "getComplianceDomain:"+domain+"-->"+result);
                return result;
            }
        }

        if(debugLogEnabled && LogProviderProxy.isLoggable(Log.DEBUG)) LogProviderProxy.d("TVCompliance", "getComplianceDomain not found");
        // When neither map has a usable entry, the caller gets its own key back with
        // RetCode.Default, the same code used for the disabled and empty cases, so the code alone
        // does not tell these cases apart.
        ComplianceDomainResult result = new ComplianceDomainResult(com.yunos.alitvcompliance.types.RetCode.Default, domain);
        if(debugLogEnabled && LogProviderProxy.isLoggable(Log.DEBUG)) LogProviderProxy.d("TVCompliance", "getComplianceDomain:"+domain+"-->"+result);
        return result;
    }

    /**
     * 获取对应属性的值
     * @param propertyName ABILITY_KEY.XXX
     * @return
     * 属性经过合规开关过滤
     */
    public static String getProperty(String propertyName){
        // Every miss, whether switch off, no fetched map, empty name or absent entry, returns an
        // empty string rather than null.
        if(!complianceEnable){
            if(debugLogEnabled && LogProviderProxy.isLoggable(Log.DEBUG)){
                LogProviderProxy.d("TVCompliance", "getProperty: complianceEnable="+complianceEnable+",return.");
            }

            return "";
        }

        if(abilityJson == null){
            if(debugLogEnabled && LogProviderProxy.isLoggable(Log.DEBUG)){
                LogProviderProxy.d("TVCompliance", "getProperty: abilityJsonObject=null.");
            }
            return "";
        }

        if(TextUtils.isEmpty(propertyName)){
            if(debugLogEnabled && LogProviderProxy.isLoggable(Log.DEBUG)){
                LogProviderProxy.d("TVCompliance", "getProperty: propertyName=" + propertyName);
            }

            return "";
        }

        // Ability entries are nested as {name: {"value": text}}; for example, {"K":{"value":"1"}}
        // gives getProperty("K") = "1", and an entry without a value key gives an empty string.
        JSONObject jsonObject = abilityJson.optJSONObject(propertyName);
        return jsonObject==null ? "" : jsonObject.optString("value", "");
    }

    /**
     * 是否存在本地配置
     * @return
     */
    public static boolean haveLocalCache(){
        // Only the domain map counts; a loaded ability map without a domain map still reports no
        // cache.
        if(domainJson != null) return true;
        return false;
    }
    /**
     * 设置获取到的合规属性
     * @param context
     * @param ability_json
     * @param domain_json
     */
    public static void setComplianceAbility(Context context, JSONObject ability_json, JSONObject domain_json) {
        // Both fields are replaced before saving, so passing null for either clears it in memory
        // and, outside D mode, in storage as well; the feedback manager then receives the new
        // ability map, which may be null.
        abilityJson = ability_json;
        domainJson = domain_json;
        saveAbilityToLocal(context);

        /**
         * 在更新合规数据时，通知反馈服务
         */
        FeedbackSetManager.getInstance().checkServerCompliance(abilityJson);
    }

    public static String getLicense(){
       return SystemProUtils.getLicense();
    }
}
