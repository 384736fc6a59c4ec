/*
 * Loads named remote configs, caches them in a DataProvider, and keeps them refreshed. The
 * constructor starts loading a directory entry ("cdn_urls_"/"data") that maps config names to
 * download URLs. DataLoader supplies entries from bundled assets or the server and parses them
 * into ECdnConfig. Each finished load reaches handleDataLoaded, which schedules timed refresh
 * tasks in loopTimer. When the directory arrives, it also loads or reschedules every registered
 * name it lists, and posts "cdn_config_updated" for each config load. Names should be registered
 * before start, because only registered names are sent to the server, parsed into typed entities
 * and loaded.
 */
package com.youku.uikit.uniConfig.impl;

import android.content.Context;
import android.text.TextUtils;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.android.mws.provider.mtop.MTopProxy;
import com.youku.android.mws.provider.mtop.MTopRequest;
import com.youku.android.mws.provider.mtop.MTopResult;
import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.idleScheduler.IdleScheduler;
import com.youku.raptor.foundation.xjson.impl.TypeGetter;
import com.youku.raptor.foundation.xjson.impl.XJson;
import com.youku.raptor.foundation.xjson.interfaces.IJsonDeserializer;
import com.youku.raptor.foundation.xjson.interfaces.IXJson;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.Raptor;
import com.youku.raptor.framework.data.CacheUnit;
import com.youku.raptor.framework.data.DataProvider;
import com.youku.raptor.framework.data.interfaces.IDataLoader;
import com.youku.raptor.framework.event.EventKit;
import com.youku.raptor.framework.handler.AsyncHandler;
import com.youku.raptor.framework.loopTimer.LoopTimer;
import com.youku.tv.uiutils.file.FileUtils;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.youku.uikit.uniConfig.entity.BaseConfigEntity;
import com.youku.uikit.UIKitConfig;
import com.yunos.tv.dao.CdnDao;
import com.youku.uikit.model.entity.EResult;
import com.youku.uikit.uniConfig.entity.ECdnConfig;
import com.youku.uikit.uniConfig.entity.ECdnConfigData;
import com.youku.uikit.uniConfig.interfaces.IUniConfig;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class UniConfigImpl implements IUniConfig {

    /**
     * Set by each constructor run: true only when the system property debug.localprop.enable reads
     * as 1; a missing property counts as 0.
     */
    public static boolean localPropEnabled;

    public Context context = Raptor.getAppCxt();
    public AsyncHandler asyncHandler;
    public LoopTimer loopTimer;
    /**
     * Maps config names to entity classes. The keys decide which names are requested, typed at
     * parse time and loaded from the directory; values may be null.
     */
    public HashMap<String, Class> cdnEntities;
    public DataProvider dataProvider;
    public IDataLoader dataLoader;
    /**
     * Seeded with the current time and used only for the ratio rollout roll in stringToEntity.
     */
    public Random random;
    public IXJson xJson;

    /**
     * Rid of the single directory entry, stored under type "cdn_urls_", whose JSON maps each
     * config name to its URL.
     */
    public static final String RID_CDN_URL = "data";

    public UniConfigImpl() {
        asyncHandler = new AsyncHandler(10);
        loopTimer = new LoopTimer(10000);
        cdnEntities = new HashMap<>();
        dataProvider = new DataProvider(context, "UniConfig", 20, 10 * 1024 * 1024,
                asyncHandler,
                IdleScheduler.getGlobalInstance());
        xJson = XJson.getGlobalInstance();
        // Lets XJson build ECdnConfigData straight from the raw JSON object; a null object stays
        // null.
        xJson.registerDeserializer(ECdnConfigData.class, new IJsonDeserializer<ECdnConfigData>() {
            @Override
            public ECdnConfigData deserialize(IXJsonObject iXJsonObject, Type type) {
                return iXJsonObject == null ? null : new ECdnConfigData(iXJsonObject);
            }
        });
        dataLoader = new DataLoader();
        random = new Random(System.currentTimeMillis());
        // The directory must be in memory before findCdnUrl can answer, so loading starts here;
        // its result then goes through onLoaded into handleDataLoaded.
        dataProvider.asyncLoadData("cdn_urls_", RID_CDN_URL, dataLoader, false);

        localPropEnabled = SystemProperties.getInt("debug.localprop.enable", 0) == 1;
    }

    /**
     * Reads only the memory cache. Returns null for an empty name, a missing or non-ECdnConfig
     * entry, a disabled config or one without data. Otherwise it prefers the typed s_data, which
     * exists only if an entity class was registered when the entry was parsed, over the raw
     * xJsonObject.
     */
    @Override
    public Serializable getCdnConfig(String name) {
        Serializable res = null;
        if (!TextUtils.isEmpty(name)) {
            Serializable o = dataProvider.getMemCacheData(
                    "cdn_", name);
            if (o instanceof ECdnConfig) {
                ECdnConfig ecdnConfig = (ECdnConfig) o;
                if (!ecdnConfig.disabled && ecdnConfig.data != null) {
                    res = ecdnConfig.data.s_data;
                    if (res == null) {
                        res = (Serializable) ecdnConfig.data.xJsonObject;
                    }
                }
            }
        }
        return res;
    }

    /**
     * Same result rules as getCdnConfig, with disk as a fallback, so it can answer before the
     * asynchronous loads have filled memory.
     */
    @Override
    public Serializable getCdnConfigFromDisk(String name) {
        Serializable res = null;
        if (!TextUtils.isEmpty(name)) {
            Serializable o = dataProvider.getMemCacheData(
                    "cdn_", name);
            // 内存查找不命中再查找硬盘缓存
            if (o == null) {
                o = dataProvider.getDiskCacheData("cdn_", name, dataLoader);
            }

            if (o instanceof ECdnConfig) {
                ECdnConfig ecdnConfig = (ECdnConfig) o;
                if (!ecdnConfig.disabled && ecdnConfig.data != null) {
                    res = ecdnConfig.data.s_data;
                    if (res == null) {
                        res = (Serializable) ecdnConfig.data.xJsonObject;
                    }
                }
            }
        }
        return res;
    }

    @Override
    public String getKVConfig(String key, String defaultValue) {
        return ConfigProxy.getProxy().getValue(key, defaultValue);
    }

    /**
     * Only a case-insensitive "true" gives true. Any other stored text, such as "1" or "yes",
     * gives false rather than defaultValue. defaultValue applies when the key is absent or the
     * lookup throws.
     */
    @Override
    public boolean getKVConfigBoolValue(String key, boolean defaultValue) {
        try {
            String svalue = getKVConfig(key, String.valueOf(defaultValue));
            return "true".equalsIgnoreCase(svalue);
        } catch (Exception e) {
            if (UIKitConfig.isDebugMode()) {
                Log.w("UniConfig", "getConfigIntValue() called with: "
                        + "key = [" + key + "], defaultValue = [" + defaultValue + "]", e);
            }
            return defaultValue;
        }
    }

    /**
     * A stored "42" gives 42. A stored "4.2", "abc" or null makes parseInt throw, and the catch
     * returns defaultValue.
     */
    @Override
    public int getKVConfigIntValue(String key, int defaultValue) {
        try {
            String svalue = getKVConfig(key, String.valueOf(defaultValue));
            return Integer.parseInt(svalue);
        } catch (Exception e) {
            if (UIKitConfig.isDebugMode()) {
                Log.w("UniConfig", "getConfigIntValue() called with: "
                        + "key = [" + key + "], defaultValue = [" + defaultValue + "]", e);
            }
            return defaultValue;
        }
    }

    /**
     * Same parsing rules as the int variant: non-numeric text falls back to defaultValue.
     */
    @Override
    public long getKVConfigLongValue(String key, long defaultValue) {
        try {
            String svalue = getKVConfig(key, String.valueOf(defaultValue));
            return Long.parseLong(svalue);
        } catch (Exception e) {
            if (UIKitConfig.isDebugMode()) {
                Log.w("UniConfig", "getConfigIntValue() called with: "
                        + "key = [" + key + "], defaultValue = [" + defaultValue + "]", e);
            }
            return defaultValue;
        }
    }

    /**
     * Null names are ignored. Registering a name again replaces its class. Only names registered
     * before the next directory request are sent in mainFeatureList.
     */
    @Override
    public void registerCdnEntity(String name, Class cls) {
        if (name != null) {
            cdnEntities.put(name, cls);
        }
    }

    /**
     * Stops the timer, releases the cache and drops every registered name. Nothing rebuilds the
     * timer or the cache afterwards.
     */
    @Override
    public void release() {
        loopTimer.release();
        dataProvider.release();
        cdnEntities.clear();
    }

    /**
     * Besides starting the timer, forces a server refresh of the directory, which in turn cascades
     * loads of the registered configs.
     */
    @Override
    public void start() {
        loopTimer.start();
        dataProvider.asyncUpdateServerData("cdn_urls_", RID_CDN_URL, dataLoader);
    }

    /**
     * Only pauses refresh tasks. The cache and the registrations are kept, so start can resume.
     */
    @Override
    public void stop() {
        loopTimer.stop();
    }

    @Override
    public void unregisterCdnEntity(String name) {
        if (name != null) {
            cdnEntities.remove(name);
        }
    }

    /**
     * The task key is type + rid, such as "cdn_" + "home" giving "cdn_home", which matches the
     * hasTask and removeTask keys in handleDataLoaded. frq is in seconds: frq 300 gives a 300000
     * ms period.
     */
    public final void addUpdateTask(final String type, final String rid, final long frq) {

        loopTimer.addTask(new LoopTimer.LoopTask(type + rid) {
            @Override
            public long getDuration() {
                return frq * 1000;
            }

            @Override
            public boolean execute() {

                if (!NetworkProxy.getProxy().isNetworkConnected()) { // 网络不通，不能发起更新
                    return false;
                }

                dataProvider.asyncUpdateServerData(type, rid, dataLoader);
                return true;
            }
        });
    }

    /**
     * Looks the name up in the in-memory directory and returns null while the directory is not
     * loaded. The caller checks with isEmpty, so a null or empty URL both skip the pull.
     */
    public final String findCdnUrl(String cdn) {

        String url = null;
        Serializable o = dataProvider.getMemCacheData("cdn_urls_", RID_CDN_URL);
        if (o instanceof ECdnConfig) {
            ECdnConfig ecdnConfig = (ECdnConfig) o;
            if (ecdnConfig.data != null && ecdnConfig.data.xJsonObject != null) {
                url = ecdnConfig.data.xJsonObject.optString(cdn);
            }
        }
        return url;
    }

    /**
     * Handles only the "cdn_" and "cdn_urls_" types; any other type gets null from the load and
     * parse methods.
     */
    public class DataLoader extends IDataLoader {

        @Override
        public String loadFromPreset(String type, String rid) {
            if ("cdn_".equals(type)) {
                return FileUtils.readAssetFileAsString(context, getCachePath(rid));
            } else if ("cdn_urls_".equals(type)) {
                return FileUtils.readAssetFileAsString(context, getCachePath(type + rid));
            }
            return null;
        }

        /**
         * A config is pulled from the URL the directory lists for it, or yields null when there is
         * none. The directory is requested through MTop, with the registered names as parameters.
         */
        @Override
        public String loadFromServer(String type, String rid) {
            if ("cdn_".equals(type)) {
                final String url = findCdnUrl(rid);
                if (!TextUtils.isEmpty(url)) {
                    return CdnDao.syncPullDataFromCdn(url);
                }
            } else if ("cdn_urls_".equals(type)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // With no registered names the request goes out with an empty parameter
                    // object.
                    if (!cdnEntities.isEmpty()) {
                        Iterator<String> iterator = cdnEntities.keySet().iterator();
                        JSONArray featureList = new JSONArray();
                        while (iterator != null && iterator.hasNext()) {
                            String name = iterator.next();
                            featureList.put(name);
                        }

                        // The array is sent as its string form, such as "[\"home\",\"vip\"]", not
                        // as a nested JSON array.
                        jsonObject.put("mainFeatureList", featureList.toString());
                    }
                } catch (Exception e) {
                    Log.w("UniConfig", "fail to build params", e);
                }

                // The request still goes out if building the parameters threw, using whatever was
                // put before the failure.
                return requestCdnUrls(jsonObject);
            }
            return null;
        }

        @Override
        public Serializable stringToEntity(String type, String rid, String data, String cachePath) {
            if ("cdn_".equals(type)) {
                if (!TextUtils.isEmpty(data)) {
                    ECdnConfig config = XJson.getGlobalInstance().fromJson(data, ECdnConfig.class);
                    if (config != null && config.data != null) {
                        // Only registered names get a typed s_data; unregistered ones keep just
                        // the raw xJsonObject.
                        Class cls = cdnEntities.get(rid);
                        if (cls != null) {
                            config.data.parse(cls);
                            if (config.data.s_data instanceof BaseConfigEntity) {
                                ((BaseConfigEntity) config.data.s_data).parse();
                            }
                        }

                        // The previous memory entry is read before the new one replaces it, so its
                        // ratio and disabled flag can be compared.
                        Serializable sConfig = dataProvider.getMemCacheData("cdn_", rid);

                        // 首次加载且比例小于100，或比例发生变化时，按配置的百分比随机决定是否禁用
                        boolean disabled = ((sConfig == null && config.ratio < 100) ||
                                (sConfig instanceof ECdnConfig && config.ratio != ((ECdnConfig) sConfig).ratio));
                        // A roll happens on first load below 100 or on any ratio change. An
                        // unchanged ratio copies the earlier disabled flag. On first load at ratio
                        // 100 the parsed disabled value stands. A config without data falls
                        // through to return null.
                        if (disabled) {
                            // Roll out to ratio percent. For example, ratio 30 leaves about 30 in
                            // 100 installs enabled. An unchanged ratio keeps the earlier outcome.
                            config.disabled = random.nextInt(100) >= config.ratio;
                        } else if (sConfig instanceof ECdnConfig) {
                            config.disabled = ((ECdnConfig) sConfig).disabled;
                        }

                        return config;
                    }
                }

            } else if ("cdn_urls_".equals(type)) {
                // The directory response is parsed as an EResult wrapper around an ECdnConfig.
                return EResult.deserializeResult(data, new TypeGetter<EResult<ECdnConfig>>() {});
            }
            return null;
        }

        @Override
        public void onLoaded(String type, String rid, CacheUnit cacheUnit, String errorMessage, long duration) {
            // The duration is not used; the error message is passed on.
            handleDataLoaded(type, rid, cacheUnit, errorMessage);
        }

        /**
         * The loader's own CDN path is turned off, because config downloads go through
         * loadFromServer instead; bundled presets are always allowed.
         */
        @Override
        public boolean isCdnEnabled(String type, String rid) {
            return false;
        }

        @Override
        public String loadFromCdn(String type, String rid) {
            return null;
        }

        @Override
        public boolean isPresetEnabled(String type, String rid) {
            return true;
        }

        public final String getCachePath(String rid) {
            return "data_cache" + File.separator + rid;
        }
    }

    /**
     * Does its work on asyncHandler rather than on the caller's thread. Loads whose data is null
     * or not an ECdnConfig change nothing and post no event.
     */
    public final void handleDataLoaded(final String type, final String rid, final CacheUnit cacheUnit, String errorMessage) {
        asyncHandler.runOnThread(new Runnable() {

            @Override
            public void run() {
                if ("cdn_".equals(type)) {
                    if (cacheUnit != null && cacheUnit.getData() instanceof ECdnConfig) {
                        ECdnConfig ecdnConfig = (ECdnConfig) cacheUnit.getData();
                        // An existing task is kept as is, so a changed frq does not alter its
                        // period here. A disabled config or a frq of 0 or less removes the task.
                        if (!ecdnConfig.disabled && ecdnConfig.frq > 0) {
                            if (!loopTimer.hasTask("cdn_" + rid)) {
                                addUpdateTask("cdn_", rid, ecdnConfig.frq);
                            }
                        } else {
                            loopTimer.removeTask("cdn_" + rid);
                        }

                        // Posted for every parsed config load, disabled ones included, with the
                        // rid as the event payload.
                        EventKit.getGlobalInstance().post(new Event("cdn_config_updated", rid), false);
                    }

                } else if ("cdn_urls_".equals(type)) {
                    if (cacheUnit != null && cacheUnit.getData() instanceof ECdnConfig) {
                        ECdnConfig ecdnConfig = (ECdnConfig) cacheUnit.getData();

                        // 删除旧有可能存在的更新任务
                        loopTimer.removeTask("cdn_urls_" + rid);

                        // 使用CDN配置返回的待更新时间间隔
                        if (ecdnConfig.frq > 0) {
                            addUpdateTask("cdn_urls_", rid, ecdnConfig.frq);
                        }

                        if (ecdnConfig.data != null && ecdnConfig.data.xJsonObject != null) {

                            // Only names that are both listed in the directory and registered are
                            // acted on; other keys are skipped.
                            Set<String> ks = ecdnConfig.data.xJsonObject.keySet();

                            if (ks != null) {
                                Iterator<String> i = ks.iterator();
                                while (i != null && i.hasNext()) {
                                    String name = i.next();
                                    if (!TextUtils.isEmpty(name) && cdnEntities.containsKey(name)) {

                                        // getCdnConfig also returns null for disabled configs, so
                                        // those are reloaded as well. Configs already in memory
                                        // have their task replaced using the directory's frq, not
                                        // their own.
                                        if (getCdnConfig(name) == null) {
                                            dataProvider.asyncLoadData("cdn_", name, dataLoader, true);
                                        } else {
                                            loopTimer.removeTask("cdn_" + name);
                                            addUpdateTask("cdn_", name, ecdnConfig.frq);

                                        }

                                    }
                                }
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Server type 1 or 2 picks a gateway domain; 0 or any other value leaves the domain null.
     */
    public static String requestCdnUrls(JSONObject params) {
        int serverType = UIKitConfig.getServerType();
        String domain = null;
        switch (serverType) {
        case 0:
            domain = null;
            break;
        case 1:
            domain = "pre.gateway.example";
            break;
        case 2:
            domain = "daily.gateway.example";
            break;
        }

        try {
            MTopRequest request = new MTopRequest.Builder("mtop.ott.activity.get.cdn.url")
                    .version("1.0")
                    .params(params)
                    .propertyKey("property")
                    .fillTag(true)
                    .domain(domain)
                    .post(true)
                    .build();
            MTopResult result = MTopProxy.getProxy().requestMTopResult(request);
            String str = result != null ? result.data : null;

            if (str != null && !TextUtils.isEmpty(str)
                    && str.contains("SUCCESS::")) {

                // 空字符串的content替换为空对象，便于解析
                return str.replace("\"content\":\"\"", "\"content\":{}");
            }
        } catch (Exception e) {
        }

        // Null covers a missing result, a response without "SUCCESS::" and any exception, which
        // the catch above drops.
        return null;
    }

}
