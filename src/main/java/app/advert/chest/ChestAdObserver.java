/*
 * Consumes the loader's config stream for VideoChestAdNewHelper. An emitted config restarts a
 * timer that is already running. Both completion and error clear the helper's isLoading flag under
 * its loadLock.
 */
package app.advert.chest;

import app.exit.data.ExitPopupConfig;
import app.message.util.PushPopLogger;
import io.reactivex.observers.DisposableObserver;

public class ChestAdObserver extends DisposableObserver<ExitPopupConfig> {
    public final VideoChestAdNewHelper chestAdHelper;

    public ChestAdObserver(VideoChestAdNewHelper chestAdHelper) {
        this.chestAdHelper = chestAdHelper;
    }
    @Override
    public void onNext(ExitPopupConfig config) {
        // 正在计时则重新开始计时
        if (VideoChestAdNewHelper.isCounting(chestAdHelper)) {
            // The timer is restarted only when it is already counting; a stopped timer stays
            // stopped.
            VideoChestAdNewHelper.stopCountingTime(chestAdHelper);
            VideoChestAdNewHelper.startCountingTime(chestAdHelper);
        }
    }

    @Override
    public void onError(Throwable e) {
        // 请求失败
        PushPopLogger.logDebug("VideoChestAdNewHelper", "onError called");
        // Unlike completion, an error also drops both the global and program configs held by the
        // helper.
        VideoChestAdNewHelper.releaseGlobalChestConfig(chestAdHelper);
        VideoChestAdNewHelper.releaseProgramChestConfig(chestAdHelper);
        synchronized (chestAdHelper.loadLock) {
            chestAdHelper.isLoading = false;
        }
    }

    @Override
    public void onComplete() {
        // 请求完成
        PushPopLogger.logDebug("VideoChestAdNewHelper", "onCompleted called");
        synchronized (chestAdHelper.loadLock) {
            chestAdHelper.isLoading = false;
        }
    }
}
