/*
 * The five video fields are fixed at construction. markStart and markEnd flip the start flag and
 * stamp the wall-clock time, and TrackRecord reads both to pick the event name.
 */
package app.startup2.event;

/**
 * Start or end of the playing of one video (its order in the program, its duration in seconds,
 * name, source and type), reported to the tracker.
 */
public class PlayEvent {
    public final int videoOrder;
    public final int duration;
    public final String videoName;
    public final String showFrom;
    public final String videoType;
    /**
     * False until markStart is called, so an unmarked event is reported as an end.
     */
    public boolean start;
    /**
     * Milliseconds since the epoch at the last mark, or 0 if the event was never marked.
     */
    public long time;

    public PlayEvent(int videoOrder, int duration, String videoName, String showFrom, String videoType) {
        this.videoOrder = videoOrder;
        this.duration = duration;
        this.videoName = videoName;
        this.showFrom = showFrom;
        this.videoType = videoType;
    }

    public static PlayEvent create(int videoOrder, int duration, String videoName, String showFrom, String videoType) {
        return new PlayEvent(videoOrder, duration, videoName, showFrom, videoType);
    }

    public void markStart() {
        start = true;
        time = System.currentTimeMillis();
    }

    public void markEnd() {
        start = false;
        time = System.currentTimeMillis();
    }
}
