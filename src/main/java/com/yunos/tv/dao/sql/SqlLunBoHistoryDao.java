/*
 * Records watched live channels in the same lastplay table that SqlLastplayDao uses. Three marks
 * keep these rows apart: flag 2, the group name and a key prefix. One shared instance does the
 * writes and the delete.
 */
package com.yunos.tv.dao.sql;

import android.text.TextUtils;

import com.yunos.tv.entity.Channel;

import java.util.List;

/**
 * Local history of watched live (lunbo / carousel) channels, keyed by channel id, newest first
 * (Channel.date). Stored in the lastplay database under its own group.
 */
public class SqlLunBoHistoryDao {

    private static final String T = LocalDataDB.TABLE_LASTPLAY;
    /**
     * Group value every row of this class carries; deleteAll selects on it.
     */
    private static final String GROUP = "lunbo";
    /**
     * Put before the channel id so a channel row cannot take the key of a program row in the
     * shared table; e.g. channel id 12 is stored as lunbo_12.
     */
    private static final String KEY_PREFIX = "lunbo_";
    private static final SqlLunBoHistoryDao INSTANCE = new SqlLunBoHistoryDao();

    public static SqlLunBoHistoryDao getIntance() {
        return INSTANCE;
    }

    /** Writes (inserts or replaces) the channels; date is set to now when it is not positive. */
    public void updateLunBoHistories(List<Channel> channels) {
        if (channels == null) {
            return;
        }
        for (Channel ch : channels) {
            if (ch == null || TextUtils.isEmpty(ch.id)) {
                continue;
            }
            // Dates that are not positive become now, and the passed Channel keeps the new date.
            if (ch.date <= 0) {
                ch.date = System.currentTimeMillis();
            }
            // Flag 2 keeps these rows out of SqlLastplayDao's reads and deleteAll, which filter on
            // flag below 2.
            LocalDataDB.get().put(T, KEY_PREFIX + ch.id, ch.date, 2, GROUP, ch);
        }
    }

    public int deleteAll() {
        // Selects by group rather than by flag, so only rows written here are removed.
        return LocalDataDB.get().delete(T, LocalDataDB.COL_GROUP + "=?", new String[]{GROUP});
    }
}
