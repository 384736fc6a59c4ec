/*
 * Turns each fragment lifecycle callback into a named stage and dispatches it through the base
 * class, with the fragment's class name as source. The onFragment methods differ only in the stage
 * string each one passes.
 */
package app.perf.monitor.stage.dispatcher;

import android.support.v4.app.Fragment;

import app.perf.monitor.stage.context.DispatchContext;

/**
 * The life of the pages' fragments, stage by stage.
 */
public class FragmentStageDispatcher extends StageDispatcher {

    public FragmentStageDispatcher(String name) {
        super(name);
    }

    /**
     * Every stage goes through this one final path. Since the source is the class name, listeners
     * cannot tell two instances of the same fragment class apart. A null fragment throws
     * NullPointerException here.
     */
    public final void onStage(Fragment fragment, String stage, DispatchContext context) {
        dispatch(fragment.getClass().getName(), stage, context);
    }

    public void onFragmentPreAttached(Fragment fragment, DispatchContext context) {
        onStage(fragment, "preAttached", context);
    }

    public void onFragmentAttached(Fragment fragment, DispatchContext context) {
        onStage(fragment, "attached", context);
    }

    /**
     * Listeners match on these stage strings, so renaming one breaks any listener that compares
     * against it.
     */
    public void onFragmentCreated(Fragment fragment, DispatchContext context) {
        onStage(fragment, "created", context);
    }

    public void onFragmentActivityCreated(Fragment fragment, DispatchContext context) {
        onStage(fragment, "activityCreated", context);
    }

    public void onFragmentViewCreated(Fragment fragment, DispatchContext context) {
        onStage(fragment, "viewCreated", context);
    }

    public void onFragmentStarted(Fragment fragment, DispatchContext context) {
        onStage(fragment, "started", context);
    }

    public void onFragmentResumed(Fragment fragment, DispatchContext context) {
        onStage(fragment, "resumed", context);
    }

    public void onFragmentPaused(Fragment fragment, DispatchContext context) {
        onStage(fragment, "paused", context);
    }

    public void onFragmentStopped(Fragment fragment, DispatchContext context) {
        onStage(fragment, "stopped", context);
    }

    /**
     * saveInstanceState is dispatched like a lifecycle stage, so listeners that order stages by
     * time see it among them.
     */
    public void onFragmentSaveInstanceState(Fragment fragment, DispatchContext context) {
        onStage(fragment, "saveInstanceState", context);
    }

    /**
     * viewDestroyed and destroyed are separate stages because a fragment's view can be destroyed
     * while the fragment itself stays.
     */
    public void onFragmentViewDestroyed(Fragment fragment, DispatchContext context) {
        onStage(fragment, "viewDestroyed", context);
    }

    public void onFragmentDestroyed(Fragment fragment, DispatchContext context) {
        onStage(fragment, "destroyed", context);
    }

    public void onFragmentDetached(Fragment fragment, DispatchContext context) {
        onStage(fragment, "detached", context);
    }
}
