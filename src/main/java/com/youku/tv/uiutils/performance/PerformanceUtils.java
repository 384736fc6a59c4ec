/*
 * Wraps android.os.Trace so code can mark a section with begin and end; sections nest, and each
 * end closes the most recently opened one on that thread.
 */
package com.youku.tv.uiutils.performance;

import android.os.Trace;

/**
 * Marks a named section in the system trace (systrace), so the time spent in it can be seen;
 * each begin is closed by the end of the same section on the same thread.
 */
public class PerformanceUtils {

    public static void begin(String sectionName) {
        Trace.beginSection(sectionName);
    }

    public static void end(String sectionName) {
        Trace.endSection();
    }
}
