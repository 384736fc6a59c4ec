/*
 * Reads a text file from the app's assets, and deletes a file or a whole folder tree from disk;
 * both report failure through their return value instead of throwing.
 */
package app.core.context;

import android.content.Context;

import java.io.File;
import java.io.InputStream;

/**
 * Files that ship with the app, and files of its own.
 */
public class FileUtils2 {

    /**
     * The text of the preset file that ships at the path in the app's assets, as the page
     * configs' presets do ("data_cache/..."); null when it is missing or can't be read.
     */
    public static String readFile(Context context, String relativePath) {
        if (context == null || relativePath == null) {
            return null;
        }
        InputStream in = null;
        // Any open or read failure, a missing asset included, ends as null; the finally closes the
        // stream in every case.
        try {
            in = context.getAssets().open(relativePath);
            return StreamUtils.readString(in);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Deletes the file, or the folder with all that is in it.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            // listFiles gives null when the folder can't be listed; then only the folder's own
            // delete is tried, which fails if it still has content.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        // Children go first so the folder is empty when it is deleted. The result is that of this
        // delete only, so a child that stays makes it false.
        return file.delete();
    }
}
