/*
 * Fills report argument maps with account fields and wraps the login check. putAccountInfo writes
 * "yt_id" and "yt_name" from the current account, or the literal string "null" for both when
 * nobody is logged in or no account info exists. Every write goes through putOrNull, which skips a
 * null map or empty key and turns a null or empty value into "null". The two getters return the
 * account's fields, or an empty string without account info.
 */
package com.youku.uikit.helpers;

import android.app.Activity;
import android.text.TextUtils;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;

import java.util.Map;

public class AccountHelper {

    public static void putAccountInfo(Map<String, String> args) {
        if (AccountProxy.getProxy().isLogin()) {
            Account.AccountInfo accountInfo = AccountProxy.getProxy().getAccountInfo();
            if (accountInfo != null) {
                putOrNull(args, "yt_id", accountInfo.id);
                putOrNull(args, "yt_name", accountInfo.userName);
            } else {
                putOrNull(args, "yt_id", "null");
                putOrNull(args, "yt_name", "null");
            }
        } else {
            putOrNull(args, "yt_id", "null");
            putOrNull(args, "yt_name", "null");
        }
    }

    public static String nullIfEmpty(String str) {
        if (TextUtils.isEmpty(str)) {
            return "null";
        }
        return str;
    }

    public static void putOrNull(Map<String, String> map, String key, String value) {
        if (map != null && !TextUtils.isEmpty(key)) {
            map.put(key, nullIfEmpty(value));
        }
    }

    /**
     * Returns true when login was started so the caller can stop its own action; false means a
     * user is already logged in and nothing happened.
     */
    public static boolean checkAndJump(Activity activity, String loginJumpUrl) {
        if (!AccountProxy.getProxy().isLogin()) {
            AccountProxy.getProxy().login(activity, loginJumpUrl);
            return true;
        }
        return false;
    }

    public static String getUserName() {
        Account.AccountInfo accountInfo = AccountProxy.getProxy().getAccountInfo();
        if (accountInfo != null) {
            return accountInfo.userName;
        }
        return "";
    }

    public static String getYoukuID() {
        Account.AccountInfo accountInfo = AccountProxy.getProxy().getAccountInfo();
        if (accountInfo != null) {
            return accountInfo.id;
        }
        return "";
    }
}
