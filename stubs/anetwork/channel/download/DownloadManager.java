// Stand-in for the ANet networking SDK's download manager: fetches a URL into a folder on a worker
// thread with java.net.URLConnection, reporting progress, success or failure.
package anetwork.channel.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadManager {
    public static final int ERROR_IO = -1;

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final ExecutorService executor = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "anet-download");
        t.setDaemon(true);
        return t;
    });
    private final AtomicInteger nextId = new AtomicInteger(1);

    public interface DownloadListener {
        void onSuccess(int requestId, String filePath);

        void onFail(int requestId, int errCode, String errMsg);

        void onProgress(int requestId, long currentSize, long totalSize);
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** Answers the request id at once; the file lands in folder/fileName (a ".tmp" file until complete). */
    public int enqueue(final String url, final String folder, final String fileName, final DownloadListener listener) {
        final int id = nextId.getAndIncrement();
        executor.execute(() -> {
            File target = new File(folder, fileName);
            File temp = new File(folder, fileName + ".tmp");
            try {
                target.getParentFile().mkdirs();
                URLConnection conn = new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                if (conn instanceof HttpURLConnection && ((HttpURLConnection) conn).getResponseCode() != 200) {
                    int code = ((HttpURLConnection) conn).getResponseCode();
                    if (listener != null) {
                        listener.onFail(id, code, "HTTP " + code);
                    }
                    return;
                }
                long total = conn.getContentLengthLong();
                long done = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        if (listener != null) {
                            listener.onProgress(id, done, total);
                        }
                    }
                }
                if (!temp.renameTo(target)) {
                    throw new IOException("cannot move " + temp + " to " + target);
                }
                if (listener != null) {
                    listener.onSuccess(id, target.getAbsolutePath());
                }
            } catch (IOException | RuntimeException e) {
                temp.delete();
                if (listener != null) {
                    listener.onFail(id, ERROR_IO, String.valueOf(e.getMessage()));
                }
            }
        });
        return id;
    }
}
