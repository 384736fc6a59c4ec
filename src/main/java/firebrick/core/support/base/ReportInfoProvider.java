/*
 * Builds a semicolon-separated key=value string; the package lookup goes through the redirecting
 * PackageManager helper, and a failed lookup leaves version_name "unknown" and version_code 0.
 */
package firebrick.core.support.base;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.calbetra.agileplugin.redirect.PackageManager;

/**
 * Header of a crash report: the app's package and version and the time of the report.
 */
public class ReportInfoProvider {
    public static String getReportInfo(Context ctx) {
        String version = "unknown";
        int code = 0;
        try {
            PackageInfo pi = PackageManager.getPackageInfo(ctx.getPackageManager(), ctx.getPackageName(), 0);
            version = pi.versionName;
            code = pi.versionCode;
        } catch (Exception e) {
            // keeps the unknown version
        }
        // The time field is the current epoch milliseconds, so two calls give different strings.
        return "package=" + ctx.getPackageName() + ";version_name=" + version + ";version_code=" + code
                + ";time=" + System.currentTimeMillis();
    }
}
