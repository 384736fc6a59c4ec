/*
 * Preloads the request built by ChildMtopApi.starHall(true), with no callback.
 */
package app.boot.tasks;

import app.core.mtop.ChildMtopApi;
import app.preload.PreloadManager;

public final class StartupReportTask implements Runnable {
    @Override
    public void run() {
        PreloadManager.getInstance().preloadWithCallback(ChildMtopApi.starHall(true), null);
    }
}
