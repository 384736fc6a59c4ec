/*
 * The constructor copies a PlayEvent into an event name and a map of string properties that
 * TrackerManager sends; the numbers become decimal strings.
 */
package app.startup2.record;

import app.startup2.event.PlayEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * A UT event built from a play event: "av_play_start" or "av_play_end" with the video's fields.
 */
public class TrackRecord {
    public static final String EVENT_START = "av_play_start";
    public static final String EVENT_END = "av_play_end";

    public final String eventName;
    public final String pageName;
    public final Map<String, String> properties = new HashMap<>();

    public TrackRecord(PlayEvent event) {
        this.eventName = event.start ? EVENT_START : EVENT_END;
        // Always null, so the event is sent with no page.
        this.pageName = null;
        properties.put("video_order", String.valueOf(event.videoOrder));
        properties.put("duration", String.valueOf(event.duration));
        // Null text becomes an empty string so every key is present; toProps would otherwise drop
        // a null value.
        properties.put("video_name", event.videoName == null ? "" : event.videoName);
        properties.put("show_from", event.showFrom == null ? "" : event.showFrom);
        properties.put("video_type", event.videoType == null ? "" : event.videoType);
        properties.put("time", String.valueOf(event.time));
    }
}
