/*
 * Runnable handed to the idle scheduler. It starts the download of the given fonts and routes the
 * downloader's events back to the callback through a FontDownloadListener built on this task.
 */
package app.font2;

import java.util.List;

public class FontLoadTask implements Runnable {
    public final FontsManager.Callback2 callback;
    public final List fontList;
    public final FontsManager manager;

    public FontLoadTask(FontsManager manager, FontsManager.Callback2 callback, List list) {
        this.manager = manager;
        this.callback = callback;
        this.fontList = list;
    }

    @Override
    public void run() {
        new FontDownloader().download(this.fontList, new FontDownloadListener(this));
    }
}
