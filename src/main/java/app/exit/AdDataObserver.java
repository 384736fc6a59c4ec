/*
 * Receives the result of one exit-ad fetch started by AppExitDataManager and writes it back into
 * the manager. A received item replaces the manager's ad. Completion and error both report the
 * outcome, release the manager's loading flag, schedule the next fetch two hours out and notify
 * every registered listener, with true on completion and false on error.
 */
package app.exit;

import app.message.util.PushPopLogger;

import app.exit.data.ExitItem;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class AdDataObserver extends DisposableObserver<ExitItem> {
    public final AppExitDataManager manager;

    public AdDataObserver(AppExitDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNext(ExitItem adInfo) {
        // updateAdInfo ignores null, so only a real item replaces the current one.
        manager.updateAdInfo(adInfo);
    }

    @Override
    public void onComplete() {
        // Completion also arrives when the source found no ad and emitted nothing, so listeners
        // get true while the earlier ad stays in place.
        PushPopLogger.logDebug(AppExitDataManager.TAG, "onCompleted called");
        manager.reportAdResult(0);
        // Clearing the flag under the manager's lock lets the next getGlobalAdFromWeb proceed.
        synchronized (manager.mLoadingLock) {
            manager.mIsLoading = false;
        }
        manager.mUsingLocalData = true;
        manager.mLastRequestTime = System.currentTimeMillis();
        manager.mHandler.removeMessages(1001);
        // 7200000 ms is two hours; removing pending messages first keeps at most one fetch queued.
        manager.mHandler.sendEmptyMessageDelayed(1001, 7200000);

        try {
            // Iterating a copy means a listener added during a callback does not disturb this
            // loop.
            List<AppExitDataManager.OnAdResultListener> listeners = new ArrayList<>(manager.mListeners);
            for (AppExitDataManager.OnAdResultListener listener : listeners) {
                listener.onAdResult(true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(Throwable e) {
        PushPopLogger.logDebug(AppExitDataManager.TAG, "onError called");
        manager.reportAdResult(-1);

        // On failure the previous ad is dropped, so getPopupItem returns null until a later fetch
        // delivers an item.
        manager.clearAdInfo();

        synchronized (manager.mLoadingLock) {
            manager.mIsLoading = false;
        }
        manager.mUsingLocalData = true;
        manager.mLastRequestTime = System.currentTimeMillis();
        manager.mHandler.removeMessages(1001);
        manager.mHandler.sendEmptyMessageDelayed(1001, 7200000);

        try {
            List<AppExitDataManager.OnAdResultListener> listeners = new ArrayList<>(manager.mListeners);
            for (AppExitDataManager.OnAdResultListener listener : listeners) {
                listener.onAdResult(false);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
