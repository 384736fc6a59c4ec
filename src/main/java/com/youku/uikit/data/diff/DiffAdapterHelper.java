/*
 * Computes a DiffUtil result between two ENode lists and hands it to a listener. It either does so
 * inline or computes on a worker thread and delivers through the context's handler. The latest
 * listener is remembered, so async results from an older call, or from one cancelled by
 * clearDiffTask, are dropped at delivery. Results are also dropped while no adapter has been set
 * through setAdapter. calculateDiff returns null when DiffUtil throws, so listeners may receive
 * null.
 */
package com.youku.uikit.data.diff;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.raptor.framework.Raptor;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;

import java.util.List;

public class DiffAdapterHelper {
    /**
     * Listener of the latest request, compared by identity at async delivery; reusing one listener
     * object for two calls lets both results through.
     */
    public DiffResultListener mDiffListener;
    public RecyclerView.Adapter mAdapter;
    public RaptorContext mRaptorContext;

    public DiffAdapterHelper(@NonNull RaptorContext raptorContext) {
        mRaptorContext = raptorContext;
    }

    /**
     * 通过diff计算带来的item变化刷新页面
     *
     * @param oldList    旧的数据
     * @param newList    新的数据
     * @param listener   diff计算后需要执行的操作
     * @param asyncCalculate 是否异步计算
     */
    public void applyAdapterDataDiff(final List<ENode> oldList, final List<ENode> newList,
                                     final DiffResultListener listener, boolean asyncCalculate) {
        if (UIKitConfig.isDebugMode()) {
            Log.d("DiffAdapterHelper", "applyAdapterDataDiff: " +
                    "orinItemSize = " + oldList.size() + ", updateItemSize = " + newList.size() + ", isAsync = " + asyncCalculate);
        }

        mDiffListener = listener;

        // Runs async only when asked to and when called on the main thread; a caller on any other
        // thread computes inline on that thread.
        boolean asyncDiff = asyncCalculate && Thread.currentThread() == Looper.getMainLooper().getThread();
        if (asyncDiff) {
            ThreadProviderProxy.getProxy().execute(new Runnable() {
                @Override
                public void run() {
                    final DiffUtil.DiffResult diffResult = DiffAdapterHelper.this.calculateDiff(oldList, newList);
                    // The staleness and adapter checks run when the posted task executes, not when
                    // the diff finishes, so a clearDiffTask or newer call made in between still
                    // cancels delivery.
                    mRaptorContext.getWeakHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != mDiffListener || mAdapter == null) {
                                return;
                            }
                            if (listener != null) {
                                listener.onDiffResult(diffResult);
                            }
                        }
                    });
                }
            });
        } else {
            DiffUtil.DiffResult diffResult = calculateDiff(oldList, newList);
            if (listener != null) {
                if (mAdapter == null) {
                    return;
                }
                listener.onDiffResult(diffResult);
            }
        }
    }

    /**
     * Nulling the listener makes any in-flight async result fail the identity check, unless that
     * request's listener was itself null, in which case nothing is delivered anyway.
     */
    public void clearDiffTask() {
        mDiffListener = null;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    public interface DiffResultListener {
        void onDiffResult(DiffUtil.DiffResult result);
    }

    /**
     * 执行数据diff计算算法
     *
     * @param oldList 原始数据列表
     * @param newList 新数据列表
     */
    public final DiffUtil.DiffResult calculateDiff(List<ENode> oldList, List<ENode> newList) {

        // Start time is taken only under Raptor.DEBUG; otherwise it stays 0 and is never used.
        long beginTime = Raptor.DEBUG ? System.nanoTime() : 0;
        if (UIKitConfig.isDebugMode()) {
            Log.d("DiffAdapterHelper", "calculateDiff: " +
                    "orinItemSize = " + oldList.size() + ", updateItemSize = " + newList.size());
        }
        DiffUtil.DiffResult diffResult = null;
        try {
            // With move detection off, DiffUtil reports a moved item as a removal plus an
            // insertion; an exception, for example from a bad node type, leaves the result null.
            diffResult = DiffUtil.calculateDiff(new DiffCallBack(mRaptorContext, oldList, newList), false); // 瀑布流是否要设置为true?
        } catch (Exception e) {
            Log.w("DiffAdapterHelper", "calculateDiff failed: " + Log.getSimpleMsgOfThrowable(e));
        }

        if (Raptor.DEBUG) {
            long timeDur = System.nanoTime() - beginTime;
            // Converts nanoseconds to milliseconds; for example, 2,500,000 ns logs 2.5.
            Log.d(Raptor.TAG_PERFORMANCE_TRACE, "calculateDiff: cost = " + timeDur * 1.0 / 1000000);
        }
        return diffResult;
    }
}
