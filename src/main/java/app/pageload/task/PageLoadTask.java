/*
 * Loads one picture-book page for the player, from local files or from a password-protected zip
 * stream. run first makes sure book metadata is available: offline and ignoreSizes modes extract a
 * legacy zip and read bookInfo.json, while online mode needs a PageEntryDTO taken from the shared
 * PlayerModel. It then checks the page number and reuses an already loaded or on-disk PageInfo
 * when isPageComplete accepts it; otherwise it calls downloadPageInfo. That method streams the
 * page's slice of the book zip, extracts the entries under bookRoot and parses the page's
 * pageInfo.json. Every outcome goes to the PageLoadListener through notifySuccess or notifyError,
 * and compareTo orders queued tasks by distance from the model's targetPage.
 */
package app.pageload.task;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.core.context.AppContext;
import app.rensaro.control.PlayerModel;
import app.rensaro.core.reader.listener.PageLoadListener;
import app.util3.FileUtils2;
import app.util3.KeyUtils2;
import app.util3.Logger2;
import app.player.PicBookCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.youku.kubus.Event;
import com.youku.pbplayer.base.dto.PageEntryDTO;
import com.youku.pbplayer.core.data.BookInfo;
import com.youku.pbplayer.core.data.PageInfo;
import com.youku.pbplayer.player.ErrorCode;
import com.youku.pbplayer.player.RensaRoContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.LocalFileHeader;

public class PageLoadTask implements PrioritizedRunnable {
    /**
     * Volatile so that isRunning, called from another thread, sees the flag that run sets to true
     * and notifySuccess or notifyError set back to false.
     */
    public volatile boolean running;
    public PageLoadListener listener;
    public LoadRequest request;
    public PlayerModel cache;
    public RensaRoContext playerContext;
    public String tag;
    public long taskId;
    /**
     * Shared by all tasks, so each task gets a distinct, increasing taskId. The taskId appears in
     * the log tag and breaks priority ties in compareTo.
     */
    public static AtomicLong sequence = new AtomicLong(0);
    public PageEntryDTO pageEntry;

