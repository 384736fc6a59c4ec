/*
 * Holds the token values of one theme id in a HashMap from key to an already-parsed value.
 * ThemeManager creates one per theme and calls it inside ThemeManager's own lock; the map itself
 * has no locking.
 */
package com.youku.tv.resource.manager;

import android.text.TextUtils;

import com.youku.tv.uiutils.log.Log;

import java.util.HashMap;
import java.util.Map;

public class TokenManager {

    public int themeId;
    public Map<String, Object> tokens = new HashMap<>();

    public TokenManager(int id) {
        themeId = id;
    }

    public void clearTokenValue() {
        tokens.clear();
    }

    public Object getTokenValue(String key) {
        Object object = null;
        if (!TextUtils.isEmpty(key)) {
            object = tokens.get(key);
        }
        return object;
    }

    public void printAllToken() {
        StringBuilder sb = new StringBuilder();
        sb.append("theme : ").append(themeId).append(" |");
        for (String key : tokens.keySet()) {
            Object obj = tokens.get(key);
            sb.append(key).append(":").append(obj).append("|");
        }
        Log.d("DesignToken", sb.toString());
    }

    public void updateTokenValue(String key, Object value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }

        tokens.put(key, value);
    }

    /**
     * Unlike updateTokenValue, putAll copies entries without filtering, so null values or empty
     * keys in the source map are stored, and existing keys are overwritten.
     */
    public void updateTokenValues(Map<String, Object> tokens) {
        if (tokens == null) {
            return;
        }
        this.tokens.putAll(tokens);
    }
}
