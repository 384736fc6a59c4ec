/*
 * Deprecated lazy singleton that reads string settings from the namespaced config models in
 * UniversalConfigStore. getConfigValue loads the model for a namespace, looks up the key in its
 * map and returns the value only when it is not blank after trimming. A missing model, map or key,
 * a blank value or any exception yields the default. getConfigValueOrDefault wraps that call with
 * the same blank check.
 */
package app.settings;

import android.text.TextUtils;

import app.settings.store.UniversalConfigStore;
import com.yunos.tv.config.model.UniversalConfigModel;

/**
 *
 * 该类用以辅助获取configCenter中注册的配置文件信息
 * ！！！内部包含异常捕获机制，读取请参照{@link UniversalConfigStore}
 *
 * @See UniversalConfigStore UniversalConfigStore
 */
@Deprecated
public class UniversalConfigHelper {

    private static UniversalConfigHelper instance;

    private static final Object LOCK = new Object();

    /**
     * UniversalConfigHelper是一个单例，{@link UniversalConfigStore}内部有持久化逻辑
     *
     * @return UniversalConfigHelper instance
     */
    public static UniversalConfigHelper getInstance() {
        // Double-checked creation under LOCK, so concurrent first calls build one instance.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new UniversalConfigHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 获取总控配置中注册的信息
     * @param nameSpace nameSpace
     * @param key key
     * @param defaultVal defaultVal
     * @return value
     */
    public String getConfigValue(String nameSpace,
                                  String key, String defaultVal) {
        // For example, a stored value of "  " trims to empty, so the default comes back;
        // exceptions are printed rather than thrown.
        String value = null;
        try {
            UniversalConfigModel model = UniversalConfigStore.getInstance().getConfig(nameSpace);
            // Both the model and its map can be null, for example when nothing was ever saved for
            // the namespace.
            if(model != null && model.getConfigMap() != null){
                value = model.getConfigMap().get(key);
                if(value != null && !TextUtils.isEmpty(value.trim())){
                    return value;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(value != null && !TextUtils.isEmpty(value.trim())){
            return value;
        }
        return defaultVal;
    }

    public String getConfigValueOrDefault(String nameSpace, String key,
            String defaultValue) {
        String value = null;
        try {
            // Returns whatever getConfigValue gives for the same arguments, since that already
            // yields either a non-blank value or the default.
            value = getConfigValue(nameSpace, key, defaultValue);
            if(value != null){
                if(!TextUtils.isEmpty(value.trim()))
                    return value;
            }
            return defaultValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value == null) {
            return defaultValue;
        }
        if (TextUtils.isEmpty(value.trim())) {
            return defaultValue;
        }
        return value;
    }
}
