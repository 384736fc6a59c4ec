/*
 * Abstract base over one SharePreferenceUtils file named at construction; values are read as
 * strings, and getObject parses a stored JSON string into the requested class with fastjson.
 */
package app.settings.store;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.youku.tv.uiutils.file.SharePreferenceUtils;

import java.io.Serializable;

/**
 * SharedPrefStore基于{@code SharePreferenceUtils}，以JSON字符串的形式读取持久化的对象
 */
public abstract class SharedPrefStore {
    private String prefName;
    protected SharePreferenceUtils prefs;
    public SharedPrefStore(Context context, String prefName) {
        this.prefName = prefName;
        this.prefs = new SharePreferenceUtils(context, prefName);
    }


    public String getString(String key, String defaultV) {
        return prefs.getStringValue(key, defaultV);
    }

    public <T extends Serializable> T getObject(String key, Class<T> clazz) {
        String jsonStr = getString(key, null);
        // Returns null when the key is absent; malformed JSON is not caught here.
        if (null == jsonStr) {
            return null;
        }
        return JSON.parseObject(jsonStr, clazz);
    }

}
