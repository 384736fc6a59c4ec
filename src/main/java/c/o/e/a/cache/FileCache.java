/*
 * Writes a string to a named file, or reads one back, in the app's files directory, falling back
 * to the cache directory when that is null; both methods use the Application returned by
 * Raptor.getApplication(). Each method catches every exception, prints the stack trace and reports
 * failure only through its return value.
 */
package c.o.e.a.cache;

import android.content.ContextWrapper;
import android.util.Log;

import com.youku.raptor.framework.Raptor;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class FileCache {

    /**
     * Returns true only once write() has finished without throwing. FileWriter(File) opens the
     * file without append, so any earlier content is replaced. A failure in close() is ignored and
     * does not change the result.
     */
    public static boolean writeFile(String fileName, String msg) {
        FileWriter fileWriter = null;
        ContextWrapper context = Raptor.getApplication();
        if (context == null) {
            Log.e("FileCache", "writeCache fail,context is null");
            return false;
        }

        // 优先使用应用的 files 目录，不可用时退回 cache 目录
        File file = context.getFilesDir();
        if (file == null) {
            file = context.getCacheDir();
        }

        boolean isSuccess = false;
        try {
            File addr = new File(file, fileName);
            fileWriter = new FileWriter(addr);
            // A null message is stored as an empty file, and the old content is still truncated.
            if (msg == null) {
                msg = "";
            }
            fileWriter.write(msg);
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != fileWriter) {
                try {
                    fileWriter.close();
                } catch (Exception e) {
                }
            }
        }

        return isSuccess;
    }

    /**
     * Returns null only when there is no Application. A missing or unreadable file gives an empty
     * string, and an error during reading returns the characters read so far, so an empty result
     * does not tell a missing file apart from an empty one.
     */
    public static String readFile(String fileName) {
        FileReader fileReader = null;
        ContextWrapper context = Raptor.getApplication();
        if (context == null) {
            Log.e("FileCache", "readCache fail,context is null");
            return null;
        }
        StringBuilder sb = new StringBuilder();

        // 优先使用应用的 files 目录，不可用时退回 cache 目录
        File file = context.getFilesDir();
        if (file == null) {
            file = context.getCacheDir();
        }

        try {
            File addr = new File(file, fileName);
            fileReader = new FileReader(addr);
            int len;
            // Reads 4096 chars at a time, and append uses len because the last read can fill the
            // buffer only in part.
            char[] buffer = new char[4096];
            while ((len = fileReader.read(buffer)) != -1) {
                sb.append(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != fileReader) {
                try {
                    fileReader.close();
                } catch (Exception e) {
                }
            }
        }

        return sb.toString();
    }
}
