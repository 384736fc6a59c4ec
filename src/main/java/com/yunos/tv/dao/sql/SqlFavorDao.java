/*
 * Keeps the local favorites in LocalDataDB's favor table, one row per program id, always with flag
 * 0 and no group. Adding stamps the program with the current time before writing. Restoring keeps
 * a backup entry's own time. updateStrJson reads the stored row and writes it back with only
 * strJson changed, so its dbDate stays as it was.
 */
package com.yunos.tv.dao.sql;

import android.text.TextUtils;

import com.yunos.tv.entity.Program;

import java.util.List;

/**
 * Local favorites (favor table), keyed by program id, newest first (Program.dbDate).
 */
public class SqlFavorDao {

    private static final String T = LocalDataDB.TABLE_FAVOR;

    /** Up to {@code count} favorite programs, newest first. */
    public static List<Program> getFavorList(int count) {
        return LocalDataDB.get().query(T, null, null, count, Program.class);
    }

    /**
     * Adds ({@code isFavor} true, stamping dbDate with now) or removes the program.
     */
    public static boolean updateFavor(Program program, boolean isFavor) {
        if (program == null || TextUtils.isEmpty(program.id)) {
            return false;
        }
        if (!isFavor) {
            // Removal deletes by key and gives true only when a row was there, so removing a
            // program that is not a favorite gives false.
            return LocalDataDB.get().delete(T, LocalDataDB.COL_KEY + "=?", new String[]{program.id}) > 0;
        }
        // Re-adding an existing favorite moves its time to now; the passed object itself is
        // changed.
        program.dbDate = System.currentTimeMillis();
        return LocalDataDB.get().put(T, program.id, program.dbDate, 0, null, program);
    }

    /** Writes favorites restored from a backup, keeping their dbDate (now when 0). */
    public static void titanBackupFavorList(List<Program> programs) {
        if (programs == null) {
            return;
        }
        for (Program p : programs) {
            if (p == null || TextUtils.isEmpty(p.id)) {
                continue;
            }
            // A backup entry without a positive dbDate gets the current time; the others keep
            // theirs.
            if (p.dbDate <= 0) {
                p.dbDate = System.currentTimeMillis();
            }
            // The result of each put is ignored, so one failed row does not stop the rest.
            LocalDataDB.get().put(T, p.id, p.dbDate, 0, null, p);
        }
    }

    /** Replaces the strJson of a favorite entry; false when there is none. */
    public static boolean updateStrJson(String strJson, String programId) {
        if (TextUtils.isEmpty(programId)) {
            return false;
        }
        Program p = LocalDataDB.get().getOne(T, programId, Program.class);
        if (p == null) {
            return false;
        }
        p.strJson = strJson;
        // Written back with the stored dbDate rather than a new time, so only strJson changes.
        return LocalDataDB.get().put(T, p.id, p.dbDate, 0, null, p);
    }

}
