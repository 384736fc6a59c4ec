/*
 * Collectors' results pile up through addReport until clear. compose merges them into one result
 * without clearing, so a second compose repeats the same content. Summaries are joined line by
 * line, the existing files are zipped into the report folder, and the zip becomes the single file
 * of the result. Every method touching the list is synchronized, so collectors may add from other
 * threads.
 */
package app.diagnostic.report;

import android.content.Context;
import android.util.Log;

import app.diagnostic.collect.CollectResult;
import app.tools.diagnostic.bugreport.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Puts the collectors' results together: their summaries, and their files packed in one zip.
 * Files not marked to be kept are deleted once packed.
 */
public class ReportComposer {
    public static final String TAG = "BR-Composer";
    public final Context context;
    public final List<CollectResult> results = new ArrayList<>();

    public ReportComposer(Context context) {
        this.context = context;
    }

    /**
     * Null results are dropped.
     */
    public synchronized void addReport(CollectResult result) {
        if (result != null) {
            results.add(result);
        }
    }

    /**
     * The whole report, or null when nothing was collected.
     */
    public synchronized CollectResult compose() {
        StringBuilder summary = new StringBuilder();
        List<CollectResult.FileEntry> files = new ArrayList<>();
        for (CollectResult r : results) {
            if (r.summary != null) {
                // Each summary ends with a newline: "a" and "b" give "a\nb\n".
                summary.append(r.summary).append('\n');
            }
            for (CollectResult.FileEntry f : r.files) {
                // Entries with no path, or whose file is gone or is a folder, are left out before
                // zipping.
                if (f != null && f.path != null && new File(f.path).isFile()) {
                    files.add(f);
                }
            }
        }
        // Nothing to report means null, not an empty result.
        if (files.isEmpty() && summary.length() == 0) {
            return null;
        }
        CollectResult all = new CollectResult();
        all.summary = summary.length() > 0 ? summary.toString() : null;
        if (!files.isEmpty()) {
            String dateStr = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new java.util.Date());
            String zipPath = FileUtil.getBugReportDir(context) + File.separator + "report_" + dateStr + ".zip";
            if (zip(files, zipPath)) {
                // The zip itself is listed with keep set to false.
                all.files.add(new CollectResult.FileEntry(zipPath, false));
                for (CollectResult.FileEntry f : files) {
                    // Deleting happens only after a successful zip, and files marked keep stay on
                    // disk.
                    if (!f.keep) {
                        new File(f.path).delete();
                    }
                }
            } else {
                // When zipping fails, nothing is deleted and the loose files are handed on
                // instead.
                all.files.addAll(files);
            }
        }
        return all;
    }

    /**
     * Writes each file as an entry named by its base name only, sharing one buffer. Two files with
     * the same name make putNextEntry throw, so the whole zip reports false.
     */
    public static boolean zip(List<CollectResult.FileEntry> files, String zipPath) {
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(zipPath));
            byte[] buf = new byte[8192];
            for (CollectResult.FileEntry f : files) {
                File file = new File(f.path);
                zos.putNextEntry(new ZipEntry(file.getName()));
                InputStream in = new FileInputStream(file);
                try {
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        zos.write(buf, 0, n);
                    }
                } finally {
                    // Closes this file's stream even when writing the entry fails, before the
                    // error reaches the outer catch.
                    in.close();
                }
                zos.closeEntry();
            }
            return true;
        } catch (Exception e) {
            Log.w(TAG, "zip failed", e);
            return false;
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public synchronized void clear() {
        results.clear();
    }
}