    /**
     * Takes its id from the shared sequence before doing anything else. The id and page are put
     * into the log tag, so logs from concurrent tasks can be told apart.
     */
    public PageLoadTask(LoadRequest loadRequest, PlayerModel cache, PageLoadListener listener, RensaRoContext playerContext) {
        taskId = sequence.incrementAndGet();
        tag = "PageLoadTask" + taskId + "_page" + loadRequest.pageId;
        this.request = loadRequest;
        this.cache = cache;
        this.listener = listener;
        this.playerContext = playerContext;
        if (isValidPageNo(request.pageId)) {
            // 本地播放模式以及ignoreSize模式下准备新加载的都要重新读取pageInfo文件，因此不需要PageEntry
            if (!this.cache.offline && !this.cache.ignoreSizes) {
                // The entries list is offset by one against page numbers, so page 0 uses
                // entries.get(1). isValidPageNo guards this by requiring pageNo + 1 < size.
                pageEntry = this.cache.pageList.entries.get(request.pageId + 1);
            }
        }
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        Logger2.debug(tag, "task start");
        running = true;
        // Offline mode reads bookInfo only once per PlayerModel and reuses it while it stays
        // non-null. ignoreSizes mode below re-extracts and re-reads it on every run.
        if (cache.offline) {
            if (cache.bookInfo == null) {
                // Extraction must come first, because the legacy zip may be the only source of
                // bookInfo.json under bookRoot.
                unzipLegacyZip();
                cache.bookInfo = readBookInfo();
                if (cache.bookInfo == null) {
                    Logger2.error(tag, "requestZipInfo error");
                    notifyError(ErrorCode.UNKNOWN_ERROR.value(), "read zipFileInfo error");
                    return;
                } else {
                    Logger2.debug(tag, "requestZipInfo success:" + cache.bookInfo);
                }
            }
        } else if (cache.ignoreSizes) {
            unzipLegacyZip();
            cache.bookInfo = readBookInfo();
            if (cache.bookInfo == null) {
                Logger2.error(tag, "requestZipInfo error");
                notifyError(ErrorCode.UNKNOWN_ERROR.value(), "read zipFileInfo error");
                return;
            } else {
                Logger2.debug(tag, "requestZipInfo success:" + cache.bookInfo);
            }
        } else {
            // Online mode depends on the entry chosen in the constructor. It is null when the page
            // number was invalid at construction time, or when offline/ignoreSizes was set then.
            if (pageEntry == null) {
                Logger2.error(tag, "pageEntry=null");
                notifyError(ErrorCode.PAGE_ENTRY_INFO_NULL.value(), "pageEntry=null");
                return;
            }
        }
        // The check runs after bookInfo may have been loaded, because isValidPageNo uses
        // innerInfo.pageCount in offline and ignoreSizes modes.
        if (!isValidPageNo(request.pageId)) {
            Logger2.error(tag, "checkPageNo error:request.pageNo=" + request.pageId);
            notifyError(ErrorCode.PAGE_NO_INVALID.value(), "pageNo=" + request.pageId);
            return;
        }
        PageInfo pageInfo;
        // A page already in the shared pages map skips all disk work. It is still passed through
        // isPageComplete below, so files removed since then are noticed.
        if (cache.pages.get(request.pageId) != null) {
            Logger2.debug(tag, "fetchPage found in loadedPageCache:" + request.pageId);
            pageInfo = cache.pages.get(request.pageId);
        } else {
            // Space cleanup and legacy extraction happen before the disk read, so readPageInfo can
            // find a pageInfo file that was just unpacked from an old zip.
            adjustCacheSpace();
            unzipLegacyZip();
            pageInfo = readPageInfo(request.pageId);
            Logger2.debug(tag, "findLocalPageInfo :" + pageInfo);
        }
        if (this.cache.isPageComplete(request.pageId, pageInfo)) {
            Logger2.debug(tag, "checkPageFileCacheValid=true :" + pageInfo);
            this.cache.pages.put(request.pageId, pageInfo);
            // true is passed as isFromLocal because the page came from memory or disk without any
            // download.
            notifySuccess(pageInfo, true);
            return;
        }
        // This call does nothing when the earlier call in this run, or in another task, has
        // already set cache.preparing.
        adjustCacheSpace();
        // Only the online path reaches this line with a non-null pageEntry. In offline or
        // ignoreSizes mode pageEntry stays null, so an incomplete page there is reported as an
        // error.
        if (pageEntry == null) {
            Logger2.error(tag, "page files incomplete and pageEntry=null:" + request.pageId);
            notifyError(ErrorCode.PAGE_FILE_INVALID.value(), "check page file fail");
            return;
        }
        // Downloading is refused when the free bytes under the cache root are fewer than the
        // page's originSize. For example, 10 MB free against a 12 MB page gives CACHE_SPACELESS.
        if (!isSpaceLess(pageEntry.originSize)) {
            downloadPageInfo();
        } else {
            notifyError(ErrorCode.CACHE_SPACELESS.value(), "CacheSpaceLess,requestSize=" + pageEntry.originSize + ",freeSize="
                    + FileUtils2.getFreeSize(PicBookCache.getCacheRoot()));
        }
        running = false;
    }

