/*
 * Stores the login history as one JSON array under KEY_LOGOUT_USERS, passed through SecurityUtil
 * encryption. Every method is synchronized on the single instance. updateLogoutUser and
 * updateMemberInfo each load the list, change it and save it within the same lock, so updates made
 * through this class do not overwrite each other. Without a context, loads return an empty list
 * and saves do nothing.
 */
package com.youku.passport.misc;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.passport.PassportManager;
import com.youku.passport.UserInfo;
import com.youku.passport.data.MemberData;
import com.youku.passport.utils.Logger;
import com.youku.passport.utils.SecurityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The history of users who logged in on this device, newest first, at most MAX_USERS of them. An
 * entry keeps what logs the user in again (auth code or unify token). Kept encrypted in the
 * passport's preferences.
 */
public final class UserInfoManager {
    public static final String TAG = "Passport.UserInfo";
    public static final String SP_NAME = "passport_users";
    public static final String KEY_LOGOUT_USERS = "logout_users";
    public static final int MAX_USERS = 5;
    private static final UserInfoManager sInstance = new UserInfoManager();

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        return sInstance;
    }

    private Context context() {
        return PassportManager.getInstance().getContext();
    }

    /**
     * Always returns a new mutable list, empty when there is no context, no stored text or
     * unparsable text. Parse errors are only logged.
     */
    public synchronized List<UserInfo> loadLogoutUserList() {
        ArrayList<UserInfo> users = new ArrayList<>();
        Context context = context();
        if (context == null) {
            return users;
        }
        String text = SecurityUtil.staticDecrypt(context,
                context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_LOGOUT_USERS, null));
        if (!TextUtils.isEmpty(text)) {
            try {
                List<UserInfo> list = JSON.parseArray(text, UserInfo.class);
                if (list != null) {
                    users.addAll(list);
                }
            } catch (Throwable e) {
                Logger.w(TAG, "parse users error", e);
            }
        }
        return users;
    }

    /**
     * A null list stores null, which SharedPreferences treats as removing the key. apply writes in
     * the background.
     */
    public synchronized void saveLogoutUserList(List<UserInfo> users) {
        Context context = context();
        if (context == null) {
            return;
        }
        String text = users == null ? null : SecurityUtil.staticEncrypt(context, JSON.toJSONString(users));
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY_LOGOUT_USERS, text).apply();
    }

    /**
     * Puts the user at the head of the history, in place of an older entry of the same ytid.
     */
    public synchronized void updateLogoutUser(UserInfo userInfo) {
        // Entries without a ytid are never stored.
        if (userInfo == null || TextUtils.isEmpty(userInfo.ytid)) {
            return;
        }
        List<UserInfo> users = loadLogoutUserList();
        // Every older entry with the same ytid is removed. If the new entry has neither an auth
        // code nor a unify token, it takes the auth code, its expiry and the unify token from the
        // first matching entry before that entry is dropped. For example, with [A,B,C,D,E],
        // updating C gives [C,A,B,D,E].
        for (Iterator<UserInfo> it = users.iterator(); it.hasNext(); ) {
            UserInfo user = it.next();
            if (TextUtils.equals(user.ytid, userInfo.ytid)) {
                if (TextUtils.isEmpty(userInfo.authCode) && TextUtils.isEmpty(userInfo.unifyToken)) {
                    userInfo.authCode = user.authCode;
                    userInfo.authCodeExpireTime = user.authCodeExpireTime;
                    userInfo.unifyToken = user.unifyToken;
                }
                it.remove();
            }
        }
        users.add(0, userInfo);
        // Only the newest five are kept. Adding F to [A,B,C,D,E] gives [F,A,B,C,D], and E is
        // dropped.
        while (users.size() > MAX_USERS) {
            users.remove(users.size() - 1);
        }
        saveLogoutUserList(users);
    }

    /**
     * Takes the member state over into the history entry of the same ytid.
     */
    public synchronized void updateMemberInfo(MemberData data) {
        if (data == null || TextUtils.isEmpty(data.getYtid())) {
            return;
        }
        List<UserInfo> users = loadLogoutUserList();
        boolean changed = false;
        // Only the VIP flags change; order and all other fields are kept.
        for (UserInfo user : users) {
            if (TextUtils.equals(user.ytid, data.getYtid())) {
                user.isVip = data.isVip();
                user.isOttVip = data.isOttVip();
                changed = true;
            }
        }
        // The list is written only when an entry matched, so an unknown ytid leaves the store
        // untouched.
        if (changed) {
            saveLogoutUserList(users);
        }
    }
}
