/*
 * Both methods are static and synchronized over one shared map keyed by step name, so a step may
 * begin on one thread and end on another.
 */
package com.yunos.tv.player.log;

import java.util.HashMap;
import java.util.Map;

/**
 * Times the named steps of a playback: a step's begin is kept, and its end writes the time it
 * took to the player's log.
 */
public class TimeLogTools {
    private static final Map<String, Long> sBegins = new HashMap<String, Long>();

    public static synchronized void stepBegin(String step) {
        sBegins.put(step, System.currentTimeMillis());
    }

    public static synchronized void stepEnd(String step) {
        // Removing the entry means an end without a begin, or a second end, writes nothing; a
        // second begin before the end overwrites the first. Example: a begin at 1000 ms and an end
        // at 1250 ms log "took 250ms", but only while SLog is on.
        Long begin = sBegins.remove(step);
        if (begin != null) {
            SLog.d("TimeLogTools", step + " took " + (System.currentTimeMillis() - begin) + "ms");
        }
    }
}
