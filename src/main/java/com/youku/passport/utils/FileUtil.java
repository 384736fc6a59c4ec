package com.youku.passport.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.youku.passport.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

/**
 * Static file helpers for the Passport module. Every method logs and returns null, 0 or nothing on
 * failure instead of throwing.
 */
public final class FileUtil {
    public static final String TAG = "Passport.FileUtil";
    /**
     * Copies the specified source file to the specified destination file. If
     * the destination file does not exist, it is created.
     *
     * @param srcPath The source String.
     * @param destPath The destination String.
     * @return the number of bytes copied, 0 on failure
     */
    public static long copy(String srcPath, String destPath) {
        if(!TextUtils.isEmpty(srcPath) && !TextUtils.isEmpty(destPath)) {
            try {
                // Any exception from the File overload is caught here, so callers only ever see
                // the 0 result.
                return copy(new File(srcPath), new File(destPath));
            } catch (Exception e) {
                Logger.w("Copy fail", "srcPath", srcPath, "desPath", destPath, e);
            }
        } else {
            Logger.w("Copy fail, srcPath or desPath is empty");
        }

        return 0;
    }

    /**
     * Copies the specified source file to the specified destination file. If
     * the destination file does not exist, it is created.
     *
     * @param srcFile The source file.
     * @param desFile The destination file.
     * @return the number of bytes copied, 0 on failure
     */
    public static long copy(File srcFile, File desFile) {
        long duration = 0;
        // Nothing is copied when the source is missing. The return value is really a byte count
        // despite its name, so 0 means failure.
        if(srcFile == null || !srcFile.exists() || desFile == null) {
            Logger.w("Copy fail, srcFile or desFile is invalid");
            return duration;
        }

        // A destination that exists but cannot be written is deleted before it is opened. If that
        // delete fails, the copy is abandoned with 0.
        if (desFile.exists() && !desFile.canWrite()) {
            // Dest file can not be modified, delete it first.
            if (!desFile.delete()) {
                Logger.w("Dest file can not be modified");
                return duration;
            }
        }

        FileChannel srcChannel = null;
        FileChannel desChannel = null;
        try {
            srcChannel = new FileInputStream(srcFile).getChannel();
            desChannel = new FileOutputStream(desFile).getChannel();
            // transferTo may move fewer bytes than size() in one call, and the returned count is
            // passed straight back to the caller.
            duration = srcChannel.transferTo(0, srcChannel.size(), desChannel);
        } catch (Exception e) {
            Logger.w("copy file fail", "srcPath", srcFile.getPath(), "desPath", desFile.getPath(), e);
        } finally {
            // Both channels are closed in one try block, so an IOException from closing the source
            // skips closing the destination.
            try {
                if (srcChannel != null) {
                    srcChannel.close();
                }
                if (desChannel != null) {
                    desChannel.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return duration;
    }

    /**
     * 获取账户文件存放路径
     */
    public static File getExternalAccountDir() {
        // The directory is built as external storage root + "system/account", for example
        // /sdcard/system/account.
        File externalStorageFile = Environment.getExternalStorageDirectory();
        Logger.w("externalStorageFile is " + externalStorageFile.getAbsolutePath());
        File systemDir = new File(externalStorageFile, "system");
        File appFilesDir = new File(systemDir, "account");

        // mkdirs also creates the "system" parent. Null is returned only when the directory is
        // absent and cannot be created.
        if (!appFilesDir.exists()) {
            if (!appFilesDir.mkdirs()) {
                Logger.w("Unable to create external account directory");
                return null;
            }
        }

        return appFilesDir;
    }

    /**
     * Gets a file by directory and its child path.
     *
     * @param fileDir a directory path.
     * @param fileName a sub path.
     * @return the file path.
     */
    public static String getFilePath(File fileDir, String fileName) {
        File targetFile = null;
        // Unlike getExternalAccountDir, this uses mkdir, which does not create missing parents.
        // Null is returned when fileDir cannot be created.
        if (fileDir != null && (fileDir.exists() || fileDir.mkdir())) {
            targetFile = new File(fileDir, fileName);
        }

        if (targetFile != null) {
            Logger.w("targetFile", targetFile);
            return targetFile.getAbsolutePath();
        } else {
            return null;
        }
    }

    public static File getPrivateDir(Context context) {
        File pathFile = context.getFilesDir();

        Logger.d("getPrivatePath getFilesDir is ", pathFile);

        // When getFilesDir returns null, the fallback path comes from a string resource formatted
        // with the package name.
        if (pathFile == null) {
            String path = context.getString(R.string.passport_private_dir_pattern,context.getPackageName());
            Logger.w("Can't define system cache directory!"
                    + path + " will be used.");
            pathFile = new File(path);
        }

        return pathFile;
    }

    /**
     * Gets the Passport SDK shared files directory on external storage.
     *
     * @param context The context.
     * @param useExternal whether the external account dir may be used
     * @return The Passport SDK files directory, or null if unavailable.
     */
    public static File getShareDir(Context context, boolean useExternal) {
        File appFilesDir = null;

        try {
            // The external account directory is only tried when the caller allows it, the media is
            // mounted and write permission is granted. Otherwise the result is null.
            if (useExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && FileUtil.hasExternalStoragePermission(context)) {
                appFilesDir = FileUtil.getExternalAccountDir();
                Logger.d("appFilesDir first is " + appFilesDir);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }

        return appFilesDir;
    }

    /**
     * if the program has permission to write external storage
     */
    public static boolean hasExternalStoragePermission(Context context) {
        if (context == null) {
            Logger.d("context is null");
            return false;
        }
        // This uses checkCallingOrSelfPermission, so during an IPC call the calling process's
        // grant is checked too.
        int perm = context.checkCallingOrSelfPermission(
                "android.permission.WRITE_EXTERNAL_STORAGE");
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads a file content.
     *
     * @param targetFile path of file.
     * @return string content of file.
     */
    public static String readFile(String targetFile) {
        String msg = null;

        InputStream is = null;
        try {
            File file = new File(targetFile);
            // Missing or empty files return null rather than an empty string, and the path is
            // recorded in the log cache.
            if(!file.exists() || file.length() <= 0) {
                Logger.cache("readfile:" + targetFile);
                return msg;
            }

            is = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read(). The content is
            // decoded with the platform default charset.
            int len = is.available();
            byte[] data = new byte[len];
            int size = is.read(data);
            if (size > 0) {
                msg = new String(data, 0, size);
            }
        } catch (Throwable e) {
            Logger.w("read file error", "targetFile:", targetFile, e.getMessage());
            Logger.cache("rff:" + targetFile + " ec:" + e.getCause() + " em:" + e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return msg;
    }

    /**
     * Writes something to file.
     *
     * @param target file path to be written.
     * @param content content being written.
     */
    public static void writeFile(String target, String content) {
        Logger.d(TAG, "write file content", target + ":" + content);
        // A null content is treated as an empty string.
        if(content == null) {
            content = "";
        }

        FileOutputStream fos = null;
        if(!TextUtils.isEmpty(target)) {
            try {
                File file = new File(target);
                // An empty write never creates a new file, but it does truncate a file that
                // already exists.
                if(!file.exists() && TextUtils.isEmpty(content)) {
                    return;
                }

                fos = new FileOutputStream(file);
                fos.write(content.getBytes());
                fos.flush();
                // sync() forces the bytes to the storage device before close, so a completed call
                // means the data is on disk.
                fos.getFD().sync();
            } catch (Throwable e) {
                Logger.e("write file error", "targetFile", target, e.getMessage());
                Logger.cache("wff:" + target + " ec:" + e.getCause() + " em:" + e.getMessage());
            } finally {
                if(fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

}
