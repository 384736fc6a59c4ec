/*
 * Hooks for the start and end of a report, and for adding extra key-value pairs to the upload.
 */
package c.o.k.bugreport;

import java.util.Map;

public interface BugReportListener {
    void onReportStart();

    void onReportEnd();

    void fillExtraInfo(Map<String, String> map);
}
