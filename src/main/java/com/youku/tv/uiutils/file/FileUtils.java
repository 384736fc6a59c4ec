/*
 * Reads a whole asset file into memory and returns it as UTF-8 text; every failure is logged and
 * turned into null.
 */
package com.youku.tv.uiutils.file;

import android.content.Context;

import com.youku.tv.uiutils.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * The text (UTF-8) of a file in the app's assets, or null when it can't be read
     */
    public static String readAssetFileAsString(Context context, String path) {
        if (context == null || path == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 at the end of the stream, which ends the loop; each pass appends
            // only the bytes actually read.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.w("FileUtils", "readAssetFileAsString failed: " + path);
            return null;
        } finally {
            // Closes the stream on every path, failures included; an error while closing is
            // ignored so it can't replace the result.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
