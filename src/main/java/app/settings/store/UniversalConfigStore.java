/*
 * Lazily created store over the preference file universal_config_setting_name that returns
 * UniversalConfigModel objects saved as JSON under one key per namespace.
 */
package app.settings.store;

import android.content.Context;

import com.youku.raptor.framework.Raptor;
import com.yunos.tv.config.model.UniversalConfigModel;

public class UniversalConfigStore extends SharedPrefStore {


    private static UniversalConfigStore instance;
    private static Object LOCK = new Object();

    public UniversalConfigStore(Context mContext, String prefName) {
        super(mContext, prefName);
    }

    public static UniversalConfigStore getInstance(){
        // Double-checked creation under LOCK; the first call needs the framework's application
        // context to be available.
        if(instance == null){
            synchronized (LOCK){
                if(instance == null){
                    instance = new UniversalConfigStore(Raptor.getAppCxt(),
                            "universal_config_setting_name");
                }
            }
        }
        return instance;
    }

    public UniversalConfigModel getConfig(String name){
        // Returns null when nothing is stored for the namespace; the key comes from buildKey.
        return getObject(buildKey(name), UniversalConfigModel.class);
    }

    private String buildKey(String namespace){
        // For example, namespace home gives key UNIVERSAL_CONFIG_SETTING_home, and a null
        // namespace gives UNIVERSAL_CONFIG_SETTING_null.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("UNIVERSAL_CONFIG_SETTING_" + namespace);
        return stringBuilder.toString();
    }
}
