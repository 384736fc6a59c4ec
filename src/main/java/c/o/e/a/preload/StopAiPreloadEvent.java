/*
 * Event of type "stop_ai_preload" that carries a Route and an array of PreloadTask to subscribers;
 * it passes null as the second argument to the super constructor.
 */
package c.o.e.a.preload;

import app.router.Route;

import com.youku.child.tv.base.preload.basetask.PreloadTask;
import com.youku.raptor.foundation.eventBus.interfaces.Event;

public class StopAiPreloadEvent extends Event {

    public static final String EVENT_STOP_AI_PRELOAD = "stop_ai_preload";

    public Route controller;

    public PreloadTask[] tasks;

    /**
     * Stores both references as given; a null for either argument is accepted.
     */
    public StopAiPreloadEvent(Route c, PreloadTask[] tasks) {
        super(EVENT_STOP_AI_PRELOAD, null);
        this.controller = c;
        this.tasks = tasks;
    }

    public PreloadTask[] getTasks() {
        return tasks;
    }
}
