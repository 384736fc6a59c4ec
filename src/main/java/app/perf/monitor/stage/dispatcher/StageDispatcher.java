/*
 * Base of the stage dispatchers. It holds a name and a list of listeners; dispatch logs the stage
 * through ApmLogger and then calls each listener in the order added.
 */
package app.perf.monitor.stage.dispatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.perf.monitor.impl.logger.ApmLogger;
import app.perf.monitor.stage.context.DispatchContext;

/**
 * Hands the stages of one kind of work (network, image, fragment life) to its listeners.
 */
public abstract class StageDispatcher {

    /**
     * source is what produced the stage, for example a fragment class name or "network".
     */
    public interface StageListener {
        void onStage(String source, String stage, DispatchContext context);
    }

    public final String name;
    /**
     * The list is copy-on-write, so listeners can be added or removed, even from inside onStage,
     * while a dispatch iterates; the dispatch in progress keeps the old list.
     */
    public final List<StageListener> listeners = new CopyOnWriteArrayList<>();

    public StageDispatcher(String name) {
        this.name = name;
    }

    public void addListener(StageListener listener) {
        listeners.add(listener);
    }

    public void removeListener(StageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Runs on the caller's thread. A listener that throws ends the loop, so later listeners miss
     * that stage. A null context throws before any listener is called.
     */
    public final void dispatch(String source, String stage, DispatchContext context) {
        ApmLogger.d(name, source + " " + stage + " at " + context.time);
        for (StageListener listener : listeners) {
            listener.onStage(source, stage, context);
        }
    }
}
