/*
 * Shared constants for download states, storage types and folder names. PicBookCache builds its
 * paths from the folder strings, and PicBookDownloadManager implements this interface to use the
 * values unqualified.
 */
package app.player.control;

public interface PicBookConstants {
    int STATUS_DOWNLOADING = 0;
    int STATUS_FINISHED = 1;
    int STATUS_PAUSE = 2;
    int STATUS_FAILURE = 3;

    int EXCEPTION_STATUS_EXCEPTION = 1;
    int EXCEPTION_STATUS_NORMAL = 2;

    String PICTURE_BOOK_FILE_PATH = "/childyouku/daltenix/";
    int STATUS_FORBIDDEN = 3;

    int CACHE_TYPE_CACHE = 1;
    int CACHE_TYPE_DOWNLOADED = 2;

    /**
     * The values 1 and 2 equal the CACHE_TYPE values, so they select the same folders in
     * getBookDirectory.
     */
    int BOOK_STORAGE_TYPE_CACHE = 1;
    int BOOK_STORAGE_TYPE_DOWNLOADED = 2;
    int BOOK_STORAGE_TYPE_DOWNLOADING = 3;

    String CACHE_PATH = "Cache/";
    String DOWNLOADED_PATH = "Downloaded/";
    String DOWNLOADING_PATH = "Downloading/";
}
