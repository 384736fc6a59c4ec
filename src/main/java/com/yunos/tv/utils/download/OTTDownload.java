/*
 * Runs one HTTP download at a time on ThreadPool: start guards against a second run, and the pool
 * task calls runDownload. The body is streamed into a .tmp file beside the target and renamed into
 * place only when the stream ended without a stop. The stop flag is polled once per chunk, and
 * runDownload clears the running flag whatever the outcome, so start works again afterwards.
 */
package com.yunos.tv.utils.download;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.download.DownloadRunnable;

import com.yunos.lego.LegoApp;
import com.yunos.tv.common.common.ThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file over HTTP into a folder of the app's files, on the shared thread pool, and
 * tells its listener of the progress (in percent), the end, a stop or an error. The file is
 * written under a temporary name and renamed when complete.
 */
public class OTTDownload {
    private static final String TAG = "OTTDownload";

    public enum ERROR {
        URL_INVALID, NETWORK_ERROR, FILE_ERROR
    }

    public interface DownloadListener2 {
        void onProgressWithTotal(int progress, int total);

        void onProgress(int progress);

        void onFinish(boolean isSucess);

        void onCancel();

        void onPause();

        void onError(ERROR e);
    }

    private String mUrl;
    private String mSaveFolder;
    private String mFilePath;
    private DownloadListener2 mListener;
    /**
     * Both flags cross between the caller's thread and the pool thread, hence volatile.
     */
    private volatile boolean mStopped;
    private volatile boolean mRunning;

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * The folder, under the app's files, that the file goes into.
     */
    public void setSaveFolder(String folder) {
        mSaveFolder = folder;
    }

    public void setListener(DownloadListener2 listener) {
        mListener = listener;
    }

    /**
     * The path of the downloaded file, once the download has finished.
     */
    public String getFilePath() {
        return mFilePath;
    }

    /**
     * Synchronized with the mRunning check, so two quick calls launch one task. mStopped is
     * cleared so a stop from an earlier run does not end the new one at once.
     */
    public synchronized void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mStopped = false;
        ThreadPool.execute(new DownloadRunnable(this));
    }

    /**
     * Takes effect only at the worker's next chunk; connecting and the first read still happen.
     */
    public void stop() {
        mStopped = true;
    }

    /**
     * Runs the download on the calling thread.
     */
    public static void runDownload(OTTDownload download) {
        try {
            download.download();
        } finally {
            // Cleared in finally, so an exception escaping download still lets start run again.
            download.mRunning = false;
        }
    }

    private void download() {
        // Read once, so a setListener during the run does not change who hears about it.
        DownloadListener2 listener = mListener;
        String name = TextUtils.isEmpty(mUrl) ? null : Uri.parse(mUrl).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            fail(listener, ERROR.URL_INVALID);
            return;
        }
        Context context = LegoApp.ctx();
        File dir = TextUtils.isEmpty(mSaveFolder) ? context.getFilesDir() : new File(context.getFilesDir(), mSaveFolder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            fail(listener, ERROR.FILE_ERROR);
            return;
        }
        File target = new File(dir, name);
        File temp = new File(dir, name + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Any status outside 200 to 299 is a network error; 404 / 100 is 4, so it fails here.
            if (conn.getResponseCode() / 100 != 2) {
                fail(listener, ERROR.NETWORK_ERROR);
                return;
            }
            int total = conn.getContentLength();
            int done = 0;
            int lastPercent = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    // Checked after a read, so the chunk just read is dropped unwritten.
                    if (mStopped) {
                        break;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    if (listener != null) {
                        listener.onProgressWithTotal(done, total);
                        // Computed in long so done * 100 cannot overflow. With total 20000 and
                        // done 8192 the percent is 40. getContentLength gives -1 when the length
                        // is unknown, which keeps it at 0.
                        int percent = total > 0 ? (int) (done * 100L / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            listener.onProgress(percent);
                        }
                    }
                }
            }
            // A stopped run deletes its partial file and reports only onCancel, never onFinish.
            if (mStopped) {
                temp.delete();
                if (listener != null) {
                    listener.onCancel();
                }
                return;
            }
            if (target.exists()) {
                // An older file of the same name is removed first so the rename can put the new
                // one in its place.
                target.delete();
            }
            if (!temp.renameTo(target)) {
                fail(listener, ERROR.FILE_ERROR);
                return;
            }
            // Set only on success, so after a failed or stopped run getFilePath still gives an
            // earlier path or null.
            mFilePath = target.getAbsolutePath();
            if (listener != null) {
                listener.onFinish(true);
            }
        } catch (IOException e) {
            Log.w(TAG, "download " + mUrl, e);
            // A malformed URL also lands here, since MalformedURLException is an IOException.
            temp.delete();
            fail(listener, ERROR.NETWORK_ERROR);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * The error comes first, then onFinish(false), so a listener that only watches onFinish still
     * sees the failure.
     */
    private static void fail(DownloadListener2 listener, ERROR error) {
        if (listener != null) {
            listener.onError(error);
            listener.onFinish(false);
        }
    }
}
