package com.youku.behaviorsdk;

import android.support.v7.widget.RecyclerView;

import java.util.Map;

/**
 * Stand-in for the behaviour SDK's entry (an on-device model runner, not available here).
 * Scroll tracking is kept per page; computations run no model and report no result.
 */
public interface IBehavior {

    /** Runs the model of {@code scene} on the input; the stand-in has no model and does nothing. */
    void runCompute(String scene, Map<String, String> params, Object callback, Object extra);

    /** Starts following the scrolling of a page list. */
    void trackScroll(String pageName, RecyclerView recyclerView);
}
