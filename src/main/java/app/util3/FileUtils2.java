/*
 * Filesystem helpers for deleting a file or directory tree, totalling file sizes to a limited
 * depth, reading a whole file as UTF-8 text, querying free space, and checking whether a
 * picture-book zip is cached. Recursion in deleteRecursively and getSizeWithDepth walks children
 * before finishing with the parent. Failures are logged through Logger2 instead of thrown. Failed
 * reads return null, and failed free-space queries return 0.
 */
package app.util3;

import android.os.Build;
import android.os.StatFs;

import app.player.PicBookCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtils2 {

    public static final String TAG = "FileUtils";

    /**
     * Children are deleted before their directory because File.delete fails on a non-empty
     * directory. Null or missing input does nothing, and the boolean results of delete are not
     * checked.
     */
    public static void deleteRecursively(File dir) {
        if (null != dir && dir.exists()) {
            if (!dir.isDirectory()) {
                Logger2.debug(TAG, "delete file:" + dir);
                dir.delete();
            } else {
                File[] files = dir.listFiles();
                // listFiles returns null on an I/O error. In that case only the directory's own
                // delete is attempted, which fails if it still has entries.
                if (files != null) {
                    for (File file : files) {
                        deleteRecursively(file);
                    }
                }
                dir.delete();
                Logger2.debug(TAG, "delete directory:" + dir);
            }
        }
    }

    public static long getFileSize(File paramFile) {
        // With depth 10, the root sits at 10 and each level down subtracts one, so files up to ten
        // directory levels below the root are counted and deeper ones add 0.
        return getSizeWithDepth(paramFile, 10);
    }

    /**
     * 计算文件或目录的大小，最多向下遍历depth层目录。
     *
     * @param depth
     *            剩余可遍历的目录层数
     * @return 文件大小总和
     */
    public static long getSizeWithDepth(File paramFile, int depth) {
        long size = 0;
        // Depth below zero ends the walk with 0, so a file reached at depth 0 is still counted but
        // anything at -1 is not.
        if (depth < 0 || paramFile == null  || !paramFile.exists()) {
            return 0;
        }
        if (paramFile.isDirectory()) {
            File[] files = paramFile.listFiles();

            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    size += getSizeWithDepth(files[i], depth - 1);
                }
            }
        } else {
            if (paramFile.exists()) {
                size += paramFile.length();
            }
        }

        return size;
    }

    /**
     * The buffer is sized from available() and filled with one read, then decoded as UTF-8. Any
     * exception, including a missing file, is logged and yields null.
     */
    public static String readFile(String fullName) {
        FileInputStream fis = null;
        String str = null;
        try {
            fis = new FileInputStream(fullName);
            int len = fis.available();
            byte[] buffer = new byte[len];
            fis.read(buffer);
            str = new String(buffer, "UTF-8");
            return str;
        } catch (Exception e) {
            Logger2.error(TAG, e.getMessage());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Logger2.error(TAG, e.getMessage());
                }
            }
        }
        // Reached only after an exception, since the try block returns on success, so str is null
        // here.
        return str;
    }

    /**
     * Returns the bytes available on the filesystem holding path, or 0 if StatFs throws, for
     * example on a path that does not exist.
     */
    public static long getFreeSize(String path) {
        long freeSize = 0L;
        try {
            final StatFs statfs = new StatFs(path);
            // The long getters need API 18. The older branch casts block size to long before
            // multiplying so int times int cannot overflow: 4096 bytes times 1,000,000 blocks is
            // 4,096,000,000, past the int range.
            if (Build.VERSION.SDK_INT >= 18) {
                freeSize = statfs.getBlockSizeLong() * statfs.getAvailableBlocksLong();
            } else {
                freeSize = (long) statfs.getBlockSize() * statfs.getAvailableBlocks();
            }
        } catch (Exception e) {
            Logger2.error(TAG, "FileUtils getFreeSize error : " + e.getMessage());
        }
        return freeSize;
    }

    public static void delete(String dir) {
        File file = new File(dir);
        FileUtils2.deleteRecursively(file);
    }

    public static boolean isCacheFileExists(String bid,long picver) {
        // Only existence is checked, at the book directory PicBookCache returns for 2 joined with
        // the zip name built from bid and picver; the zip's contents are not validated.
        String basePath = PicBookCache.getBookDirectory(2);
        String realPath = basePath + File.separator + PicBookCache.getZipName(bid, picver);
        File file = new File(realPath);
        return file.exists();
    }

}
