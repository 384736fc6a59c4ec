/*
 * Stores play history in LocalDataDB's lastplay table, which it shares with SqlLunBoHistoryDao.
 * Rows written here carry flag 0 or 1. Every read and the bulk delete filter on flag below 2, so
 * the flag-2 channel rows are never touched. addLastPlayProgram is the one write path for new rows
 * and addLastPlayPrograms loops over it. updateStrJson rewrites a stored row and, when asked, also
 * the matching favorite in SqlFavorDao.
 */
package com.yunos.tv.dao.sql;

import android.text.TextUtils;

import com.yunos.tv.entity.Program;

import java.util.Comparator;
import java.util.List;

/**
 * Local play history (lastplay table). Programs are keyed by id (flag 0, or 1 for children's programs; flag 2 rows belong to SqlLunBoHistoryDao); children's programs
 * (Program.isChild) are flagged so they can be listed apart. Program.dbDate holds the time the
 * row was written.
 */
public class SqlLastplayDao {

    private static final String T = LocalDataDB.TABLE_LASTPLAY;

    /** Sorts programs newest first by Program.dbDate. */
    public static class addTimeComparator implements Comparator<Program> {
        @Override
        public int compare(Program a, Program b) {
            // A null program counts as time 0, so it sorts after every program with a positive
            // time.
            long da = a == null ? 0 : a.dbDate;
            long db = b == null ? 0 : b.dbDate;
            // Compares instead of subtracting, so the sign is right for any two longs; e.g. da 200
            // and db 100 give -1, so the later program comes first.
            return da == db ? 0 : (da > db ? -1 : 1);
        }
    }

    /** Up to {@code count} history programs (children's ones included), newest first. */
    public static List<Program> getLastplayList(int count) {
        // Flag below 2 takes ordinary (0) and children's (1) rows and leaves out the flag-2
        // channel rows in the same table.
        return LocalDataDB.get().query(T, LocalDataDB.COL_FLAG + "<2", null, count, Program.class);
    }

    /** Up to {@code count} children's history programs, newest first. */
    public static List<Program> getLastplaEduList(int count) {
        // Only flag 1, the rows written for programs with isChild set.
        return LocalDataDB.get().query(T, LocalDataDB.COL_FLAG + "=1", null, count, Program.class);
    }

    /** The history entry of a program, or null. */
    public static Program getLastplay(String programId) {
        if (TextUtils.isEmpty(programId)) {
            return null;
        }
        return LocalDataDB.get().getOne(T, programId, Program.class);
    }

    /**
     * Writes (inserts or replaces) one program. dbDate is set to now when it is 0.
     */
    public static boolean addLastPlayProgram(Program program) {
        if (program == null || TextUtils.isEmpty(program.id)) {
            return false;
        }
        // A positive dbDate is kept, so a restored entry keeps its own time; only 0 or a negative
        // value is replaced.
        if (program.dbDate <= 0) {
            program.dbDate = System.currentTimeMillis();
        }
        // The flag is derived from isChild on every write, so a program whose isChild changed gets
        // its row's flag rewritten.
        return LocalDataDB.get().put(T, program.id, program.dbDate, program.isChild ? 1 : 0, null, program);
    }

    /**
     * Writes a list of programs (for example restored from a backup). With {@code clearBefore}
     * the table is emptied first; otherwise the programs are merged in.
     */
    public static void addLastPlayPrograms(List<Program> programs, boolean clearBefore) {
        // Clearing runs before the null check, so passing null with clearBefore true still empties
        // the history.
        if (clearBefore) {
            deleteAll();
        }
        if (programs == null) {
            return;
        }
        for (Program p : programs) {
            // addLastPlayProgram skips null programs and those without an id, and its result is
            // ignored here.
            addLastPlayProgram(p);
        }
    }

    /**
     * Replaces the stored strJson of a program's history entry. With {@code alsoFavor} the
     * favorite entry of the same program is updated too. Returns false when there is no history
     * entry.
     */
    public static boolean updateStrJson(String strJson, String programId, boolean alsoFavor) {
        Program p = getLastplay(programId);
        // The favorite is updated before the missing history entry is checked, so it changes even
        // when this method returns false.
        if (alsoFavor) {
            SqlFavorDao.updateStrJson(strJson, programId);
        }
        if (p == null) {
            return false;
        }
        p.strJson = strJson;
        // Written back with the stored dbDate and the flag taken again from isChild.
        return LocalDataDB.get().put(T, p.id, p.dbDate, p.isChild ? 1 : 0, null, p);
    }

    public static int deleteAll() {
        // Deletes only flag 0 and 1 rows; the channel history under flag 2 is kept.
        return LocalDataDB.get().delete(T, LocalDataDB.COL_FLAG + "<2", null);
    }
}