    public final void downloadPageInfo() {
        // The zip password is derived from the model's secretKey. An empty result stops the
        // download before any stream is opened.
        String secretKey = KeyUtils2.generateKey(AppContext.getContext(), cache.secretKey);
        if (TextUtils.isEmpty(secretKey)) {
            notifyError(ErrorCode.ZIP_PASSWORD_EMPTY.value(), "password empty,secretKey=" + cache.secretKey);
            return;
        }
        InputStream inputStream = null;
        ZipInputStream zipInputStream;
        boolean isStreamSuccess = false;
        boolean isFromLocal = false;
        // The downloaded book zip is read directly when its length matches bookInfo.zipFileSize.
        // Skipping to pageEntry.start places the stream at the page's first local file header.
        if (isLocalZipValid()) {
            Logger2.debug(tag, "checkLocalZipValid:true");
            try {
                String downloadPath = PicBookCache.getDownloadPath(cache.bookInfo.innerInfo.title, cache.cacheId);
                inputStream = new FileInputStream(new File(downloadPath));
                inputStream.skip(pageEntry.start);
                isStreamSuccess = true;
                isFromLocal = true;
            } catch (FileNotFoundException e) {
                Logger2.error(tag, "requestPageInfo error:FileNotFoundException=" + e);
                notifyError(ErrorCode.UNKNOWN_ERROR.value(), e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                Logger2.error(tag, "requestPageInfo error:IOException=" + e);
                notifyError(ErrorCode.UNKNOWN_ERROR.value(), e.getMessage());
                e.printStackTrace();
            }
        } else {
            Logger2.debug(tag, "checkLocalZipValid:false");
            // 从网络获取
            try {
                URL downloadUrl = new URL(cache.bookKey);
                HttpURLConnection urlConnection = (HttpURLConnection) downloadUrl.openConnection();
                urlConnection.setReadTimeout(15000);
                urlConnection.setConnectTimeout(15000);
                // The HTTP Range header is inclusive on both ends. A page with start=100 and
                // end=199 asks for exactly 100 bytes, which are the same slice the local path
                // reaches by skipping.
                String range = "bytes=" + pageEntry.start + "-" + pageEntry.end;
                Logger2.debug(tag, "requestPageInfo，pageNo=" + request.pageId + "  start=" + pageEntry.start + "  end=" +
                        pageEntry.end);
                urlConnection.setRequestProperty("Range", range);
                inputStream = urlConnection.getInputStream();
                isStreamSuccess = true;
            } catch (MalformedURLException e) {
                Logger2.error(tag, "requestPageInfo error:MalformedURLException=" + e);
                notifyError(ErrorCode.DOWNLOAD_URL_ILLEGAL.value(), e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                Logger2.error(tag, "requestPageInfo error:IOException1=" + e);
                if (e instanceof SocketTimeoutException) {
                    notifyError(ErrorCode.REQUEST_PAGEINFO_TIMEOUT.value(), e.getMessage());
                } else if (e instanceof InterruptedIOException) {
                    Logger2.warn(tag, "requestPageInfo interrupted!");
                } else {
                    notifyError(ErrorCode.REQUEST_PAGEINFO_HTTP_ERROR.value(), e.getMessage());
                }
                e.printStackTrace();
            }
        }

        // Every failure above, except an interrupted read, has already called notifyError. This
        // branch only releases the stream and stops.
        if (!isStreamSuccess) {
            Logger2.warn(tag, "requestPageInfo,isStreamSuccess=false!");
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignore) {
                }
            }
            return;
        }

        PageInfo pageInfo;
        // The stream decrypts with the derived key while reading, entry by entry, from the page's
        // slice instead of from a whole zip file.
        zipInputStream = new ZipInputStream(inputStream, secretKey.toCharArray());
        byte[] buff = new byte[8 * 1024];
        int len;
        File pageInfoFile = null;
        boolean isUnZipSuccess = true;
        Logger2.debug(tag, "start unzip");
        try {
            // Start and end events are posted only for force-reload requests, and they bracket the
            // extraction loop.
            if (request.forceReload) {
                postEvent("kubus://pb_player/notification/start_download_first_page");
            }
            // At most entryNum entries are read, so the loop stops at the page's last file even
            // though an HTTP body or a local file may go on past it. A null header ends the loop
            // early.
            for (int i = 0; i < pageEntry.entryNum; i++) {
                LocalFileHeader entityHeader = zipInputStream.getNextEntry();
                if (entityHeader == null) {
                    break;
                }
                Logger2.debug(tag, "find entry:file name = " + entityHeader.getFileName() + "  size= " + entityHeader.getUncompressedSize());
                File file = new File(cache.bookRoot + entityHeader.getFileName());
                // Entry names come from the stream. Any entry whose canonical path would resolve
                // outside bookRoot is skipped instead of being written.
                if (!isWithinBookRoot(file)) {
                    Logger2.error(tag, "skip entry outside book root:" + entityHeader.getFileName());
                    continue;
                }
                //创建文件夹
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                if (!file.exists()) { //用来判断是文件还是 文件夹
                    if (entityHeader.isDirectory()) {
                        file.mkdirs();
                    } else {
                        file.createNewFile();
                    }
                }
                // If several entries end with pageInfo.json, the last one seen is the one parsed
                // afterwards.
                if (file.getName().endsWith("pageInfo.json")) {
                    pageInfoFile = file;
                }
                Logger2.debug(tag, "start write file:" + file);
                if (file.isFile()) {
                    // Each file is opened with truncation, so a partial file left by an earlier
                    // attempt is fully replaced. zipInputStream.read returns -1 at the end of the
                    // current entry, not of the whole stream.
                    FileOutputStream fos = new FileOutputStream(file);
                    while (true) {
                        len = zipInputStream.read(buff);
                        if (len != -1) {
                            fos.write(buff, 0, len);
                        } else {
                            break;
                        }
                    }
                    fos.close();
                    Logger2.debug(tag, "write file success:" + file);
                }
            }
            if (request.forceReload) {
                postEvent("kubus://pb_player/notification/end_download_first_page");
            }
        } catch (FileNotFoundException e) {
            isUnZipSuccess = false;
            Logger2.error(tag, "requestPageInfo error:FileNotFoundException=" + e);
            notifyError(ErrorCode.UNKNOWN_ERROR.value(), e.getMessage());
            e.printStackTrace();
        } catch (IOException e1) {
            isUnZipSuccess = false;
            Logger2.error(tag, "requestPageInfo error:IOException2=" + e1);
            if (e1 instanceof SocketTimeoutException) {
                notifyError(ErrorCode.REQUEST_PAGEINFO_TIMEOUT.value(), e1.getMessage());
            } else if (e1 instanceof InterruptedIOException) {
                Logger2.warn(tag, "requestPageInfo InterruptedIOException");
            } else {
                notifyError(ErrorCode.REQUEST_PAGEINFO_IO_ERROR.value(), e1.getMessage());
            }
            e1.printStackTrace();
        } finally {
            // Both the raw stream and the zip wrapper are closed whether or not extraction
            // succeeded. Close errors are ignored, so they cannot mask the result already
            // reported.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignore) {
                }
            }
            try {
                zipInputStream.close();
            } catch (Exception ignore) {
            }
        }
        if (!isUnZipSuccess) {
            Logger2.warn(tag, "requestPageInfo,unzipSuccess=false!");
            return;
        }
        // Success needs both a parsable pageInfo.json among the extracted entries and an
        // isPageComplete check against it. A missing or empty file gives PAGE_INFO_NULL.
        pageInfo = null;
        if (pageInfoFile != null) {
            String pageInfoStr = FileUtils2.readFile(pageInfoFile.getAbsolutePath());
            if (!TextUtils.isEmpty(pageInfoStr)) {
                TypeReference<PageInfo> typeRef = new TypeReference<PageInfo>() {
                };
                pageInfo = JSON.parseObject(pageInfoStr, typeRef);
            }
        }
        if (pageInfo != null) {
            if (this.cache.isPageComplete(request.pageId, pageInfo)) {
                Logger2.debug(tag, "requestPageInfo checkPageFileCacheValid=true");
                cache.pages.put(request.pageId, pageInfo);
                Logger2.debug(tag, "requestPageInfo success:" + request.pageId);
                // isFromLocal is true only when the bytes came from the downloaded book zip and
                // not over HTTP.
                notifySuccess(pageInfo, isFromLocal);
            } else {
                Logger2.error(tag, "requestPageInfo checkPageFileCacheValid=false");
                notifyError(ErrorCode.PAGE_FILE_INVALID.value(), "check page file fail");
            }
        } else {
            notifyError(ErrorCode.PAGE_INFO_NULL.value(), "pageInfo = null");
        }
        running = false;
    }

    /**
     * Both paths are made canonical, so ".." segments and symbolic links are resolved before
     * comparing. The root gets a trailing separator, so a root of /data/book accepts
     * /data/book/p1/a.png but rejects /data/book2/a.png.
     */
    private boolean isWithinBookRoot(File file) throws IOException {
        String rootPath = new File(cache.bookRoot).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String rootPrefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
        return filePath.equals(rootPath) || filePath.startsWith(rootPrefix);
    }

    /**
     * The zip counts as usable only when bookInfo is known and the file size on disk equals
     * zipFileSize exactly. A partly downloaded zip therefore falls back to HTTP.
     */
    public final boolean isLocalZipValid() {
        if (cache.bookInfo == null || cache.bookInfo.innerInfo == null) {
            return false;
        }
        File file = new File(PicBookCache.getDownloadPath(cache.bookInfo.innerInfo.title, cache.cacheId));
        if (file.exists() && file.length() == cache.bookInfo.zipFileSize) {
            return true;
        }
        return false;
    }

    public final boolean isSpaceLess(long requestSize) {
        long freeSize = FileUtils2.getFreeSize(PicBookCache.getCacheRoot());
        return freeSize < requestSize;
    }

    /**
     * cache.preparing makes cleanup run at most once per PlayerModel across all of its tasks. The
     * flag is set before the size is read, and it stays set even when the total size is zero.
     */
    public final void adjustCacheSpace() {
        // 程序执行到这里必须首先校验backup空间
        if (!cache.preparing) {
            cache.preparing = true;
            long totalSize = cache.getTotalSize();
            Logger2.debug(tag, "adjustCacheSpaceOnce,unCompressedSize=" + totalSize);
            if (totalSize > 0) {
                // Asks PicBookCache to free room for the whole book's uncompressed size, with the
                // model's getTotalSize as the amount.
                PicBookCache.cleanCache(AppContext.getContext(), PicBookCache.getBookDirectory(1), totalSize, false);
            }
        }
    }

    /**
     * Returns null when the page's pageInfo file is missing or empty. Callers then treat the page
     * as not yet available.
     */
    public final PageInfo readPageInfo(int pageNo) {
        PageInfo pageInfo = null;
        File f = new File(cache.getPageInfoPath(pageNo));
        if (f.exists()) {
            String str = FileUtils2.readFile(f.getAbsolutePath());
            if (!TextUtils.isEmpty(str)) {
                TypeReference<PageInfo> typeRef = new TypeReference<PageInfo>() {
                };
                pageInfo = JSON.parseObject(str, typeRef);
            }
        }
        return pageInfo;
    }

    /**
     * Reads bookRoot/bookInfo.json. It returns null when the file is missing or empty, which run
     * reports as UNKNOWN_ERROR.
     */
    public final BookInfo readBookInfo() {
        BookInfo bookInfo = null;
        File f = new File(cache.bookRoot + "/bookInfo.json");
        if (f.exists()) {
            String str = FileUtils2.readFile(f.getAbsolutePath());
            if (!TextUtils.isEmpty(str)) {
                TypeReference<BookInfo> typeRef = new TypeReference<BookInfo>() {
                };
                bookInfo = JSON.parseObject(str, typeRef);
            }
        }
        return bookInfo;
    }

    /**
     * Unpacks an old-format whole-book zip, if one exists for this book, into bookRoot and then
     * deletes it. When no such zip exists the method does nothing.
     */
    public final void unzipLegacyZip() {
        String zipRootPath = PicBookCache.getBookDirectory(2);
        String bookTitle;
        if (this.cache.offline) {
            bookTitle = this.cache.pageFileInfo.title;
        } else {
            // Online mode may run this before bookInfo is known. The title then falls back to an
            // empty string when building the zip name.
            bookTitle = this.cache.bookInfo != null && this.cache.bookInfo.innerInfo != null ? this.cache.bookInfo.innerInfo.title : "";
        }
        String zipFilePath = zipRootPath + File.separator + PicBookCache.getZipName(bookTitle, cache.cacheId);
        File zipFile = new File(zipFilePath);
        if (zipFile.exists()) {
            ZipFile zip = new ZipFile(zipFile);
            try {
                if (zip.isEncrypted()) {
                    // Offline books carry their own password in pageFileInfo. Online books use the
                    // key derived from secretKey.
                    zip.setPassword((cache.offline ? this.cache.pageFileInfo.password : KeyUtils2.generateKey(AppContext.getContext(), cache.secretKey)).toCharArray());
                }
                List<FileHeader> fileHeaderList = zip.getFileHeaders();
                long uncompressedSize = 0;
                // The size check uses the sum of uncompressed sizes from the zip's central
                // directory, before anything is extracted.
                for (FileHeader fileHeader : fileHeaderList) {
                    uncompressedSize += fileHeader.getUncompressedSize();
                }
                boolean checkPass = true;
                // 解压后大小须在 0 到 512MB 之间
                if (uncompressedSize <= 0 || uncompressedSize >= 536870912L) {
                    Logger2.error(tag, "dealWithOldZipFile check size error: uncompressed size=" + uncompressedSize);
                    checkPass = false;
                }
                // The free-space check is also done when the size check has already failed. Both
                // only log, and either one blocks extraction.
                boolean spaceLess = isSpaceLess(uncompressedSize);
                if (spaceLess) {
                    Logger2.error(tag, "dealWithOldZipFile check size error: totalSize >= freeSize，totalSize=" + uncompressedSize);
                    checkPass = false;
                }
                if (checkPass) {
                    zip.extractAll(cache.bookRoot);
                    Logger2.debug(tag, "dealWithOldZipFile unzip file success:" + cache.bookRoot);
                    Logger2.debug(tag, "dealWithOldZipFile delete old zip file:" + zipFile);
                    // The zip is deleted and the preference flag keyed by cacheId is set only
                    // after extractAll returns. A ZipException skips both steps and is only
                    // printed.
                    zipFile.delete();
                    //修改SP
                    PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).edit().putBoolean(
                            "isOldVersion_" + cache.cacheId, true).apply();
                }
            } catch (ZipException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * costTime holds the current wall-clock time in milliseconds, not a duration. The start and
     * end events each carry their own timestamp, and size is added only when a page entry exists.
     */
    public final void postEvent(String type) {
        long time = System.currentTimeMillis();
        Event event = new Event(type);
        Map<String, Object> map = new HashMap<>();
        map.put("costTime", time);
        if (pageEntry != null) {
            map.put("size",pageEntry.originSize);
        }
        event.data = map;
        if (playerContext != null && playerContext.getEventBus() != null) {
            playerContext.getEventBus().post(event);
        }
    }

    /**
     * Negative numbers are always invalid. Offline and ignoreSizes modes bound the page by
     * innerInfo.pageCount when bookInfo is loaded; otherwise the page list is used.
     */
    public final boolean isValidPageNo(int pageNo) {
        if (pageNo < 0) {
            return false;
        }
        if (cache.ignoreSizes || cache.offline) {
            if (cache.bookInfo != null && cache.bookInfo.innerInfo != null) {
                return pageNo < cache.bookInfo.innerInfo.pageCount;
            }
        }
        // With entries.size() == 11, pages 0 to 9 are valid, because entry 0 is not a page. A list
        // with one entry or fewer rejects every page.
        if (cache.pageList != null && cache.pageList.entries != null && cache.pageList.entries.size() > 1) {
            Logger2.debug(tag, "checkPageNo:pageNo=" + pageNo + " fileEntryInfo.pageEntrys.size()=" + cache.pageList.entries
                    .size());
            return pageNo + 1 < cache.pageList.entries.size();
        }
        return false;
    }

    /**
     * Both notify methods clear running after calling the listener, so isRunning reports false
     * once a result has been delivered.
     */
    public final void notifySuccess(PageInfo pageInfo, boolean isFromLocal) {
        if (listener != null) {
            listener.onPageLoaded(request.pageId, pageInfo, isFromLocal, request.forceReload);
        }
        running = false;
    }

    public final void notifyError(int errorCode, String errorMsg) {
        if (listener != null) {
            listener.onPageLoadFailed(request.pageId, errorCode, errorMsg);
        }
        running = false;
    }

    /**
     * Both tasks' positions are refreshed before comparing, because targetPage may have moved
     * since they were queued. A negative result means this task has the higher position. On a tie,
     * the smaller taskId (the task created first) sorts first.
     */
    @Override
    public int compareTo(PrioritizedRunnable another) {
        updatePriority();
        if (another instanceof PageLoadTask) {
            PageLoadTask otherReq = (PageLoadTask) another;
            otherReq.updatePriority();
            int me = this.request.position;
            int other = otherReq.request.position;
            if (other > me) {
                return 1;
            } else if (other < me) {
                return -1;
            } else {
                if (otherReq.taskId < taskId) {
                    return 1;
                } else if (otherReq.taskId > taskId) {
                    return -1;
                }
            }
        }
        // A non-PageLoadTask, or a task with the same position and taskId, compares as equal.
        return 0;
    }

    /**
     * Position 2 is the target page itself. Position 1 covers pages from one before to two after
     * it, and everything else gets 0. With targetPage 5, page 5 gets 2, pages 4, 6 and 7 get 1,
     * and pages 3 and 8 get 0.
     */
    public final void updatePriority() {
        if (request != null && cache != null) {
            if (request.pageId == cache.targetPage) {
                request.position = 2;
            } else if ((request.pageId - cache.targetPage) > -2 && (request.pageId - cache.targetPage) <= 2) {
                request.position = 1;
            } else {
                request.position = 0;
            }
        }
    }
}
