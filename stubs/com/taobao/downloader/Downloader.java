// Stand-in for the downloader SDK: fetches each file of a request into its store folder on a worker
// thread with java.net.URLConnection; a file already there is kept when the request allows the cache.
package com.taobao.downloader;

import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class Downloader {
    public static final int ERROR_IO = -1;

    private static final Downloader INSTANCE = new Downloader();

    private final ExecutorService executor = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "downloader");
        t.setDaemon(true);
        return t;
    });
    private final AtomicInteger nextId = new AtomicInteger(1);

    public static Downloader getInstance() {
        return INSTANCE;
    }

    public int download(final DownloadRequest request, final DownloadListener listener) {
        final int id = nextId.getAndIncrement();
        final List<Item> items = new ArrayList<>(request.downloadList);
        executor.execute(() -> {
            boolean allSuccess = true;
            for (int i = 0; i < items.size(); i++) {
                Item item = items.get(i);
                File target = new File(request.downloadParam.fileStorePath, item.name != null ? item.name
                        : String.valueOf(item.url.hashCode()));
                listener.onDownloadStateChange(item.url, true);
                try {
                    if (!(request.downloadParam.useCache && target.exists())) {
                        fetch(item.url, target);
                    }
                    listener.onDownloadProgress((i + 1) * 100 / items.size());
                    listener.onDownloadFinish(item.url, target.getAbsolutePath());
                } catch (IOException | RuntimeException e) {
                    allSuccess = false;
                    listener.onDownloadError(item.url, ERROR_IO, String.valueOf(e.getMessage()));
                }
                listener.onDownloadStateChange(item.url, false);
            }
            listener.onFinish(allSuccess);
        });
        return id;
    }

    private static void fetch(String url, File target) throws IOException {
        File dir = target.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        URLConnection conn = new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        if (conn instanceof HttpURLConnection && ((HttpURLConnection) conn).getResponseCode() != 200) {
            throw new IOException("HTTP " + ((HttpURLConnection) conn).getResponseCode());
        }
        File temp = new File(target.getPath() + ".tmp");
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        if (!temp.renameTo(target)) {
            temp.delete();
            throw new IOException("cannot move " + temp + " to " + target);
        }
    }
}
