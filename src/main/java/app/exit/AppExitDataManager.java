/*
 * Fetches and caches the ad shown on exit and refetches it on a timer. Message 1001 on a handler
 * bound to the AppExitData looper runs getGlobalAdFromWeb, which checks network and app type and
 * takes the loading flag. It then either reuses the current ad when the last request is under five
 * minutes old, or starts an Rx chain where AdFetchSource requests on the IO scheduler and
 * AdDataObserver stores the result on the main thread. Each finished fetch records its time,
 * schedules the next 1001 two hours later and notifies listeners; getPopupItem hands out whatever
 * ad is current.
 */
package app.exit;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.exit.data.ExitItem;
import app.history.cache.ServiceRegistry;
import app.message.config.MessageConfig;
import app.message.util.DimenUtils;
import app.message.util.PushPopLogger;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.tv.uiutils.map.MapUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AppExitDataManager {

    protected static final String TAG = "AppExitDataManager";
    /**
     * Created by getInstance; the constructor already queues the first fetch.
     */
    public static AppExitDataManager mInst;

    /**
     * Holds the observer of the latest fetch chain, as returned by subscribeWith.
     */
    public Disposable subscription;
    public ExitItem mCachedAdInfo;
    public ExitItem adInfo;

    /**
     * Set once a fetch finished or cached data was reused; updateAdvert without force skips
     * scheduling while it is set and the last request is under two hours old.
     */
    public boolean mUsingLocalData = false;

    public List<OnAdResultListener> mListeners = new ArrayList<OnAdResultListener>();

    /**
     * Wall-clock millis of the last finished fetch or cache reuse; 0 means none yet, so the
     * five-minute reuse window never applies to the first fetch.
     */
    public long mLastRequestTime = 0;

    public final Object mLoadingLock = new Object();

    /**
     * Guarded by mLoadingLock and set while a fetch is in flight, so overlapping 1001 messages
     * return early.
     */
    public boolean mIsLoading = false;

    @SuppressLint("HandlerLeak")
    public MessageHandler mHandler = new MessageHandler(ServiceRegistry.getProvider("AppExitData").getLooper());

    public void reportGlobalAdRequest() {
        UTReporter.getGlobalInstance().reportCustomizedEvent("request_global_ad_on_start",
                new ConcurrentHashMap<String, String>(), "", new TBSInfo());
    }

    public static interface OnAdResultListener {
        public void onAdResult(boolean isSuc);
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static AppExitDataManager getInstance() {
        if (mInst != null) {
            return mInst;
        }

        mInst = new AppExitDataManager();

        return mInst;
    }

    public AppExitDataManager() {
        // A forced update, so the first fetch is queued 2000 ms after construction.
        updateAdvert(true, 2000);
    }


    public void addListener(final OnAdResultListener listener) {
        // Null listeners and ones already registered, compared with equals, are ignored.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }


    /**
     * Both arguments go only to the log; the result is the current ad or null.
     */
    public ExitItem getPopupItem(int triggerType, final int pgControlType) {
        PushPopLogger.logDebug(TAG, "getPopupItemByType: triggerType = " + triggerType + ", pageType = " + pgControlType);
        ExitItem itemInfo = null;
        if (adInfo == null) {
            PushPopLogger.logWarn(TAG, "mItemList or mPopupConfig is null");
            return itemInfo;
        }
        return adInfo;
    }

    public void updateAdvert(boolean isForce, int delayMillis) {

        PushPopLogger.logInfo(TAG, "updateAdvert: isForce = " + isForce);

        // A zero or negative delay falls back to 2000 ms.
        if (delayMillis <= 0) {
            delayMillis = 2000;
        }

        if (isForce) {
            mUsingLocalData = false;
            mHandler.removeMessages(1001);
            mHandler.sendEmptyMessageDelayed(1001, delayMillis);
        } else {
            // Without force, a fetch is queued only when no result is in use or the last one is
            // older than two hours; a request 3 hours ago gives 10800000 > 7200000 and queues one.
            if (!mUsingLocalData || (System.currentTimeMillis() - mLastRequestTime) > 7200000) {
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessageDelayed(1001, delayMillis);
            }
        }
    }

    /**
     * Same event name as reportGlobalAdRequest, with global_ad_result 0 on completion or -1 on
     * error.
     */
    public void reportAdResult(int result) {
        ConcurrentHashMap<String, String> args = new ConcurrentHashMap<>();
        MapUtils.putValue(args, "global_ad_result", String.valueOf(result));
        UTReporter.getGlobalInstance().reportCustomizedEvent("request_global_ad_on_start",
                args, "", new TBSInfo());
    }

    public final void getGlobalAdFromWeb() {
        PushPopLogger.logDebug(TAG, "getGlobalAdFromWeb");

        if (!NetworkProxy.getProxy().isNetworkConnected()) {
            PushPopLogger.logWarn(TAG, "getGlobalAdFromWeb -- network not connected!");
            return;
        }
        // Proceeds for market app types, or otherwise only when the detail-exit config is open.
        if (!DModeProxy.getProxy().isMarketAppType() && !MessageConfig.isDetailExitOpen()) {
            PushPopLogger.logWarn(TAG, "getGlobalAdFromWeb -- !isMarketAppType return!");
            return;
        }
        // The check and the set happen under one lock so only one fetch runs at a time.
        synchronized (mLoadingLock) {
            if (mIsLoading) {
                PushPopLogger.logWarn(TAG, "getGlobalAdFromWeb -- mIsLoading return!");
                return;
            }
            mIsLoading = true;
        }

        // Within five minutes (300000 ms) of the last request, and only with local data enabled,
        // the current ad is reused: the flag is released, listeners learn whether an ad exists and
        // the next try is two hours out.
        if (DimenUtils.isLocalDataEnabled() && System.currentTimeMillis() - mLastRequestTime < 300000) {
            PushPopLogger.logWarn(TAG, "getGlobalAdFromWeb -- request too frequent, use local data");
            synchronized (mLoadingLock) {
                mIsLoading = false;
            }
            mUsingLocalData = true;
            mHandler.removeMessages(1001);
            mHandler.sendEmptyMessageDelayed(1001, 7200000);

            try {
                List<OnAdResultListener> listeners = new ArrayList<>(mListeners);
                for (OnAdResultListener listener : listeners) {
                    listener.onAdResult(adInfo != null);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return;
        }


        // The source runs on the IO scheduler and the observer's callbacks run on the main thread;
        // the observer clears mIsLoading when it finishes.
        subscription = Observable.create(new AdFetchSource(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new AdDataObserver(this));
    }

    public final void updateAdInfo(ExitItem adInfo) {
        if (adInfo == null) {
            return;
        }

        this.adInfo = adInfo;
    }

    public final void clearAdInfo() {
        adInfo = null;
    }

    /**
     * Runs on the looper from the AppExitData provider, so getGlobalAdFromWeb and its checks
     * execute on that thread.
     */
    class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "mHandler msg");

            switch (msg.what) {
                case 1001:
                    getGlobalAdFromWeb();
                    break;
                default:
                    break;
            }
        }
    }
}
