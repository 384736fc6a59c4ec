/*
 * Works out where picture-book zips and folders live on disk, and frees space in the cache before
 * a download. getCacheRoot picks the storage root, and getBookDirectory and the zip-name helpers
 * build paths under it. cleanCache calls needsCacheEviction before work and again after each
 * deletion, so it removes only as much as it needs to. It deletes in two passes: first entries
 * with no read record, then the books that have read records.
 */
package app.player;

import static app.player.control.PicBookConstants.BOOK_STORAGE_TYPE_DOWNLOADED;
import static app.player.control.PicBookConstants.CACHE_PATH;
import static app.player.control.PicBookConstants.CACHE_TYPE_CACHE;
import static app.player.control.PicBookConstants.CACHE_TYPE_DOWNLOADED;
import static app.player.control.PicBookConstants.DOWNLOADED_PATH;
import static app.player.control.PicBookConstants.DOWNLOADING_PATH;
import static app.player.control.PicBookConstants.PICTURE_BOOK_FILE_PATH;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import app.core.context.AppContext;
import app.util3.FileUtils2;
import app.util3.Logger2;

import com.yc.main.db.PbReadRecord;
import com.yc.main.db.PbReadRecordDB;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PicBookCache {

    /**
     * 1024*1024*1024 is 1,073,741,824 bytes, which still fits in an int. It is only checked
     * against used space plus the padded request when hasLimit is true.
     */
    public static final long MAX_CACHE_SIZE = 1024*1024*1024;
    /**
     * Requests are padded before comparison, so a 100 MB request is treated as 150 MB.
     */
    public static final float REQUEST_SIZE_FACTOR = 1.5f;

    /**
     * Any type other than 1 or 2 falls to the Downloading/ folder, including
     * BOOK_STORAGE_TYPE_DOWNLOADING (3). The result ends with a slash, so callers append file
     * names directly, e.g. type 2 gives root + "/childyouku/daltenix/Downloaded/".
     */
    public static String getBookDirectory(int type) {
        StringBuilder builder = new StringBuilder(getCacheRoot());
        builder.append(PICTURE_BOOK_FILE_PATH);
        switch (type) {
            case CACHE_TYPE_CACHE:
                builder.append(CACHE_PATH);
                break;
            case CACHE_TYPE_DOWNLOADED:
                builder.append(DOWNLOADED_PATH);
                break;
            default:
                builder.append(DOWNLOADING_PATH);
                break;
        }
        return builder.toString();
    }

    /**
     * The book name is preferred, and a null or empty name falls back to the id, e.g. id 42 gives
     * "42.zip".
     */
    public static String getZipName(String bookName, long bookId) {
        StringBuilder builder;
        if (!TextUtils.isEmpty(bookName)) {
            builder = new StringBuilder(bookName);
        } else {
            builder = new StringBuilder(String.valueOf(bookId));
        }
        builder.append(".zip");
        return builder.toString();
    }

    /**
     * Same naming as getZipName with a "NEW_" prefix, e.g. id 42 gives "NEW_42.zip".
     */
    public static String getNewZipName(String bookName, long bookId) {
        if (!TextUtils.isEmpty(bookName)) {
            return "NEW_" + bookName + ".zip";
        }
        return "NEW_" + bookId + ".zip";
    }

    /**
     * External cache is used only when media is mounted and the directory is non-null, readable
     * and writable. Every other case uses the internal cache.
     */
    public static String getCacheRoot() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            final File externalCacheDir = AppContext.getContext().getExternalCacheDir();
            if (null != externalCacheDir && externalCacheDir.canRead() && externalCacheDir.canWrite()) {
                return AppContext.getContext().getExternalCacheDir().getAbsolutePath();
            } else {
                return AppContext.getContext().getCacheDir().getAbsolutePath();
            }
        } else {
            return AppContext.getContext().getCacheDir().getAbsolutePath();
        }
    }

    /**
     * If there are no read records (null or empty list), nothing is deleted even when space is
     * still short.
     */
    public static void cleanCache(Context context, String cacheRoot, long requestSize, boolean hasLimit) {
        File file = new File(cacheRoot);
        if (!needsCacheEviction(requestSize, cacheRoot, hasLimit)) {
            return;
        }
        List<PbReadRecord> list = PbReadRecordDB.getInstance(context).getPbReadRecordDao().getAllPicBookReadRecord();
        if (null != list && !list.isEmpty()) {
            // The DAO's order is reversed, and both deletion passes walk the reversed list.
            Collections.reverse(list);
            // Ids are kept as strings so they can be matched against entry names directly under
            // cacheRoot.
            Set<String> hasIdSet = new HashSet<>();
            for (PbReadRecord record: list) {
                hasIdSet.add(String.valueOf(record.bookId));
            }

            // first drop entries without a read record until enough space is free
            boolean hasDeleteFile = false;
            // listFiles returns null when cacheRoot is not a readable directory, and then the
            // first pass is skipped. An entry is spared if its name is a read book id or if it
            // holds a reading_flag file.
            File[] files = file.listFiles();
            if (null != files) {
                for (File tmpFile: files) {
                    if (!hasIdSet.contains(tmpFile.getName())
                            && !(new File(tmpFile, "reading_flag")).exists()) {
                        FileUtils2.deleteRecursively(tmpFile);
                        if (!needsCacheEviction(requestSize, cacheRoot, hasLimit)) {
                            hasDeleteFile = true;
                            break;
                        }
                    }
                }
            }
            // Stop if the first pass freed enough space. Otherwise fall through to deleting books
            // that have read records.
            if (hasDeleteFile) {
                return;
            }
            // This pass works in the Cache/ book directory, not in cacheRoot. For each record
            // without a reading_flag it deletes that book's zip and its folder, then rechecks
            // space.
            for (PbReadRecord pbReadRecord: list) {
                try {
                    if (null != pbReadRecord) {
                        String path = getBookDirectory(CACHE_TYPE_CACHE) + pbReadRecord.bookId + File.separator;
                        File flagFile = new File(new File(path), "reading_flag");
                        if (!flagFile.exists()) {
                            FileUtils2.delete(getBookDirectory(CACHE_TYPE_CACHE)+getZipName(pbReadRecord.bookName, pbReadRecord.bookId));
                            FileUtils2.delete(path);
                            if (!needsCacheEviction(requestSize, cacheRoot, hasLimit)) {
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure on one record is logged and the loop moves on to the next.
                    Logger2.error("DownloadHelper", e.getMessage());
                }
            }
        }
    }

    /**
     * The compound assignment scales the request by 1.5 and truncates it back to long. It returns
     * true if free space is zero or negative, or if the padded request reaches free space. With
     * hasLimit it also returns true when used + padded reaches 1 GiB. Example: a 200 MB request
     * becomes 300 MB, and 800 MB used + 300 MB = 1100 MB ≥ 1024 MB, so the result is true.
     */
    public static boolean needsCacheEviction(long requestSize, String cacheRoot, boolean hasLimit) {
        requestSize *= REQUEST_SIZE_FACTOR;
        final long folderFreeSize = FileUtils2.getFreeSize(cacheRoot);
        Logger2.debug("DownloadHelper", "needDeleteCache,cacheFolderFreeSize="+folderFreeSize+"  requestSize="+requestSize);
        if (folderFreeSize <= 0 || requestSize >= folderFreeSize) {
            return true;
        }

        if (!hasLimit) {
            return false;
        }
        final long folderUsedSize = FileUtils2.getFileSize(new File(cacheRoot));
        Logger2.debug("DownloadHelper", "needDeleteCache,cacheFolderUsedSize="+folderUsedSize+"  requestSize="+requestSize);
        return folderUsedSize + requestSize >= MAX_CACHE_SIZE;
    }

    /**
     * BOOK_STORAGE_TYPE_DOWNLOADED equals CACHE_TYPE_DOWNLOADED (2), so this resolves to
     * Downloaded/ + "NEW_<name or id>.zip".
     */
    public static String getDownloadPath(String bookName, long bookId) {
        StringBuilder builder = new StringBuilder(getBookDirectory(BOOK_STORAGE_TYPE_DOWNLOADED));
        builder.append(getNewZipName(bookName, bookId));
        return builder.toString();
    }
}
