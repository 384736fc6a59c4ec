/*
 * Keeps a process-wide set of activity class names filled through registerAgent. Null names are
 * ignored, and duplicates collapse because it is a set.
 */
package app.perf.monitor.impl.data.activity;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Activities that only hand on to the real page (launch agents, welcome pages); the page load
 * measure starts after them rather than at them.
 */
public class ActivityAgentRegistry {
    /**
     * The set is copy-on-write, so readers can iterate while another thread registers, at the cost
     * of a copy on each add.
     */
    public static final Set<String> sAgents = new CopyOnWriteArraySet<>();

    public static void registerAgent(String activityClassName) {
        if (activityClassName != null) {
            sAgents.add(activityClassName);
        }
    }

}
