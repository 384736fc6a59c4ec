/*
 * Holds an earlier-style login record, read from and written to JSON by LegacyUtil.
 */
package com.youku.passport.legacy;

import android.text.TextUtils;

/**
 * An account of the earlier youku login (yktk), as older app versions and the system account app
 * keep it.
 */
public class LegacyAccount {
    public String ytid;
    public String yktk;
    public String nickname;
    public String avatarUrl;

    /**
     * Counts as logged in only when both ytid and yktk are non-empty.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(ytid) && !TextUtils.isEmpty(yktk);
    }
}
