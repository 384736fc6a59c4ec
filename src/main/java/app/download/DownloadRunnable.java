/*
 * Wraps one OTTDownload so a thread or executor can run it, by handing it to the static
 * OTTDownload.runDownload.
 */
package app.download;

import com.yunos.tv.utils.download.OTTDownload;

/**
 * 下载runnable
 */
public class DownloadRunnable implements Runnable {

    public final OTTDownload download;

    public DownloadRunnable(OTTDownload download) {
        this.download = download;
    }

    @Override
    public void run() {
        OTTDownload.runDownload(download);
    }

}
