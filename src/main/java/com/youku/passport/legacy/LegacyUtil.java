/*
 * Bridges the earlier yktk login and the passport. There are two sources: the app's own store,
 * written as JSON through AccountPref, and the system account app's provider, read through a
 * content query. Every entry point returns quietly when the context is missing, legacy
 * compatibility is off, or the data does not parse. Recovery prefers the system account app and
 * falls back to the app store. It then hands the yktk and ytid to a passport API call whose result
 * LoginAdapter handles.
 */
package com.youku.passport.legacy;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.passport.Account;
import com.youku.passport.PassportManager;
import com.youku.passport.UserInfo;
import com.youku.passport.adapter.LoginAdapter;
import com.youku.passport.data.LoginData;
import com.youku.passport.misc.Settings;
import com.youku.passport.misc.UserInfoManager;
import com.youku.passport.utils.AccountPref;
import com.youku.passport.utils.Logger;
import com.youku.passport.utils.RequestUtil;
import com.youku.passport.utils.SysUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the earlier (yktk) login in step with the passport's when legacy compatibility is on: the
 * app's own legacy store (AccountPref) and the system account app's, which is read through its
 * provider. A user logged in only the earlier way is logged in again by the yktk.
 */
public final class LegacyUtil {
    public static final String TAG = "Passport.Legacy";
    /**
     * The content URI of the system account app's youku account provider.
     */
    public static final Uri TYID_ACCOUNT_URI = Uri.parse("content://com.yunos.account.provider/youku_account");

    private LegacyUtil() {
    }

    /**
     * Null before PassportManager has a context, so every caller checks the result.
     */
    private static Context context() {
        return PassportManager.getInstance().getContext();
    }

    /**
     * Returns null for empty text and for text that fails to parse as JSON, so callers only need a
     * null check.
     */
    private static LegacyAccount parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return JSON.parseObject(text, LegacyAccount.class);
        } catch (Throwable e) {
            Logger.w(TAG, "parse legacy account error", e);
            return null;
        }
    }

    /**
     * The app's own legacy account, or null.
     */
    public static LegacyAccount loadLegacyAccount() {
        return parse(AccountPref.getString(AccountPref.KEY_YKTOKEN, context()));
    }

    /**
     * The system account app's legacy account (its provider's "value" column), or null when the app
     * or its account is absent.
     */
    public static LegacyAccount loadLegacyAccountFromTyid() {
        Context context = context();
        // The provider is queried only when the system account app is known to support yktk.
        if (context == null || !SysUtil.isTyidSupportYktk(context)) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(TYID_ACCOUNT_URI, null, null, null, null);
            // Only the first row is read.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("value");
                // If the "value" column is missing the result is null; otherwise the row's text
                // goes through parse.
                return index < 0 ? null : parse(cursor.getString(index));
            }
        } catch (Throwable e) {
            Logger.w(TAG, "load tyid account error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Whether the system account app's login can be trusted to tell who is logged in.
     */
    public static boolean isTyidReliable() {
        // Uses the same test that gates loadLegacyAccountFromTyid.
        Context context = context();
        return context != null && SysUtil.isTyidSupportYktk(context);
    }

    /**
     * Writes the login into the app's legacy store (with legacy compatibility on), or removes it
     * when logged out.
     */
    public static void updateLegacyAccount(LoginData loginData) {
        Context context = context();
        // Does nothing without a context, with legacy compatibility off, or with no login data.
        if (context == null || !Settings.legacyCompatible || loginData == null) {
            return;
        }
        // A logged-out state removes the stored legacy account instead of writing an empty one.
        if (!loginData.isLogin()) {
            AccountPref.deleteLegacyAccount(context);
            return;
        }
        LegacyAccount account = new LegacyAccount();
        account.ytid = loginData.ytid;
        account.yktk = loginData.yktk;
        account.nickname = loginData.nickname;
        account.avatarUrl = loginData.avatarUrl;
        // Stored as JSON in the same shape that parse reads back in loadLegacyAccount.
        AccountPref.putString(AccountPref.KEY_YKTOKEN, JSON.toJSONString(account), context);
    }

    /**
     * When nobody is logged in but a legacy login exists (the system account app's first), logs
     * that user in by the yktk.
     */
    public static void tryToRecoveryFromLegacyAccount() {
        // Called while the account is being loaded too, so the account field is read directly
        // (getAccount() would start the init again).
        Account current = PassportManager.getInstance().mAccount;
        // Nothing is recovered when compatibility is off or someone is already logged in.
        if (!Settings.legacyCompatible || (current != null && current.isLogin())) {
            return;
        }
        // The system account app's login is tried first. The app store is used only when that one
        // is missing or lacks a ytid or yktk.
        LegacyAccount account = loadLegacyAccountFromTyid();
        if (account == null || !account.isLogin()) {
            account = loadLegacyAccount();
        }
        // If neither source has both values there is nothing to recover.
        if (account == null || !account.isLogin()) {
            return;
        }
        Logger.e(TAG, "recover login from legacy account", account.ytid);
        Map<String, String> param = new HashMap<>();
        param.put("yktk", account.yktk);
        param.put("ytid", account.ytid);
        RequestUtil.callPassportApi("mtop.youku.passport.ottservice.loginByYktk", param, new LoginAdapter(null, "legacyLogin"));
    }

    /**
     * Puts the legacy user into the login history when the history is empty.
     */
    public static void tryToRecoveryLogoutUserList() {
        if (!Settings.legacyCompatible) {
            return;
        }
        List<UserInfo> users = UserInfoManager.getInstance().loadLogoutUserList();
        LegacyAccount account = loadLegacyAccount();
        // This runs only while the history is empty, and only needs a ytid, so the entry is added
        // even without a yktk.
        if (!users.isEmpty() || account == null || TextUtils.isEmpty(account.ytid)) {
            return;
        }
        // The entry carries no auth code or unify token, so by itself it does not log the user in
        // again.
        UserInfo userInfo = new UserInfo();
        userInfo.ytid = account.ytid;
        userInfo.nickname = account.nickname;
        userInfo.avatarUrl = account.avatarUrl;
        // Goes through updateLogoutUser, which places the entry at the head and saves the history.
        UserInfoManager.getInstance().updateLogoutUser(userInfo);
    }
}
