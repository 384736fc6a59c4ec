/*
 * Keeps the user's program reservations in LocalDataDB's program reservation table, keyed by id.
 * It offers a full read, single inserts or replacements, and clearing of the whole table.
 */
package com.yunos.tv.dao.sql;

import android.text.TextUtils;

import com.yunos.tv.entity.UserReservations;

import java.util.List;

/**
 * Local copy of the user's program reservations, keyed by program id.
 */
public class SqlProgramReservationDao {

    private static final String T = LocalDataDB.TABLE_PROGRAM_RESERVATION;

    /** All stored reservations, newest first. Never null. */
    public static List<UserReservations> getUserReservationsList() {
        // No selection and a count of 0 are passed to read the whole table.
        return LocalDataDB.get().query(T, null, null, 0, UserReservations.class);
    }

    /** Inserts or replaces one reservation; entries without an id are ignored. */
    public static boolean addUserReservations(UserReservations item) {
        if (item == null || TextUtils.isEmpty(item.id)) {
            return false;
        }
        // The reserveTime is stored as the row time when positive; otherwise the time of the write
        // is used.
        long time = item.reserveTime > 0 ? item.reserveTime : System.currentTimeMillis();
        return LocalDataDB.get().put(T, item.id, time, 0, null, item);
    }

    public static int deleteAll() {
        // No selection, so every reservation row is removed.
        return LocalDataDB.get().delete(T, null, null);
    }
}
