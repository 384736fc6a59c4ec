/*
 * Describes one cashier button: its type, tracking fields, title and a map of extra strings that
 * is created on first use. isValid needs both a title and a type. attachParam copies the non-empty
 * fixed fields into a caller's map, then every extra entry.
 */
package com.youku.business.cashier.model.base;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ButtonDTO implements BaseDTO {

    public static final String TYPE_URI = "uri";
    public static final String TYPE_UNLOCK = "unlock";
    /**
     * Evaluates to "unlock.select".
     */
    public static final String TYPE_UNLOCK_SELECT = TYPE_UNLOCK + ".select";

    public String type;
    public String spm_cnt;
    public String en_scm;
    public String en_spm;
    public String title;
    public String action;
    public String name;
    public HashMap<String, String> extra;

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(type);
    }

    /**
     * Empty keys and values are dropped. The map is created only when the first real entry
     * arrives.
     */
    public void putExtra(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            if (extra == null) {
                extra = new HashMap<>(4);
            }
            extra.put(key, value);
        }
    }

    /**
     * An empty key or a missing map gives an empty string, but a key absent from an existing map
     * gives null.
     */
    public String getExtra(String key) {
        if (!TextUtils.isEmpty(key) && extra != null) {
            return extra.get(key);
        }
        return "";
    }

    /**
     * Only non-empty values are put, because ConcurrentHashMap throws on null keys or values.
     * Extra entries go in last, so an extra named "button_title" overwrites the title.
     */
    public void attachParam(ConcurrentHashMap<String, String> param) {
        if (param == null) {
            return;
        }
        if (!TextUtils.isEmpty(spm_cnt)) {
            param.put("spm-cnt", spm_cnt);
        }
        if (!TextUtils.isEmpty(title)) {
            param.put("button_title", title);
        }
        if (!TextUtils.isEmpty(name)) {
            param.put("button_name", name);
        }
        if (!TextUtils.isEmpty(en_scm)) {
            param.put("en_scm", en_scm);
        }
        if (!TextUtils.isEmpty(en_spm)) {
            param.put("en_spm", en_spm);
        }

        if (extra != null && !extra.isEmpty()) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                param.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
