/*
 * Every accessor opens the private passport_sp preferences through sp(), which needs
 * PassportManager's context to be set before the first call. Booleans default to false and strings
 * to null when never stored. Writes go through apply, so they reach memory at once and disk in the
 * background. The account UI config is kept as a fastjson string and parsed back on each read.
 */
package com.youku.passport.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.passport.PassportManager;
import com.youku.passport.misc.UIConfigData;

/**
 * The passport's own preferences: login history flags, the last device id, and the global and UI
 * configs that the server handed out with their versions.
 */
public final class SPHelper {
    public static final String SP_NAME = "passport_sp";
    public static final String KEY_LOGIN_LAST_TIME = "login_last_time";
    public static final String KEY_EVER_LOGOUT = "ever_logout";
    public static final String KEY_OLD_LOGIN = "old_login";
    public static final String KEY_LAST_UTDID = "last_utdid";
    public static final String KEY_GLOBAL_CONFIG_VERSION = "global_config_version";
    public static final String KEY_UI_CONFIG_VERSION = "ui_config_version";
    public static final String KEY_ACCOUNT_UI_CONFIG = "account_ui_config";
    public static final String KEY_PARTNER_LOGIN_WHITE_LIST = "partner_login_white_list";
    public static final String KEY_SYNC_LOGIN_AFTER_VERIFY_ERROR = "sync_login_after_verify_error";

    private static final SPHelper sInstance = new SPHelper();

    private SPHelper() {
    }

    /**
     * One shared instance; it holds no state of its own, because all the data lives in the
     * preferences file.
     */
    public static SPHelper getInstance() {
        return sInstance;
    }

    /**
     * The preferences are looked up on every access instead of being held in a field; the system
     * keeps one instance per name.
     */
    private SharedPreferences sp() {
        Context context = PassportManager.getInstance().getContext();
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private String getString(String key) {
        return sp().getString(key, null);
    }

    private void putString(String key, String value) {
        // SharedPreferences treats a null value as a removal, so putting null clears the key and a
        // later read returns null.
        sp().edit().putString(key, value).apply();
    }

    public boolean isLoginLastTime() {
        return sp().getBoolean(KEY_LOGIN_LAST_TIME, false);
    }

    public void setLoginLastTime(boolean login) {
        sp().edit().putBoolean(KEY_LOGIN_LAST_TIME, login).apply();
    }

    public boolean isEverLogout() {
        return sp().getBoolean(KEY_EVER_LOGOUT, false);
    }

    public void setIsEverLogout(boolean everLogout) {
        sp().edit().putBoolean(KEY_EVER_LOGOUT, everLogout).apply();
    }

    public void setOldLogin(String oldLogin) {
        putString(KEY_OLD_LOGIN, oldLogin);
    }

    public String getLastUtdid() {
        // Null until setLastUtdid has stored a value.
        return getString(KEY_LAST_UTDID);
    }

    public void setLastUtdid(String utdid) {
        putString(KEY_LAST_UTDID, utdid);
    }

    public String getGlobalConfigVersion() {
        return getString(KEY_GLOBAL_CONFIG_VERSION);
    }

    public void setGlobalConfigVersion(String version) {
        putString(KEY_GLOBAL_CONFIG_VERSION, version);
    }

    public String getUiConfigVersion() {
        return getString(KEY_UI_CONFIG_VERSION);
    }

    public void setUiConfigVersion(String version) {
        putString(KEY_UI_CONFIG_VERSION, version);
    }

    public UIConfigData.AccountUiConfig getAccountUiConfig() {
        String json = getString(KEY_ACCOUNT_UI_CONFIG);
        // A missing or empty stored value gives null, as does text that fastjson cannot parse into
        // the config class.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, UIConfigData.AccountUiConfig.class);
        } catch (Throwable e) {
            return null;
        }
    }

    public void setAccountUiConfig(UIConfigData.AccountUiConfig config) {
        // A null config clears the stored value; otherwise the config is stored as fastjson's JSON
        // text.
        putString(KEY_ACCOUNT_UI_CONFIG, config == null ? null : JSON.toJSONString(config));
    }

    /**
     * The partner sites (comma-separated) whose accounts may log in again by their partner id.
     */
    public String getPartnerLoginWhiteList() {
        // The list comes back as one unsplit string, or null when it was never set.
        return getString(KEY_PARTNER_LOGIN_WHITE_LIST);
    }

    public void setPartnerLoginWhiteList(String whiteList) {
        putString(KEY_PARTNER_LOGIN_WHITE_LIST, whiteList);
    }

    /**
     * Whether a cookie verification error should drop the local login and take the shared one
     * again, rather than log out.
     */
    public boolean needSyncLoginAfterVerifyError() {
        return sp().getBoolean(KEY_SYNC_LOGIN_AFTER_VERIFY_ERROR, false);
    }

    public void setSyncLoginAfterVerifyError(boolean sync) {
        sp().edit().putBoolean(KEY_SYNC_LOGIN_AFTER_VERIFY_ERROR, sync).apply();
    }
}
