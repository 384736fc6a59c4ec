/*
 * Turns list scrolling into delayed preload predictions and drops stale results. A scroll start
 * cancels pending work. A scroll idle bumps the sequence number mSeq and schedules a TriggerTask
 * after the configured delay. The prediction comes back through onTriggerCallback, tagged with the
 * sequence it started under. Only a result whose sequence still equals mSeq, that succeeded and
 * that lists indexes is handed to a PredictResultTask. Every other outcome is reported as a
 * statistic with its own code. Event bus messages toggle mStarted, which gates new triggers.
 */
package com.yunos.tv.edu.behavior;

import android.os.SystemClock;
import android.support.annotation.Keep;

import app.child.config.ChildConfig;
import app.core.log.LogFacade;
import app.preload.PreloadExecutor;
import c.o.e.a.preload.StopAiPreloadEvent;
import app.behavior.preload.PredictResultTask;
import app.behavior.preload.TriggerTask;

import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.behaviorsdk.utils.Logger;
import com.youku.child.tv.base.preload.basetask.PreloadTask;
import com.youku.child.tv.base.ut.ModuleStatistics;
import com.youku.child.tv.home.datacollector.ItemDataCollector;
import com.youku.raptor.foundation.eventBus.impl.EventBus;
import com.youku.raptor.foundation.eventBus.impl.ThreadMode;
import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;
import com.youku.raptor.framework.layout.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@Keep
public class ChildBehaviorProcessor implements ISubscriber {
    public static final String TAG = "ChildBehaviorProcessor";

    public static final String PRELOAD_MODULE_NAME = "preload_predict";

    /**
     * Items to preload per prediction, read from config in the constructor; the default of 1 holds
     * only until then.
     */
    public int mMaxPreloadCount = 1;

    /**
     * Generation counter: every trigger and every stop bumps it, so a result tagged with an older
     * value is dropped.
     */
    public volatile int mSeq = 0;
    public volatile long mPredictStartTime;

    public ArrayList<ItemDataCollector> mPredictingItems;

    public volatile boolean mStarted = true;

    public ScheduledFuture mTriggerFuture;
    public ScheduledFuture mCallbackFuture;

    public ChildBehaviorProcessor() {
        EventBus.getDefault().register(this, "stop_ai_preload", ThreadMode.MainThread);
        EventBus.getDefault().register(this, "start_ai_preload", ThreadMode.MainThread);

        mMaxPreloadCount = ChildConfig.getPreloadItemCountPerTime();
    }

    /**
     * Synchronized so two bumps cannot read the same value. It wraps from Integer.MAX_VALUE to 1
     * instead of overflowing, so it never goes negative. The start time is set ahead by the
     * trigger delay: uptime 10000 ms with a 500 ms delay gives 10500, when the trigger task is
     * due.
     */
    private synchronized void seqIncrease() {
        if (mSeq == Integer.MAX_VALUE) {
            mSeq = 1;
        } else {
            mSeq++;
        }

        mPredictStartTime = SystemClock.uptimeMillis() + ChildConfig.getTriggerPreloadDelay();
    }

    /**
     * Cancels both pending tasks and bumps the sequence so a prediction already running is ignored
     * on return. It then cancels queued preloads by point 2 for the given flags, which are null
     * when a scroll start calls it.
     */
    private void stopPreload(ArrayList<String> triggerFlags) {
        LogFacade.debug(TAG, "stopPreload by AI");

        if (mTriggerFuture != null) {
            mTriggerFuture.cancel(true);
        }
        if (mCallbackFuture != null) {
            mCallbackFuture.cancel(true);
        }
        seqIncrease();

        PreloadExecutor.getInstance().cancelByPoint(2, triggerFlags);
    }

