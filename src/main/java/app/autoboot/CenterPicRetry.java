/*
 * Runnable posted after a failed centre-picture load; when it runs, it logs and asks the same
 * AppExitAdView to handle its centre picture again.
 */
package app.autoboot;

import app.message.util.PushPopLogger;

public class CenterPicRetry implements Runnable {

    public final AppExitCenterPicListener listener;

    public CenterPicRetry(AppExitCenterPicListener appExitCenterPicListener) {
        this.listener = appExitCenterPicListener;
    }

    @Override
    public void run() {
        PushPopLogger.logDebug("AppExitAdView", "handleCenterPic, onLoadFailed, try again");
        this.listener.adView.handleCenterPic();
    }
}
