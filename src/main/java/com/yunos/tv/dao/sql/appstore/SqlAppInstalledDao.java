/*
 * Reads recently used apps from LocalDataDB's installed-apps table through one shared instance.
 * When a type is given, it filters on the group column. Paging is done in memory over the full
 * result.
 */
package com.yunos.tv.dao.sql.appstore;

import android.text.TextUtils;

import com.yunos.tv.dao.sql.LocalDataDB;
import com.yunos.tv.entity.AppInstalledItemdb;

import java.util.ArrayList;
import java.util.List;

/**
 * Locally recorded installed / recently opened apps, keyed by package name, most recently opened
 * first.
 */
public class SqlAppInstalledDao {

    private static final String T = LocalDataDB.TABLE_APP_INSTALLED;
    private static final SqlAppInstalledDao INSTANCE = new SqlAppInstalledDao();

    public static SqlAppInstalledDao getSqlAppInstalledDao() {
        return INSTANCE;
    }

    /**
     * Recently opened apps, newest first: skips {@code offset} entries, returns at most
     * {@code count} (count <= 0: all). With a non-empty {@code appType} only apps of that type are
     * returned. Never null.
     */
    public List<AppInstalledItemdb> getRecentApps(String appType, int count, int offset) {
        // The type is matched against the group column; an empty type means no filter and no
        // arguments.
        String sel = TextUtils.isEmpty(appType) ? null : LocalDataDB.COL_GROUP + "=?";
        String[] args = TextUtils.isEmpty(appType) ? null : new String[]{appType};
        // The whole matching list is loaded and then cut down below, so every page costs a full
        // read.
        List<AppInstalledItemdb> all = LocalDataDB.get().query(T, sel, args, 0, AppInstalledItemdb.class);
        List<AppInstalledItemdb> out = new ArrayList<AppInstalledItemdb>();
        // A negative offset counts as 0, and the loop stops at the list's end or at count; e.g. 10
        // rows, offset 8 and count 5 give rows 8 and 9.
        for (int i = Math.max(0, offset); i < all.size() && (count <= 0 || out.size() < count); i++) {
            out.add(all.get(i));
        }
        return out;
    }

}