    /* 延迟触发预测，新的触发会取消尚未执行的上一次触发 */
    private void trigger(int seq, WeakReference<RecyclerView> weakref, long delay) {
        if (mTriggerFuture != null) {
            mTriggerFuture.cancel(true);
        }

        mTriggerFuture = ThreadProviderProxy.getProxy().schedule(new TriggerTask(this, seq, weakref), delay, TimeUnit.MILLISECONDS);
    }

    private void triggerCallback(boolean success, int seq, List<Integer> indexs) {
        long takeTime = SystemClock.uptimeMillis() - mPredictStartTime;

        // Stale results are checked first and reported with zero duration. For example, a trigger
        // ran under sequence 4, the user scrolled again, and mSeq is now 5, so the result for 4 is
        // dropped.
        if (seq != mSeq) {
            ModuleStatistics.commitStatistics(2, 0, 0L);
            LogFacade.debug(TAG, "Give up predict result, because there is a new predict.");
            return;
        }

        if (!success) {
            ModuleStatistics.commitStatistics(1, 0, takeTime);
            return;
        }

        if (indexs == null || indexs.isEmpty()) {
            ModuleStatistics.commitStatistics(3, 0, takeTime);
            LogFacade.debug(TAG, "No item need to be preload.");
            return;
        }

        if (mCallbackFuture != null) {
            mCallbackFuture.cancel(true);
        }

        // Runs with no delay on the thread pool; the cancel just above keeps only the newest
        // result task pending.
        mCallbackFuture = ThreadProviderProxy.getProxy().schedule(new PredictResultTask(this, seq, indexs, takeTime), 0L, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onEvent(Event event) {
        if (event == null) {
            return;
        }

        if ("stop_ai_preload".equals(event.eventType)) {
            // Repeated stop events are ignored until a start event arrives.
            if (!mStarted) {
                return;
            }

            // Any stop event clears mStarted, but pending work is cancelled only for a
            // StopAiPreloadEvent. The names of its non-null tasks become the trigger flags, which
            // form an empty list if it has no tasks.
            mStarted = false;
            if (event instanceof StopAiPreloadEvent) {
                ArrayList<String> triggerFlags = new ArrayList<>();
                StopAiPreloadEvent stopAiPreloadEvent = (StopAiPreloadEvent) event;
                if (stopAiPreloadEvent.getTasks() != null) {
                    for (PreloadTask task : stopAiPreloadEvent.getTasks()) {
                        if (task != null) {
                            triggerFlags.add(task.getName());
                        }
                    }
                }
                stopPreload(triggerFlags);
            }
        } else if ("start_ai_preload".equals(event.eventType)) {
            mStarted = true;
        }
    }

    public void onScrollStart(String page, android.support.v7.widget.RecyclerView recyclerView) {
        Logger.d(TAG, "onScrollStart page = " + page);

        stopPreload(null);
    }

    public void onScrollIdle(String page, android.support.v7.widget.RecyclerView recyclerView) {
        Logger.d(TAG, "onScrollIdle page = " + page);

        if (!mStarted) {
            LogFacade.debug(TAG, "AI preload has been stopped");
            return;
        }

        // Only the framework's own RecyclerView subclass gets a prediction.
        if (!(recyclerView instanceof RecyclerView)) {
            return;
        }

        // Held weakly so the delayed task does not keep the list alive.
        WeakReference<RecyclerView> recyclerViewWeakRef = new WeakReference<>((RecyclerView) recyclerView);

        seqIncrease();
        trigger(mSeq, recyclerViewWeakRef, ChildConfig.getTriggerPreloadDelay());
    }

    public void onTriggerCallback(String moduleName, boolean success, HashMap result) {
        Logger.d(TAG, "onTriggerCallback moduleName = " + moduleName + (success ? " success " : " failed "));

        if (PRELOAD_MODULE_NAME.equals(moduleName)) {
            // The result map must carry an Integer under "tag", or the unboxing throws; other
            // module names are ignored.
            int seq = (Integer) result.get("tag");
            List<Integer> indexs = (List) result.get("indexs");

            triggerCallback(success, seq, indexs);
        }
    }

}
