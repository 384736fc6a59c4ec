/*
 * Starts one logcat child process per app process, which copies only this process's log lines into
 * a text file under the app's files directory. createInst builds the single instance once. The
 * constructor then picks the directory, removes the previous file and launches logcat with the
 * process id as its filter.
 */
package com.tmalltv.tv.lib.ali_tvsharelib.all.utils;

import android.content.Context;

import com.tmalltv.tv.lib.ali_tvsharelib.SharelibCtx;

import java.io.File;
import java.io.IOException;

/**
 * Writes this process's logcat into a file of the app (a debug aid, turned on by the start
 * params or the "logcat2file" app config). The file is started anew at each start.
 */
public class Logcat2File {

    private static final String FILE_NAME = "logcat.txt";

    private static Logcat2File sInst;

    public static synchronized void createInst() {
        if (sInst == null) {
            sInst = new Logcat2File();
        }
    }

    private Process mProcess;

    private Logcat2File() {
        Context ctx = SharelibCtx.ctx();
        // getExternalFilesDir returns null when shared storage is unavailable, so internal storage
        // is used instead.
        File dir = ctx.getExternalFilesDir(null);
        if (dir == null) {
            dir = ctx.getFilesDir();
        }
        File file = new File(dir, FILE_NAME);
        // A file that cannot be removed is only reported; logcat is still started on the same
        // path.
        if (file.exists() && !file.delete()) {
            LogEx.w(tag(), "failed to delete old file: " + file);
        }
        try {
            // The --pid filter keeps other processes' lines out, and threadtime adds date, time,
            // pid and tid to each line.
            mProcess = Runtime.getRuntime().exec(new String[] {
                    "logcat", "-v", "threadtime", "--pid=" + ProcUtil.getProcId(), "-f", file.getAbsolutePath()});
            LogEx.i(tag(), "logcat to file: " + file);
        } catch (IOException e) {
            // On failure mProcess stays null and nothing is written.
            LogEx.e(tag(), "start logcat failed: " + e);
        }
    }

    private String tag() {
        return LogEx.tag(this);
    }
}
