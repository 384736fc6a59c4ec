package app.core.context;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Files of the app's own files area.
 */
public class FileUtils2 {

    /**
     * The text of the file at the path relative to the app's files folder; null when it is missing
     * or can't be read.
     */
    public static String readFile(Context context, String relativePath) {
        if (context == null || relativePath == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), relativePath);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return StreamUtils.readString(in);
        } catch (Exception e) {
            e.printStackTrace();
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
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }
}
