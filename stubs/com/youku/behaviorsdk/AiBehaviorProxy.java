package com.youku.behaviorsdk;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the behaviour SDK's access point. getBehavior() gives an IBehavior that keeps the
 * tracked lists (getTrackedList) and logs computations; no model runs, so no prediction comes
 * back.
 */
public final class AiBehaviorProxy {
    private static final AiBehaviorProxy INSTANCE = new AiBehaviorProxy();

    private final IBehavior mBehavior = new IBehavior() {
        @Override
        public void runCompute(String scene, Map<String, String> params, Object callback, Object extra) {
            Log.d("AiBehavior", "runCompute(" + scene + "): no model in this build");
        }

        @Override
        public void trackScroll(String pageName, RecyclerView recyclerView) {
            synchronized (mTracked) {
                mTracked.put(pageName, new WeakReference<RecyclerView>(recyclerView));
            }
        }
    };
    private final Map<String, WeakReference<RecyclerView>> mTracked = new HashMap<String, WeakReference<RecyclerView>>();

    private AiBehaviorProxy() {
    }

    public static AiBehaviorProxy get() {
        return INSTANCE;
    }

    public IBehavior getBehavior() {
        return mBehavior;
    }

    /** The list tracked for the page, or null. */
    public RecyclerView getTrackedList(String pageName) {
        synchronized (mTracked) {
            WeakReference<RecyclerView> ref = mTracked.get(pageName);
            return ref == null ? null : ref.get();
        }
    }
}
