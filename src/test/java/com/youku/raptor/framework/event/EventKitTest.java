/*
 * Checks that an event posted with a delay and the sticky flag is kept after it fires, so a
 * subscriber added later still receives its parameter.
 */
package com.youku.raptor.framework.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.youku.raptor.foundation.eventBus.interfaces.Event;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pages' event kit: an event posted sticky after a delay reaches a subscriber that comes later.
 */
@RunWith(RobolectricTestRunner.class)
public class EventKitTest {

    @Test
    public void aDelayedStickyEventReachesALaterSubscriber() {
        EventKit eventKit = new EventKit();
        eventKit.postDelay(new Event("example_ready", "done"), 500L, true);
        // Robolectric's main looper runs nothing until told to. Idling it for 600 ms passes the
        // 500 ms delay, so the event is posted before anyone subscribes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        List<Object> heard = new ArrayList<>();
        eventKit.subscribe(event -> heard.add(event.param), new String[]{"example_ready"}, 0, true, 0);
        assertEquals(Arrays.asList((Object) "done"), heard);
    }
}
