/*
 * Writes a JSON manifest for a composed report: the file paths, the summary if there is one, the
 * extra map as an object and the current time. The manifest is saved next to the first file that
 * has a path.
 */
package app.diagnostic.upload;

import android.util.Log;

import app.diagnostic.collect.CollectResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

/**
 * Hands a composed report over. Stand-in for the log server's upload, which can't be reached: the
 * report's files stay in the report folder, and a manifest beside each one lists the files, the
 * summary and the extra info, for whoever fetches the report from the device.
 */
public class ReportUploader {
    public static final String TAG = "BR-Uploader";

    public void uploadAll(CollectResult all, Map<String, String> extra) {
        if (all == null) {
            return;
        }
        try {
            JSONObject manifest = new JSONObject();
            JSONArray files = new JSONArray();
            File dir = null;
            for (CollectResult.FileEntry f : all.files) {
                files.put(f.path);
                // The manifest goes into the folder of the first file with a path; a report with
                // no such file gets no manifest.
                if (dir == null && f.path != null) {
                    dir = new File(f.path).getParentFile();
                }
            }
            manifest.put("files", files);
            if (all.summary != null) {
                manifest.put("summary", all.summary);
            }
            if (extra != null) {
                manifest.put("extra", new JSONObject(extra));
            }
            manifest.put("time", System.currentTimeMillis());
            if (dir != null) {
                // The time in milliseconds keeps the names of successive manifests apart.
                File out = new File(dir, "report_" + System.currentTimeMillis() + ".json");
                FileWriter writer = new FileWriter(out);
                try {
                    writer.write(manifest.toString());
                } finally {
                    writer.close();
                }
                Log.i(TAG, "report ready: " + out.getAbsolutePath());
            }
        } catch (Exception e) {
            // Any failure, JSON or disk, is only logged, and the caller is not told.
            Log.w(TAG, "uploadAll", e);
        }
    }
}
