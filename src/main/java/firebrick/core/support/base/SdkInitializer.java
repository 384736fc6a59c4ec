/*
 * Creates or reuses the app-private directory named Firebrick through getDir and passes its
 * absolute path to the Firebrick class.
 */
package firebrick.core.support.base;

import android.content.Context;

import com.calbetra.firebrick.Firebrick;

/**
 * Prepares crash catching: the folder that the crash reports are written to.
 */
public class SdkInitializer {
    public static void init(Context ctx) {
        Firebrick.setReportFilePath(ctx.getDir("Firebrick", Context.MODE_PRIVATE).getAbsolutePath());
    }
}
