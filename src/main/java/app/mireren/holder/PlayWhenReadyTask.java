/*
 * Deferred play task for MireRenWinHolder. It polls until the device boot animation has stopped
 * and the holder is attached, then calls tryPlay.
 */
package app.mireren.holder;

import app.core.log.LogFacade;
import app.account.DeviceInfo;
import app.core.thread.ThreadUtils;

public class PlayWhenReadyTask implements Runnable {
    public final MireRenWinHolder holder;
    public PlayWhenReadyTask(MireRenWinHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        boolean isBootCompleted = DeviceInfo.isBootAnimStopped();
        // Otherwise it reposts itself every 1000 ms with no limit. The holder's
        // removeMainCallbacks calls on detach, hide, show and rescheduling end the loop.
        if (isBootCompleted && holder.attached) {
            LogFacade.debug("MireRenWinHolder", "Start to execute play task");
            holder.tryPlay();
        } else {
            LogFacade.debug("MireRenWinHolder", "Waiting to play");
            ThreadUtils.postToMainDelayed(this, 1000);
        }
    }
}
