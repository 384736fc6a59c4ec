/*
 * Tags analytics parameter maps with A/B experiment ids, using two lookup tables keyed by spm: one
 * built from server-pushed strings and one built from client rules that OrangeConfig delivers.
 * init starts a background load of the rules cached in SharedPreferences and registers a config
 * listener; both paths feed updateClientMap. updateClientMap either applies the rules at once or
 * first sends rule ids in an Mtop request and keeps those the device's hash bucket falls into.
 * parseClientConfig then rebuilds clientExpMap, but only for a config version newer than the last
 * one applied. addUtparam and addUtparamCnt read both tables to write a '#'-joined yk_abtest value
 * into the utparam JSON.
 */
package app.experiment;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import anetwork.channel.interceptor.Interceptor;
import anetwork.channel.interceptor.InterceptorManager;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;
import com.youku.nobelsdk.ExpInfo;
import com.youku.nobelsdk.http.MtopRuleRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;

import app.track.NobelTrackInterceptor;
import app.util2.Logger2;
import app.util2.NetUtils;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ReflectUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExperimentManager implements MtopTag{

    /**
     * Set by init; updateServerMap, updateClientMap, addUtparam and addUtparamCnt return early
     * until it is true.
     */
    public static boolean initialized = false;

    public static String TAG = "NobelManager";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile ExperimentManager instance;

    public Context context;

    /**
     * Starts at -1, so the first config version of 0 or more that parseClientConfig sees is
     * applied.
     */
    public long lastConfigVersion = -1;

    //服务端实验数据: spm -> type -> tag -> abid（type 为 0 时 key 为 "nobelKey:nobelValue"）
    public Map<String, Map<String, Map<String, String>>> serverExpMap = new ConcurrentHashMap<>(10);
    //客户端实验数据存储, spm为数据存储key
    public Map<String, Map<String, Map<String, String>>> clientExpMap = new ConcurrentHashMap<>(10);
    //传给 getCurExpInfo 的取值表，按 key 查询
    public Map<String, String> expValues = new ConcurrentHashMap<>(10);

    //type 为 0 的实验 key -> value
    public Map<String, String> serverKeyValues = new ConcurrentHashMap<>(20);

    /**
     * Lazily created by getServiceProvider unless setServiceProvider supplies one first.
     */
    public MtopInfoProvider serviceProvider;
    /**
     * Cached by getUtdid; used as the hash key and as the seed for rule bucketing.
     */
    public String utdid;
    /**
     * Result of LocalDataLoader; the config listener blocks on get() until the stored data has
     * loaded.
     */
    public FutureTask<Map<String, String>> localDataTask;
    public String configNamespace;

    /**
     * Falls back to an MtopInfoProviderImpl bound to this manager the first time a provider is
     * needed.
     */
    public MtopInfoProvider getServiceProvider() {
        if (serviceProvider == null) {
            serviceProvider = new MtopInfoProviderImpl(this);
        }

        return serviceProvider;
    }

    /**
     * Asks the provider again on every call while the cached value is empty; once it is non-empty,
     * replacing the provider no longer changes it.
     */
    public final String getUtdid() {
        if (TextUtils.isEmpty(utdid)) {
            utdid = getServiceProvider().getUtdid();
        }
        return utdid;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Lazy singleton: the second null check inside the lock stops two racing threads from each
     * creating an instance.
     */
    public static ExperimentManager getInstance(){
        if (instance == null) {
            synchronized (ExperimentManager.class) {
                if (instance == null) {
                    instance = new ExperimentManager();
                }
            }
        }

        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The digit after "nobelKey" names the experiment type that appendAllExps looks up, so
     * nobelKey3 selects type "3".
     */
    public static String[] nobelKeys = new String[]{"nobelKey1", "nobelKey2", "nobelKey3",
            "nobelKey4", "nobelKey5"};

    //data 格式: abid@spm[@type@tag]，多条之间用逗号分隔，tag 可用 "#" 分隔多个
    public void updateServerMap(String data) {
        if (Logger2.isEnabled()) {
            Logger2.log(TAG, "updateServerMap data->" + "\n" + data);
        }

        // Server data that arrives before init is dropped, not queued.
        if (!initialized) {
            return;
        }

        if (TextUtils.isEmpty(data)) {
            return;
        }

        List<String> expStrings = NetUtils.split(data, ",");
        for (String expStr : expStrings) {
            Log.d(TAG, "updateServerMap expStr->" + "\n" + expStr);
            List<String> temp = NetUtils.split(expStr, "@");
            // An entry needs at least an abid and an spm; anything shorter is skipped.
            if (temp.size() < 2) {
                continue;
            }

            String abId = temp.get(0);
            String spm = temp.get(1);
            // The existing per-spm map is reused, so new tags merge with earlier ones; the put
            // helpers store a new map back into serverExpMap.
            Map<String, Map<String, String>> tempMap = serverExpMap.get(spm);
            if (tempMap == null) {
                tempMap = new ConcurrentHashMap<>(10);
            }

            if (temp.size() < 3 || "0".equals(temp.get(2))) {
                putKeyedServerExp(abId, spm, tempMap, serverExpMap);
            } else {
                // A non-zero type without a tag field cannot be stored, so the entry is skipped.
                if (temp.size() < 4) {
                    continue;
                }

                String type = temp.get(2);
                String tag = temp.get(3);
                if (!tag.contains("#")) {
                    putServerExp(abId, spm, tempMap, type, tag, serverExpMap);
                } else {
                    List<String> typeTag = NetUtils.split(tag, "#");
                    for (String tag2 : typeTag) {
                        putServerExp(abId, spm, tempMap, type, tag2, serverExpMap);
                    }
                }
            }
        }
    }

    public void init(Context context, String configNamespace, Interceptor interceptor){
        // The application context is stored because LocalDataLoader later reads SharedPreferences
        // through getInstance().getContext().
        this.context = context.getApplicationContext();
        Logger2.setEnabled(NetUtils.isDebuggable(this.context));
        this.configNamespace = configNamespace;
        //初始化拦截器
        InterceptorManager.addInterceptor(interceptor==null?new NobelTrackInterceptor():interceptor);
        //注册nobel-orange的监听
        OConfigListener configListener = new OrangeConfigListener();
        // Passing false as the last argument of registerListener asks OrangeConfig not to wait for
        // a cached config before calling back.
        OrangeConfig.getInstance().registerListener(new String[]{this.configNamespace}, configListener, false);
        // Must be true before the loader thread starts, or its updateClientMap call would return
        // without doing anything.
        initialized = true;

        // The task is also the handoff point: the config listener waits on its result to compare
        // versions.
        localDataTask = new FutureTask<>(new LocalDataLoader());
        new Thread(localDataTask).start();
    }

    //mtop 返回命中的 ruleId 后，按设备分桶筛选实验并更新客户端配置
    private class RuleFetchCallback implements MtopCallback.MtopFinishListener {
        /**
         * Held until the response arrives: ruleMap maps ruleId to its rule, and expList already
         * holds the rules that needed no server check.
         */
        public Map<String, ExpInfo> ruleMap;
        public List<ExpInfo> expList;
        public String configVersion;

        public RuleFetchCallback(Map<String, ExpInfo> ruleMap, List<ExpInfo> expList, String configVersion) {
            this.ruleMap = ruleMap;
            this.expList = expList;
            this.configVersion = configVersion;
        }

        /**
         * Runs when the rule request finishes; whether the call succeeded or failed,
         * parseClientConfig is called with the rules gathered so far.
         */
        @Override
        public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
            MtopResponse response = mtopFinishEvent.getMtopResponse();
            if (response.isApiSuccess()) {
                Log.e(TAG, "mTop api success!");
                try {
                    JSONObject jsonObject = response.getDataJsonObject();
                    JSONArray jsonArray = jsonObject.getJSONArray("model");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each id in "model" is a ruleId the server returned; it is turned into a
                        // string to match the keys of ruleMap.
                        Object rid = jsonArray.get(i);
                        ExpInfo expInfo = ruleMap.get(String.valueOf(rid));
                        // The bucket comes from the utdid plus "rate" plus the ruleId, so a device
                        // lands in the same bucket for a given rule every time.
                        int hashRate = NetUtils.hashBucket(getUtdid() + "rate" + expInfo.ruleId);
                        // Integer division: a bucket of 57 gives 5, so the rule is kept when
                        // ruleRate is at least 5; a bucket of 0 or less is never kept.
                        if (hashRate > 0 && hashRate/10 <= expInfo.ruleRate) {
                            expList.add(ruleMap.get(String.valueOf(rid)));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e(TAG, "other error");
            }

            // configVersion is passed on so parseClientConfig can reject an older config that
            // finished later.
            parseClientConfig(expList, configVersion);
        }
    }

    /**
     * Runs once on the thread started by init; it reapplies the last saved config so experiments
     * are active before any new push arrives.
     */
    static class LocalDataLoader implements Callable<Map<String, String>> {

        @Override
        public Map<String, String> call() throws Exception {
            //本地存储的客户端配置
            Map<String, String> sp = new ConcurrentHashMap<>(20);

            SharedPreferences preferences = ExperimentManager.getInstance().
                    getContext().getSharedPreferences(getTag(), Context.MODE_PRIVATE);

            try {
                // Reads the "localData" JSON object that the config listener saves; a missing
                // entry reads as "{}" and gives an empty map.
                Map<String, String> tempMap = JSON.parseObject(preferences.getString("localData", "{}"), Map.class);
                sp.putAll(tempMap);

                if (Logger2.isEnabled()) {
                    Logger2.log(getTag(), "SharedPreferences->" + sp.toString());
                }

                // An empty store triggers no update, yet the empty map is still returned so the
                // listener can go on.
                if (sp.size() > 0) {
                    ExperimentManager.getInstance().updateClientMap(sp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returned even after a parse failure, in which case it is empty and the listener
            // finds no stored version.
            return sp;
        }
    }
    /**
     * Receives pushes for the namespace given to init, persists newer configs and applies them
     * through updateClientMap.
     */
    private class OrangeConfigListener implements OConfigListener {
        @Override
        public void onConfigUpdate(String namespace, Map<String, String> configs) {
            // Takes the full namespace config, then copies in the configVersion carried by the
            // callback's own map.
            Map<String, String> tempMap = OrangeConfig.getInstance().getConfigs(namespace);
            if (tempMap != null && tempMap.size() != 0) {
                //put config version
                tempMap.put("configVersion", configs.get("configVersion"));

                try {
                    // Blocks until LocalDataLoader has finished, so the comparison uses the
                    // version loaded from storage at startup.
                    Map<String, String> localData = localDataTask.get();
                    if (localData.containsKey("configVersion")
                            && tempMap.containsKey("configVersion")) {
                        long lastConfigVersion = Long.parseLong(localData.get("configVersion"));
                        long currentConfigVersion = Long.parseLong(tempMap.get("configVersion"));
                        // Example: stored "12" and pushed "12" returns here, so an unchanged
                        // config is neither saved nor applied again.
                        if (currentConfigVersion <= lastConfigVersion) {
                            return;
                        }
                    }

                    SharedPreferences preferences = context.getSharedPreferences(getTag(), Context.MODE_PRIVATE);
                    String value = JSON.toJSONString(tempMap);
                    // apply() writes asynchronously, so this call does not wait for the disk.
                    preferences.edit().putString("localData", value).apply();
                } catch (Exception e) {
                    // A failure here, such as a version that is not a number, is only logged, and
                    // the config is still applied below.
                    Logger2.logError(getTag(), "onConfigUpdate exception");
                }

                if (Logger2.isEnabled()) {
                    Logger2.log(getTag(), "onConfigUpdate->" + tempMap.toString());
                }

                updateClientMap(tempMap);
            }

        }
    }

    /**
     * Turns raw rule strings into ExpInfo objects and sorts them into rules applied at once and
     * rules that need the server's approval.
     */
    public void updateClientMap(final Map<String, String> data) {
        if (!initialized) {
            return;
        }

        if (Logger2.isEnabled()) {
            Logger2.log(TAG, "updateClientMap data->" + "\n" + data);
        }

        Map<String, ExpInfo> ruleMap = new ConcurrentHashMap<>(data.size());
        List<ExpInfo> expList = new ArrayList<>(data.size());
        // configVersion is removed so the loop below does not parse it as a rule; it is put back
        // only when a request is sent.
        String configVersion = data.get("configVersion");
        data.remove("configVersion");
        Collection<String> datas = data.values();
        for (String datum : datas) {
            List<String> temp = NetUtils.split(datum, "|");
            // Each rule is a '|'-separated record, and ExpInfo.parse is only given records with at
            // least 11 fields.
            if(temp.size()<11){
                Logger2.logError(TAG,"updateClientMap '|' error!!!"+"\n"+datum);
                continue;
            }
            ExpInfo expInfo = ExpInfo.parse(temp);
            // Only rules with hashType "1" get a non-empty key from resolveHashKey, so every other
            // rule is skipped.
            String hashKey = resolveHashKey(expInfo);
            if(TextUtils.isEmpty(hashKey)){
                continue;
            }
            // Status "1" rules are kept only when hitWhiteListExp returns a non-empty abid for
            // this device.
            if ("1".equalsIgnoreCase(expInfo.expStatus)) {
                //白名单
                String lastAbid = expInfo.hitWhiteListExp(hashKey);
                if (!TextUtils.isEmpty(lastAbid)) {
                    expList.add(expInfo);
                }
            } else {
                //有 ruleId 的实验需通过 mtop 确认
                if (!TextUtils.isEmpty(expInfo.ruleId)) {
                    // Keyed by ruleId; two rules sharing a ruleId leave only the later one here.
                    ruleMap.put(expInfo.ruleId, expInfo);
                } else {
                    expList.add(expInfo);
                }
            }
        }

        // With no rule needing the server, the rules are applied synchronously on the calling
        // thread.
        if (ruleMap.size() == 0) {
            parseClientConfig(expList, configVersion);
            return;
        }

        // Without an Mtop instance the whole update is abandoned, including rules that needed no
        // server check.
        if (getServiceProvider().getMtop() == null) {
            Logger2.logError(TAG, "mMtop is null");
            return;
        }

        data.put("configVersion", configVersion);
        MtopRuleRequest ruleRequest = new MtopRuleRequest();
        // keySet().toString() gives the bracketed list form, e.g. "[r1, r2]".
        String ruleIds = ruleMap.keySet().toString();
        ruleRequest.ruleIdList = ruleIds;
        MtopRequest request = new MtopRequest();
        request.setApiName(ruleRequest.API_NAME);
        request.setVersion(ruleRequest.VERSION);
        request.setData(ReflectUtil.convertMapToDataStr(ruleRequest.buildRequestParams()));
        getServiceProvider().getMtop()
                .build(request, getServiceProvider().getMtop().getTtid())
                .addListener(new RuleFetchCallback(ruleMap, expList, configVersion))
                .asyncRequest();
    }

    /**
     * Returns the utdid for hashType "1" and an empty string for any other hashType; callers treat
     * empty as "skip this rule".
     */
    public final String resolveHashKey(ExpInfo expInfo) {
        String hashKey = "";
        if ("1".equalsIgnoreCase(expInfo.hashType)) {
            hashKey = getUtdid();
        } else if ("2".equalsIgnoreCase(expInfo.hashType)) {
            //hashType 为 2 时没有 hash key
        }
        return hashKey;
    }

    /**
     * Only affects later calls; once getUtdid has cached a non-empty utdid it keeps that value.
     */
    public void setServiceProvider(MtopInfoProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    /**
     * Synchronized because it can be reached from the loader thread, the config listener and the
     * request callback, and each call rebuilds clientExpMap.
     */
    public final synchronized void parseClientConfig(List<ExpInfo> expList, String version) {
        // A version that cannot be parsed counts as 0, so it is applied only while nothing with
        // version 0 or above has been applied.
        long configVersion = 0;
        try {
            configVersion = Long.parseLong(version);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stale or repeated versions are dropped, so a late callback for an older config cannot
        // overwrite a newer one.
        if (configVersion <= lastConfigVersion) {
            return;
        } else {
            lastConfigVersion = configVersion;
        }

        // Built in a separate map and then copied in, so rules from an older config do not remain.
        Map<String, Map<String, Map<String, String>>> tempClientMap =
                new ConcurrentHashMap<>(10);

        for (ExpInfo expInfo : expList) {
            String spmAB = expInfo.spmAB;
            String hashKey = resolveHashKey(expInfo);
            // Skipped here for the same reason as in updateClientMap: no hash key, no assignment.
            if(TextUtils.isEmpty(hashKey)){
                continue;
            }

            // The value computed for this device becomes the abid, or the "key:value" string for
            // type "0", written for this rule.
            String value = expInfo.getCurExpInfo(hashKey, expValues);
            if (spmAB.contains("#")) {
                List<String> spms = NetUtils.split(spmAB, "#");
                for (String spm : spms) {
                    putClientExp(tempClientMap, expInfo, spm, value);
                }
            } else {
                putClientExp(tempClientMap, expInfo, spmAB, value);
            }
        }

        // Replaces the whole table; an spm with no rules in this config loses its entries.
        clientExpMap.clear();
        clientExpMap.putAll(tempClientMap);

        if (Logger2.isEnabled()) {
            Logger2.log(TAG, "parseClientConfig ->" + "\n" + clientExpMap.toString());
        }
    }

    //expStr 格式为 "key:value"，存入 type "0" 下，同一 key 的旧值被替换
    public final void putKeyedServerExp(String expStr, String spm,
                                   Map<String, Map<String, String>> tempMap,
                                   Map<String, Map<String, Map<String, String>>> placeMap) {
        // Example: "color:red" puts the key "color:red" with value "0" under type "0", after the
        // old "color:..." entry, if any, is removed.
        String type = "0";
        Map<String, String> tagValues = tempMap.get(type);
        if (tagValues == null) {
            tagValues = new ConcurrentHashMap<>(10);
        }

        // Text without a ':' is ignored.
        List<String> temp = NetUtils.split(expStr, ":");
        if (temp.size() < 2) {
            return;
        }
        String key = temp.get(0);
        // The value is what remains after "key:" is removed, e.g. "red" from "color:red".
        String value = expStr.replace(key+":", "");
        // serverKeyValues is shared by server and client writes, so the previous value recorded
        // for a key, from either source, is the one removed here.
        if (serverKeyValues.containsKey(key)) {
            tagValues.remove(key + ":" + serverKeyValues.get(key));
        }
        serverKeyValues.put(key, value);
        tagValues.put(key + ":" + serverKeyValues.get(key), type);
        tempMap.put(type, tagValues);
        // Writes the per-spm map back so a newly created inner map becomes visible in placeMap.
        placeMap.put(spm, tempMap);
    }

    /**
     * Stores tag -> abId under the given type and spm, creating any inner map that is missing.
     */
    public final void putServerExp(String abId, String spm,
                              Map<String, Map<String, String>> tempMap,
                              String type, String tag,
                              Map<String, Map<String, Map<String, String>>> placeMap) {
        Map<String, String> tagValues = tempMap.get(type);
        if (tagValues == null) {
            tagValues = new ConcurrentHashMap<>(5);
        }

        // An empty tag or abid still creates the type and spm maps but adds no entry.
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(abId)) {
            tagValues.put(tag, abId);
        }
        tempMap.put(type, tagValues);
        placeMap.put(spm, tempMap);
    }

    /**
     * Writes one rule's computed value into the client table being built, using the same layout as
     * serverExpMap.
     */
    public final void putClientExp(Map<String, Map<String, Map<String, String>>> tempClientMap,
                              final ExpInfo expInfo, String spm, String value) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(spm)) {
            return;
        }

        Map<String, Map<String, String>> tempMap = tempClientMap.get(spm);
        if (tempMap == null) {
            tempMap = new ConcurrentHashMap<>(10);
        }

        String type = expInfo.type;
        // For type "0" the value is treated as "key:value" rather than an abid.
        if ("0".equalsIgnoreCase(type)) {
            putKeyedServerExp(value, spm, tempMap, tempClientMap);
            return;
        }

        String tag = expInfo.tag;
        // A tag such as "x#y" stores the same value under x and under y.
        if (!tag.contains("#")) {
            putServerExp(value, spm, tempMap, type, tag, tempClientMap);
        } else {
            List<String> typeTag = NetUtils.split(tag, "#");
            for (String tag2 : typeTag) {
                putServerExp(value, spm, tempMap, type, tag2, tempClientMap);
            }
        }
    }

    /**
     * Adds experiment ids for the page's spm to the "yk_abtest" field inside the map's "utparam"
     * JSON and returns the same map, changed in place.
     */
    public Map<String, String> addUtparam(Map<String, String> targetMap) {
        if (!initialized) {
            return targetMap;
        }

        // Falls back to NetUtils.getMainDomain of "spm" when no explicit "spmAB" is given.
        String spmAB = targetMap.get("spmAB");
        if (TextUtils.isEmpty(spmAB)) {
            spmAB = targetMap.get("spm");
            spmAB = NetUtils.getMainDomain(spmAB);
            if (TextUtils.isEmpty(spmAB)) {
                return targetMap;
            }
        }
        targetMap.remove("spmAB");

        // Only the part before the first '/' is used, so "a.b/c" becomes "a.b".
        if (spmAB.indexOf("/") != -1) {
            spmAB = spmAB.substring(0, spmAB.indexOf("/"));
        }

        //取出并移除 nobelKey1..5，非空值留作匹配
        Map<String, String> keyValue = new ConcurrentHashMap<>(nobelKeys.length);
        for (int i = 0; i < nobelKeys.length; i++) {
            String nobelKey = nobelKeys[i];
            // The nobelKey entries are removed even when the spm has no experiments, so they never
            // reach the output map.
            if (!TextUtils.isEmpty(nobelKey) && targetMap.containsKey(nobelKey)) {

                if (Logger2.isEnabled()) {
                    Logger2.log(TAG, "delete key " + nobelKey);
                }
                if (!TextUtils.isEmpty(targetMap.get(nobelKey))) {
                    keyValue.put(nobelKey, targetMap.get(nobelKey));
                }
                targetMap.remove(nobelKey);
            }
        }

        // An spm found in neither table leaves the map as it is apart from the removals above.
        if (!serverExpMap.containsKey(spmAB) && !clientExpMap.containsKey(spmAB)) {

            if (Logger2.isEnabled()) {
                Logger2.log(TAG, "not containsKey " + spmAB);
            }

            return targetMap;
        }

        JSONObject jsonObject = null;
        StringBuilder builder = new StringBuilder();

        boolean hasServerInfo = false;
        boolean hasClientInfo = false;
        hasServerInfo = serverExpMap.containsKey(spmAB);
        hasClientInfo = clientExpMap.containsKey(spmAB);

        // A missing or unparsable utparam is replaced by an empty JSON object so yk_abtest can
        // still be added.
        if (targetMap.containsKey("utparam")) {
            String utparam = targetMap.get("utparam");

            if (TextUtils.isEmpty(utparam)) {
                jsonObject = new JSONObject();
            } else {
                try {
                    jsonObject = new JSONObject(utparam);
                } catch (Exception e) {
                    Logger2.log(e.getLocalizedMessage());
                    jsonObject = new JSONObject();
                }
            }

            // An existing value keeps its ids with '|' changed to '#', e.g. "1|2" becomes "1#2#",
            // and is then written back with the new ids appended.
            String abtest = jsonObject.optString("yk_abtest");
            if (!TextUtils.isEmpty(abtest)) {
                builder.append(abtest.replace("|", "#"));
                builder.append("#");
                //删除原有，重新put
                jsonObject.remove("yk_abtest");
            }
        }

        // Server ids are appended before client ids; an id already present is not added twice.
        if (hasServerInfo) {
            Map<String, Map<String, String>> serverInfoTempMap = serverExpMap.get(spmAB);
            appendAllExps(builder, serverInfoTempMap, keyValue);
        }

        if (hasClientInfo) {
            Map<String, Map<String, String>> clientInfoTempMap = clientExpMap.get(spmAB);
            appendAllExps(builder, clientInfoTempMap, keyValue);
        }

        String finalValue = builder.toString();
        // Strips the trailing '#', e.g. "1#2#" becomes "1#2".
        if (builder.toString().endsWith("#") && builder.length() > 1) {
            finalValue = finalValue.substring(0, finalValue.length() - 1);
        }
        if (!TextUtils.isEmpty(finalValue)) {
            try {
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                jsonObject.put("yk_abtest", finalValue);

                String jsonString = jsonObject.toString();
                targetMap.put("utparam", jsonString);

                if (Logger2.isEnabled()) {
                    Logger2.log(TAG, "addUtparam->" + jsonString);
                }

            } catch (Exception e) {
                Logger2.log(e.getLocalizedMessage());
            }
        }

        if (targetMap.size() > 0) {
            if (Logger2.isEnabled()) {
                Logger2.log(TAG, "addUtparam->targetMap->" + targetMap.toString());
            }
        }

        return targetMap;
    }

    /**
     * Like addUtparam, but works on the "spm-cnt" and "utparam-cnt" keys, adds every stored id for
     * the spm without any nobelKey filter, and returns a new map instead of changing the one
     * passed in.
     */
    public Map<String, String> addUtparamCnt(Map<String, String> targetMap) {
        if (!initialized) {
            return targetMap;
        }

        if (targetMap == null || targetMap.size() == 0) {
            return targetMap;
        }

        String spmAB = targetMap.get("spm-cnt");
        if (TextUtils.isEmpty(spmAB)) {
            return targetMap;
        }

        if (spmAB.indexOf("/") != -1) {
            spmAB = spmAB.substring(0, spmAB.indexOf("/"));
        }

        // The copy is what the method returns, so a caller that uses only its argument does not
        // see the change.
        Map<String, String> tempMap = new ConcurrentHashMap<>(targetMap.size());
        NetUtils.mergeInto(tempMap, targetMap);
        try {
            JSONObject jsonObject = null;
            String abtest = null;
            String utparam = tempMap.get("utparam-cnt");

            if (TextUtils.isEmpty(utparam)) {
                jsonObject = new JSONObject();
            } else {
                try {
                    jsonObject = new JSONObject(utparam);
                } catch (Exception e) {
                    if (Logger2.isEnabled()) {
                        e.printStackTrace();
                    }
                    jsonObject = new JSONObject();
                }
            }

            StringBuilder builder = new StringBuilder();
            // optString gives an empty string when yk_abtest is absent, so nothing is added to the
            // builder.
            abtest = jsonObject.optString("yk_abtest");
            if (!TextUtils.isEmpty(abtest)) {
                builder.append(abtest.replace("|", "#"));
                builder.append("#");
            }

            // Server ids come first, then client ids; ids already present are skipped.
            if (serverExpMap.containsKey(spmAB)) {
                Map<String, Map<String, String>> serverInfoTempMap = serverExpMap.get(spmAB);
                appendExpValues(serverInfoTempMap, builder);
            }

            if (clientExpMap.containsKey(spmAB)) {
                Map<String, Map<String, String>> clientInfoTempMap = clientExpMap.get(spmAB);
                appendExpValues(clientInfoTempMap, builder);
            }

            abtest = builder.toString();
            // Any non-empty result ends in '#', since every append adds one, so the else branch is
            // reached only when no id was found.
            if (abtest.endsWith("#") && abtest.length() > 1) {
                abtest = abtest.substring(0, abtest.length() - 1);
            } else {
                //put null 会移除该 key
                abtest = null;
            }
            jsonObject.put("yk_abtest", abtest);

            abtest = jsonObject.toString();
            tempMap.put("utparam-cnt", abtest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tempMap;
    }

    /**
     * Returns null for an id with no entry in expValues.
     */
    public String getExpValue(String elementId) {
        return expValues.get(elementId);
    }

    /**
     * Appends every id stored for one spm, each followed by '#', skipping empty ids and any
     * already present as a '#'-separated token.
     */
    public final void appendExpValues(Map<String, Map<String, String>> tempMap, StringBuilder builder) {
        Set<Map.Entry<String, Map<String, String>>> entrySet = tempMap.entrySet();
        for (Map.Entry<String, Map<String, String>> typeTemp : entrySet) {
            String type = typeTemp.getKey();
            Map<String, String> tagTemp = tempMap.get(type);
            // Type "0" keeps its "key:value" text in the keys, while other types keep their abids
            // in the values.
            if ("0".equalsIgnoreCase(type)) {
                Set<String> nobelInfo = tagTemp.keySet();
                for (String info : nobelInfo) {
                    if (!TextUtils.isEmpty(info)) {
                        if (!NetUtils.containsToken(builder.toString(), info, "#")) {
                            builder.append(info);
                            builder.append("#");
                        }
                    }
                }
            } else {
                Collection<String> experimentInfo = tagTemp.values();
                for (String info : experimentInfo) {
                    if (!TextUtils.isEmpty(info)) {
                        if (!NetUtils.containsToken(builder.toString(), info, "#")) {
                            builder.append(info);
                            builder.append("#");
                        }
                    }
                }
            }
        }
    }

    //追加 type "0" 的全部条目，以及 nobelKey 值命中的其它 type 条目
    public final StringBuilder appendAllExps(StringBuilder builder, Map<String, Map<String, String>> tempMap,
                                        Map<String, String> keyValue) {

        // Type "0" entries are added whatever the request's nobelKey values are.
        if (tempMap.containsKey("0")) {
            Map<String, String> typeZeroTemp = tempMap.get("0");
            Set<String> nobelInfo = typeZeroTemp.keySet();
            for (String info : nobelInfo) {
                if (!TextUtils.isEmpty(info)) {
                    if (!NetUtils.containsToken(builder.toString(), info, "#")) {
                        builder.append(info);
                        builder.append("#");
                    }
                }
            }
        }

        Set<Map.Entry<String, String>> keyValueSet = keyValue.entrySet();
        for (Map.Entry<String, String> entry : keyValueSet) {
            String nobelKey = entry.getKey();
            // "nobelKey4" becomes "4", the experiment type whose tag table is searched.
            nobelKey = nobelKey.replace("nobelKey", "");
            if (!tempMap.containsKey(nobelKey)) {
                continue;
            }

            Map<String, String> nobelValue = tempMap.get(nobelKey);
            String valueString = entry.getValue();
            // The request's value is used as the tag; e.g. nobelKey2=foo with type "2" holding foo
            // -> 777 adds 777, and an unmatched tag adds nothing.
            if (!nobelValue.containsKey(valueString)) {
                continue;
            } else {
                valueString = nobelValue.get(valueString);
                if (!TextUtils.isEmpty(valueString)) {
                    if (!NetUtils.containsToken(builder.toString(), valueString, "#")) {
                        builder.append(valueString);
                        builder.append("#");
                    }
                }
            }
        }

        return builder;
    }
}
