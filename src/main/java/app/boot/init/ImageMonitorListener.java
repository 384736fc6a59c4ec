/*
 * Forwards each image load success, with its URL and elapsed time, unchanged to the image monitor
 * of the UX monitor singleton. Each failure goes there too, with its URL, code and cause.
 */
package app.boot.init;

import com.calbetra.boottask.ImageLoaderInitJob;
import com.youku.tv.ux.monitor.UXMonitor;

import app.imagemonitor.ImageLoadListener;

public class ImageMonitorListener implements ImageLoadListener {

    public final ImageLoaderInitJob initJob;

    public ImageMonitorListener(ImageLoaderInitJob job) {
        this.initJob = job;
    }


    @Override
    public void onLoadSuccess(String url, long elapseTime) {
        UXMonitor.getInstance().getImageMonitor().onLoadSuccess(url, elapseTime);
    }

    @Override
    public void onLoadFailure(String url, int code, Throwable throwable) {
        UXMonitor.getInstance().getImageMonitor().onLoadFailure(url, code, throwable);
    }
}
