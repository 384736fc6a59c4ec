/*
 * Pulls grouped key/value settings from OrangeConfig, copies them into a shared property map, and
 * pushes them to native handlers and to the player's cloud config. init registers one
 * OrangeListener for all eleven groups and then applies each group once. Later changes arrive
 * through OrangeListener, which calls onNamespaceUpdate and so applyNamespace. propertyMap only
 * gains or overwrites keys here, so a key removed remotely keeps its last value. Each
 * applyNamespace call that is not cut short by a failed fetch ends by handing the whole
 * propertyMap to CloudConfigProxy.
 */
package app.config.orange;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;
import com.yunos.tv.common.common.proxy.NativeGeneralFuncsRegister;
import com.yunos.tv.player.proxy.CloudConfigProxy;

import app.core.log.LogFacade;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OrangeConfigManager {
    public static final String YINGSHI_ORANGE_GROUP = "yingshi_orange_group";
    public static final String YINGSHI_VIP_ORANGE_GROUP = "yingshi_vip_orange_group";   // VIP功能
    public static final String OTT_CIBN_PERFORMANCE_GROUP = "ott_cibn_performance";
    public static final String YINGSHI_CAROUSEL_GROUP = "yingshi_carousel_group";  // 轮播图
    public static final String OTT_CIBN_OSS_GROUP = "ott_cibn_oss";  // ACCS
    public static final String YINGSHI_EXTEND_0_GROUP = "yingshi_extend_0_group";
    public static final String YINGSHI_EXTEND_1_GROUP = "yingshi_extend_1_group";
    public static final String YINGSHI_EXTEND_2_GROUP = "yingshi_extend_2_group";
    public static final String YINGSHI_EXTEND_3_GROUP = "yingshi_extend_3_group";
    public static final String YINGSHI_EXTEND_4_GROUP = "yingshi_extend_4_group";
    public static final String YINGSHI_EXTEND_5_GROUP = "yingshi_extend_5_group";

    /**
     * Eagerly created shared instance; getInstance just returns this field.
     */
    public static OrangeConfigManager instance = new OrangeConfigManager();

    /**
     * Map most recently fetched for one of the groups in applyNamespace's first branch; it is
     * replaced on each such update and is null when that fetch fails.
     */
    public Map<String, String> configs = null;
    /**
     * Settings gathered from every group applied so far; a later put for the same key overwrites
     * the earlier value.
     */
    public ConcurrentHashMap<String, String> propertyMap = new ConcurrentHashMap<String, String>();

    public static OrangeConfigManager getInstance() {
        return instance;
    }

    /**
     * 监听云端橙讯更新
     */
    public final void registerListeners() {
        try {
            OrangeConfig.getInstance().registerListener(new String[]{
                YINGSHI_ORANGE_GROUP,
                YINGSHI_VIP_ORANGE_GROUP,
                OTT_CIBN_OSS_GROUP,
                OTT_CIBN_PERFORMANCE_GROUP,
                YINGSHI_CAROUSEL_GROUP,
                YINGSHI_EXTEND_0_GROUP,
                YINGSHI_EXTEND_1_GROUP,
                YINGSHI_EXTEND_2_GROUP,
                YINGSHI_EXTEND_3_GROUP,
                YINGSHI_EXTEND_4_GROUP,
                YINGSHI_EXTEND_5_GROUP}, new OrangeListener(this), false);
        } catch (Exception e) {
            // Registration failure is only logged; init still reads each group once, but this
            // listener will not be told of later remote changes.
            LogFacade.error("ShutterOrangeConfig", "register fail");
        }
    }

    /**
     * 设置可被云端下发更新的属性
     */
    public final void putProperty(String key, String value) {
        propertyMap.put(key, value);
    }

    public final void applyNamespace(String namespace) {
        LogFacade.debug("ShutterOrangeConfig", "namespace config update: " + namespace);

        // Only these eight groups are copied through configs into propertyMap; an update for the
        // VIP, OSS or performance group skips this branch, and the VIP group is not fetched
        // anywhere in this method.
        if (YINGSHI_ORANGE_GROUP.equals(namespace) ||
            YINGSHI_CAROUSEL_GROUP.equals(namespace) ||
            YINGSHI_EXTEND_0_GROUP.equals(namespace) ||
            YINGSHI_EXTEND_1_GROUP.equals(namespace) ||
            YINGSHI_EXTEND_2_GROUP.equals(namespace) ||
            YINGSHI_EXTEND_3_GROUP.equals(namespace) ||
            YINGSHI_EXTEND_4_GROUP.equals(namespace) ||
            YINGSHI_EXTEND_5_GROUP.equals(namespace)) {
            if (configs != null) {
                configs.clear();
                configs = null;
            }

            // A failed fetch gives null and returns at once, which also skips the OSS, extend-1
            // and performance refresh and the CloudConfigProxy update below.
            configs = fetchConfigs(namespace);
            LogFacade.info("ShutterOrangeConfig", " ");
            if (configs == null) {
                return;
            }
            for (Map.Entry<String, String> entry : configs.entrySet()) {
                // Entries with an empty key are skipped, so no blank property is stored.
                if (entry == null || TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                this.putProperty(entry.getKey(), entry.getValue());
                LogFacade.debug("ShutterOrangeConfig","onConfigUpdate key:" + entry.getKey() + ", value:" + entry.getValue());
            }

            if (YINGSHI_ORANGE_GROUP.equals(namespace)) {
                NativeGeneralFuncsRegister.getInstance().callFunc("YingshiOrange", configs);
            }
        }

        // This runs on every call whatever the namespace, so any update re-fetches and re-sends
        // the OSS, extend-1 and performance groups; init's eleven calls can therefore fetch each
        // of them up to eleven times.
        Map<String, String> accsConfigs = fetchConfigs(OTT_CIBN_OSS_GROUP);
        if (accsConfigs != null) {
            NativeGeneralFuncsRegister.getInstance().callFunc("AccsPlayer", accsConfigs);
            for(Map.Entry<String, String> entry : accsConfigs.entrySet()) {
                if (entry != null && !TextUtils.isEmpty(entry.getKey())) {
                    this.putProperty(entry.getKey(), entry.getValue());
                    LogFacade.debug("ShutterOrangeConfig", "onConfigUpdate oss-key:" + entry.getKey() + ", oss-value:" + entry.getValue());
                }
            }
        }

        // Extend-1 values go to the native AccsPlayer handler here but are not put into
        // propertyMap; they reach it only through the first branch when the extend-1 group itself
        // is applied.
        Map<String, String> extend1Configs = fetchConfigs(YINGSHI_EXTEND_1_GROUP);
        if (extend1Configs != null) {
            NativeGeneralFuncsRegister.getInstance().callFunc("AccsPlayer", extend1Configs);
        }

        // Performance values are put last in every call, so a key also present in another group
        // ends up holding the performance value in propertyMap.
        Map<String, String> perfCfgMap = fetchConfigs(OTT_CIBN_PERFORMANCE_GROUP);
        if (perfCfgMap != null) {
            NativeGeneralFuncsRegister.getInstance().callFunc("PerformanceCfgUpdate", perfCfgMap);
            for(Map.Entry<String, String> entry : perfCfgMap.entrySet()) {
                if (entry != null && !TextUtils.isEmpty(entry.getKey())) {
                    this.putProperty(entry.getKey(), entry.getValue());
                    LogFacade.debug("ShutterOrangeConfig","onConfigUpdate ottPerfMap key:" + entry.getKey() + ", value:" + entry.getValue());
                }
            }
        }

        //update player cloud config
        CloudConfigProxy.getInstance().updatePropertys(propertyMap);
    }

    public void init() {
        this.registerListeners();

        String[] namespaces = new String[]{
            YINGSHI_ORANGE_GROUP, YINGSHI_VIP_ORANGE_GROUP, OTT_CIBN_OSS_GROUP, OTT_CIBN_PERFORMANCE_GROUP,
            YINGSHI_CAROUSEL_GROUP, YINGSHI_EXTEND_0_GROUP, YINGSHI_EXTEND_1_GROUP, YINGSHI_EXTEND_2_GROUP,
            YINGSHI_EXTEND_3_GROUP, YINGSHI_EXTEND_4_GROUP, YINGSHI_EXTEND_5_GROUP};

        // Groups are applied in array order, and each call re-applies the OSS and performance
        // groups at its end.
        for (String namespace : namespaces) {
            this.applyNamespace(namespace);
        }
    }

    /**
     * Returns the library's map for the namespace, or null if the call throws; callers treat null
     * as nothing to apply.
     */
    public Map<String, String> fetchConfigs(String namespace) {
        try {
            return OrangeConfig.getInstance().getConfigs(namespace);
        } catch (Exception e) {
            LogFacade.error("ShutterOrangeConfig", "get configs failed!", e);
        }
        return null;
    }

    /**
     * Static entry point used by OrangeListener; it only delegates to applyNamespace.
     */
    public static void onNamespaceUpdate(final OrangeConfigManager manager, String namespace) {
        manager.applyNamespace(namespace);
    }
}
