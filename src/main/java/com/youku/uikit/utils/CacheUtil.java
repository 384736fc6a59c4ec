/*
 * Reads, writes and deletes small text files in a private app directory named appdata, found
 * through the app context and kept in a static field. Each operation catches Throwable and logs
 * it. A failed read returns null, and a failed write or delete is skipped with only the log to
 * show for it.
 */
package com.youku.uikit.utils;

import android.content.Context;

import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 缓存读写工具类,此类线程不安全,请在调用方同步
 */
public class CacheUtil {
    private static File cacheDir;
    private static String cacheDirName = "appdata";

    private static File getCacheDir() {
        // The directory is looked up again if it was deleted after being cached, and it is created
        // again when missing.
        if (cacheDir == null || !cacheDir.exists()) {
            String cacheDirPath = UIKitConfig.getAppContext().getDir(cacheDirName,
                    Context.MODE_PRIVATE).getAbsolutePath();


            File dir = new File(cacheDirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            cacheDir = dir;
        }

        return cacheDir;
    }

    public static void clearCache(String filePath) {
        try {
            // filePath is resolved against the cache directory, and a missing file is not treated
            // as an error.
            File cacheFile = new File(getCacheDir(), filePath);
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
        } catch (Throwable e) {
            Log.e("CacheUtil", "failed to clear cache from asset file "
                    + filePath + " " + SystemUtil.getSimpleMsgOfThrowable(e));
        }
    }

    public static String readString(String filePath) {
        try {
            File cacheFile = new File(getCacheDir(), filePath);
            if (!cacheFile.exists()) {
                if (UIKitConfig.isDebugMode()) {
                    Log.w("CacheUtil", "readString, file doesn't exist , " + cacheFile.getPath());
                }
                // A missing file returns null, not an empty string, so callers can tell an absent
                // file from an empty one.
                return null;
            }

            InputStream is = new FileInputStream(cacheFile);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder stringBuffer = new StringBuilder();
            String lineData;
            while ((lineData = reader.readLine()) != null) {
                stringBuffer.append(lineData);
                // Each line gets a '\n', the last line included, so a file holding "a\r\nb" reads
                // back as "a\nb\n".
                stringBuffer.append('\n');
            }

            is.close();

            return stringBuffer.toString();
        } catch (Throwable e) {
            Log.e("CacheUtil", "failed to read string from asset file " + filePath + " " + SystemUtil.getSimpleMsgOfThrowable(e));
            return null;
        }
    }

    public static String writeString(String filePath, String content) {
        try {
            File cacheFile = new File(getCacheDir(), filePath);
            if (!cacheFile.exists()) {
                boolean isSuccess = cacheFile.createNewFile();
                if (UIKitConfig.isDebugMode()) {
                    Log.d("CacheUtil", "writeString, file doesn't exist , path: "
                            + cacheFile.getPath() + ", success: " + isSuccess);
                }
            }

            // FileWriter opened without append replaces the whole file with content.
            FileWriter fw = new FileWriter(cacheFile);
            fw.write(content);
            fw.close();
        } catch (Throwable e) {
            Log.e("CacheUtil", "failed to read string from asset file "
                    + filePath + " " + SystemUtil.getSimpleMsgOfThrowable(e));
        }

        return null;
    }
}
