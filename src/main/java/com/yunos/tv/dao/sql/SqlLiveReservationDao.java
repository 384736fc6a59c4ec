/*
 * Keeps the user's live reservations in LocalDataDB's live reservation table, one row per
 * contentId, and can empty that table.
 */
package com.yunos.tv.dao.sql;

import android.text.TextUtils;

import com.yunos.tv.entity.LiveReservations;

import java.util.List;

/**
 * Local copy of the user's live reservations, keyed by live id (LiveReservations.contentId).
 */
public class SqlLiveReservationDao {

    private static final String T = LocalDataDB.TABLE_LIVE_RESERVATION;

    /** Inserts or replaces one reservation; entries without a live id are ignored. */
    public static boolean addLiveReservations(LiveReservations item) {
        if (item == null || TextUtils.isEmpty(item.contentId)) {
            return false;
        }
        // The reservation's own date is stored when positive, else the write time; e.g. date 0
        // gives now.
        long time = item.date > 0 ? item.date : System.currentTimeMillis();
        return LocalDataDB.get().put(T, item.contentId, time, 0, null, item);
    }

    public static int deleteAll() {
        // No selection, so every row of the table is removed.
        return LocalDataDB.get().delete(T, null, null);
    }
}
