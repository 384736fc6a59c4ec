/*
 * Fetches a request's files over HTTP into one store directory, each through a temporary file that
 * is checked before it replaces the target. download validates the request on the caller's thread,
 * then runs runRequest on a two-thread pool. runRequest picks each item's file name, keeps a
 * matching cached copy or calls fetch, and reports progress. fetch and the cache check share
 * matches, which compares size and MD5 via md5Of, and each request ends with one onFinish that is
 * true only when no item failed.
 */
package com.youku.tv.mws.impl.provider.downloader;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.downloader.DItem;
import com.youku.android.mws.provider.downloader.DListener;
import com.youku.android.mws.provider.downloader.DParam;
import com.youku.android.mws.provider.downloader.DRequest;
import com.youku.android.mws.provider.downloader.Downloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's Downloader: downloads the items of a request one after the other on a background
 * thread with HttpURLConnection, into a ".tmp" file renamed when complete, and checks the size
 * and MD5 when given. A file already stored with the right size / MD5 is kept (DParam.useCache).
 */
public class DownloaderProviderImpl implements Downloader {
    private static final String TAG = "Downloader";

    /**
     * Codes passed to onDownloadError: -1 for a malformed request or a directory that can't be
     * created, -2 for any I/O or HTTP failure, and -3 when a downloaded file fails the size or MD5
     * check.
     */
    public static final int ERROR_BAD_REQUEST = -1;
    public static final int ERROR_NETWORK = -2;
    public static final int ERROR_CHECK = -3;

    /**
     * Two worker threads, so two requests can run at the same time, while the items within one
     * request still run in order.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);

    @Override
    public void download(final DRequest request, final DListener listener) {
        // A rejected request gets its error and onFinish(false) on the calling thread at once,
        // with a null url since no item is involved.
        if (request == null || request.downloadList == null || request.downloadParam == null
                || TextUtils.isEmpty(request.downloadParam.fileStorePath)) {
            if (listener != null) {
                listener.onDownloadError(null, ERROR_BAD_REQUEST, "bad download request");
                listener.onFinish(false);
            }
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // All listener callbacks of an accepted request, including this final one, arrive
                // on a pool thread.
                boolean ok = runRequest(request, listener);
                if (listener != null) {
                    listener.onFinish(ok);
                }
            }
        });
    }

    private boolean runRequest(DRequest request, DListener listener) {
        DParam param = request.downloadParam;
        File dir = new File(param.fileStorePath);
        // mkdirs runs only when the directory is missing, and failing to create it aborts the
        // request before any item is touched.
        if (!dir.exists() && !dir.mkdirs()) {
            if (listener != null) {
                listener.onDownloadError(null, ERROR_BAD_REQUEST, "cannot create " + dir);
            }
            return false;
        }
        List<DItem> items = request.downloadList;
        // Stays true unless a fetch fails; a cache hit counts as a success.
        boolean all = true;
        for (int i = 0; i < items.size(); i++) {
            DItem item = items.get(i);
            // Null or url-less items are skipped with no callback and no progress report, and they
            // don't count as failures.
            if (item == null || TextUtils.isEmpty(item.url)) {
                continue;
            }
            String name = !TextUtils.isEmpty(item.name) ? item.name : Uri.parse(item.url).getLastPathSegment();
            File file = new File(dir, name == null ? ("file" + i) : name);
            // A cached file is reused only when useCache is on and it passes the same check as a
            // fresh download; with neither size nor md5 given, any existing file passes.
            if (param.useCache && file.exists() && matches(file, item)) {
                if (listener != null) {
                    listener.onDownloadFinish(item.url, file.getAbsolutePath());
                }
            } else if (!fetch(item, file, listener)) {
                all = false;
            }
            if (listener != null) {
                // Progress is the share of items handled so far, in whole percent by integer
                // division: with 3 items it reports 33, 66 and 100.
                listener.onDownloadProgress((i + 1) * 100 / items.size());
            }
        }
        return all;
    }

    private boolean fetch(DItem item, File file, DListener listener) {
        // Writing into a sibling .tmp file means a half-written download never sits under the
        // final name.
        File tmp = new File(file.getAbsolutePath() + ".tmp");
        HttpURLConnection conn = null;
        // Every fetch is bracketed by a (url, true) state change here and a (url, false) one in
        // finally, whatever the outcome.
        if (listener != null) {
            listener.onDownloadStateChange(item.url, true);
        }
        try {
            conn = (HttpURLConnection) new URL(item.url).openConnection();
            // Timeouts in milliseconds: 15 s to connect and 30 s to wait on each read.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            // Any status outside 2xx, such as 304 or 404, becomes an IOException and is reported
            // as ERROR_NETWORK.
            if (code / 100 != 2) {
                throw new IOException("http " + code);
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            // The check runs on the temp file, so a mismatching download is thrown away and any
            // older target stays untouched.
            if (!matches(tmp, item)) {
                tmp.delete();
                if (listener != null) {
                    listener.onDownloadError(item.url, ERROR_CHECK, "size or md5 mismatch");
                }
                return false;
            }
            // File.renameTo's behavior with an existing target depends on the platform, so the old
            // copy is removed first.
            if (file.exists()) {
                file.delete();
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot rename " + tmp);
            }
            if (listener != null) {
                listener.onDownloadFinish(item.url, file.getAbsolutePath());
            }
            return true;
        } catch (IOException e) {
            // Connection, HTTP status, write and rename failures all land here; the temp file is
            // deleted so the next attempt starts clean.
            Log.w(TAG, "download failed: " + item.url, e);
            tmp.delete();
            if (listener != null) {
                listener.onDownloadError(item.url, ERROR_NETWORK, String.valueOf(e.getMessage()));
            }
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (listener != null) {
                listener.onDownloadStateChange(item.url, false);
            }
        }
    }

    /** Whether the file has the item's size and MD5 (each only when given). */
    private static boolean matches(File file, DItem item) {
        // A size of 0 or less means unknown and skips the length test. The length test runs first
        // because it is cheap and avoids hashing a file of the wrong length.
        if (item.size > 0 && file.length() != item.size) {
            return false;
        }
        if (!TextUtils.isEmpty(item.md5)) {
            String md5 = md5Of(file);
            // md5Of returns lowercase hex, so the comparison ignores case; a null digest from a
            // read failure counts as a mismatch.
            return md5 != null && md5.equalsIgnoreCase(item.md5);
        }
        return true;
    }

    private static String md5Of(File file) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Each digest byte becomes two lowercase hex digits, giving 32 characters for the
                // 16-byte MD5.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including an unreadable file or a missing algorithm, yields null
            // instead of an exception.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
