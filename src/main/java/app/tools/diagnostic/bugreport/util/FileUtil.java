/*
 * Resolves the bug report folder under the app's private files directory and creates it on demand.
 */
package app.tools.diagnostic.bugreport.util;

import android.content.Context;

import java.io.File;

/**
 * Where the bug report's collected files are written.
 */
public class FileUtil {
    public static final String BUG_REPORT_DIR = "bugreport";

    /**
     * The bug report folder in the app's files, made when missing.
     */
    public static String getBugReportDir(Context context) {
        File dir = new File(context.getFilesDir(), BUG_REPORT_DIR);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
