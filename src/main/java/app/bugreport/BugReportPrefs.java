/*
 * Keeps two bug-report values in the private "bug_report" shared preferences: a report count and a
 * last-report time. Both reads return 0 when nothing has been saved. Both saves use commit, which
 * writes synchronously on the calling thread.
 */
package app.bugreport;

import android.content.Context;
import android.content.SharedPreferences;

public class BugReportPrefs {
    public static void saveReportTimes(Context ctx, int n) {
        SharedPreferences.Editor e = ctx.getSharedPreferences("bug_report", Context.MODE_PRIVATE).edit();
        e.putInt("report_times", n);
        e.commit();
    }

    public static int getReportTimes(Context ctx) {
        return ctx.getSharedPreferences("bug_report", Context.MODE_PRIVATE).getInt("report_times", 0);
    }

    public static long getLastTime(Context ctx) {
        return ctx.getSharedPreferences("bug_report", Context.MODE_PRIVATE).getLong("last_time", 0);
    }

    public static void saveLastTime(Context ctx, long t) {
        SharedPreferences.Editor e = ctx.getSharedPreferences("bug_report", Context.MODE_PRIVATE).edit();
        e.putLong("last_time", t);
        e.commit();
    }
}
